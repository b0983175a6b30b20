/*
 * Tests of the KanDou exchange that edit the backend's JSON user records directly and then drive
 * the screens. Those records are the offers and exchangeOrders arrays, the kandou balance,
 * realState and hasPayPwd. as() switches the session to a phone and prepares that user's record,
 * while offer() and order() append records in place. Each test then asserts both what the screens
 * show and how the backend's records changed. Because offer and order objects are added by
 * reference, a change the backend makes to them is visible through the test's own variables. View
 * lookups, dialogs and taps come from MallTest's shared helpers.
 */
package com.sysania.seeme.activity.exchange;

import static com.sysania.seeme.activity.mine.MallTest.click;
import static com.sysania.seeme.activity.mine.MallTest.dialogText;
import static com.sysania.seeme.activity.mine.MallTest.dialogView;
import static com.sysania.seeme.activity.mine.MallTest.row;
import static com.sysania.seeme.activity.mine.MallTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sysania.seeme.AppTest;
import com.sysania.seeme.MainActivity;
import com.sysania.seeme.R;
import com.sysania.seeme.activity.exchange.bean.ExchangeBean;
import com.sysania.seeme.activity.mine.MallTest;
import com.sysania.seeme.activity.mine.MyExchangeAndShoppingOrderActivity;
import com.sysania.seeme.activity.mine.message.KanDouMessageActivity;
import com.sysania.seeme.activity.mine.order.AppealActivity;
import com.sysania.seeme.activity.mine.order.exchange.AppealDetailActivity;
import com.sysania.seeme.activity.mine.setting.SetExchangePasswordActivity;
import com.sysania.seeme.bean.login.UserInfoBean;
import com.sysania.seeme.utils.SharepUtils;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The KanDou exchange market: offers, matches, the exchange orders and appeals, through their screens. */
public class ExchangeTest extends AppTest {
    /**
     * A and B are the two traders; a third phone appears only in the search test.
     */
    private static final String A = "13800000001", B = "13800000002";

    /** Acts as the user of this phone from now on: logged in, pay password 123456, real name verified. */
    private JsonObject as(String phone, double kandou) {
        // login() replaces the stored session, so a later call to as() switches the acting user.
        // This is how the order tests pass from buyer to seller.
        login(phone);
        JsonObject u = backend.userByPhone(phone);
        u.addProperty("payPwd", "123456");
        u.addProperty("hasPayPwd", 1);
        // The balance is set only when the record has none, so calling as() again keeps a balance
        // the exchange has already changed.
        if (!u.has("kandou")) u.addProperty("kandou", kandou);
        MallTest.verify(u);
        // The screens read hasPayPwd from the cached USERINFO, which is why the tests cache it
        // again after changing that field. realState changes need no new cache, because the
        // screens get it from the backend.
        userInfo(u);
        return u;
    }

    private static void userInfo(JsonObject u) {
        SharepUtils.putObject(RuntimeEnvironment.getApplication(), "USERINFO", new Gson().fromJson(u, UserInfoBean.class));
    }

