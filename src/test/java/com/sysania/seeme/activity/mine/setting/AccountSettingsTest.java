/*
 * Drives the account screens (bindings, bound phone, exchange password) under Robolectric against
 * the test backend, with each test signed in as PHONE by signIn first. Most tests seed fields on
 * the backend's user record, open a screen, type and tap, then assert on the same record, because
 * the screen's requests change that record. The static helpers tap, row and text are imported by
 * the other settings test classes. The reset test chains three screens by passing each started
 * intent into the next build and feeding result code 200 back up the chain.
 */
package com.sysania.seeme.activity.mine.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melmemex.all.baselib.util.SpUtils;
import com.sysania.seeme.AppTest;
import com.sysania.seeme.R;
import com.sysania.seeme.bean.login.UserInfoBean;
import com.sysania.seeme.utils.SharepUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Account binding, the bound phone and the exchange (pay) password. */
public class AccountSettingsTest extends AppTest {
    /**
     * PHONE is the signed-in account; NEW is a second well-formed 11-digit number used as the
     * target of the phone change, unlike the 7-digit "1390000" that the validation test expects to
     * be rejected.
     */
    private static final String PHONE = "13800000005", NEW = "13900000005";
    /**
     * The backend's record for PHONE. Tests write fields such as third1 and payPwd before a screen
     * opens and read them afterwards, and the assertions expect the screen's requests to change
     * this same object.
     */
    private JsonObject user;

    @Before
    public void signIn() {
        login(PHONE);
        // Stored so the phone-change test can see the saved account switch from PHONE to NEW.
        SpUtils.put("ACCOUNT", PHONE);
        user = backend.userByPhone(PHONE);
    }

