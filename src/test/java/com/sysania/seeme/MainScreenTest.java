/*
 * Robolectric tests that drive the splash, log-in, register and main activities against the
 * Backend that AppTest starts before each test. Each test first prepares that backend (addUser,
 * seed, a login) and the stored preferences, because the screens send their requests while they
 * are being set up. It then checks what each screen shows, what it writes to SpUtils and
 * SharepUtils, and which activity it starts next. The start, next, click and type helpers keep the
 * main looper idled between steps, so work posted by a tap or by an answer from the IO threads has
 * run before anything is asserted.
 */
package com.sysania.seeme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.melmemex.all.baselib.util.SpUtils;
import com.sysania.seeme.activity.login.LoginActivity;
import com.sysania.seeme.activity.login.RegiestActivity;
import com.sysania.seeme.activity.main.ExchangeFragment;
import com.sysania.seeme.activity.main.MineFragment;
import com.sysania.seeme.utils.SharepUtils;
import com.tencent.liteav.demo.videorecord.TCVideoRecordActivity;

import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The start and the main screen: splash log-in, the log-in screens, the tabs, the record button and the events. */
public class MainScreenTest extends AppTest {

    /**
     * setup() runs the activity through create, start and resume. The single waitFor(() -> true)
     * then idles the main looper once, so work posted during setup has run before the test looks
     * at the screen.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        waitFor(() -> true);
        return activity;
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call yields the following
     * start or null. The assertNull checks rely on this, because an earlier start has already been
     * taken.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Taps the view, then lets ButterKnife's one-tap-per-frame guard reset. */
    private static void click(Activity activity, int id) {
        // performClick runs the click handler synchronously. Idling afterwards runs whatever the
        // handler posted, so the next tap is not swallowed.
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Three splash launches in one test: an accepted stored password, a refused one, and a refused
     * permission. Every one of them must still start MainActivity once the 2 s delay has passed.
     */
    @Test
    public void splashLogsInWithTheStoredPasswordThenOpensTheMainScreen() {
        // The backend's password matches the one stored below, so the first splash's log-in is
        // accepted.
        backend.addUser("13800000001", "ABC123");
        SpUtils.put("ACCOUNT", "13800000001");
        SpUtils.put("PASSWORD", "ABC123");
        SpUtils.put("LOGINTYPE", 0);
        // With all six permissions already granted, the splash's permission request completes
        // without any result having to be delivered by hand.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        SplanActivity splash = start(SplanActivity.class, new Intent());
        // LOGINBEAN is written only after the log-in answer comes back from the IO thread, so this
        // keeps idling until it appears.
        waitFor(() -> SharepUtils.getObject(splash, "LOGINBEAN") != null);
        // The splash's delay has not elapsed yet, so nothing has been started.
        assertNull(next(splash));
        // idleFor advances the paused looper's clock by 2 s, which fires the splash's delayed
        // start of MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MainActivity.class.getName(), next(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // This is a new SplanActivity instance; the first one's started intent was already taken
        // by next, so it cannot be confused with this one.
        SpUtils.put("PASSWORD", "WRONG1"); // a refused stored password still leads on
        SplanActivity refused = start(SplanActivity.class, new Intent());
        waitFor(() -> toast() != null); // the refusal is shown
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MainActivity.class.getName(), next(refused).getComponent().getClassName());

        SpUtils.put("LOGINTYPE", -1); // a refused permission leads on as well
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        SplanActivity denied = start(SplanActivity.class, new Intent());
        // The CAMERA denial is handed straight to the fragment that RxPermissions adds under this
        // tag, because Robolectric delivers no permission result on its own.
        denied.getSupportFragmentManager().findFragmentByTag("RxPermissions").onRequestPermissionsResult(42,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MainActivity.class.getName(), next(denied).getComponent().getClassName());
    }

