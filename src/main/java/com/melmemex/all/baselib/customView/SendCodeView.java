/*
 * Text view for a send-code button with a 60-second cooldown. startTime turns clickability off and
 * starts a thread that counts the countdown field down once a second, posting each value to a
 * Handler that shows the seconds left in grey and, at 0, restores the default text, color and
 * clickability. The clickable flag keeps a second countdown from starting while one runs.
 */
package com.melmemex.all.baselib.customView;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melmemex.all.baselib.R;

/**
 * 获取验证码倒计时View
 */
public class SendCodeView extends TextView {
    public SendCodeView(Context context) {
        super(context);
        init();
    }

    public SendCodeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SendCodeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private int defaultColor;

    void init() {
        setClickable(true);
        defaultColor = ContextCompat.getColor(getContext(), R.color.red);
        setTextColor(defaultColor);
        defaultText = getText().toString();
    }

    /**
     * init runs after this initializer and replaces the value with the view's current text;
     * setDefaultText changes it afterward.
     */
    private String defaultText = "获取验证码";

    public void setDefaultText(String defaultText) {
        this.defaultText = defaultText;
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the view, so these
     * text updates run on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int time = msg.arg1;
            setText("(" + time + "s)后可用");
            setTextColor(Color.parseColor("#8e8e93"));
            if (time == 0) {
                setText(defaultText);
                setTextColor(defaultColor);
                setClickable(true);
            }
        }
    };
    int countdown = 60;

    public void startTime() {
        if (!isClickable())
            return;
        setClickable(false);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The first message, after one second, carries 59 and the last carries 0; the
                // field is then reset to 60 for the next run.
                do {
                    countdown--;
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    Message message = handler.obtainMessage();
                    message.arg1 = countdown;
                    handler.sendMessage(message);
                } while (countdown != 0);
                countdown = 60;
            }
        });
        thread.start();
    }
}