    /** Clicks and idles, so ButterKnife's debounce lets the next click through. */
    public static void tap(View v) {
        v.performClick();
        // Runs everything posted to the main looper, so handlers and toasts queued by the click
        // have happened before the next line checks them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The laid-out row view at this adapter position. */
    public static View row(RecyclerView rv, int i) {
        // A width of exactly 1080 and a height of at most 5000 let the RecyclerView lay out its
        // rows. Without the layout pass, findViewHolderForAdapterPosition returns null for an
        // unbound position and itemView throws a NullPointerException, as it also does for a
        // position past the laid-out rows.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    public static String text(View root, int id) {
        // Throws ClassCastException if the id is not a TextView and NullPointerException if the id
        // is missing under root.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void showsBindingsAndUnbindsWeChat() {
        user.addProperty("third1", "wx-open-id");
        AccountsManagerActivity a = Robolectric.buildActivity(AccountsManagerActivity.class).setup().get();
        // The binding labels fill in only after the user info arrives, so the test waits for the
        // WeChat label before reading the others.
        waitFor(() -> "已绑定".equals(a.wx_tv.getText().toString()));
        assertEquals("未绑定", a.aliPay_tv.getText().toString());
        assertEquals(PHONE, a.phone_tv.getText().toString());

        tap(a.findViewById(R.id.aliPayInfo_rl));
        // Alipay is not installed on the test device, so tapping its row only produces this toast.
        waitFor(() -> "未安装支付宝".equals(ShadowToast.getTextOfLatestToast()));

        tap(a.findViewById(R.id.wxinfo_rl));
        // Tapping the WeChat row while bound opens a confirm dialog, and its submit button sends
        // the unbind.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.submit_tv));
        waitFor(() -> "未绑定".equals(a.wx_tv.getText().toString()));
        assertEquals("解除绑定成功", toast());
        assertFalse(user.has("third1"));

        // The row now reads unbound, so a tap reaches the branch that needs the WeChat app, which
        // is absent on the test device.
        tap(a.findViewById(R.id.wxinfo_rl));
        assertEquals("暂未安装微信应用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changesBoundPhoneWithSmsCode() {
        ChangePhoneActivity a = Robolectric.buildActivity(ChangePhoneActivity.class).setup().get();
        assertEquals("当前绑定手机号为" + PHONE, a.phone_tv.getText().toString());
        a.phone_edt.setText(NEW);
        tap(a.getCode_tv);
        // The get-code button turning disabled is the sign that the code request was accepted.
        // Typing a code before that is refused, as the next test shows.
        waitFor(() -> !a.getCode_tv.isEnabled());
        // The code is read from what the backend issued for NEW, so it matches the code the server
        // checks.
        a.inputCode_edt.setText(backend.smsCode(NEW));
        tap(a.bommit_tv);
        waitFor(a::isFinishing);
        assertEquals("修改成功", toast());
        assertEquals(NEW, SpUtils.get("ACCOUNT", ""));
        assertEquals(NEW, user.get("phone").getAsString());
    }

    @Test
    public void phoneChangeNeedsValidPhoneAndRequestedCode() {
        ChangePhoneActivity a = Robolectric.buildActivity(ChangePhoneActivity.class).setup().get();
        // With the phone field empty, submitting stops at the first check.
        tap(a.bommit_tv);
        assertEquals("请输入手机号码", toast());
        a.phone_edt.setText("1390000");
        tap(a.getCode_tv);
        // Seven digits fail the format check before any request is sent.
        assertEquals("请输入正确的手机号码", toast());
        a.phone_edt.setText(NEW);
        // A code typed without a prior get-code request is refused on the client.
        a.inputCode_edt.setText("123456");
        tap(a.bommit_tv);
        assertEquals("请先获取验证码", toast());
        // Confirms the three refusals sent nothing to the server: the only users/ request allowed
        // is the login from signIn.
        assertTrue(backend.received().stream().noneMatch(r -> r.path().startsWith("users/")
                && !r.path().equals("users/login")));
    }

    @Test
    public void setsPayPasswordAndRefreshesStoredUser() {
        SetExchangePasswordActivity a = Robolectric.buildActivity(SetExchangePasswordActivity.class).setup().get();
        // Opened without extras, the screen uses its set title; the reset flow's intent gives
        // "重置交换密码" instead.
        assertEquals("交换密码", a.title_tv.getText().toString());
        a.passworld_edt.setText("123456");
        a.afilpassworld_edt.setText("123456");
        tap(a.bommit_tv);
        waitFor(a::isFinishing);
        assertEquals("123456", user.get("payPwd").getAsString());
        // After saving, the screen also refreshes the locally stored USERINFO object, whose
        // hasPayPwd flag must become 1.
        waitFor(() -> {
            UserInfoBean u = (UserInfoBean) SharepUtils.getObject(RuntimeEnvironment.getApplication(), "USERINFO");
            return u != null && u.getHasPayPwd() == 1;
        });
    }

    @Test
    public void changesPayPassword() {
        // The old password typed below must match this seeded value.
        user.addProperty("payPwd", "111111");
        UpdateExchangePasswordActivity a = Robolectric.buildActivity(UpdateExchangePasswordActivity.class).setup().get();
        a.oldpassworld_edt.setText("111111");
        a.passworld_edt.setText("222222");
        a.afilpassworld_edt.setText("222222");
        tap(a.bommit_tv);
        waitFor(a::isFinishing);
        assertEquals("222222", user.get("payPwd").getAsString());
    }

    @Test
    public void resetsForgottenPayPasswordBySms() {
        user.addProperty("payPwd", "111111");
        UpdateExchangePasswordActivity update = Robolectric.buildActivity(UpdateExchangePasswordActivity.class).setup().get();
        tap(update.findViewById(R.id.resetExchangePassword_tv));
        // The intent the update screen started for a result is built into the code screen as is,
        // so whatever extras it carries reach that screen.
        Intent toCode = shadowOf(update).getNextStartedActivityForResult().intent;
        ResetExchangeGetCodeActivity code = Robolectric.buildActivity(ResetExchangeGetCodeActivity.class, toCode).setup().get();
        assertEquals(PHONE, code.phone_tv.getText().toString());
        tap(code.getCode_tv);
        waitFor(() -> !code.getCode_tv.isEnabled());
        code.inputCode_edt.setText(backend.smsCode(PHONE));
        tap(code.bommit_tv);
        // Verifying the code is asynchronous, so the test waits until the code screen has started
        // the next screen.
        waitFor(() -> shadowOf(code).peekNextStartedActivityForResult() != null);
        Intent toSet = shadowOf(code).getNextStartedActivityForResult().intent;

        SetExchangePasswordActivity set = Robolectric.buildActivity(SetExchangePasswordActivity.class, toSet).setup().get();
        assertEquals("重置交换密码", set.title_tv.getText().toString());
        set.passworld_edt.setText("333333");
        set.afilpassworld_edt.setText("333333");
        tap(set.bommit_tv);
        waitFor(set::isFinishing);
        // The set screen finishes with result code 200 (not RESULT_OK). The two receiveResult
        // calls below replay that 200 up the chain, and each screen that receives it finishes too.
        assertEquals(200, shadowOf(set).getResultCode());
        assertEquals("333333", user.get("payPwd").getAsString());
        shadowOf(code).receiveResult(toSet, 200, null);
        assertTrue(code.isFinishing());
        shadowOf(update).receiveResult(toCode, 200, null);
        assertTrue(update.isFinishing());
    }

    @Test
    public void payPasswordMustBeTypedTwiceAlike() {
        SetExchangePasswordActivity set = Robolectric.buildActivity(SetExchangePasswordActivity.class).setup().get();
        set.passworld_edt.setText("123456");
        // The last two digits are swapped, so the entries differ and nothing may be saved.
        set.afilpassworld_edt.setText("123465");
        tap(set.bommit_tv);
        assertEquals("密码不一致，请重新输入", toast());
        assertFalse(user.has("payPwd"));
    }
}
