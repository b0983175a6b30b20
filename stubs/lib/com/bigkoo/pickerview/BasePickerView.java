// Part of the own stand-ins for Android-PickerView 3.x (TimePickerView, OptionsPickerView): a
// bottom dialog holding the caller's custom layout above the wheels, and the builder settings
// both pickers share. Colours and divider settings only style the original's own wheels and title
// bar, so they are accepted and ignored here (the custom layout replaces the bar).
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.CustomListener;

abstract class BasePickerView {
    private final Dialog dialog;
    private final LinearLayout root;

    BasePickerView(Builder<?> builder) {
        dialog = new Dialog(builder.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        root = new LinearLayout(builder.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(builder.bgColor);
        // With no layout resource nothing goes above the wheels, so the dialog has no cancel or
        // submit buttons, whereas Android-PickerView then uses its default title bar with both.
        if (builder.layoutRes != 0) {
            View custom = LayoutInflater.from(builder.context).inflate(builder.layoutRes, root, false);
            root.addView(custom);
            if (builder.customListener != null) {
                builder.customListener.customLayout(custom);
            }
        }
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(builder.outSideCancelable);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    void addWheels(View wheels) {
        root.addView(wheels);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    @SuppressWarnings("unchecked")
    abstract static class Builder<B extends Builder<B>> {
        final Context context;
        int layoutRes;
        CustomListener customListener;
        boolean outSideCancelable = true;
        int bgColor = 0xFFFFFFFF;

        Builder(Context context) {
            this.context = context;
        }

        public B setLayoutRes(int res, CustomListener listener) {
            layoutRes = res;
            customListener = listener;
            return (B) this;
        }

        public B setOutSideCancelable(boolean cancelable) {
            outSideCancelable = cancelable;
            return (B) this;
        }

        public B setBgColor(int color) {
            bgColor = color;
            return (B) this;
        }

        public B setDividerColor(int color) {
            return (B) this;
        }

        public B setDividerType(WheelView.DividerType type) {
            return (B) this;
        }

        public B setTitleBgColor(int color) {
            return (B) this;
        }

        public B setTitleColor(int color) {
            return (B) this;
        }

        public B setCancelColor(int color) {
            return (B) this;
        }

        public B setSubmitColor(int color) {
            return (B) this;
        }

        public B setTextColorCenter(int color) {
            return (B) this;
        }
    }
}
