/*
 * Tests the system settings screen that a freshly signed-in user opens. The open method signs in,
 * builds the activity and waits until type_tv, the pay-password status label, is filled from the
 * user info, so every test starts after that first load. Tests change the backend's user or seed
 * and then tap, to drive the refresh after a result, the version check, cache clearing and logout.
 * events collects String events from the default EventBus, and only logsOut registers for them,
 * removing the registration in a finally block.
 */
package com.sysania.seeme.activity.mine.setting;

import static com.sysania.seeme.activity.mine.setting.AccountSettingsTest.tap;
import static com.sysania.seeme.activity.mine.setting.AccountSettingsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.sysania.seeme.AppTest;
import com.sysania.seeme.R;
import com.sysania.seeme.activity.mine.SystemSettingActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class SystemSettingTest extends AppTest {
    private static final String PHONE = "13800000006";
    /**
     * Filled by onEvent only while logsOut has this test registered on the default EventBus.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Replaced in clearsCache so the cache size is measured after the file is written.
     */
    private SystemSettingActivity a;

    @Before
    public void open() {
        login(PHONE);
        a = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
        // An empty label means the user info has not arrived yet.
        waitFor(() -> !text(a.getWindow().getDecorView(), R.id.type_tv).isEmpty());
    }

    @Subscribe
    public void onEvent(String event) {
        events.add(event);
    }

    @Test
    public void showsPayPasswordStateAndOpensScreens() {
        // A new user has no pay password, so the label reads unset and the row opens the set
        // screen for a result.
        assertEquals("未设置", text(a.getWindow().getDecorView(), R.id.type_tv));
        tap(a.findViewById(R.id.setExchangePassword_rl));
        Intent set = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(SetExchangePasswordActivity.class.getName(), set.getComponent().getClassName());
        // The flag is flipped on the backend before the result arrives. Even with result code 0
        // (RESULT_CANCELED), the screen reloads the user info and shows "点击修改".
        backend.userByPhone(PHONE).addProperty("hasPayPwd", 1);
        shadowOf(a).receiveResult(set, 0, null);
        waitFor(() -> "点击修改".equals(text(a.getWindow().getDecorView(), R.id.type_tv)));
        tap(a.findViewById(R.id.setExchangePassword_rl));
        // Once a pay password exists, the same row opens the update screen with a plain start
        // rather than a start for result.
        assertEquals(UpdateExchangePasswordActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // Parallel arrays: the tap on rows[i] must start screens[i]; right_iv in the title bar
        // opens customer service.
        int[] rows = {R.id.right_iv, R.id.platformAnnouncement_rl, R.id.aboutMe_rl, R.id.accountsManager_rl, R.id.updatePassword_rl};
        Class<?>[] screens = {CustomerServiceActivity.class, PlatformAnnouncementActivity.class, AboutMeActivity.class,
                AccountsManagerActivity.class, UpdatePasswordActivity.class};
        for (int i = 0; i < rows.length; i++) {
            tap(a.findViewById(rows[i]));
            assertEquals(screens[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void payPasswordRowTappedBeforeTheUserInfoWaitsForIt() {
        SystemSettingActivity early;
        synchronized (backend) { // the stand-in answers nothing meanwhile
            early = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
            tap(early.findViewById(R.id.setExchangePassword_rl)); // the user info has not arrived yet
        }
        // After the held answer is released, the label still fills in and the row then works as
        // usual.
        waitFor(() -> "未设置".equals(text(early.getWindow().getDecorView(), R.id.type_tv)));
        tap(early.findViewById(R.id.setExchangePassword_rl));
        assertEquals(SetExchangePasswordActivity.class.getName(),
                shadowOf(early).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void checksVersion() {
        tap(a.findViewById(R.id.versionCheck_rl));
        // The seed's version entry starts with no update pending.
        waitFor(() -> "当前版本为最新版本".equals(toast()));

        // Changing the seeded version entry makes the next check report a forced update with this
        // download URL.
        backend.seed().getAsJsonObject("version").addProperty("forceUpdate", true);
        backend.seed().getAsJsonObject("version").addProperty("downloadUrl", "http://127.0.0.1/seeme.apk");
        tap(a.findViewById(R.id.versionCheck_rl));
        // The update dialog appears only after the check's answer, so the test waits for its
        // confirm button.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.commit_tv) != null);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("已经检测到新版本，是否确认更新？", text(d.getWindow().getDecorView(), R.id.content_tv));
        tap(d.findViewById(R.id.commit_tv));
        Intent view = shadowOf(a).getNextStartedActivity();
        // Confirming opens the download URL with ACTION_VIEW rather than downloading inside the
        // app.
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://127.0.0.1/seeme.apk", view.getDataString());
    }

    @Test
    public void clearsCache() throws Exception {
        // 30 × 1024 = 30720 bytes is 30720 / 1048576 ≈ 0.0293 MB, shown with two decimals as
        // "0.03MB".
        try (FileOutputStream out = new FileOutputStream(new File(a.getCacheDir(), "video.tmp"))) {
            out.write(new byte[30 * 1024]);
        }
        // The screen is built again because the size label is computed when it opens, and the
        // first build came before the file existed.
        a = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
        TextView size = a.findViewById(R.id.size_tv);
        assertEquals("0.03MB", size.getText().toString());
        tap(a.findViewById(R.id.clearCache_rl));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The clearing dialog stays visible until two seconds of looper time pass; by then the
        // size reads zero and the file is gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("0.00MB", size.getText().toString());
        assertFalse(new File(a.getCacheDir(), "video.tmp").exists());
    }

    @Test
    public void logsOut() {
        // Registered only for this test. The finally block unregisters, so this instance gets no
        // events from later tests.
        EventBus.getDefault().register(this);
        try {
            tap(a.findViewById(R.id.loginOut_tv));
            tap(ShadowDialog.getLatestDialog().findViewById(R.id.commit_tv));
            waitFor(a::isFinishing);
            assertEquals("[LOGINOUT]", events.toString());
            // Logout also sends users/logout to the server, not just the local event.
            assertTrue(backend.received().stream().anyMatch(r -> r.path().equals("users/logout")));
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
