// Part of the stand-in for the app's backend (see Backend): the paths named below.
package com.sysania.seeme.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;


/**
 * Stand-in paths for the mall, addresses and shop orders. Goods come from seed.json "mall"; a user
 * keeps "kandou" (balance), "addresses" and "mallOrders" (state 0 待支付 .. 4 已取消; an operator,
 * or a test, ships an order by setting state 2).
 */
class MallRoutes {
    private int nextId = 1;

    MallRoutes(Backend b) {
        JsonObject mall = b.seed().getAsJsonObject("mall");
        b.on("shops/goods/cateList", r -> mall.get("cates"));
        b.on("shops/goods/goodsList", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : mall.getAsJsonArray("goods")) {
                JsonObject g = e.getAsJsonObject();
                if (!g.get("cateId").getAsString().equals(r.str("linkId"))) continue;
                JsonObject o = new JsonObject();
                for (String k : new String[]{"id", "name", "cover", "price"}) o.add(k, g.get(k));
                list.add(o);
            }
            return SettingRoutes.page(list, r);
        });
        b.on("shops/goods/goodsDetail", r -> goods(mall, r.str("linkId")));

        b.on("users/user/address/listAddress", r -> SettingRoutes.page(array(r.user(), "addresses"), r));
        b.on("users/user/address/defaultAddress", r -> {
            for (JsonElement e : array(r.user(), "addresses"))
                if (e.getAsJsonObject().get("type").getAsInt() == 1) return e;
            return null;
        });
        b.on("users/user/address/changeAddress", r -> {
            JsonArray all = array(r.user(), "addresses");
            JsonObject a = null;
            for (JsonElement e : all) if (e.getAsJsonObject().get("id").getAsString().equals(r.str("id"))) a = e.getAsJsonObject();
            if (r.num("opType") == 1) {
                if (a == null) throw new Backend.Fail(400, "地址不存在");
                all.remove(a);
                return "删除成功";
            }
            for (String k : new String[]{"name", "phone", "address", "detailAddress"})
                if (r.str(k) == null || r.str(k).isEmpty()) throw new Backend.Fail(400, "请填写完整地址");
            if (a == null) {
                a = new JsonObject();
                a.addProperty("id", nextId++);
                all.add(a);
            }
            for (String k : new String[]{"name", "phone", "address", "detailAddress"}) a.addProperty(k, r.str(k));
            if (r.num("type") == 1) for (JsonElement e : all) e.getAsJsonObject().addProperty("type", 0);
            a.addProperty("type", (int) r.num("type"));
            return "保存成功";
        });

        b.on("shops/order/calcCharge", r -> Double.parseDouble(r.scalar()) * mall.get("rate").getAsDouble() / 100);
        b.on("shops/order/confirmPay", r -> {
            JsonObject u = r.user(), g = goods(mall, r.str("goodsId")), a = null;
            if (!u.has("payPwd") || !u.get("payPwd").getAsString().equals(r.str("pwd"))) throw new Backend.Fail(400, "交换密码错误");
            for (JsonElement e : array(u, "addresses")) if (e.getAsJsonObject().get("id").getAsString().equals(r.str("addressId"))) a = e.getAsJsonObject();
            if (a == null) throw new Backend.Fail(400, "请选择收货地址");
            int count = (int) r.num("buyCount");
            double money = g.get("price").getAsDouble() * count, fee = money * mall.get("rate").getAsDouble() / 100;
            if (count < 1) throw new Backend.Fail(400, "数量不能小于1");
            ExchangeRoutes.take(u, money + fee, "商城购物");
            JsonObject item = new JsonObject(), o = new JsonObject();
            item.add("goodsName", g.get("name"));
            item.add("goodsCover", g.get("cover"));
            item.addProperty("goodsSku", sku(g, r.str("sku")));
            item.add("goodsPrice", g.get("price"));
            item.addProperty("buyCount", count);
            o.addProperty("id", nextId++);
            o.addProperty("orderNo", "M" + System.currentTimeMillis() + o.get("id"));
            o.addProperty("createTime", ExchangeRoutes.now());
            o.addProperty("state", 1);
            o.addProperty("userName", a.get("name").getAsString());
            o.addProperty("userPhone", a.get("phone").getAsString());
            o.addProperty("userAddress", a.get("address").getAsString() + a.get("detailAddress").getAsString());
            o.addProperty("kdNum", "");
            o.addProperty("kdShop", "");
            o.addProperty("goodsNum", count);
            o.add("rate", mall.get("rate"));
            o.addProperty("rateMoney", fee);
            o.addProperty("orderMoney", money);
            o.addProperty("totalMoney", money + fee);
            JsonArray goods = new JsonArray();
            goods.add(item);
            o.add("goods", goods);
            array(u, "mallOrders").add(o);
            return o.get("id");
        });
        b.on("shops/order/orderList", r -> {
            JsonArray list = new JsonArray(), all = array(r.user(), "mallOrders");
            for (int i = all.size() - 1; i >= 0; i--)
                if (r.num("type") == -1 || all.get(i).getAsJsonObject().get("state").getAsInt() == r.num("type")) list.add(all.get(i));
            return SettingRoutes.page(list, r);
        });
        b.on("shops/order/orderDetail", r -> order(r));
        b.on("shops/order/confirmReceipt", r -> {
            JsonObject o = order(r);
            if (o.get("state").getAsInt() != 2) throw new Backend.Fail(400, "订单不是待收货状态");
            o.addProperty("state", 3);
            return new JsonArray();
        });
        b.on("shops/order/orderDel", r -> {
            JsonObject o = order(r);
            if (o.get("state").getAsInt() < 3) throw new Backend.Fail(400, "订单未完成，不能删除");
            array(r.user(), "mallOrders").remove(o);
            return new JsonArray();
        });
    }

    /** The user's array under this key, made empty if missing. */
    static JsonArray array(JsonObject u, String key) {
        if (!u.has(key)) u.add(key, new JsonArray());
        return u.getAsJsonArray(key);
    }

    private static JsonObject goods(JsonObject mall, String id) {
        for (JsonElement e : mall.getAsJsonArray("goods")) if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        throw new Backend.Fail(400, "商品不存在");
    }

    /** The names of the chosen kinds, from "skuId,attrId;..." ("" when there is no choice). */
    private static String sku(JsonObject g, String ids) {
        StringBuilder names = new StringBuilder();
        for (String pair : ids == null || ids.isEmpty() ? new String[0] : ids.split(";"))
            for (JsonElement s : g.getAsJsonArray("skus"))
                for (JsonElement a : s.getAsJsonObject().getAsJsonArray("attrs"))
                    if (pair.equals(s.getAsJsonObject().get("id").getAsString() + "," + a.getAsJsonObject().get("id").getAsString()))
                        names.append(names.length() > 0 ? "," : "").append(a.getAsJsonObject().get("name").getAsString());
        return names.toString();
    }

    private static JsonObject order(Backend.Req r) {
        for (JsonElement e : array(r.user(), "mallOrders")) if (e.getAsJsonObject().get("id").getAsString().equals(r.str("linkId"))) return e.getAsJsonObject();
        throw new Backend.Fail(400, "订单不存在");
    }
}
