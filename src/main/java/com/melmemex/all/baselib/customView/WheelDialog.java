/*
 * Bottom-anchored picker dialog that shows a list of integers on a non-cycling wheel with a unit
 * label, a title and cancel and confirm buttons. Setters store their values in fields, and
 * onCreate applies the stored values when the views are built; setDatas and setTitle also update
 * the views directly once they exist. Confirm dismisses and passes the selected index to
 * OnSureListener, and cancel dismisses and calls the listener kept by setOnCancelListener.
 */
package com.melmemex.all.baselib.customView;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.qqtheme.framework.widget.WheelView;

import com.melmemex.all.baselib.R;
import com.melmemex.all.baselib.util.TextUtil;

import java.util.List;

/**
 * 选择器
 */

public class WheelDialog extends AlertDialog {

    private WheelView wheel;
    private TextView tvCancel, tvTitle, tvSure;
    String title;
    List<Integer> datas;
    OnSureListener onSureListener;
    DialogInterface.OnCancelListener onCancelListener;
    private String label;
    /**
     * Index preselected when the items are loaded; 0 selects the first item.
     */
    int selectItem = 0;

    public WheelDialog(@NonNull Context context) {
        super(context, R.style.style_dialog);
    }

    public WheelDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    public WheelDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setLabel(String label) {
        this.label=label;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_period_setting);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvSure = (TextView) findViewById(R.id.tv_sure);
        wheel = (WheelView) findViewById(R.id.wheel_view);

        //禁用循环滚动
        wheel.setCycleDisable(true);
        wheel.setTextColor(Color.parseColor("#333333"), ContextCompat.getColor(getContext(), R.color.red));
        // label is read only here, so setLabel must be called before the dialog is first shown;
        // otherwise a fixed default label is used.
        if(TextUtil.isValidate(label)){
            wheel.setLabel(label,false);
        }else{
            wheel.setLabel("天",false);
        }
        // With no data set yet, the wheel starts empty until setDatas is called.
        if (datas != null)
            wheel.setItems(datas, selectItem);
        wheel.setTextSize(16);
        wheel.setOffset(3);
        wheel.setLineSpaceMultiplier(2.5F);
        //设置提示
        if (TextUtil.isValidate(title))
            tvTitle.setText(title);
        //设置画分隔线
        WheelView.DividerConfig dividerConfig = new WheelView.DividerConfig(1);
        wheel.setDividerConfig(dividerConfig);
        //设置window需要在show和setContentView之后
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams WMLP = window.getAttributes();
        // Full screen width and content height make the dialog a strip along the bottom edge.
        WMLP.width = WindowManager.LayoutParams.MATCH_PARENT;
        WMLP.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(WMLP);
        // Both buttons dismiss first and then call their listener, skipping it if none is set.
        tvCancel.setOnClickListener(view -> {
            dismiss();
            if (onCancelListener != null)
                onCancelListener.onCancel(this);
        });
        tvSure.setOnClickListener(view -> {
            dismiss();
            if (onSureListener != null)
                onSureListener.sure(wheel.getSelectedIndex());
        });
    }

    /**
     * This overload keeps the stored selectItem, which a later onCreate still applies.
     */
    public void setDatas(List<Integer> datas) {
        this.datas = datas;
        if (wheel != null)
            wheel.setItems(datas);
    }

    public void setDatas(List<Integer> datas, int selectItem) {
        this.datas = datas;
        this.selectItem = selectItem;
        if (wheel != null)
            wheel.setItems(datas, selectItem);
    }

    public void setTitle(String title) {
        this.title = title;
        if (tvTitle != null)
            tvTitle.setText(title);
    }


    /**
     * Keeps the listener for the cancel button and does not pass it to super.
     */
    @Override
    public void setOnCancelListener(@Nullable DialogInterface.OnCancelListener listener) {
        onCancelListener = listener;
    }

    public void setOnSureListener(OnSureListener onSureListener) {
        this.onSureListener = onSureListener;
    }


    /**
     * Generic, but held as a raw type in this dialog, so sure receives the selected index boxed as
     * an Integer.
     */
    public interface OnSureListener<T> {
        void sure(T t);
    }
}
