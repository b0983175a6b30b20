// Part of the stand-in for the app's backend (see Backend): the paths named below.
package com.sysania.seeme.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in paths for the profile, real name, points and team. A user keeps "follows" (ids followed),
 * the real-name fields ("realName", "idCard", "aliPay", "bankName", "bankCard", "realState" 0..3,
 * "hasPay"; Alipay's answer "certify" only an operator or a test sets), "kanvalue", "baseActive",
 * "percentActive", "taskCounts" (task name → done today) and the histories "kandouHistory",
 * "kanvalueHistory", "activeHistory". Team members are the users whose "inviteCode" is the
 * user's accountNo. Levels, tasks, team grades and notes come from seed.json "mine". An uploaded
 * picture (avatar or appeal) is kept and served at the address the upload answers.
 */
class MineRoutes {
    private static final String[] PROFILE = {"intro", "avatar", "gender", "name", "birthday"};

    MineRoutes(Backend b) {
        JsonObject seed = b.seed().getAsJsonObject("mine");
        b.on("users/user/updateUserInfo", r -> {
            JsonObject u = r.user();
            for (String k : PROFILE) if (r.data().has(k)) u.add(k, r.data().get(k));
            if (r.data().has("province") && r.data().has("city")) u.addProperty("address", r.str("province") + "-" + r.str("city"));
            return new JsonObject();
        });
        b.on("users/user/uploadAvatar", r -> {
            if (!r.parts().containsKey("file")) throw new Backend.Fail(400, "请选择图片");
            JsonObject o = new JsonObject();
            String path = "avatar/" + r.user().get("userId").getAsString() + "-" + System.nanoTime() + ".jpg";
            byte[] file = r.parts().get("file");
            b.on(path, g -> new Backend.Raw(200, file));
            o.addProperty("imagePath", b.url() + path);
            return o;
        });
        b.on("svideos/video/user/userAndVideoInfo", r -> {
            JsonObject u = b.users().get(r.scalar()), o = new JsonObject();
            if (u == null) throw new Backend.Fail(400, "用户不存在");
            for (String k : new String[]{"userId", "accountNo", "name", "avatar", "address", "intro", "birthday", "gender"}) o.add(k, u.get(k));
            o.addProperty("grade", grade(seed, u).get("num").getAsInt());
            o.addProperty("attentRela", r.userId() != null && follows(b.users().get(r.userId()), u) ? 1 : 0);
            o.addProperty("attentCount", "" + MallRoutes.array(u, "follows").size());
            o.addProperty("fansCount", "" + fans(b, u).size());
            o.addProperty("videoCount", "" + MallRoutes.array(u, "videos").size());
            o.addProperty("likeCount", "" + MallRoutes.array(u, "likes").size());
            o.addProperty("praisedCount", "" + num(u, "praisedCount"));
            return o;
        });
        b.on("svideos/attention/attent", r -> {
            JsonObject u = r.user(), t = b.users().get(r.str("targetId"));
            if (t == null || t == u) throw new Backend.Fail(400, "不能关注该用户");
            JsonArray f = MallRoutes.array(u, "follows");
            if (follows(u, t)) {
                f.remove(t.get("userId"));
                return "取消关注成功";
            }
            f.add(t.get("userId"));
            JsonObject m = person(u, "userName", "userAvatar", "userId");
            m.addProperty("time", ExchangeRoutes.now());
            m.addProperty("attention", follows(t, u));
            MallRoutes.array(t, "fansMsgs").add(m);
            return "关注成功";
        });
        b.on("svideos/attention/userAttentList", r -> {
            JsonObject me = r.user(), list = new JsonObject();
            JsonArray all = new JsonArray();
            for (JsonElement id : MallRoutes.array(looked(b, r), "follows")) {
                JsonObject t = b.users().get(id.getAsString()), o = person(t, "attentedUserName", "attentedAvatar", "attentedUserId");
                o.addProperty("attentRela", follows(me, t) ? 1 : 0);
                all.add(o);
            }
            list.add("list", SettingRoutes.page(all, r));
            list.addProperty("totalCount", all.size());
            return list;
        });
        b.on("svideos/attention/userFansList", r -> {
            JsonObject me = r.user(), list = new JsonObject();
            JsonArray all = new JsonArray();
            for (JsonObject t : fans(b, looked(b, r))) {
                JsonObject o = person(t, "fansName", "fansAvatar", "fansId");
                o.addProperty("attentRela", follows(me, t) ? 1 : 0);
                all.add(o);
            }
            list.add("list", SettingRoutes.page(all, r));
            list.addProperty("totalCount", all.size());
            return list;
        });

        b.on("users/user/realname/realnameInfo", r -> {
            JsonObject u = r.user(), o = new JsonObject();
            o.addProperty("state", num(u, "realState"));
            o.addProperty("hasPay", num(u, "hasPay"));
            o.add("phone", u.get("phone"));
            o.add("name", u.get("realName"));
            for (String k : new String[]{"idCard", "aliPay", "bankName", "bankCard"}) o.addProperty(k, u.has(k) ? u.get(k).getAsString() : "");
            return o;
        });
        b.on("users/user/realname/readyAuth", r -> {
            JsonObject u = r.user();
            if (num(u, "realState") == 2) throw new Backend.Fail(400, "已实名认证");
            u.addProperty("realName", r.str("name"));
            for (String k : new String[]{"idCard", "aliPay", "bankName", "bankCard"}) u.addProperty(k, r.str(k));
            return new JsonObject();
        });
        b.on("users/user/realname/realnamePaySign", r -> {
            JsonObject u = r.user();
            if (!u.has("idCard")) throw new Backend.Fail(400, "请先提交实名资料");
            return "app_id=stand-in&method=alipay.trade.app.pay&biz_content={\"subject\":\"实名认证费\",\"out_trade_no\":\"RN"
                    + u.get("userId").getAsString() + "\"}&sign=stand-in";
        });
        b.on("users/user/realname/startIdentityAuth", r -> {
            if (num(r.user(), "hasPay") != 1) throw new Backend.Fail(400, "请先支付认证费用");
            r.user().addProperty("realState", 1);
            return "alipays://platformapi/startapp?appId=20000067&url=certify%3Freturn_url%3Dcom.sysania.seeme%3A%2F%2Frealname";
        });
        b.on("users/user/realname/finishIdentityAuth", r -> {
            JsonObject u = r.user();
            boolean passed = num(u, "hasPay") == 1 && num(u, "certify") == 1;
            u.addProperty("realState", passed ? 2 : 3);
            return passed ? 1 : 0;
        });

        b.on("kanwo/kanwo/userKanwoInfo", r -> {
            JsonObject u = r.user(), o = new JsonObject(), g = grade(seed, u);
            o.add("userId", u.get("userId"));
            o.addProperty("kandou", u.has("kandou") ? u.get("kandou").getAsDouble() : 0);
            o.addProperty("kanvalue", num(u, "kanvalue"));
            o.addProperty("baseActive", "" + num(u, "baseActive"));
            o.addProperty("percentActive", "" + num(u, "percentActive"));
            o.add("grade", g.get("num"));
            o.add("gradeName", g.get("name"));
            o.add("charge", g.get("charge"));
            return o;
        });
        b.on("kanwo/kanvalue/gradeList", r -> seed.get("grades"));
        b.on("kanwo/kanvalue/gradeNote", r -> seed.get("gradeNote"));
        b.on("kanwo/kandou/userKandouHistory", r -> history(r, "kandouHistory", "io"));
        b.on("kanwo/kanvalue/userKanvalueHistory", r -> history(r, "kanvalueHistory", null));
        b.on("kanwo/active/userActiveHistory", r -> history(r, "activeHistory", "activeType"));
        b.on("kanwo/kanvalue/earnKanvalue", r -> {
            JsonObject done = r.user().has("taskCounts") ? r.user().getAsJsonObject("taskCounts") : new JsonObject();
            JsonArray out = new JsonArray();
            for (JsonElement e : seed.getAsJsonArray("tasks")) {
                JsonObject t = e.getAsJsonObject().deepCopy();
                t.addProperty("doCount", done.has(t.get("name").getAsString()) ? done.get(t.get("name").getAsString()).getAsInt() : 0);
                out.add(t);
            }
            return out;
        });

        b.on("kanwo/term/myTerm", r -> {
            JsonObject u = r.user(), o = new JsonObject();
            double total = 0, big = 0;
            for (JsonObject m : team(b, u)) {
                double a = active(b, m);
                total += a;
                big = Math.max(big, a);
            }
            o.add("avatar", u.get("avatar"));
            o.add("inviterAccountNo", u.get("inviteCode"));
            o.addProperty("personCount", team(b, u).size());
            o.addProperty("termActive", total);
            o.addProperty("bigActive", big);
            o.addProperty("smallActive", total - big);
            o.add("gradeName", termGrade(seed, total).get("name"));
            return o;
        });
        b.on("kanwo/term/termMemberList", r -> {
            JsonArray all = new JsonArray();
            for (JsonObject m : team(b, r.user())) {
                int authed = num(m, "realState") == 2 ? 1 : 0;
                if (r.num("type") != -1 && (r.num("type") == 0) != (authed == 1)) continue;
                JsonObject o = person(m, "userName", "avatar", "userId");
                o.addProperty("authed", authed);
                o.addProperty("baseActive", "" + num(m, "baseActive"));
                o.addProperty("percentActive", num(m, "percentActive"));
                o.addProperty("personCount", team(b, m).size());
                o.addProperty("termActive", "" + (active(b, m) - num(m, "baseActive") - num(m, "percentActive")));
                all.add(o);
            }
            return SettingRoutes.page(all, r);
        });
        b.on("kanwo/term/termGradeList", r -> seed.get("termGrades"));
        for (String note : new String[]{"termActiveNote", "smallAreaNote", "bigAreaNote"})
            b.on("kanwo/term/" + note, r -> seed.get(note));
    }

    private static int num(JsonObject u, String key) {
        return u.has(key) && !u.get(key).isJsonNull() ? u.get(key).getAsInt() : 0;
    }

    private static boolean follows(JsonObject u, JsonObject t) {
        return MallRoutes.array(u, "follows").contains(t.get("userId"));
    }

    private static List<JsonObject> fans(Backend b, JsonObject u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : b.users().values()) if (follows(o, u)) out.add(o);
        return out;
    }

    /** The user whose list is asked for ("lookedUserId", else the caller). */
    private static JsonObject looked(Backend b, Backend.Req r) {
        JsonObject u = r.str("lookedUserId") == null ? r.user() : b.users().get(r.str("lookedUserId"));
        if (u == null) throw new Backend.Fail(400, "用户不存在");
        return u;
    }

    /** A user's name, avatar and id under the keys a row bean reads them. */
    static JsonObject person(JsonObject u, String name, String avatar, String id) {
        JsonObject o = new JsonObject();
        o.add(name, u.get("name"));
        o.add(avatar, u.get("avatar"));
        o.add(id, u.get("userId"));
        return o;
    }

    private static JsonObject grade(JsonObject seed, JsonObject u) {
        JsonObject g = null;
        for (JsonElement e : seed.getAsJsonArray("grades"))
            if (g == null || e.getAsJsonObject().get("need").getAsInt() <= num(u, "kanvalue")) g = e.getAsJsonObject();
        return g;
    }

    private static JsonObject termGrade(JsonObject seed, double active) {
        JsonObject g = null;
        for (JsonElement e : seed.getAsJsonArray("termGrades"))
            if (g == null || e.getAsJsonObject().get("need").getAsDouble() <= active) g = e.getAsJsonObject();
        return g;
    }

    private static List<JsonObject> team(Backend b, JsonObject u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : b.users().values())
            if (m.has("inviteCode") && !m.get("inviteCode").isJsonNull() && m.get("inviteCode").getAsString().equals(u.get("accountNo").getAsString())) out.add(m);
        return out;
    }

    /** A member's activity with that of the whole team below it. */
    private static double active(Backend b, JsonObject m) {
        double a = num(m, "baseActive") + num(m, "percentActive");
        for (JsonObject s : team(b, m)) a += active(b, s);
        return a;
    }

    /** One page of the user's history rows of the month asked, of the type asked (-1: all). */
    private static JsonArray history(Backend.Req r, String key, String typeKey) {
        JsonArray all = new JsonArray();
        for (JsonElement e : MallRoutes.array(r.user(), key)) {
            JsonObject o = e.getAsJsonObject();
            if (r.str("yearMonth") != null && !o.get("createTime").getAsString().startsWith(r.str("yearMonth"))) continue;
            if (typeKey != null && r.num("type") != -1 && o.get(typeKey).getAsInt() != r.num("type")) continue;
            all.add(o);
        }
        return SettingRoutes.page(all, r);
    }
}
