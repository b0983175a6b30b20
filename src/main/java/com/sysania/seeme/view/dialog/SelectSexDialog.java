/*
 * Bottom-anchored dialog for choosing a sex. The two options report a code and label to the
 * listener, 0 with 男 and 1 with 女, while cancel only dismisses. Picking an option leaves the
 * dialog open, so the caller closes it through dismiss.
 */
package com.sysania.seeme.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.sysania.seeme.R;

public class SelectSexDialog {
    private OnClickListener listener;
    private final View view;
    private Dialog dialog;
    private Window window = null;
    private Context context;
    public SelectSexDialog(Activity act) {
        this.context = act;
        window = act.getWindow();
        dialog = new Dialog(act, R.style.custom_dialog);
        view = LayoutInflater.from(act).inflate(R.layout.dialog_select_sex_layout, null);

        Display display = window.getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        display.getHeight();

        // This local shadows the activity-window field and configures the dialog's own window.
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimBottom);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view, new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));

        view.findViewById(R.id.man_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, both options do nothing.
                if (listener != null) {
                    listener.OnClickListener(0,"男");
                }
            }
        });

        view.findViewById(R.id.girl_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (listener != null) {
                    listener.OnClickListener(1,"女");
                }
            }
        });

        view.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel dismisses the dialog directly and never reaches the listener.
                dialog.dismiss();
            }
        });
    }

    public OnClickListener getListener() {
        return listener;
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * The same Dialog instance is kept, so the dialog can be shown again after a dismiss.
     */
    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public interface OnClickListener {
        void OnClickListener(int sex,String sex_detail);
    }
}
