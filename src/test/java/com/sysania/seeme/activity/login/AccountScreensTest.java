/*
 * Walks three account flows through their activities against the test backend: resetting a
 * password after an SMS code, binding a third-party openId to a registered phone, and unbinding a
 * device, which ends its sessions. Each flow requests a code and waits for the code button to be
 * disabled before reading the code from the backend. It then fills the form and submits.
 */
package com.sysania.seeme.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.melmemex.all.baselib.util.SpUtils;
import com.sysania.seeme.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AccountScreensTest extends AppTest {
    /**
     * All three flows use this phone, and each test registers it itself when needed.
     */
    private static final String PHONE = "13800000001";

    @Test
    public void resetsPasswordWithSmsCode() {
        backend.addUser(PHONE, "OLD111");
        ForgetPassworldActivity forget = Robolectric.buildActivity(ForgetPassworldActivity.class).setup().get();
        forget.phone_edt.setText(PHONE);
        forget.getCode_tv.performClick();
        waitFor(() -> !forget.getCode_tv.isEnabled());
        forget.inputCode_edt.setText(backend.smsCode(PHONE));
        forget.bommit_tv.performClick();
        // The reset screen is started for a result. Its intent builds ResetPassworldActivity so
        // that the extras carry over.
        waitFor(() -> shadowOf(forget).peekNextStartedActivityForResult() != null);
        Intent next = shadowOf(forget).getNextStartedActivityForResult().intent;
        assertEquals(ResetPassworldActivity.class.getName(), next.getComponent().getClassName());

        ResetPassworldActivity reset = Robolectric.buildActivity(ResetPassworldActivity.class, next).setup().get();
        reset.passworld_edt.setText("new222");
        reset.afilpassworld_edt.setText("new222");
        reset.bommit_tv.performClick();
        waitFor(reset::isFinishing);
        assertEquals(200, shadowOf(reset).getResultCode());
        // The password typed in lower case is stored upper-cased: new222 becomes NEW222.
        assertEquals("NEW222", backend.userByPhone(PHONE).get("pwd").getAsString());
        // Feeding result 200 back to the forget screen finishes it as well.
        shadowOf(forget).receiveResult(next, 200, null);
        assertTrue(forget.isFinishing());
    }

    @Test
    public void bindsThirdPartyAccountToRegisteredPhone() {
        Intent intent = new Intent().putExtra("type", "1").putExtra("openId", "wx-open-id");
        BindThridActivity bind = Robolectric.buildActivity(BindThridActivity.class, intent).setup().get();
        bind.phone_edt.setText(PHONE);
        bind.getCode_tv.performClick();
        // Before the phone is registered, the code request is refused and the button stays enabled
        // for a retry.
        waitFor(() -> "当前账号未注册，请注册后再绑定".equals(toast()));
        assertTrue(bind.getCode_tv.isEnabled());

        backend.addUser(PHONE, "ABC123");
        bind.getCode_tv.performClick();
        waitFor(() -> !bind.getCode_tv.isEnabled());
        bind.inputCode_edt.setText(backend.smsCode(PHONE));
        bind.bommit_tv.performClick();
        waitFor(bind::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        // Type 1 stores the openId under third1, and the phone is saved locally as ACCOUNT.
        assertEquals("wx-open-id", backend.userByPhone(PHONE).get("third1").getAsString());
        assertEquals(PHONE, SpUtils.get("ACCOUNT", ""));
    }

    @Test
    public void unbindsDeviceEndingItsSessions() {
        backend.addUser(PHONE, "ABC123");
        String session = backend.login(PHONE);
        UnbindPhoneActivity unbind = Robolectric.buildActivity(UnbindPhoneActivity.class).setup().get();
        unbind.phone_edt.setText(PHONE);
        unbind.getCode_tv.performClick();
        waitFor(() -> !unbind.getCode_tv.isEnabled());
        unbind.inputCode_edt.setText(backend.smsCode(PHONE));
        unbind.passworld_edt.setText("abc999");
        unbind.bommit_tv.performClick();
        // A wrong password leaves the session in place. The lower-case abc123 later matches the
        // stored ABC123.
        waitFor(() -> "密码错误".equals(toast()));
        assertTrue(backend.sessions().containsKey(session));

        unbind.passworld_edt.setText("abc123");
        unbind.bommit_tv.performClick();
        waitFor(unbind::isFinishing);
        assertEquals("解绑成功", toast());
        assertFalse(backend.sessions().containsKey(session));
    }
}
