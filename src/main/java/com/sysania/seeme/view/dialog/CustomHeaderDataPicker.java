/*
 * Specializes the library date picker by replacing its header with an inflated custom layout. In
 * that header, cancel only dismisses, while submit runs the picker's submit handling and then
 * dismisses. The remaining overrides just delegate to the superclass.
 */
package com.sysania.seeme.view.dialog;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.qqtheme.framework.picker.DatePicker;

import com.sysania.seeme.R;

public class CustomHeaderDataPicker extends DatePicker {


    private TextView titleView;

    public CustomHeaderDataPicker(Activity activity, int mode) {
        super(activity,mode);
    }

    @Nullable
    @Override
    protected View makeHeaderView() {
        // The layout is inflated with a null parent, so its root layout parameters are not
        // resolved against a container.
        View view = LayoutInflater.from(activity).inflate(R.layout.title_dialog_layout, null);
        view.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        view.findViewById(R.id.submit_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Submit handling runs first, while the picker is still showing; the picker is
                // dismissed only afterwards.
                onSubmit();
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void setContentView(View contentView) {
        super.setContentView(contentView);
    }

    @Override
    public void onSubmit() {
        super.onSubmit();
    }

    @Override
    protected void onCancel() {
        super.onCancel();
    }
}
