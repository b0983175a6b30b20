/*
 * Checks the settings pages that mostly display content or open other screens: About, the rule web
 * pages, customer service, help, feedback, notices and a few layout-only screens. Each test builds
 * its activity through open, taps rows with the tap and row helpers imported from
 * AccountSettingsTest, and reads the intent the tap started. List screens are filled
 * asynchronously from the backend, so tests wait for the adapter count before reading rows. Only
 * sendsFeedback signs in, with its own number, so the feedback lands on a user of its own.
 */
package com.sysania.seeme.activity.mine.setting;

import static com.sysania.seeme.activity.mine.setting.AccountSettingsTest.row;
import static com.sysania.seeme.activity.mine.setting.AccountSettingsTest.tap;
import static com.sysania.seeme.activity.mine.setting.AccountSettingsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.sysania.seeme.AppTest;
import com.sysania.seeme.R;
import com.sysania.seeme.activity.home.CommonWebActivity;
import com.sysania.seeme.activity.login.AgreementActivity;
import com.sysania.seeme.net.requesbean.GetHeadBean;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** About, rule pages, customer service, help, feedback, notices, and the screens that only open. */
public class SettingPagesTest extends AppTest {

    /**
     * A null intent is allowed; Robolectric then builds the activity with a default one.
     */
    private static <T extends Activity> T open(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    private static String started(Activity a) {
        // Removes the next recorded start. It throws a NullPointerException if the tap started
        // nothing.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void aboutShowsVersionAndOpensRulePages() {
        AboutMeActivity a = open(AboutMeActivity.class, null);
        assertEquals("version " + GetHeadBean.getVersionName(), text(a.getWindow().getDecorView(), R.id.VersionName_tv));
        // Two seconds of looper time pass before the first tap, so any delayed work posted when
        // the screen opened has run by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        tap(a.findViewById(R.id.about_KDIntro_rl));
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());
        // Each rule row opens the same web screen, told apart only by commonNum: 4 for this row, 8
        // for commission, and 1 on the intent to the agreement screen.
        assertEquals(4, web.getIntExtra("commonNum", 0));
        tap(a.findViewById(R.id.about_commission_rl));
        assertEquals(8, shadowOf(a).getNextStartedActivity().getIntExtra("commonNum", 0));
        tap(a.findViewById(R.id.about_userAgreement_rl));
        Intent agreement = shadowOf(a).getNextStartedActivity();
        assertEquals(AgreementActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals(1, agreement.getIntExtra("commonNum", 0));
    }

    @Test
    public void rulePageShowsItsNote() {
        // commonNum 7 selects the exchange-rules note, and the same text appears as the title and
        // inside the HTML loaded into the WebView.
        CommonWebActivity a = open(CommonWebActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CommonWebActivity.class).putExtra("commonNum", 7));
        assertEquals("交换规则说明", text(a.getWindow().getDecorView(), R.id.title_tv));
        WebView web = a.findViewById(R.id.mWebView);
        // The page body is loaded through loadDataWithBaseURL after the content arrives, so the
        // test waits until the shadow records a call.
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("交换规则说明"));
    }

    @Test
    public void customerServiceListsQqThenPhone() {
        // With CALL_PHONE granted up front, confirming the phone row's dialog leads straight to an
        // ACTION_CALL intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        CustomerServiceActivity a = open(CustomerServiceActivity.class, null);
        RecyclerView list = a.findViewById(R.id.mRecyclerView);
        // Three entries are expected; the test reads the first as the QQ row and the third as the
        // phone row.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("QQ号码", text(row(list, 0), R.id.title_tv));
        assertEquals("800001", text(row(list, 0), R.id.content_tv));
        assertEquals("客服电话", text(row(list, 2), R.id.title_tv));
        tap(row(list, 0));
        // No QQ is installed on the test device, so tapping the QQ row gives this toast.
        assertEquals("您的QQ版本过低或您当前未安装QQ,请安装最新版QQ后再试", toast());
        tap(row(list, 2));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.commit_tv));
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());
    }

    @Test
    public void helpListOpensDetailAndFeedback() {
        HelpAndQuestionActivity a = open(HelpAndQuestionActivity.class, null);
        RecyclerView list = a.findViewById(R.id.mRecyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Row 1 is the entry whose detail is titled "1.如何设置交换密码？".
        tap(row(list, 1));
        Intent detail = shadowOf(a).getNextStartedActivity();
        HelpDetailActivity d = open(HelpDetailActivity.class, detail);
        assertEquals("1.如何设置交换密码？", text(d.getWindow().getDecorView(), R.id.name_tv));
        // The detail's WebView is read straight after the screen is built, without waiting.
        assertTrue(shadowOf((WebView) d.findViewById(R.id.mWebView)).getLastLoadDataWithBaseURL().data.contains("交换密码"));
        // right_tv in the help screen's title bar opens feedback.
        tap(a.findViewById(R.id.right_tv));
        assertEquals(QuestionFeedbackActivity.class.getName(), started(a));
    }

    @Test
    public void sendsFeedback() {
        login("13800000007");
        QuestionFeedbackActivity a = open(QuestionFeedbackActivity.class, null);
        tap(a.bommit_tv);
        assertEquals("请输入反馈内容", toast());
        a.content_edt.setText("视频加载慢");
        // The counter shows characters typed against a limit of 200: "视频加载慢" is 5 characters,
        // giving "5/200".
        assertEquals("5/200", a.count_tv.getText().toString());
        tap(a.bommit_tv);
        waitFor(a::isFinishing);
        assertEquals("ok", toast());
        // The submitted text is stored under feedback on the sender's backend record.
        assertEquals("视频加载慢", backend.userByPhone("13800000007").get("feedback").getAsString());
    }

    @Test
    public void noticeListOpensDetail() {
        PlatformAnnouncementActivity a = open(PlatformAnnouncementActivity.class, null);
        RecyclerView list = a.findViewById(R.id.mRecyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("平台上线公告", text(row(list, 0), R.id.title_tv));
        tap(row(list, 0));
        Intent detail = shadowOf(a).getNextStartedActivity();
        // The list passes the notice id to the detail as a String extra, not an int.
        assertEquals("1", detail.getStringExtra("id"));
        AnnouncementDetailActivity d = open(AnnouncementDetailActivity.class, detail);
        // The detail screen fetches the notice by that id, so its title fills in asynchronously.
        waitFor(() -> "平台上线公告".equals(d.title_tv.getText().toString()));
        assertTrue(shadowOf(d.mWebView).getLastLoadDataWithBaseURL().data.contains("看我正式上线"));
    }

    @Test
    public void layoutOnlyScreensOpen() {
        assertEquals("修改登录密码", text(open(UpdatePasswordActivity.class, null).getWindow().getDecorView(), R.id.title_tv));
        AddressManagerActivity m = open(AddressManagerActivity.class, null);
        // The address list has four entries as soon as it opens, with no wait for the backend.
        assertEquals(4, ((RecyclerView) m.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount());
        tap(m.findViewById(R.id.right_tv));
        assertEquals(AddAddressActivity.class.getName(), started(m));
        assertEquals("添加地址", text(open(AddAddressActivity.class, null).getWindow().getDecorView(), R.id.title_tv));
        // This screen is only checked to stay open after setup.
        assertFalse(open(ResetExchangePasswordActivity.class, null).isFinishing());
    }
}