    /**
     * The caller chooses the id, and the tests use type 0 for a demand and type 1 for a transfer.
     * The total is count times 0.12, for example about 12 for 100. The object is returned so tests
     * can pass it on to detail.
     */
    private static JsonObject offer(JsonObject u, int id, int type, int count) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("type", type);
        o.add("publisherId", u.get("userId"));
        o.addProperty("count", count);
        o.addProperty("singlePrice", 0.12);
        o.addProperty("totalPrice", count * 0.12);
        if (!u.has("offers")) u.add("offers", new JsonArray());
        u.getAsJsonArray("offers").add(o);
        return o;
    }

    /**
     * The same object goes into both users' exchangeOrders, so a confirmation by either side is
     * seen from the other side and through the returned object. exchangeNo is fixed, which allows
     * one order per test.
     */
    private static JsonObject order(JsonObject buyer, JsonObject seller, int state) {
        JsonObject o = new Gson().fromJson("{\"exchangeNo\":\"E1\",\"createTime\":\"2020-05-01 10:00:00\",\"finishTime\":\"2020-05-02 10:00:00\","
                + "\"count\":100,\"singlePrice\":0.12,\"exchangePrice\":84.0,\"buyerConfirm\":0,\"sellerConfirm\":0,"
                + "\"autoBack\":0,\"doComplain\":0,\"complainState\":0,\"complainId\":0}", JsonObject.class);
        o.addProperty("state", state);
        o.add("buyerId", buyer.get("userId"));
        o.add("sellerId", seller.get("userId"));
        for (JsonObject u : new JsonObject[]{buyer, seller}) {
            if (!u.has("exchangeOrders")) u.add("exchangeOrders", new JsonArray());
            u.getAsJsonArray("exchangeOrders").add(o);
        }
        return o;
    }

    private static RecyclerView list(Fragment f) {
        return f.getView().findViewById(R.id.mRecyclerView);
    }

    /**
     * A missing adapter means the list has not been filled yet, so this returns false instead of
     * failing. MallTest.laidOut lays the list out before its items are counted.
     */
    private static boolean rows(RecyclerView rv, int n) {
        return rv.getAdapter() != null && MallTest.laidOut(rv).getAdapter().getItemCount() == n;
    }

    /**
     * Submitting goes through a series of checks in turn: an empty count, a missing pay password,
     * and then real-name state from the backend. Only realState 2 publishes the offer.
     */
    @Test
    public void anOfferIsPublishedAfterThePasswordAndRealNameChecks() {
        JsonObject a = as(A, 500);
        PublicExchangeActivity p = Robolectric.buildActivity(PublicExchangeActivity.class).setup().get();
        click(p.findViewById(R.id.bommit_tv));
        assertEquals("请输入数量", toast());
        ((TextView) p.findViewById(R.id.count_edt)).setText("100");
        ((TextView) p.findViewById(R.id.singlePrice_edt)).setText("0.12");
        // type1_rb publishes a type 1 transfer, and that holds its count from the balance: 500
        // minus 100 leaves the 400 checked at the end.
        click(p.findViewById(R.id.type1_rb));

        a.addProperty("hasPayPwd", 0);
        userInfo(a);
        click(p.findViewById(R.id.bommit_tv));
        // With hasPayPwd 0 the dialog appears at once, without a request, and its confirm button
        // starts SetExchangePasswordActivity.
        assertEquals("未设置交换密码,是否确认设置?", dialogText(R.id.content_tv));
        click(dialogView(R.id.commit_tv));
        assertEquals(SetExchangePasswordActivity.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());

        a.addProperty("hasPayPwd", 1);
        userInfo(a);
        // Only the backend's record changes here. The refusal dialog appears after the answer
        // comes back, which is why this is waited for instead of asserted at once.
        a.addProperty("realState", 0);
        click(p.findViewById(R.id.bommit_tv));
        waitFor(() -> "需要实名认证才能进行交换".equals(dialogText(R.id.content_tv)));
        ShadowDialog.getLatestDialog().dismiss();

        a.addProperty("realState", 2);
        click(p.findViewById(R.id.bommit_tv));
        waitFor(p::isFinishing);
        JsonObject o = a.getAsJsonArray("offers").get(0).getAsJsonObject();
        assertEquals(1, o.get("type").getAsInt());
        assertEquals(100, o.get("count").getAsInt());
        assertEquals(400.0, a.get("kandou").getAsDouble(), 0.001);
    }

    @Test
    public void theExchangeTabListsTheOffersAndOpensOneAfterTheChecks() {
        // A publishes a type 0 demand of 100 before B becomes the acting user who views the
        // market.
        offer(as(A, 0), 1, 0, 100);
        JsonObject b = as(B, 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.rb_exchange));
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("Exchange") != null
                && main.getSupportFragmentManager().findFragmentByTag("Exchange").getChildFragmentManager().getFragments().size() == 2);
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("Exchange"), f = tab.getChildFragmentManager().getFragments().get(0);
        waitFor(() -> rows(list(f), 1) && text(f.getView(), R.id.pubKandouCount_tv).equals("100"));
        assertEquals("$0.12", text(f.getView(), R.id.curPrice_tv));
        assertEquals("1.50%", text(f.getView(), R.id.upDown_tv));
        View offer = row(list(f), 0);
        // The publisher's name is masked down to its first character followed by five stars.
        assertEquals("用*****", text(offer, R.id.name_tv));
        assertEquals("单价：$0.12", text(offer, R.id.singlePrice_tv));
        assertEquals("需求", text(offer, R.id.state_tv));

        // With realState 1 the tap sends a request but starts nothing. The request count, taken
        // first, shows when that answer has come in before realState changes to 2.
        b.addProperty("realState", 1);
        int asked = backend.received().size();
        click(offer.findViewById(R.id.state_tv));
        waitFor(() -> backend.received().size() > asked);
        b.addProperty("realState", 2);
        click(offer.findViewById(R.id.state_tv));
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ExchangeDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the tapped offer as a Serializable ExchangeBean, and its id
        // matches the one given to offer().
        assertEquals(1, ((ExchangeBean) detail.getSerializableExtra("ExchangeBean")).getId());
        // Only one start is queued, so the tap made while realState was 1 started no activity.
        assertNull("state 1 (认证中) opens nothing", shadowOf(main).getNextStartedActivity());

        click(tab.getView().findViewById(R.id.search_tv));
        assertEquals(SearchExchangeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchFindsTheOffersOfThePhoneTyped() {
        // Two publishers and two offers, so the search has to pick out A's offer of 100 and leave
        // out the third user's offer of 50.
        offer(as(A, 0), 1, 0, 100);
        offer(as("13800000003", 0), 2, 0, 50);
        as(B, 0);
        SearchExchangeActivity s = Robolectric.buildActivity(SearchExchangeActivity.class).setup().get();
        int asked = backend.received().size();
        click(s.findViewById(R.id.search_tv));
        // An empty phone field shows a toast and sends no request, which the request count checks
        // below.
        assertEquals("请输入注册手机号", toast());
        ((TextView) s.findViewById(R.id.input_edt)).setText(A);
        click(s.findViewById(R.id.search_tv));
        RecyclerView found = s.findViewById(R.id.mRecyclerView);
        waitFor(() -> rows(found, 1));
        // Exactly one request has been added since the count was taken: the search for A's phone.
        assertEquals(asked + 1, backend.received().size());
        assertEquals("数量：100", text(row(found, 0), R.id.count_tv));
        click(row(found, 0).findViewById(R.id.state_tv));
        assertEquals(ExchangeDetailActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
    }

    private ExchangeDetailActivity detail(JsonObject publisher, JsonObject offer) {
        // The offer is deep-copied, so adding publisherName does not put that field into the
        // backend's offer record.
        JsonObject bean = offer.deepCopy();
        bean.add("publisherName", publisher.get("name"));
        Intent i = new Intent().putExtra("ExchangeBean", new Gson().fromJson(bean, ExchangeBean.class));
        ExchangeDetailActivity d = Robolectric.buildActivity(ExchangeDetailActivity.class, i).setup().get();
        // The balance and total-price labels only gain these prefixes once their answers are in,
        // so the screen is fully loaded before the test taps anything.
        waitFor(() -> text(d, R.id.kanwo_number_tv).startsWith("看豆余额") && text(d, R.id.totalPrice_tv).startsWith("¥"));
        return d;
    }

    @Test
    public void aBuyerTakesATransferAndSeesTheSellersPayData() {
        // A holds 400 and offers a type 1 transfer of 100; B is the buyer taking it.
        JsonObject a = as(A, 400), o = offer(a, 1, 1, 100);
        as(B, 0);
        ExchangeDetailActivity d = detail(a, o);
        assertEquals("¥84.00", text(d, R.id.totalPrice_tv));
        // For this buyer, the commission row is hidden.
        assertEquals(View.GONE, d.findViewById(R.id.commission_rl).getVisibility());
        click(d.findViewById(R.id.bommit_tv));
        assertEquals("请输入交换密码", toast());
        ((TextView) d.findViewById(R.id.passworld_edt)).setText("123456");
        click(d.findViewById(R.id.bommit_tv));
        // Plain idling does not move the looper clock. Advancing it 100 ms per round lets the
        // dialog's 1 s timer fire after the answer has arrived.
        waitFor(() -> { // the clock runs on, for the dialog's 1 s timer started once the answer is in
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return ShadowDialog.getLatestDialog() != null && dialogView(R.id.sellerAlipay_tv) != null;
        });
        // The seller's Alipay account, phone and masked identity come from the record that as()
        // and MallTest.verify prepared for A.
        assertEquals("支付宝pay" + A + "@example.com（手机号" + A + "）", dialogText(R.id.sellerAlipay_tv));
        assertEquals("姓名(*小林）身份证4403************234", dialogText(R.id.sellerRealName_tv));
        assertEquals("¥84.00", dialogText(R.id.price_tv));
        click(dialogView(R.id.bommit_tv));
        Intent orders = shadowOf(d).getNextStartedActivity();
        assertEquals(MyExchangeAndShoppingOrderActivity.class.getName(), orders.getComponent().getClassName());
        // The orders screen opens on tab 2, the same tab where orderScreen finds a new order in
        // the tests below.
        assertEquals(2, orders.getIntExtra("Position", 0));
        assertTrue(d.isFinishing());
        // Taking the offer removes it from A's offers and creates an exchange order in state 1.
        assertEquals(0, a.getAsJsonArray("offers").size());
        assertEquals(1, a.getAsJsonArray("exchangeOrders").get(0).getAsJsonObject().get("state").getAsInt());
    }

    @Test
    public void aSellerTakingADemandPaysTheKanDouAndTheFee() {
        // B demands 100 KanDou and A, holding 200, sells into that demand.
        JsonObject b = as(B, 0), o = offer(b, 1, 0, 100);
        JsonObject a = as(A, 200);
        ExchangeDetailActivity d = detail(b, o);
        // The detail screen fetches the fee, so the test waits for its label before submitting.
        waitFor(() -> text(d, R.id.charge_kandou_tv).equals("5.00看豆"));
        ((TextView) d.findViewById(R.id.passworld_edt)).setText("123456");
        click(d.findViewById(R.id.bommit_tv));
        waitFor(d::isFinishing);
        // The seller pays the 100 KanDou plus the 5 fee: 200 minus 105 leaves 95.
        assertEquals(95.0, a.get("kandou").getAsDouble(), 0.001);
        assertTrue(shadowOf(d).getNextStartedActivity().getBooleanExtra("isExchange", false));
        // The order is stored in the demand's publisher's list with A recorded as the seller.
        assertEquals(a.get("userId"), b.getAsJsonArray("exchangeOrders").get(0).getAsJsonObject().get("sellerId"));
    }

    /** The exchange order list of the orders screen opened on this tab. */
    private static RecyclerView orders(MyExchangeAndShoppingOrderActivity s, int tab) {
        // The host is missing until it is attached, and its four child fragments, one per tab,
        // must all exist before one can be picked by index. Until that tab's view is created the
        // method returns null, so waitFor can simply retry.
        Fragment host = s.getSupportFragmentManager().findFragmentByTag("exchang");
        if (host == null || host.getChildFragmentManager().getFragments().size() < 4) return null;
        Fragment f = host.getChildFragmentManager().getFragments().get(tab);
        return f.getView() == null ? null : list(f);
    }

    private MyExchangeAndShoppingOrderActivity orderScreen(int position, int rows) {
        // isExchange true selects the exchange orders instead of the shopping orders, and Position
        // picks the tab that opens first.
        Intent i = new Intent().putExtra("isExchange", true).putExtra("Position", position);
        MyExchangeAndShoppingOrderActivity s = Robolectric.buildActivity(MyExchangeAndShoppingOrderActivity.class, i).setup().get();
        waitFor(() -> orders(s, position) != null && rows(orders(s, position), rows));
        return s;
    }

    @Test
    public void theBuyerConfirmsPayingThenTheSellerConfirmsReceiving() {
        // B is the buyer and A the seller of an order in state 1. B, made acting user last, sees
        // it first.
        JsonObject a = as(A, 0), b = as(B, 0), o = order(b, a, 1);
        // orderScreen has already waited for the single row on tab 2, so the list fetched here is
        // filled.
        RecyclerView buyer = orders(orderScreen(2, 1), 2);
        assertEquals("用*****", text(row(buyer, 0), R.id.name_tv));
        click(row(buyer, 0).findViewById(R.id.oderInfo_tv));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && dialogView(R.id.sellerAlipay_tv) != null);
        assertEquals("支付宝pay" + A + "@example.com（手机号" + A + "）", dialogText(R.id.sellerAlipay_tv));
        click(dialogView(R.id.bommit_tv));
        // Confirming payment first asks through a dialog. The label changes only after the backend
        // sets buyerConfirm to 1.
        click(row(buyer, 0).findViewById(R.id.buyerConfirm_tv));
        click(dialogView(R.id.commit_tv));
        waitFor(() -> "已确认付款".equals(text(row(buyer, 0), R.id.buyerConfirm_tv)));
        assertEquals(1, o.get("buyerConfirm").getAsInt());

        // Switching to A, the seller, needs a new order screen because the rows are loaded for the
        // current session.
        as(A, 0);
        MyExchangeAndShoppingOrderActivity s = orderScreen(2, 1);
        RecyclerView seller = orders(s, 2);
        // On the seller's side the buyer's confirm button is present but hidden.
        assertEquals(View.INVISIBLE, row(seller, 0).findViewById(R.id.buyerConfirm_tv).getVisibility());
        click(row(seller, 0).findViewById(R.id.sellerConfirm_tv));
        click(dialogView(R.id.commit_tv));
        // Once the seller confirms, the order reaches state 100 and leaves tab 2. B's balance goes
        // from 0 to the order's 100.
        waitFor(() -> rows(seller, 0));
        assertEquals(100, o.get("state").getAsInt());
        assertEquals(100.0, b.get("kandou").getAsDouble(), 0.001);
        ((XTabLayout) s.findViewById(R.id.xTablayout)).getTabAt(3).select();
        RecyclerView done = orders(s, 3);
        waitFor(() -> rows(done, 1));
        assertEquals("已完成", text(row(done, 0), R.id.state_tv));

        as(B, 0);
        // Back as B, the KanDou messages hold one entry for the 100 received.
        RecyclerView messages = Robolectric.buildActivity(KanDouMessageActivity.class).setup().get().findViewById(R.id.recyclerView);
        waitFor(() -> rows(messages, 1));
        assertEquals("交换转入", text(row(messages, 0), R.id.title_tv));
        assertEquals("转入100看豆", text(row(messages, 0), R.id.content_tv));
    }

    @Test
    public void aCancelledOfferLeavesTheMarketAndGivesTheKanDouBack() {
        // A holds 400 and has a type 1 transfer of 100 open, which shows on tab 1 of the orders
        // screen.
        JsonObject a = as(A, 400);
        offer(a, 1, 1, 100);
        RecyclerView mine = orders(orderScreen(1, 1), 1);
        click(row(mine, 0).findViewById(R.id.cancel_tv));
        assertEquals("取消后将不在转让列表展示，确认取消转让订单吗？", dialogText(R.id.content_tv));
        click(dialogView(R.id.commit_tv));
        waitFor(() -> rows(mine, 0));
        assertEquals(0, a.getAsJsonArray("offers").size());
        // Cancelling returns the held 100: 400 plus 100 gives 500.
        assertEquals(500.0, a.get("kandou").getAsDouble(), 0.001);
    }

    @Test
    public void aClosedOrderIsAppealedWithPicturesAndTheAppealShows() throws Exception {
        // State 99 is shown as a closed order on tab 3, and that is where its appeal button sits.
        JsonObject a = as(A, 0), b = as(B, 0), o = order(b, a, 99);
        // complainId 0 names no appeal. The screen only shows a toast, and tapping its first
        // picture afterwards must not fail.
        AppealDetailActivity none = Robolectric.buildActivity(AppealDetailActivity.class, new Intent().putExtra("complainId", 0)).setup().get();
        waitFor(() -> "申诉不存在".equals(toast())); // an order without an appeal has none to show
        click(none.findViewById(R.id.img1)); // nothing to zoom, and no crash
        MyExchangeAndShoppingOrderActivity s = orderScreen(3, 1);
        View closed = row(orders(s, 3), 0);
        assertEquals("已关闭", text(closed, R.id.state_tv));
        click(closed.findViewById(R.id.shensu_tv));
        Intent appeal = shadowOf(s).getNextStartedActivity();
        assertEquals(AppealActivity.class.getName(), appeal.getComponent().getClassName());

        AppealActivity p = Robolectric.buildActivity(AppealActivity.class, appeal).setup().get();
        click(p.findViewById(R.id.right_tv));
        assertEquals("请填写申诉内容", toast());
        ((TextView) p.findViewById(R.id.content_edt)).setText("对方未付款");
        RecyclerView pictures = p.findViewById(R.id.mRecyclerView);
        // The first row of the picture list opens the picker whose result is fed in below.
        click(row(pictures, 0));
        Intent pick = shadowOf(p).getNextStartedActivity();
        // ClipData holds two picture URIs: the first comes from newRawUri and the second is added
        // as an extra item.
        ClipData clip = ClipData.newRawUri("", picture());
        clip.addItem(new ClipData.Item(picture()));
        Intent picked = new Intent();
        picked.setClipData(clip);
        // receiveResult delivers the picker result to the activity as the answer to that very
        // intent.
        shadowOf(p).receiveResult(pick, android.app.Activity.RESULT_OK, picked);
        // After two picked pictures, the adapter reports 3 items.
        assertEquals(3, pictures.getAdapter().getItemCount());
        click(p.findViewById(R.id.right_tv));
        waitFor(p::isFinishing);
        // Submitting finishes the screen with result code 200 and stores the appeal on the order
        // under complain.
        assertEquals(200, shadowOf(p).getResultCode());
        JsonObject c = o.getAsJsonObject("complain");
        assertEquals("对方未付款", c.get("content").getAsString());
        assertTrue(c.get("img2").getAsString().startsWith(backend.url()));
        // With two pictures, img1 and img2 are filled; img3 is absent or null. The detail screen
        // shows this as img2 visible and img3 invisible.
        assertFalse(c.has("img3") && !c.get("img3").isJsonNull());

        AppealDetailActivity d = Robolectric.buildActivity(AppealDetailActivity.class,
                new Intent().putExtra("complainId", o.get("complainId").getAsInt())).setup().get();
        waitFor(() -> "对方未付款".equals(text(d, R.id.content_edt)));
        assertEquals(View.VISIBLE, d.findViewById(R.id.img2).getVisibility());
        assertEquals(View.INVISIBLE, d.findViewById(R.id.img3).getVisibility());
        click(d.findViewById(R.id.img1));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    private static Uri picture() throws Exception {
        // The file: URI of a small temporary file, enough to pass through the picker result and
        // the upload.
        File f = File.createTempFile("appeal", ".jpg");
        Files.write(f.toPath(), new byte[]{1, 2, 3});
        return Uri.fromFile(f);
    }
}
