/*
 * Walks the mall screens under Robolectric: browsing goods by category, choosing kinds and a
 * count, confirming and paying an order in KanDou, managing delivery addresses, and confirming or
 * deleting shop orders. Each test signs in through user, which stores a UserInfoBean copy of the
 * backend record under USERINFO in SharepUtils. Later edits to the record reach that copy only
 * through another putObject. Screens are built directly with the intents that earlier screens
 * would send, and clicks go through click so main-looper work runs. Backend replies are awaited
 * with waitFor before the views, or the JSON records the backend changed, are read.
 */
package com.sysania.seeme.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sysania.seeme.AppTest;
import com.sysania.seeme.R;
import com.sysania.seeme.activity.mine.bean.MallDetailEntity;
import com.sysania.seeme.activity.mine.order.OrderDetailActivity;
import com.sysania.seeme.activity.mine.setting.SetExchangePasswordActivity;
import com.sysania.seeme.bean.login.UserInfoBean;
import com.sysania.seeme.utils.SharepUtils;
import com.sysania.seeme.view.pop.DialogPay;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Mall, order confirmation and payment, addresses and shop orders, through their screens. */
public class MallTest extends AppTest {

    /** A logged-in user; with pay, also a pay password, 1000 KanDou, a verified real name and a default address. */
    private JsonObject user(boolean pay) {
        // Every test signs in as the same phone, so u is the one backend record for the whole
        // test.
        login("13800000001");
        JsonObject u = backend.userByPhone("13800000001");
        if (pay) {
            u.addProperty("payPwd", "123456");
            u.addProperty("hasPayPwd", 1);
            u.addProperty("kandou", 1000.0);
            verify(u);
            address(u, 900, "张三", 1);
        }
        // The stored bean is a snapshot of the record taken at this point; the payment-checks test
        // saves it again after changing fields.
        SharepUtils.putObject(RuntimeEnvironment.getApplication(), "USERINFO", new Gson().fromJson(u, UserInfoBean.class));
        return u;
    }

    /** Makes the user's real name verified (state 2), as the real-name screens leave it. */
    public static void verify(JsonObject u) {
        u.addProperty("realState", 2);
        u.addProperty("realName", "林小林");
        u.addProperty("idCard", "440301199001011234");
        // The Alipay account is built from the user's phone, so it differs from user to user.
        u.addProperty("aliPay", "pay" + u.get("phone").getAsString() + "@example.com");
    }

    /**
     * type 1 marks the default address and 0 an ordinary one, which is what the default-address
     * tests read back.
     */
    private static void address(JsonObject u, int id, String name, int type) {
        JsonObject a = new JsonObject();
        a.addProperty("id", id);
        a.addProperty("name", name);
        a.addProperty("phone", "13900000000");
        a.addProperty("address", "广东-深圳");
        a.addProperty("detailAddress", "科技园" + id);
        a.addProperty("type", type);
        if (!u.has("addresses")) u.add("addresses", new JsonArray());
        u.getAsJsonArray("addresses").add(a);
    }

    /**
     * Replaces any shop orders with a single order, id 800, whose totals agree: 80.0 for the goods
     * plus a 5 percent fee of 4.0 gives 84.0.
     */
    private static JsonObject order(JsonObject u, int state) {
        JsonObject o = new Gson().fromJson("{\"id\":800,\"orderNo\":\"M800\",\"createTime\":\"2020-05-01 10:00:00\","
                + "\"userName\":\"张三\",\"userPhone\":\"13900000000\",\"userAddress\":\"广东-深圳科技园\",\"kdNum\":\"SF1\","
                + "\"kdShop\":\"顺丰\",\"goodsNum\":1,\"rate\":5,\"rateMoney\":4.0,\"orderMoney\":80.0,\"totalMoney\":84.0,"
                + "\"goods\":[{\"goodsName\":\"充电宝\",\"goodsCover\":\"\",\"goodsSku\":\"\",\"goodsPrice\":80.0,\"buyCount\":1}]}", JsonObject.class);
        o.addProperty("state", state);
        JsonArray all = new JsonArray();
        all.add(o);
        u.add("mallOrders", all);
        return o;
    }

    /**
     * Measures at an exact width of 1080 and up to 5000 high so the rows are bound and
     * findViewHolderForAdapterPosition can return them.
     */
    public static RecyclerView laidOut(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv;
    }

