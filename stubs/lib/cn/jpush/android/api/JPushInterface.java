// Replaces JPush's JPushInterface (cn.jpush.android.api): a plain stand-in. Push can't be had here, so aliases go nowhere.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static void setAlias(Context context, int sequence, String alias) {
    }

    public static void deleteAlias(Context context, int sequence) {
    }
}
