package com.sysania.seeme.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.alipay.sdk.app.AuthTask;

import java.util.HashMap;
import java.util.Map;

/** Alipay sign-in: the server's signed auth string goes to the Alipay app; a granted sign-in comes back through AliAuthBack. */
public class AuthUtils {
    private static AliAuthBack aliAuthBack;

    public interface AliAuthBack {
        void authInfo(String authCode, String user_id, String target_id);
    }

    public static void setAliAuthBack(AliAuthBack back) {
        aliAuthBack = back;
    }

    public static void setAliAuth(final String authInfo, final Context context) {
        if (new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://")).resolveActivity(context.getPackageManager()) == null) {
            Toast.makeText(context, "未安装支付宝", Toast.LENGTH_SHORT).show();
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> answer = new AuthTask((Activity) context).authV2(authInfo, true);
                final Map<String, String> result = params(answer.get("result"));
                // Unless resultStatus is "9000" and result_code is "200", the method ends here and
                // the listener hears nothing, whatever the outcome was.
                if (!"9000".equals(answer.get("resultStatus")) || !"200".equals(result.get("result_code"))) return;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // target_id is read from the request string that was sent, not from the
                        // answer.
                        aliAuthBack.authInfo(result.get("auth_code"), result.get("user_id"), params(authInfo).get("target_id"));
                    }
                });
            }
        }).start();
    }

    /** "a=1&b=\"2\"" as a map, quotes dropped. */
    private static Map<String, String> params(String text) {
        Map<String, String> map = new HashMap<>();
        if (text == null) return map;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            // Pairs without '=' or starting with '=' are skipped, and a later duplicate key
            // overwrites an earlier one, e.g. a=1&a=2 gives a→2.
            if (eq > 0) map.put(pair.substring(0, eq), pair.substring(eq + 1).replace("\"", ""));
        }
        return map;
    }
}