    public static View row(RecyclerView rv, int i) {
        return laidOut(rv).findViewHolderForAdapterPosition(i).itemView;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Reads through the decor view so any view in the activity's window can be found by id.
     */
    public static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** Clicks and lets the main looper run, as ButterKnife's click guard needs before the next click. */
    public static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads from the dialog created most recently, so each call must follow the action that opened
     * the dialog it is meant for.
     */
    public static View dialogView(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    public static String dialogText(int id) {
        return ((TextView) dialogView(id)).getText().toString();
    }

    @Test
    public void mallShowsACategoryPerTabAndOpensTheGoods() {
        user(false);
        MallActivity a = Robolectric.buildActivity(MallActivity.class).setup().get();
        XTabLayout tabs = a.findViewById(R.id.xTablayout);
        // The mall must show two category tabs, and the wait also needs the second page fragment
        // to exist before page(a, 1) is used.
        waitFor(() -> tabs.getTabCount() == 2 && page(a, 1) != null);
        assertEquals("生活", tabs.getTabAt(1).getText().toString());
        RecyclerView digital = page(a, 0);
        // Laying the grid out is part of the wait because its rows are read by position straight
        // afterwards.
        waitFor(() -> laidOut(digital).getAdapter() != null && digital.getAdapter().getItemCount() == 2);
        assertEquals("充电宝", text(row(digital, 1), R.id.item_title));
        // The price is the raw double with 看豆 appended, so 80.0 keeps its decimal.
        assertEquals("80.0看豆", text(row(digital, 1), R.id.item_num));

        tabs.getTabAt(1).select();
        RecyclerView life = page(a, 1);
        waitFor(() -> life.getAdapter() != null && life.getAdapter().getItemCount() == 1);
        assertEquals("保温杯", text(row(life, 0), R.id.item_title));

        click(row(digital, 0).findViewById(R.id.root));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MallDetailActivity.class.getName(), next.getComponent().getClassName());
        // The goods id travels as a String extra, not an int.
        assertEquals("101", next.getStringExtra("linkId"));
    }

    /** The goods grid of the mall's i-th tab. */
    private static RecyclerView page(MallActivity a, int i) {
        // Pages are collected in the fragment manager's order, and null is returned until the i-th
        // page exists, so the method can be polled inside waitFor.
        List<Fragment> pages = new ArrayList<>();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (f instanceof MallItemFragment) pages.add(f);
        return pages.size() <= i ? null : (RecyclerView) pages.get(i).getView().findViewById(R.id.recyclerView);
    }

    @Test
    public void goodsDetailTakesAKindOfEachGroupAndTheNumber() {
        user(false);
        MallDetailActivity a = Robolectric.buildActivity(MallDetailActivity.class, new Intent().putExtra("linkId", "101")).setup().get();
        // Goods 101 loads with a price of 120.0 and a num_total of 2.
        waitFor(() -> "蓝牙耳机".equals(text(a, R.id.item_content)));
        assertEquals("120.0看豆", text(a, R.id.item_num));
        assertEquals("2", text(a, R.id.num_total));

        click(a.findViewById(R.id.mall_buy));
        // The buy button opens a popup window rather than a dialog, so it is read through the
        // application shadow.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        click(pop.findViewById(R.id.dialog_sure));
        // Confirming before a kind is chosen in the group stops with a toast that names the
        // missing group.
        assertEquals("请选择:颜色", ShadowToast.getTextOfLatestToast());
        RecyclerView groups = pop.findViewById(R.id.mRecyclerView);
        // Each group row holds its own nested list of kinds. Picking index 1 selects 白色, and the
        // plus button brings the count to 2.
        RecyclerView kinds = row(groups, 0).findViewById(R.id.mRecyclerView);
        click(row(kinds, 1));
        click(row(groups, 0).findViewById(R.id.item_add));
        assertEquals("已选：白色", text(pop, R.id.dialog_type));
        assertEquals("2", text(row(groups, 0), R.id.item_number));
        click(pop.findViewById(R.id.dialog_sure));

        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderSureActivity.class.getName(), next.getComponent().getClassName());
        // The chosen kind ids are joined with a comma and sent along with the count, the chosen
        // label and the whole goods entity.
        assertEquals("1,12", next.getStringExtra("idList"));
        assertEquals(2, next.getIntExtra("number", 0));
        assertEquals("白色", next.getStringExtra("choiceStr"));
        assertEquals(101, ((MallDetailEntity) next.getSerializableExtra("data")).getId());
    }

