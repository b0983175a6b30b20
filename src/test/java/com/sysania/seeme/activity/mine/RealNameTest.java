/*
 * Covers the real-name flow: entry validation, the fee step, the app-scheme return that ends the
 * identity check, and the masked summary of verified data. Before each test the signed-in user's
 * record is seeded with verified name, ID, payment account and bank card fields. Individual tests
 * then remove or add fields to steer the flow. The sent helper checks the backend's log of
 * received request paths, so a test can assert that a request was never made. Each call to
 * alipayReturns builds a fresh return activity, and that activity reads whatever state the record
 * holds at that moment.
 */
package com.sysania.seeme.activity.mine;

import static com.sysania.seeme.activity.mine.ProfileTest.tap;
import static com.sysania.seeme.activity.mine.ProfileTest.text;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sysania.seeme.AppTest;
import com.sysania.seeme.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Real-name authentication: the return from Alipay's identity check and the verified data. */
public class RealNameTest extends AppTest {
    private JsonObject user;

    @Before
    public void signIn() {
        // Later tests depend on these fields. The entry test removes idCard, and the masking test
        // reads each field back in masked form.
        login("13800000062");
        user = backend.userByPhone("13800000062");
        user.addProperty("realName", "张三");
        user.addProperty("idCard", "11010519491231002X");
        user.addProperty("aliPay", "zhangsan@example.com");
        user.addProperty("bankName", "招商银行");
        user.addProperty("bankCard", "6225880012345678");
    }

    /** Alipay opens the app's own scheme; the manifest sends it to DialogRealNameActivity. */
    private DialogRealNameActivity alipayReturns() {
        // Each call builds a new DialogRealNameActivity instance from the same scheme intent, so
        // one test can return twice with different record state.
        Intent back = new Intent(Intent.ACTION_VIEW, Uri.parse("com.sysania.seeme://realname"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(back, 0);
        assertEquals(DialogRealNameActivity.class.getName(), target.activityInfo.name);
        return Robolectric.buildActivity(DialogRealNameActivity.class, back).setup().get();
    }

    /**
     * Sets the text directly, with no key events. Any TextWatcher on the field still sees the
     * change.
     */
    private static void type(RealNameAuthenticationActivity a, int id, String value) {
        ((TextView) a.findViewById(id)).setText(value);
    }

    /**
     * Matches request paths exactly, without a leading slash, anywhere in the backend's received
     * list.
     */
    private boolean sent(String path) {
        return backend.received().stream().anyMatch(r -> r.path().equals(path));
    }

    @Test
    public void entryIsCheckedThenTheFeeIsNotPaidHere() throws Exception {
        // With no ID number stored, the page opens on the entry form instead of the verified data.
        user.remove("idCard");
        RealNameAuthenticationActivity a = Robolectric.buildActivity(RealNameAuthenticationActivity.class).setup().get();
        // Validation only runs reliably after the stored info has loaded, so the test waits for
        // that request first.
        waitFor(() -> sent("users/user/realname/realnameInfo"));
        // The checks fire in a fixed order: name first, then the agreement checkbox, then the
        // payment-account format. "lisi" is rejected as an account, while the phone number is
        // accepted.
        tap(a.findViewById(R.id.bommit_tv));
        assertEquals("请输入真实姓名", toast());
        type(a, R.id.name_edt, "李四");
        type(a, R.id.IDnumber_edt, "11010519491231002x");
        type(a, R.id.Alipay_number_edt, "13800000062");
        tap(a.findViewById(R.id.bommit_tv));
        assertEquals("请同意看我实名协议", toast());
        ((CheckBox) a.findViewById(R.id.mCheckBox)).setChecked(true);
        type(a, R.id.Alipay_number_edt, "lisi");
        tap(a.findViewById(R.id.bommit_tv));
        assertEquals("请输入正确的支付宝号", toast());
        type(a, R.id.Alipay_number_edt, "13800000062");
        tap(a.findViewById(R.id.bommit_tv));
        waitFor(() -> a.findViewById(R.id.step1_ll).getVisibility() == View.VISIBLE);
        // The lowercase x typed in the ID is saved as uppercase: "…002x" becomes "…002X". The
        // typed name replaces the seeded one.
        assertEquals("11010519491231002X", user.get("idCard").getAsString());
        assertEquals("李四", user.get("realName").getAsString());

        tap(a.findViewById(R.id.pay_tv));
        // Tapping pay only requests the payment signature. The one-second sleep and the empty
        // waitFor let any follow-up work run before the negative checks.
        waitFor(() -> sent("users/user/realname/realnamePaySign"));
        Thread.sleep(1000);
        waitFor(() -> true);
        assertFalse(sent("users/user/realname/startIdentityAuth"));
        // A missing hasPay counts as 0. Either way, the fee must not be marked as paid.
        assertEquals(0, user.has("hasPay") ? user.get("hasPay").getAsInt() : 0);

        // The return reloads the entry page. It shows step 0 with the stored uppercase ID, and
        // step 1 is hidden again.
        alipayReturns();
        waitFor(() -> text(a, R.id.IDnumber_edt).equals("11010519491231002X"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.step0_ll).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.step1_ll).getVisibility());
    }

    @Test
    public void alipayReturnFinishesTheCheck() {
        // With neither hasPay nor certify set, the return fails. It shows a retry toast, finishes,
        // and sets realState to 3.
        DialogRealNameActivity failed = alipayReturns();
        waitFor(failed::isFinishing);
        assertEquals("认证失败请重试!", toast());
        assertEquals(3, user.get("realState").getAsInt());

        // With both flags set to 1, the return opens the finished page and sets realState to 2.
        user.addProperty("hasPay", 1);
        user.addProperty("certify", 1);
        DialogRealNameActivity passed = alipayReturns();
        waitFor(passed::isFinishing);
        assertEquals(FinishRealNameAuthenticationActivity.class.getName(),
                shadowOf(passed).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, user.get("realState").getAsInt());
    }

    @Test
    public void verifiedDataIsMasked() {
        FinishRealNameAuthenticationActivity a = Robolectric.buildActivity(FinishRealNameAuthenticationActivity.class).setup().get();
        waitFor(() -> text(a, R.id.name_tv).equals("姓名：张三"));
        // The phone and card keep their first three and last four digits, and the middle is
        // replaced by asterisks. The bank name serves as the card row's label.
        assertEquals("手机号：138****0062", text(a, R.id.phone_tv));
        assertEquals("招商银行：622********5678", text(a, R.id.card_name_tv));
        assertEquals("身份证号：110**********002X", text(a, R.id.IDCard_tv));

        // With an empty bank name, the card row is hidden entirely.
        user.addProperty("bankName", "");
        FinishRealNameAuthenticationActivity noBank = Robolectric.buildActivity(FinishRealNameAuthenticationActivity.class).setup().get();
        waitFor(() -> text(noBank, R.id.name_tv).equals("姓名：张三"));
        assertEquals(View.GONE, noBank.findViewById(R.id.card_name_tv).getVisibility());
    }
}
