// Part of the stand-in for the app's backend (see Backend): the paths named below.
package com.sysania.seeme.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Stand-in paths for the KanDou exchange market. A user keeps "offers" (own published offers: type 0
 * 需求 buys KanDou, 1 转让 sells, whose KanDou is held until the offer ends) and "exchangeOrders" (the
 * same order object in the buyer's and the seller's array: state 1 交换中, 100 已完成, 99 已关闭, which
 * an operator, or a test, sets; "complain" holds the appeal). Each KanDou movement (take) also adds
 * a KanDou message to the user's "kanDouMsgs". Market prices come from seed.json "exchange".
 */
class ExchangeRoutes {
    private int nextId = 1;

    ExchangeRoutes(Backend b) {
        JsonObject market = b.seed().getAsJsonObject("exchange");
        b.on("kanwo/exchange/exchangeMarket", r -> {
            JsonObject m = market.deepCopy();
            int deal = 0, pub = 0;
            for (JsonObject u : b.users().values()) {
                for (JsonElement o : MallRoutes.array(u, "offers")) pub += o.getAsJsonObject().get("count").getAsInt();
                for (JsonElement o : MallRoutes.array(u, "exchangeOrders"))
                    if (o.getAsJsonObject().get("state").getAsInt() == 100 && o.getAsJsonObject().get("sellerId").equals(u.get("userId")))
                        deal += o.getAsJsonObject().get("count").getAsInt();
            }
            m.addProperty("dealKandouCount", deal);
            m.addProperty("pubKandouCount", pub);
            return m;
        });
        b.on("kanwo/exchange/publish", r -> {
            JsonObject u = r.user(), o = new JsonObject();
            int count = (int) r.num("count");
            if (count <= 0 || r.num("singlePrice") <= 0) throw new Backend.Fail(400, "请输入正确的数量和单价");
            if (r.num("type") == 1) take(u, count, "发布转让");
            o.addProperty("id", nextId++);
            o.addProperty("type", (int) r.num("type"));
            o.add("publisherId", u.get("userId"));
            o.addProperty("count", count);
            o.addProperty("singlePrice", r.num("singlePrice"));
            o.addProperty("totalPrice", count * r.num("singlePrice"));
            MallRoutes.array(u, "offers").add(o);
            return new JsonObject();
        });
        b.on("kanwo/exchange/queryPublishList", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject u : b.users().values())
                if (r.str("keyword") == null || u.get("phone").getAsString().contains(r.str("keyword")))
                    for (JsonElement o : MallRoutes.array(u, "offers"))
                        if (r.num("type") == -1 || o.getAsJsonObject().get("type").getAsInt() == r.num("type")) list.add(offer(b, o));
            return SettingRoutes.page(list, r);
        });
        b.on("kanwo/exchange/myPublishList", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement o : MallRoutes.array(r.user(), "offers"))
                if (o.getAsJsonObject().get("type").getAsInt() == r.num("type")) list.add(offer(b, o));
            return SettingRoutes.page(list, r);
        });
        b.on("kanwo/exchange/cancelPublish", r -> {
            JsonObject u = r.user(), o = find(MallRoutes.array(u, "offers"), "id", r.str("publishId"));
            MallRoutes.array(u, "offers").remove(o);
            if (o.get("type").getAsInt() == 1) take(u, -o.get("count").getAsInt(), "取消转让");
            return "取消成功";
        });
        b.on("kanwo/exchange/match", r -> {
            JsonObject me = r.user(), offer = null, publisher = null;
            if (!me.has("payPwd") || !me.get("payPwd").getAsString().equals(r.str("payPwd"))) throw new Backend.Fail(400, "交换密码错误");
            for (JsonObject u : b.users().values())
                for (JsonElement o : MallRoutes.array(u, "offers"))
                    if (o.getAsJsonObject().get("id").getAsString().equals(r.str("publishId"))) {
                        offer = o.getAsJsonObject();
                        publisher = u;
                    }
            if (offer == null) throw new Backend.Fail(400, "该订单已被交换");
            if (publisher == me) throw new Backend.Fail(400, "不能与自己交换");
            int count = offer.get("count").getAsInt(), type = offer.get("type").getAsInt();
            // a 需求 offer is sold by the one who takes it, who pays the count and the fee now
            if (type == 0) take(me, count + count * r.num("charge") / 100, "交换转出");
            MallRoutes.array(publisher, "offers").remove(offer);
            JsonObject o = new JsonObject(), buyer = type == 0 ? publisher : me, seller = type == 0 ? me : publisher;
            o.addProperty("exchangeNo", "E" + System.currentTimeMillis() + nextId++);
            o.addProperty("createTime", now());
            o.addProperty("count", count);
            o.add("singlePrice", offer.get("singlePrice"));
            o.addProperty("exchangePrice", offer.get("totalPrice").getAsDouble() * market.get("rbmRate").getAsDouble());
            o.add("buyerId", buyer.get("userId"));
            o.add("sellerId", seller.get("userId"));
            for (String k : new String[]{"state", "buyerConfirm", "sellerConfirm", "autoBack", "doComplain", "complainState", "complainId"})
                o.addProperty(k, k.equals("state") ? 1 : 0);
            MallRoutes.array(buyer, "exchangeOrders").add(o);
            MallRoutes.array(seller, "exchangeOrders").add(o);
            return payInfo(b, o);
        });
        b.on("kanwo/exchange/order/myExchangeList", r -> {
            JsonArray list = new JsonArray(), all = MallRoutes.array(r.user(), "exchangeOrders");
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject o = all.get(i).getAsJsonObject().deepCopy();
                if ((o.get("state").getAsInt() == 1) != (r.num("state") == 1)) continue;
                for (String side : new String[]{"buyer", "seller"}) {
                    JsonObject u = b.users().get(o.get(side + "Id").getAsString());
                    o.add(side + "Name", u.get("name"));
                    o.add(side + "Avatar", u.get("avatar"));
                }
                o.addProperty("dealKandouCount", deals(b.users().get(o.get("sellerId").getAsString())));
                o.remove("complain");
                list.add(o);
            }
            return SettingRoutes.page(list, r);
        });
        b.on("kanwo/exchange/order/exchangePayInfo", r -> payInfo(b, order(r)));
        b.on("kanwo/exchange/order/confirmPay", r -> {
            JsonObject o = order(r);
            if (!o.get("buyerId").equals(r.user().get("userId")) || o.get("state").getAsInt() != 1) throw new Backend.Fail(400, "无法确认付款");
            o.addProperty("buyerConfirm", 1);
            return "确认成功";
        });
        b.on("kanwo/exchange/order/confirmReceive", r -> {
            JsonObject o = order(r);
            if (!o.get("sellerId").equals(r.user().get("userId")) || o.get("state").getAsInt() != 1) throw new Backend.Fail(400, "无法确认收款");
            o.addProperty("sellerConfirm", 1);
            o.addProperty("state", 100);
            o.addProperty("finishTime", now());
            take(b.users().get(o.get("buyerId").getAsString()), -o.get("count").getAsInt(), "交换转入");
            return "确认成功";
        });
        b.on("kanwo/exchange/order/exchangeComplain", r -> {
            JsonObject o = order(r), c = new JsonObject();
            if (o.get("state").getAsInt() != 99 || o.get("doComplain").getAsInt() != 0) throw new Backend.Fail(400, "该订单不能申诉");
            if (r.str("content") == null || r.str("content").isEmpty()) throw new Backend.Fail(400, "请填写申诉内容");
            for (String k : new String[]{"content", "img1", "img2", "img3"}) c.addProperty(k, r.str(k));
            o.add("complain", c);
            o.addProperty("doComplain", 1);
            o.addProperty("complainId", nextId++);
            return new JsonObject();
        });
        b.on("kanwo/exchange/order/complainInfo", r -> {
            for (JsonElement o : MallRoutes.array(r.user(), "exchangeOrders"))
                if (o.getAsJsonObject().has("complain") && o.getAsJsonObject().get("complainId").getAsString().equals(r.scalar()))
                    return o.getAsJsonObject().get("complain");
            throw new Backend.Fail(400, "申诉不存在");
        });
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Takes this many KanDou from the user's balance (gives them if negative), with a "kandouHistory" row and a "kanDouMsgs" message. */
    static void take(JsonObject u, double count, String source) {
        double kandou = u.has("kandou") ? u.get("kandou").getAsDouble() : 0;
        if (kandou < count) throw new Backend.Fail(400, "看豆余额不足");
        u.addProperty("kandou", kandou - count);
        JsonObject row = new JsonObject();
        row.addProperty("sourceName", source);
        row.addProperty("createTime", now());
        row.addProperty("io", count > 0 ? 1 : 0);
        row.addProperty("kandou", Math.abs(count));
        MallRoutes.array(u, "kandouHistory").add(row);
        JsonObject m = new JsonObject();
        m.addProperty("type", count > 0 ? 1 : 0);
        m.addProperty("title", source);
        m.addProperty("content", (count > 0 ? "转出" : "转入") + new DecimalFormat("0.##").format(Math.abs(count)) + "看豆");
        MallRoutes.array(u, "kanDouMsgs").add(m);
    }

    private static JsonObject find(JsonArray all, String key, String value) {
        for (JsonElement e : all) if (e.getAsJsonObject().get(key).getAsString().equals(value)) return e.getAsJsonObject();
        throw new Backend.Fail(400, "订单不存在");
    }

    private static JsonObject order(Backend.Req r) {
        return find(MallRoutes.array(r.user(), "exchangeOrders"), "exchangeNo", r.str("exchangeNo"));
    }

    /** KanDou the user sold in finished orders (the "最近30日成交" of the stand-in). */
    private static int deals(JsonObject u) {
        int n = 0;
        for (JsonElement o : MallRoutes.array(u, "exchangeOrders"))
            if (o.getAsJsonObject().get("state").getAsInt() == 100 && o.getAsJsonObject().get("sellerId").equals(u.get("userId")))
                n += o.getAsJsonObject().get("count").getAsInt();
        return n;
    }

    private static JsonObject offer(Backend b, JsonElement e) {
        JsonObject o = e.getAsJsonObject().deepCopy(), u = b.users().get(o.get("publisherId").getAsString());
        o.add("publisherName", u.get("name"));
        o.add("publisherAvatar", u.get("avatar"));
        o.addProperty("dealKandouCount", deals(u));
        return o;
    }

    /** Both sides' contact and identity for paying outside the app. */
    private static JsonObject payInfo(Backend b, JsonObject o) {
        JsonObject p = new JsonObject();
        p.add("exchangeNo", o.get("exchangeNo"));
        p.add("exchangePrice", o.get("exchangePrice"));
        p.add("sellerId", o.get("sellerId"));
        for (String side : new String[]{"buyer", "seller"}) {
            JsonObject u = b.users().get(o.get(side + "Id").getAsString());
            p.add(side + "Name", u.get("name"));
            p.add(side + "Avatar", u.get("avatar"));
            p.add(side + "Phone", u.get("phone"));
            p.add(side + "Alipay", u.get("aliPay"));
            p.add(side + "RealName", u.get("realName"));
            p.add(side + "Idcard", u.get("idCard"));
        }
        return p;
    }
}
