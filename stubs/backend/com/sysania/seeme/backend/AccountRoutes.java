// Part of the stand-in for the app's backend (see Backend): the paths named below.
package com.sysania.seeme.backend;

import com.google.gson.JsonObject;

/** Stand-in paths for accounts: SMS codes, login, register, password reset, binding, profile. */
class AccountRoutes {
    AccountRoutes(Backend b) {
        b.on("users/sms/sms", r -> {
            boolean known = b.userByPhone(r.str("phone")) != null;
            if (r.num("type") == 0 && known) throw new Backend.Fail(400, "该手机号已注册");
            if (r.num("type") == 0 || known || r.userId() != null) b.sendSms(r.str("phone"));
            return r.num("type") == 0 || known;
        });
        b.on("users/sms/validate", r -> {
            code(b, r.str("phone"), r.str("code"));
            return new JsonObject();
        });
        b.on("users/login", r -> {
            JsonObject u = r.num("loginType") == 1 ? third(b, "third" + r.str("thirdType"), r.str("account"))
                    : b.userByPhone(r.str("account"));
            if (u == null && r.num("loginType") == 1) throw new Backend.Fail(10003, "该账号未绑定手机号");
            if (u == null) throw new Backend.Fail(400, "账号未注册");
            if (r.num("loginType") == 2) code(b, r.str("account"), r.str("pwd"));
            else if (r.num("loginType") == 0 && !u.get("pwd").getAsString().equals(r.str("pwd")))
                throw new Backend.Fail(400, "账号或密码错误");
            r.session(b.login(u.get("phone").getAsString()));
            JsonObject bean = new JsonObject();
            bean.addProperty("userId", u.get("userId").getAsString());
            bean.add("phone", u.get("phone"));
            return bean;
        });
        b.on("users/account/register", r -> {
            code(b, r.str("account"), r.str("code"));
            if (b.userByPhone(r.str("account")) != null) throw new Backend.Fail(400, "该手机号已注册");
            b.addUser(r.str("account"), r.str("pwd")).addProperty("inviteCode", r.str("inviteCode"));
            return new JsonObject();
        });
        b.on("users/account/resetPwd", r -> {
            code(b, r.str("phone"), r.str("code"));
            if (!r.str("pwd").equals(r.str("confirmPwd"))) throw new Backend.Fail(400, "密码不一致");
            known(b, r.str("phone")).addProperty("pwd", r.str("pwd"));
            return new JsonObject();
        });
        b.on("users/account/bindPhone", r -> {
            code(b, r.str("account"), r.str("code"));
            known(b, r.str("account")).addProperty("third" + r.str("thirdType"), r.str("thirdAccount"));
            return new JsonObject();
        });
        b.on("users/account/unbindDevice", r -> {
            code(b, r.str("account"), r.str("code"));
            JsonObject u = known(b, r.str("account"));
            if (!u.get("pwd").getAsString().equals(r.str("pwd"))) throw new Backend.Fail(400, "密码错误");
            b.sessions.values().removeIf(u.get("userId").getAsString()::equals);
            return new JsonObject();
        });
        b.on("users/aliPayLoginSign", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("sign", "target_id=" + System.currentTimeMillis());
            return o;
        });
        b.on("users/user/userInfo", r -> r.user());
        b.on("users/logout", r -> {
            r.user();
            b.sessions.remove(r.session);
            return new JsonObject();
        });
        b.on("users/user/userInviteInfo", r -> {
            JsonObject u = r.user(), o = new JsonObject();
            o.add("avatar", u.get("avatar"));
            o.add("name", u.get("name"));
            o.add("code", u.get("accountNo"));
            o.addProperty("shareUrl", b.url() + "invite?code=" + u.get("accountNo").getAsString());
            return o;
        });
        b.on("kanwo/common/commonData", r -> {
            JsonObject page = b.seed().getAsJsonObject("commonData").getAsJsonObject(r.str("commonNum"));
            if (page == null) throw new Backend.Fail(400, "内容不存在");
            return page;
        });
        b.on("kanwo/common/versionCheck", r -> b.seed().get("version"));
    }

    private static void code(Backend b, String phone, String code) {
        if (code == null || !code.equals(b.smsCode(phone))) throw new Backend.Fail(400, "验证码错误");
    }

    private static JsonObject known(Backend b, String phone) {
        JsonObject u = b.userByPhone(phone);
        if (u == null) throw new Backend.Fail(400, "账号未注册");
        return u;
    }

    private static JsonObject third(Backend b, String key, String account) {
        for (JsonObject u : b.users().values()) if (u.has(key) && u.get(key).getAsString().equals(account)) return u;
        return null;
    }
}
