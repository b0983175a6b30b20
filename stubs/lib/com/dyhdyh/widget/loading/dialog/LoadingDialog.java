// Replaces LoadingBar's LoadingDialog (com.dyhdyh.widget.loading): a small stand-in over Android's ProgressDialog.
// One loading dialog shows at a time; cancel() closes it.
package com.dyhdyh.widget.loading.dialog;

import android.app.ProgressDialog;
import android.content.Context;

public class LoadingDialog {
    private static ProgressDialog current;
    private final ProgressDialog dialog;

    private LoadingDialog(Context context) {
        dialog = new ProgressDialog(context);
    }

    public static LoadingDialog make(Context context) {
        return new LoadingDialog(context);
    }

    public LoadingDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public LoadingDialog setMessage(String message) {
        dialog.setMessage(message);
        return this;
    }

    public void show() {
        cancel();
        current = dialog;
        dialog.show();
    }

    public static void cancel() {
        if (current != null) current.dismiss();
        current = null;
    }
}