    /**
     * While logged out, the Mine tab starts LoginActivity. Log-in by SMS then refuses to go ahead
     * without a code, and succeeds with the code read back from the backend.
     */
    @Test
    public void mineTabAsksToLogInAndTheSmsCodeLogsIn() {
        backend.addUser("13800000002", "ABC123");
        MainActivity main = start(MainActivity.class, new Intent());
        click(main, R.id.rb_self);
        assertEquals(LoginActivity.class.getName(), next(main).getComponent().getClassName());

        LoginActivity login = start(LoginActivity.class, new Intent());
        type(login, R.id.phone_edt, "13800000002");
        click(login, R.id.login_tv);
        // Tapping log-in before any code has been requested only shows a toast; no request is
        // sent.
        assertEquals("请先获取验证码", toast());
        click(login, R.id.getCode_tv);
        // The screen disables the get-code button after the request, so waiting for that point
        // makes a code available from backend.smsCode.
        waitFor(() -> !login.findViewById(R.id.getCode_tv).isEnabled());
        type(login, R.id.inputCode_edt, backend.smsCode("13800000002"));
        click(login, R.id.login_tv);
        waitFor(login::isFinishing);
        // The stored LOGINBEAN carries the userId from the backend's own record. That shows the
        // answer was parsed and saved, not merely that the activity closed.
        assertEquals(backend.userByPhone("13800000002").get("userId").getAsString(),
                ((LoginBean) SharepUtils.getObject(login, "LOGINBEAN")).getUserId());
        assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());
    }

    @Test
    public void registeringLogsInAndThePasswordLogsInAgain() {
        // Registering logs the user straight in and starts MainActivity. Afterwards, a password
        // log-in with isNoToHome set closes the screen without starting anything.
        RegiestActivity register = start(RegiestActivity.class, new Intent());
        type(register, R.id.phone_edt, "13800000003");
        click(register, R.id.getCode_tv);
        waitFor(() -> !register.findViewById(R.id.getCode_tv).isEnabled());
        type(register, R.id.inputCode_edt, backend.smsCode("13800000003"));
        type(register, R.id.passworld_edt, "abc123");
        click(register, R.id.bommit_tv);
        // With the agreement box unticked, submitting only shows a toast. Ticking it and
        // submitting again sends the registration.
        assertEquals("请同意用户协议", toast());
        click(register, R.id.isChecked);
        click(register, R.id.bommit_tv);
        waitFor(() -> SharepUtils.getObject(register, "LOGINBEAN") != null);
        assertEquals(MainActivity.class.getName(), next(register).getComponent().getClassName());
        // The password typed in lower case is held in upper case in the backend's record.
        assertEquals("ABC123", backend.userByPhone("13800000003").get("pwd").getAsString());

        // Clearing SharepUtils removes the registration's LOGINBEAN, so the assertNotNull further
        // down can only pass through the password log-in.
        SharepUtils.clear(register);
        // isNoToHome true makes the screen finish after log-in without starting MainActivity,
        // which the final assertNull checks.
        LoginActivity login = start(LoginActivity.class, new Intent().putExtra("isNoToHome", true));
        click(login, R.id.passworldLogin_tv);
        type(login, R.id.phone_edt, "13800000003");
        // Five characters fail the 6 to 20 length rule, so a toast appears and no request is sent.
        type(login, R.id.passworld_edt, "abc12");
        click(login, R.id.login_tv);
        assertEquals("密码由6-20位数字和字母组成", toast());
        type(login, R.id.passworld_edt, "abc123");
        click(login, R.id.login_tv);
        waitFor(login::isFinishing);
        assertNotNull(SharepUtils.getObject(login, "LOGINBEAN"));
        assertNull(next(login));
    }

    @Test
    public void thirdPartyLogInSaysWhenTheAppIsMissing() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        // The row alternates icons and labels, so children 1 and 3 are the labels under the WeChat
        // and Alipay buttons.
        android.view.ViewGroup row = (android.view.ViewGroup) login.findViewById(R.id.wxLogin_iv).getParent();
        assertEquals("微信", ((TextView) row.getChildAt(1)).getText().toString()); // each button carries its word
        assertEquals("支付宝", ((TextView) row.getChildAt(3)).getText().toString());
        click(login, R.id.wxLogin_iv);
        // These messages are read with ShadowToast.getTextOfLatestToast instead of toast(), since
        // that helper only reads toasts built from the app's own tv_msg layout.
        assertEquals("暂未安装微信应用", ShadowToast.getTextOfLatestToast());
        click(login, R.id.zfbLogin_iv);
        // The Alipay message arrives later than the WeChat one, so it is waited for rather than
        // asserted at once.
        waitFor(() -> "未安装支付宝".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(SharepUtils.getObject(login, "LOGINBEAN"));
    }

    @Test
    public void aLoggedInUserReachesEachTabAndTheRecorder() {
        // login() stores the session and account the way the app does, so MainActivity starts as a
        // logged-in user.
        login("13800000004");
        MainActivity main = start(MainActivity.class, new Intent());
        // USERINFO is saved only after the user-info request has been answered with the session
        // that login() stored.
        waitFor(() -> SharepUtils.getObject(main, "USERINFO") != null);

        click(main, R.id.rb_pd);
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("Channel") != null);
        click(main, R.id.rb_exchange);
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("Exchange") instanceof ExchangeFragment);
        click(main, R.id.rb_self);
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("Mine") instanceof MineFragment);
        // The name view is looked up once; waitFor then rereads its text until the user info has
        // filled it in.
        TextView name = main.getSupportFragmentManager().findFragmentByTag("Mine").getView().findViewById(R.id.name_tv);
        waitFor(() -> "用户0004".equals(name.getText().toString()));

        click(main, R.id.add_video);
        Intent record = next(main);
        assertEquals(TCVideoRecordActivity.class.getName(), record.getComponent().getClassName());
        // The recorder intent carries the maximum recording length as an int extra, here 15000.
        assertEquals(15000, record.getIntExtra("record_config_max_duration", 0));
    }

    @Test
    public void sessionEventsSendTheUserToLogIn() throws Exception {
        login("13800000005");
        MainActivity main = start(MainActivity.class, new Intent());
        // Waiting for the feed request to reach the backend, together with the sleep and idle
        // below, makes sure the feed is answered before the session changes.
        waitFor(() -> backend.received().stream().anyMatch(r -> r.path().equals("svideos/video/watchVideo")));
        Thread.sleep(500); // the feed's answer arrives before the log-out
        waitFor(() -> true);
        // From here on, the token that login() stored is stale for this user.
        backend.login("13800000005"); // the same user logs in on another phone
        click(main, R.id.rb_self); // the Mine tab's request answers 401
        // peekNextStartedActivity leaves the intent in place, so next() on the following line
        // still receives it.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = next(main);
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        // isNoToHome is set, so after logging in again the user comes back instead of being sent
        // to a fresh main screen.
        assertTrue(intent.getBooleanExtra("isNoToHome", false));
        // The default bus is reset for every test in AppTest, so only this MainActivity receives
        // the event. The "x" default tells a missing LOGIN_AUTH apart from the empty string the
        // event leaves behind.
        EventBus.getDefault().post("LOGINOUT");
        assertNull(SharepUtils.getObject(main, "LOGINBEAN"));
        assertEquals("", SpUtils.get("LOGIN_AUTH", "x"));
    }

    /**
     * The version record is changed before MainActivity starts, because the screen checks the
     * version during startup.
     */
    @Test
    public void aForcedUpdateShowsTheDialogThatOpensTheDownload() {
        backend.seed().getAsJsonObject("version").addProperty("forceUpdate", true);
        backend.seed().getAsJsonObject("version").addProperty("downloadUrl", "http://127.0.0.1/app.apk");
        MainActivity main = start(MainActivity.class, new Intent());
        // The dialog can be the latest one before its content is in place, so the check also
        // requires its commit_tv.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.commit_tv) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.commit_tv).performClick();
        Intent view = next(main);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://127.0.0.1/app.apk", view.getDataString());
    }
}