    /**
     * Builds the confirmation screen straight from the first seeded goods, with the same extras
     * the detail screen sends. The awaited total is 120 × 2 = 240 plus a fee of 12, or 252.00.
     */
    private OrderSureActivity orderSure() {
        JsonElement goods = backend.seed().getAsJsonObject("mall").getAsJsonArray("goods").get(0);
        Intent i = new Intent().putExtra("data", new Gson().fromJson(goods, MallDetailEntity.class))
                .putExtra("idList", "1,12").putExtra("number", 2).putExtra("choiceStr", "白色");
        OrderSureActivity a = Robolectric.buildActivity(OrderSureActivity.class, i).setup().get();
        waitFor(() -> text(a, R.id.price_total).equals("252.00看豆"));
        return a;
    }

    private void pay(OrderSureActivity a, String pwd) {
        // The pay dialog appears only after the screen's checks pass, so a check that stops the
        // payment makes this wait fail. The password is then typed into the dialog and submitted.
        click(a.findViewById(R.id.sure));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof DialogPay);
        ((TextView) dialogView(R.id.passworld_edt)).setText(pwd);
        click(dialogView(R.id.submit_tv));
    }

    @Test
    public void orderIsPaidWithKanDouAndShowsInTheOrders() {
        JsonObject u = user(true);
        OrderSureActivity a = orderSure();
        // The default address added by user(true) fills the header, with the name and phone
        // separated by three spaces.
        waitFor(() -> text(a, R.id.address_name).equals("张三   13900000000"));
        assertEquals("商品金额： 240.00看豆", text(a, R.id.price_mall));
        assertEquals("手续费： +12.00看豆", text(a, R.id.price_more));
        pay(a, "123456");
        waitFor(a::isFinishing);

        JsonObject o = u.getAsJsonArray("mallOrders").get(0).getAsJsonObject();
        // The balance drops by the full total: 1000 − 252 = 748.
        assertEquals(748.0, u.get("kandou").getAsDouble(), 0.001);
        // The chosen kind label is stored as the ordered goods' sku.
        assertEquals("白色", o.getAsJsonArray("goods").get(0).getAsJsonObject().get("goodsSku").getAsString());
        Intent ok = shadowOf(a).getNextStartedActivity();
        assertEquals(MallOkActivity.class.getName(), ok.getComponent().getClassName());
        assertEquals(o.get("id").getAsString(), ok.getStringExtra("linkId"));

        MallOkActivity done = Robolectric.buildActivity(MallOkActivity.class, ok).setup().get();
        click(done.findViewById(R.id.order_detail));
        Intent detail = shadowOf(done).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(o.get("id").getAsString(), detail.getStringExtra("linkId"));

        // A goods detail screen left open is finished when the back-to-mall button of a success
        // screen is pressed.
        MallDetailActivity goods = Robolectric.buildActivity(MallDetailActivity.class, new Intent().putExtra("linkId", "102")).setup().get();
        click(Robolectric.buildActivity(MallOkActivity.class, ok).setup().get().findViewById(R.id.order_mall));
        assertTrue(goods.isFinishing());
    }

    @Test
    public void payingNeedsAnAddressAPayPasswordAndARealName() {
        JsonObject u = user(true);
        u.remove("addresses");
        click(orderSure().findViewById(R.id.sure));
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());

        address(u, 901, "李四", 1);
        u.addProperty("hasPayPwd", 0);
        // The stored bean is saved again so the confirmation screen sees the new address and
        // hasPayPwd 0.
        SharepUtils.putObject(RuntimeEnvironment.getApplication(), "USERINFO", new Gson().fromJson(u, UserInfoBean.class));
        OrderSureActivity a = orderSure();
        click(a.findViewById(R.id.sure));
        assertEquals("未设置交换密码,是否确认设置?", dialogText(R.id.content_tv));
        click(dialogView(R.id.commit_tv));
        assertEquals(SetExchangePasswordActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        u.addProperty("hasPayPwd", 1);
        SharepUtils.putObject(a, "USERINFO", new Gson().fromJson(u, UserInfoBean.class));
        // realState changes after the bean was saved, so only the backend record says unverified,
        // and the dialog is awaited rather than asserted at once.
        u.addProperty("realState", 0);
        click(a.findViewById(R.id.sure));
        waitFor(() -> "需要实名认证才能领取任务".equals(dialogText(R.id.content_tv)));
        click(dialogView(R.id.commit_tv));
        // Confirming leads to the Alipay check, which finds no app for alipays intents, so nothing
        // starts and no order is written.
        assertEquals("未安装支付宝,需要安装支付宝以进行身份验证", dialogText(R.id.content_tv));
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(u.has("mallOrders"));
    }

    @Test
    public void addressListPagesOnAndSetsTheDefaultOrDeletes() {
        JsonObject u = user(false);
        // Twelve addresses are seeded. The first load shows 10, and two pull-ups must bring the
        // list to 12.
        for (int i = 0; i < 12; i++) address(u, 900 + i, "收货人" + i, 0);
        AddressListActivity a = Robolectric.buildActivity(AddressListActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        for (int page = 0; page < 2; page++) {
            // The request count is taken before each pull so the wait can tell that a new request
            // was sent; the loading dialog must also be closed before the next pull.
            int requests = backend.received().size();
            laidOut(list);
            ViewGroup pull = a.findViewById(R.id.swipeRefresh);
            // An upward overscroll of 50 on the refresh layout, ended with onStopNestedScroll, is
            // what asks for more rows.
            pull.onNestedScroll(list, 0, 0, 0, 50);
            pull.onStopNestedScroll(list);
            waitFor(() -> backend.received().size() > requests && !ShadowDialog.getLatestDialog().isShowing());
        }
        assertEquals(12, list.getAdapter().getItemCount());

        // Tapping a row's body makes it the default: the backend sets its type to 1, and only that
        // row shows the default badge.
        click(row(list, 3).findViewById(R.id.root));
        waitFor(() -> u.getAsJsonArray("addresses").get(3).getAsJsonObject().get("type").getAsInt() == 1);
        waitFor(() -> row(list, 3).findViewById(R.id.item_normal).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.item_normal).getVisibility());

        // The edit button opens the editor with the address sent as a String extra, which here
        // contains the name.
        click(row(list, 1).findViewById(R.id.item_edit));
        assertTrue(shadowOf(a).getNextStartedActivity().getStringExtra("data").contains("收货人1"));
        // Deleting the first address after confirming leaves 11, with the former second entry now
        // first.
        click(row(list, 0).findViewById(R.id.item_delete));
        click(dialogView(R.id.commit_tv));
        waitFor(() -> u.getAsJsonArray("addresses").size() == 11);
        assertEquals("收货人1", u.getAsJsonArray("addresses").get(0).getAsJsonObject().get("name").getAsString());
    }

    @Test
    public void anAddressPickedForTheOrderGoesBackToIt() {
        JsonObject u = user(false);
        address(u, 900, "张三", 0);
        address(u, 901, "李四", 0);
        // status 1 opens the list for picking, where tapping a row finishes the screen with
        // RESULT_OK and that address in the result.
        AddressListActivity a = Robolectric.buildActivity(AddressListActivity.class, new Intent().putExtra("status", 1)).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        click(row(list, 1).findViewById(R.id.root));
        waitFor(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(shadowOf(a).getResultIntent().getStringExtra("data").contains("李四"));
    }

    @Test
    public void newAddressIsCheckedFieldByFieldAndSaved() {
        JsonObject u = user(false);
        AdressAddActivity a = Robolectric.buildActivity(AdressAddActivity.class).setup().get();
        // Each press of sure with a field still missing shows that field's toast. The loop fills
        // the name after the first toast and the phone after the second, so the third press
        // complains about the area.
        String[] toasts = {"请填写收货人姓名", "请输入收货人联系电话", "请选择所在地区"};
        int[] fields = {R.id.address_name, R.id.address_phone};
        String[] values = {"王五", "13700000000"};
        for (int i = 0; i < toasts.length; i++) {
            click(a.findViewById(R.id.sure));
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            if (i < fields.length) ((TextView) a.findViewById(fields[i])).setText(values[i]);
        }
        click(a.findViewById(R.id.address_city));
        Intent city = shadowOf(a).getNextStartedActivity();
        assertEquals(SelectCityActivity.class.getName(), city.getComponent().getClassName());
        // The city screen answers with result code 200 and province and city extras, which the
        // form shows joined by a hyphen.
        shadowOf(a).receiveResult(city, 200, new Intent().putExtra("province", "广东").putExtra("city", "深圳"));
        assertEquals("广东-深圳", text(a, R.id.address_city));
        click(a.findViewById(R.id.sure));
        assertEquals("请填写详细地址", ShadowToast.getTextOfLatestToast());
        ((TextView) a.findViewById(R.id.address_detail)).setText("南山大道1号");
        ((CheckBox) a.findViewById(R.id.address_normal)).setChecked(true);
        click(a.findViewById(R.id.sure));
        waitFor(a::isFinishing);
        JsonObject saved = u.getAsJsonArray("addresses").get(0).getAsJsonObject();
        assertEquals("广东-深圳", saved.get("address").getAsString());
        assertEquals(1, saved.get("type").getAsInt());
    }

    @Test
    public void shopOrdersConfirmReceiptThenDelete() {
        JsonObject u = user(false);
        // An order in state 2 awaits receipt: its delete button is hidden, and confirming receipt
        // moves it to state 3.
        JsonObject o = order(u, 2);
        MyExchangeAndShoppingOrderActivity a = Robolectric.buildActivity(MyExchangeAndShoppingOrderActivity.class).setup().get();
        // The shop-order tab has to be opened before its fragment exists, so orders returns null
        // until then.
        click(a.findViewById(R.id.shopping_order_ll));
        waitFor(() -> orders(a) != null && orders(a).getAdapter() != null && orders(a).getAdapter().getItemCount() == 1);
        RecyclerView list = orders(a);
        assertEquals("待收货", text(row(list, 0), R.id.item_state));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.item_cancel).getVisibility());
        click(row(list, 0).findViewById(R.id.item_sure));
        click(dialogView(R.id.commit_tv));
        waitFor(() -> "已完成".equals(text(row(list, 0), R.id.item_state)));
        assertEquals(3, o.get("state").getAsInt());

        click(row(list, 0).findViewById(R.id.root));
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("800", detail.getStringExtra("linkId"));

        // Once the order is completed, the same row offers delete, and confirming empties both the
        // list and the backend's mallOrders.
        click(row(list, 0).findViewById(R.id.item_cancel));
        click(dialogView(R.id.commit_tv));
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(0, u.getAsJsonArray("mallOrders").size());
    }

    /** The list of the first shop-order tab (全部). */
    private static RecyclerView orders(MyExchangeAndShoppingOrderActivity a) {
        // Returns null while the shopping fragment, its first child page or that page's view is
        // missing, so it can be polled inside waitFor.
        Fragment shopping = a.getSupportFragmentManager().findFragmentByTag("shopping");
        if (shopping == null || shopping.getChildFragmentManager().getFragments().isEmpty()) return null;
        View v = shopping.getChildFragmentManager().getFragments().get(0).getView();
        return v == null ? null : (RecyclerView) v.findViewById(R.id.recyclerView);
    }

    @Test
    public void orderDetailShowsTheOrderAndActsByState() {
        JsonObject u = user(false);
        JsonObject o = order(u, 2);
        OrderDetailActivity a = Robolectric.buildActivity(OrderDetailActivity.class, new Intent().putExtra("linkId", "800")).setup().get();
        waitFor(() -> "待收货".equals(text(a, R.id.address_more)));
        assertEquals("运单号：SF1", text(a, R.id.email_num));
        // The fee label shows the order's rate of 5, and the total shows totalMoney 84.0 with two
        // decimals.
        assertEquals("手续费（5%）： ", text(a, R.id.order_more_title));
        assertEquals("84.00看豆", text(a, R.id.total_price));
        assertEquals(View.GONE, a.findViewById(R.id.item_cancel).getVisibility());
        click(a.findViewById(R.id.item_sure));
        click(dialogView(R.id.commit_tv));
        waitFor(() -> "已完成".equals(text(a, R.id.address_more)));
        assertEquals(3, o.get("state").getAsInt());
        // After completion the cancel button deletes the order and closes the detail screen.
        click(a.findViewById(R.id.item_cancel));
        click(dialogView(R.id.commit_tv));
        waitFor(a::isFinishing);
        assertEquals(0, u.getAsJsonArray("mallOrders").size());
    }
}
