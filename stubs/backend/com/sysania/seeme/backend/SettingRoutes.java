// Part of the stand-in for the app's backend (see Backend): the paths named below.
package com.sysania.seeme.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stand-in paths for settings, help, notices, customer service, account binding, the pay password
 * and messages. Operator content comes from seed.json "setting"; a user's messages are arrays on
 * the user: "fansMsgs", "praiseMsgs", "commentMsgs", "kanDouMsgs" (other areas append to them).
 */
class SettingRoutes {
    private static final String[] KINDS = {"Fans", "Praise", "Comment", "Sys", "Kd"};

    SettingRoutes(Backend b) {
        JsonObject seed = b.seed().getAsJsonObject("setting");
        b.on("kanwo/common/customerCenterInfo", r -> seed.get("customer"));
        b.on("kanwo/common/helps", r -> page(seed.getAsJsonArray("helps"), r));
        b.on("kanwo/common/feedback", r -> {
            r.user().addProperty("feedback", r.str("keyword"));
            return "感谢您的反馈";
        });
        b.on("kanwo/common/platNotice", r -> page(seed.getAsJsonArray("notices"), r));
        b.on("kanwo/common/platNoticeDetail", r -> {
            for (JsonElement e : seed.getAsJsonArray("notices"))
                if (e.getAsJsonObject().get("id").getAsString().equals(r.scalar())) return e;
            throw new Backend.Fail(400, "公告不存在");
        });
        String[][] notes = {{"kanwo/kandou/kandouNote", "4"}, {"kanwo/kanvalue/kanvalueNote", "5"},
                {"kanwo/active/activeNote", "6"}, {"kanwo/exchange/exchangeNote", "7"},
                {"kanwo/kanvalue/chargeNote", "8"}, {"kanwo/common/realnameAgreement", "9"}};
        for (String[] n : notes) b.on(n[0], r -> seed.getAsJsonObject("notes").get(n[1]));

        b.on("users/account/checkBind", r -> {
            JsonObject u = r.user(), o = new JsonObject();
            o.addProperty("aliPay", u.has("third0"));
            o.addProperty("wx", u.has("third1"));
            return o;
        });
        b.on("users/account/bindPhoneOnline", r -> {
            JsonObject u = r.user();
            if (!u.get("phone").getAsString().equals(r.str("account"))) throw new Backend.Fail(400, "手机号不符");
            u.addProperty("third" + r.str("thirdType"), r.str("thirdAccount"));
            return new JsonObject();
        });
        b.on("users/account/unbindAccount", r -> {
            r.user().remove("third" + r.scalar());
            return new JsonObject();
        });
        b.on("users/account/changePhone", r -> {
            JsonObject u = r.user();
            if (r.str("code") == null || !r.str("code").equals(b.smsCode(r.str("account"))))
                throw new Backend.Fail(400, "验证码错误");
            if (b.userByPhone(r.str("account")) != null) throw new Backend.Fail(400, "该手机号已注册");
            u.addProperty("phone", r.str("account"));
            return new JsonObject();
        });
        b.on("users/account/setPayPwd", r -> payPwd(r.user(), r));
        b.on("users/account/modifyPayPwd", r -> {
            JsonObject u = r.user();
            if (!u.has("payPwd") || !u.get("payPwd").getAsString().equals(r.str("oldPwd")))
                throw new Backend.Fail(400, "原交换密码错误");
            return payPwd(u, r);
        });
        b.on("users/account/resetPayPwd", r -> {
            JsonObject u = r.user();
            if (!u.get("phone").getAsString().equals(r.str("phone")) || r.str("code") == null
                    || !r.str("code").equals(b.smsCode(r.str("phone")))) throw new Backend.Fail(400, "验证码错误");
            return payPwd(u, r);
        });

        b.on("kanwo/message/newMessages", r -> {
            JsonObject u = r.user(), o = new JsonObject();
            for (String k : KINDS) o.addProperty("hasNew" + k + "Msg", list(u, seed, k).size() - seen(u, k));
            return o;
        });
        String[][] lists = {{"fansMsgList", "Fans"}, {"praiseMsgList", "Praise"}, {"commentMsgList", "Comment"},
                {"sysMsgList", "Sys"}, {"kanDouMsgList", "Kd"}};
        for (String[] l : lists)
            b.on("kanwo/message/" + l[0], r -> {
                JsonObject u = r.user();
                JsonArray all = list(u, seed, l[1]);
                u.addProperty("seen" + l[1], all.size());
                return page(all, r);
            });
    }

    private static JsonObject payPwd(JsonObject u, Backend.Req r) {
        if (r.str("pwd") == null || r.str("pwd").isEmpty() || !r.str("pwd").equals(r.str("confirmPwd")))
            throw new Backend.Fail(400, "密码不一致");
        u.addProperty("payPwd", r.str("pwd"));
        u.addProperty("hasPayPwd", 1);
        return new JsonObject();
    }

    private static JsonArray list(JsonObject u, JsonObject seed, String kind) {
        if (kind.equals("Sys")) return seed.getAsJsonArray("sysMsgs");
        String key = (kind.equals("Kd") ? "kanDou" : kind.toLowerCase()) + "Msgs";
        return u.has(key) ? u.getAsJsonArray(key) : new JsonArray();
    }

    private static int seen(JsonObject u, String kind) {
        return u.has("seen" + kind) ? u.get("seen" + kind).getAsInt() : 0;
    }

    /** The "page" (from 1) of "rows" items. */
    static JsonArray page(JsonArray all, Backend.Req r) {
        int rows = (int) r.num("rows"), from = ((int) r.num("page") - 1) * rows;
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, from); i < Math.min(all.size(), from + rows); i++) out.add(all.get(i));
        return out;
    }
}
