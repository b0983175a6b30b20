/*
 * Shows a modal alert with a title, a message and a single confirm button. Pressing the button
 * dismisses the alert first and then, if a listener was given, calls it with a null view, so
 * listeners must not rely on their argument.
 */
package com.tencent.liteav.demo.ugccommon;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * 提示对话框：标题、内容和一个确定按钮，点确定时交给 listener
 */
public class DialogUtil {

    public static void showDialog(Context context, String title, String msg, final View.OnClickListener listener) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onClick(null);
                        }
                    }
                }).show();
    }
}
