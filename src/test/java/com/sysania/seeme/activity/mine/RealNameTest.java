package com.sysania.seeme.activity.mine;

import static com.sysania.seeme.activity.mine.ProfileTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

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
        Intent back = new Intent(Intent.ACTION_VIEW, Uri.parse("com.sysania.seeme://realname"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(back, 0);
        assertEquals(DialogRealNameActivity.class.getName(), target.activityInfo.name);
        return Robolectric.buildActivity(DialogRealNameActivity.class, back).setup().get();
    }

    @Test
    public void alipayReturnFinishesTheCheck() {
        DialogRealNameActivity failed = alipayReturns();
        waitFor(failed::isFinishing);
        assertEquals("认证失败请重试!", toast());
        assertEquals(3, user.get("realState").getAsInt());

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
        assertEquals("手机号：138****0062", text(a, R.id.phone_tv));
        assertEquals("招商银行：622********5678", text(a, R.id.card_name_tv));
        assertEquals("身份证号：110**********002X", text(a, R.id.IDCard_tv));

        user.addProperty("bankName", "");
        FinishRealNameAuthenticationActivity noBank = Robolectric.buildActivity(FinishRealNameAuthenticationActivity.class).setup().get();
        waitFor(() -> text(noBank, R.id.name_tv).equals("姓名：张三"));
        assertEquals(View.GONE, noBank.findViewById(R.id.card_name_tv).getVisibility());
    }
}
