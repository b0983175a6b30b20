/*
 * Image button that closes the activity hosting it when tapped. Every constructor chains into the
 * three-argument one, which reads the backSrc attribute, sets horizontal padding, the icon and an
 * empty background, and then assigns a fixed id. The click handler is attached in onFinishInflate,
 * so only instances inflated from XML get it.
 */
package com.melmemex.all.baselib.customView;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import com.melmemex.all.baselib.R;
import com.melmemex.all.baselib.util.DensityUtil;

/**
 * 返回键
 */
@SuppressLint("AppCompatCustomView")
public class BackView extends ImageButton {
    int backResId;

    public BackView(Context context) {
        this(context, null);
    }

    public BackView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BackView(Context context, AttributeSet attrs, int defStyleAttr) {
        // The three-argument View constructor uses no defStyleRes, so only defStyleAttr and the
        // XML attributes style this view.
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
        // Runs after super has read any android:id from XML, so every instance ends up with
        // R.id.backView.
        setId(R.id.backView);
    }

    public void init(AttributeSet attrs, int defStyle) {
        TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.backView, defStyle, 0);
        backResId = a.getResourceId(R.styleable.backView_backSrc, R.mipmap.ic_back_red);
        a.recycle();
        //布局设置
        setPadding(DensityUtil.dip2px(getContext(), 10), 0, DensityUtil.dip2px(getContext(), 10), 0);
        setImageResource(backResId);
        setBackground(null);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The view's context must be an Activity; any other context type fails this cast.
                Activity activity = (Activity) getContext();
                // API 21 and later can play the exit transition before finishing; older versions
                // just finish.
                if (Build.VERSION.SDK_INT >= 21) {
                    activity.finishAfterTransition();
                } else {
                    activity.finish();
                }
            }
        });
    }
}
