/*
 * Runs the app the way a launcher does: it builds each activity from the intent the previous
 * screen started, beginning with the package's launch intent, and follows at most five screens.
 * For each screen, show prints the visible texts and saves a PNG under target/screens/. The test
 * then asserts that the splash led to the main screen, that the Application was created, and that
 * the feed is playing its first video. lastTexts carries the texts of the last screen shown from
 * show to the final assertions.
 */
package com.sysania.seeme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): the stand-in backend, then the app as Android starts it — the
 * manifest's Application, then its launcher activity — following each screen the app starts,
 * printing what it shows and saving a picture of it under target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTest {
    /**
     * Overwritten by show for every screen, so after the loop it holds the texts of the last
     * screen reached.
     */
    private static List<String> lastTexts;

    @Test
    public void launcherLeadsToTheMainScreenWithTheFeedPlaying() throws Exception {
        // The permissions the splash asks for, as a person allows them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        // Comes from the manifest's launcher entry. If there were none, the value would be null
        // and the loop would not run.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<String> screens = new ArrayList<>();
        Activity activity = null;
        // The cap of five stops a chain of screens that keep starting one another.
        while (intent != null && screens.size() < 5) {
            // The activity class is loaded by the name in the intent, and the intent itself is
            // passed on so the screen receives its extras.
            activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            // Three seconds of looper time covers the splash's delayed start. The waitFor after it
            // idles once more for work posted during that time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            waitFor(() -> true);
            screens.add(show(activity, screens.size()));
            // A screen that starts nothing returns null, and that ends the loop.
            intent = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals("SplanActivity", screens.get(0));
        assertEquals("MainActivity", screens.get(1));
        assertTrue(UserApplication.application != null);
        // The Home feed shows the stand-in's first video, its cover faded away as it plays.
        View cover = activity.findViewById(R.id.img_thumb);
        // An alpha of exactly 0 means the cover has faded out, which is the sign that the video is
        // playing.
        assertEquals(0f, cover.getAlpha(), 0f);
        String first = backend.seed().getAsJsonObject("video").getAsJsonArray("videos").get(0)
                .getAsJsonObject().get("videoName").getAsString();
        assertTrue(lastTexts.contains(first));
    }

    /** Prints the screen's texts and saves its picture; returns the screen's name. */
    private static String show(Activity activity, int index) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        String name = activity.getClass().getSimpleName();
        lastTexts = texts;
        System.out.println("== screen " + index + ": " + name + " shows " + texts);
        File dir = new File("target/screens");
        dir.mkdirs();
        // createBitmap rejects a width or height of 0, and the decor view may not have been laid
        // out, so each side is at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The file is named index-name.png, so each run overwrites the pictures of the run before
        // it.
        try (FileOutputStream out = new FileOutputStream(new File(dir, index + "-" + name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return name;
    }

    private static void collect(View view, List<String> texts) {
        // A hidden view prunes its whole subtree, so texts inside a hidden parent are never
        // listed.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty texts are skipped. The rest are collected depth-first in child order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
