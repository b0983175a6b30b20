/*
 * Delete-style confirmation dialog built entirely in the constructor, with its window width from
 * DensityUtil.dip2px for 240. Only the confirm button reaches the caller's listener before the
 * dialog is cancelled; the cancel button just cancels with no callback.
 */
package com.melmemex.all.baselib.pop;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.melmemex.all.baselib.R;
import com.melmemex.all.baselib.util.DensityUtil;
import com.melmemex.all.baselib.util.TextUtil;

public class DelDialog extends Dialog {
    private View.OnClickListener onSureClickListener;//确定按钮点击回调
    private TextView tvContent;
    private Button btCancel, btSure;
    /**
     * Shown only when TextUtil.isValidate accepts it; otherwise the layout's own text stays.
     */
    private String title;

    public DelDialog(@NonNull Context context, String title, View.OnClickListener onClickListener) {
        super(context);
        this.title = title;
        // Called directly on confirm, so it must be non-null.
        this.onSureClickListener = onClickListener;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_del, null);
        tvContent = view.findViewById(R.id.tv_title);
        btCancel = view.findViewById(R.id.bt_cancel);
        btSure = view.findViewById(R.id.bt_sure);
        setContentView(view);
        //修改窗口宽度
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.width = DensityUtil.dip2px(getContext(), 240);
        this.getWindow().setAttributes(lp);
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });

        //更新标题
        if (TextUtil.isValidate(title)) {
            tvContent.setText(title);
        }

        btSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before cancel, while the dialog is still showing.
                onSureClickListener.onClick(v);
                cancel();
            }
        });
    }
}
