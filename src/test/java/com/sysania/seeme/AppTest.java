package com.sysania.seeme;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.melmemex.all.baselib.util.SpUtils;
import com.sysania.seeme.backend.Backend;
import com.sysania.seeme.utils.SharepUtils;

import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Base of the tests: a fresh stand-in backend per test, and helpers to wait and to log in. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        // Nothing of an earlier test carries over: its screens stay subscribed to the old event
        // bus, and ButterKnife's one-tap guard may wait on a view that was never drawn again.
        java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        java.lang.reflect.Field tap = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        tap.setAccessible(true);
        tap.set(null, true);
        java.lang.reflect.Field fast = com.sysania.seeme.utils.FastClick.class.getDeclaredField("lastClickTime");
        fast.setAccessible(true);
        fast.set(null, -1000L); // the clock starts again with each test
        backend = new Backend().start();
    }

    @After
    public void stopBackend() throws Exception {
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife's click debounce re-enable for the next test
        backend.stop();
    }

    /** Idles the main looper until the condition holds (the IO threads answer meanwhile). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Logs the phone's user in at the stand-in and stores the session and account as the app does. */
    protected LoginBean login(String phone) {
        SpUtils.put("LOGIN_AUTH", " " + backend.login(phone));
        SpUtils.put("ACCOUNT", phone);
        LoginBean bean = new Gson().fromJson(
                "{\"userId\":\"" + backend.userByPhone(phone).get("userId").getAsString() + "\",\"phone\":\"" + phone + "\"}",
                LoginBean.class);
        SharepUtils.putObject(RuntimeEnvironment.getApplication(), "LOGINBEAN", bean);
        return bean;
    }

    /** Text of the latest toast shown through BaseActivity.toast (null if none). */
    protected static String toast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? null
                : ((TextView) t.getView().findViewById(com.melmemex.all.baselib.R.id.tv_msg)).getText().toString();
    }

    /** Whether a toast of the app's own layout showed this text. */
    protected static boolean toasted(String text) {
        for (Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts())
            if (t.getView() != null && text.equals(((TextView) t.getView().findViewById(com.melmemex.all.baselib.R.id.tv_msg)).getText().toString())) return true;
        return false;
    }
}
