/*
 * Drop-down filter menu that reports the chosen entry as an integer code through OnSelectListener.
 * show dims the host activity's window to half alpha and anchors the popup below a view. The
 * dismiss listener set in init restores full alpha, so the dim is undone however the popup closes,
 * by picking an entry or touching outside. Each entry calls onSelect with its code and then
 * dismisses.
 */
package com.melmemex.all.baselib.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melmemex.all.baselib.R;

public class FliterPop extends PopupWindow {
    private TextView tvFinish, tvWithdraw, tvBohui, tvAll;
    /**
     * Cast to Activity both in show and on dismiss, so it must be an Activity.
     */
    private Context context;
    private OnSelectListener onSelectListener;

    public FliterPop(Context context, OnSelectListener onSelectListener) {
        super(context);
        this.context = context;
        this.onSelectListener = onSelectListener;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_filter, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent background together with focusable and outside-touchable lets a touch
        // outside the popup dismiss it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setOutsideTouchable(true);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                Activity activity=(Activity)context;
                WindowManager.LayoutParams lp=activity.getWindow().getAttributes();
                lp.alpha=1f;
                activity.getWindow().setAttributes(lp);
            }
        });

        tvWithdraw = view.findViewById(R.id.tv_withdraw);
        tvFinish = view.findViewById(R.id.tv_finish);
        tvBohui = view.findViewById(R.id.tv_bohui);
        tvAll = view.findViewById(R.id.tv_all);

        // Codes: tvAll 0, tvWithdraw 1, tvFinish 2, tvBohui 3. The listener receives these
        // numbers, not view ids.
        tvWithdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, so the window is still dimmed while it runs.
                onSelectListener.onSelect(1);
                dismiss();
            }
        });

        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSelectListener.onSelect(2);
                dismiss();
            }
        });

        tvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSelectListener.onSelect(0);
                dismiss();
            }
        });

        tvBohui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSelectListener.onSelect(3);
                dismiss();
            }
        });
    }

    public void show(View parent) {
        Activity activity=(Activity)context;
        WindowManager.LayoutParams lp=activity.getWindow().getAttributes();
        // Alpha 0.5 dims the whole activity behind the popup until the dismiss listener resets it
        // to 1.
        lp.alpha=0.5f;
        activity.getWindow().setAttributes(lp);
        // Offsets 0,0 place the popup's left edge directly below parent.
        showAsDropDown(parent, 0, 0);
    }

    public interface OnSelectListener {
        void onSelect(int type);
    }
}
