/*
 * Drives the profile editor and its sub-pages against the signed-in user's backend record. After
 * each UI step the tests wait for the record or the screen to change. The tap, text and pick
 * helpers are static and are imported by other tests in this package. Activities that another
 * activity would start for a result are built by hand from the captured intent, and their result
 * is fed back with receiveResult. Each test therefore controls the order in which pages open and
 * answer.
 */
package com.sysania.seeme.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sysania.seeme.AppTest;
import com.sysania.seeme.MainActivity;
import com.sysania.seeme.R;
import com.sysania.seeme.activity.main.MineFragment;
import com.sysania.seeme.citypicker.CityPickerActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The profile editor with its pickers, the nickname and intro pages, and the city pickers. */
public class ProfileTest extends AppTest {
    private JsonObject user;

    @Before
    public void signIn() {
        login("13800000061");
        user = backend.userByPhone("13800000061");
    }

    /**
     * Clicks the view, then runs everything queued on the main looper. Dialogs, toasts and started
     * activities posted by the click therefore exist before the caller asserts on them.
     */
    public static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the rows of a city list by their names, in order. */
    static void pick(Activity a, String... names) {
        for (String name : names) {
            LinearLayout list = a.findViewById(R.id.content_ll);
            for (int i = 0; i < list.getChildCount(); i++)
                if (((TextView) list.getChildAt(i)).getText().toString().equals(name)) {
                    tap(list.getChildAt(i));
                    break;
                }
        }
    }

    @Test
    public void editsSexBirthdayCityAndAvatar() throws Exception {
        // The birthday is cleared so that submitting the date dialog unchanged is expected to save
        // today's date.
        user.addProperty("birthday", "");
        EditUserInfoActivity a = Robolectric.buildActivity(EditUserInfoActivity.class).setup().get();
        waitFor(() -> text(a, R.id.name_tv).equals("用户0061"));
        assertEquals("男", text(a, R.id.sex_tv));

        // Opens the sex dialog, picks the girl option, and expects the screen to show "女" and the
        // record to store gender 1.
        tap(a.findViewById(R.id.select_sex_rl));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.girl_tv));
        waitFor(() -> text(a, R.id.sex_tv).equals("女"));
        assertEquals(1, user.get("gender").getAsInt());

        tap(a.findViewById(R.id.select_age_rl));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.submit_tv));
        // Formatted from the test's own default clock. This assumes the app formats the same day
        // the same way.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        waitFor(() -> user.get("birthday").getAsString().equals(today));
        assertEquals(today, text(a, R.id.bron_tv));

        tap(a.findViewById(R.id.select_city_rl));
        // The city row is expected to start SelectCityActivity for a result with request code 500.
        ShadowActivity.IntentForResult city = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(500, city.requestCode);
        SelectCityActivity s = Robolectric.buildActivity(SelectCityActivity.class, city.intent).setup().get();
        // The province is tapped first, then the city. Picking the city finishes the picker with
        // result 200, and the page shows the two names joined as "广东-深圳".
        pick(s, "广东", "深圳");
        assertTrue(s.isFinishing());
        assertEquals(200, shadowOf(s).getResultCode());
        shadowOf(a).receiveResult(city.intent, 200, shadowOf(s).getResultIntent());
        waitFor(() -> text(a, R.id.city_tv).equals("广东-深圳"));
        // The sex edit made before the city pick must still be shown after the page updates.
        assertEquals("女", text(a, R.id.sex_tv));

        tap(a.findViewById(R.id.headImg_civ));
        Intent gallery = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        Uri picked = Uri.parse("content://media/external/images/1");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Builds a real 40×40 PNG and registers it under the picked content Uri. When the app
        // reads the gallery result, it gets decodable image bytes.
        ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "png", png);
        shadowOf(a.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        // The upload is finished once the record's avatar path contains "/avatar/". The address
        // saved with the profile is the joined city string.
        waitFor(() -> user.get("avatar").getAsString().contains("/avatar/"));
        assertEquals("广东-深圳", user.get("address").getAsString());

        // the Mine tab fetches the new avatar from the stand-in for its head and blurred background
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.rb_self));
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("Mine") instanceof MineFragment);
        View mine = main.getSupportFragmentManager().findFragmentByTag("Mine").getView();
        ImageView head = mine.findViewById(R.id.headImg_civ), back = mine.findViewById(R.id.bg_img);
        waitFor(() -> head.getDrawable() instanceof BitmapDrawable && back.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) back.getDrawable()).getBitmap() != null);
        // The head must have been loaded from the new avatar, not from the default head resource.
        assertNotEquals(R.drawable.person_default_head, shadowOf(head.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void nicknameMustNotBeEmpty() {
        UpdateNikeNameActivity a = Robolectric.buildActivity(UpdateNikeNameActivity.class,
                new Intent().putExtra("name", "老名字")).setup().get();
        // The counter shows the current length against a limit of 20. The preset name has 3
        // characters, so it shows "3/20".
        assertEquals("3/20", text(a, R.id.countTextLength_tv));
        // Clears the field and saves. The empty name is refused with a toast, and the page stays
        // open.
        tap(a.findViewById(R.id.iv_delete));
        tap(a.findViewById(R.id.right_tv));
        assertEquals("请输入昵称", toast());
        assertFalse(a.isFinishing());

        ((TextView) a.findViewById(R.id.content_edt)).setText("新名字");
        tap(a.findViewById(R.id.right_tv));
        // A valid name finishes the page with result 200 after the backend stores it.
        waitFor(a::isFinishing);
        assertEquals(200, shadowOf(a).getResultCode());
        assertEquals("新名字", user.get("name").getAsString());
    }

    @Test
    public void introIsSaved() {
        EditIntroActivity a = Robolectric.buildActivity(EditIntroActivity.class).setup().get();
        ((TextView) a.findViewById(R.id.content_edt)).setText("爱拍视频");
        // Four characters against a limit of 200 give "4/200".
        assertEquals("4/200", text(a, R.id.countTextLength_tv));
        tap(a.findViewById(R.id.right_tv));
        waitFor(a::isFinishing);
        assertEquals(200, shadowOf(a).getResultCode());
        assertEquals("爱拍视频", user.get("intro").getAsString());
    }

    @Test
    public void nearbyCityPickerAnswersTheCityOnly() {
        // The nearby picker runs on its own. Tapping a province retitles the page with that
        // province, and tapping a city returns RESULT_OK with only the city name in picked_city.
        CityPickerActivity a = Robolectric.buildActivity(CityPickerActivity.class).setup().get();
        pick(a, "浙江");
        assertEquals("浙江", text(a, R.id.title_tv));
        pick(a, "杭州");
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("杭州", shadowOf(a).getResultIntent().getStringExtra("picked_city"));
    }
}
