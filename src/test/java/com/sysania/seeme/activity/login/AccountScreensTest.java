package com.sysania.seeme.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.sysania.seeme.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AccountScreensTest extends AppTest {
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
        waitFor(() -> shadowOf(forget).peekNextStartedActivityForResult() != null);
        Intent next = shadowOf(forget).getNextStartedActivityForResult().intent;
        assertEquals(ResetPassworldActivity.class.getName(), next.getComponent().getClassName());

        ResetPassworldActivity reset = Robolectric.buildActivity(ResetPassworldActivity.class, next).setup().get();
        reset.passworld_edt.setText("new222");
        reset.afilpassworld_edt.setText("new222");
        reset.bommit_tv.performClick();
        waitFor(reset::isFinishing);
        assertEquals(200, shadowOf(reset).getResultCode());
        assertEquals("NEW222", backend.userByPhone(PHONE).get("pwd").getAsString());
        shadowOf(forget).receiveResult(next, 200, null);
        assertTrue(forget.isFinishing());
    }
}
