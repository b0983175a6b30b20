/*
 * Progress bar that animates a green dot sliding toward the latest requested progress and lets the
 * bar's own progress follow the dot. setProgress only stores the target; each onDraw moves the dot
 * one fiftieth of the target distance, writes progress through super as the dot passes it, wraps
 * the dot back to 0 after overshooting, and invalidates so frames keep coming. Hiding with GONE
 * waits for the end of a sweep.
 */
package com.melmemex.all.baselib.customView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

/**
 * 自定义进度条
 */

public class PerfectProgressBar extends ProgressBar {
    float movex = 0;
    Paint paint;
    boolean isFinishAnimation = false;
    public PerfectProgressBar(Context context) {
        super(context);
        init();
    }

    public PerfectProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PerfectProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public PerfectProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }
    int oldProgress;
    int newProgress;//处理间两个setProgress的间隔
    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int weight=getMeasuredWidth();
        int max=getMax();
        // Example: width 1000, max 100 and target 40 give dis 400 and speed 8, so the dot needs 50
        // frames to cross.
        float percent=(float)newProgress/max;
        float dis=weight*percent;
        float speed=dis/50;
        movex+=speed;
        Log.i("progressBar","movex="+movex);
        if(movex<=dis){
            // While the dot is behind the drawn progress it is drawn at its own position; once it
            // reaches it, progress is pulled up to the dot and the dot is drawn 30 pixels back.
            if(movex<(float)getProgress()/max*weight){
                canvas.drawPoint(movex,getMeasuredHeight()/2,paint);
            }else{
                // Converts the dot position to the bar's 0–getMax() scale, and
                // writes it through super so the bar advances only as the dot does.
                super.setProgress((int)(movex/getMeasuredWidth()*max));
                canvas.drawPoint(movex-30,getMeasuredHeight()/2,paint);
            }
        }
        if(movex>dis){
            if(isFinishAnimation){
                super.setVisibility(GONE);
            }
            movex=0;
        }
        invalidate();
    }
    public void init(){
        paint=new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(20);
        paint.setStyle(Paint.Style.FILL);
        paint.setDither(true);
        paint.setColor(Color.GREEN);
    }
    @Override
    public void setVisibility(int visibility) {
        // 8 is View.GONE: the request only sets the flag, and onDraw hides the bar when the dot
        // next wraps.
        if(visibility==8){
            isFinishAnimation = true;
        }else{
            super.setVisibility(visibility);
        }
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // 0 is View.VISIBLE; showing the bar again clears a pending hide.
        if(visibility==0){
            isFinishAnimation=false;
        }
    }
    @Override
    public synchronized void setProgress(int progress) {
        oldProgress=getProgress();
        newProgress=progress;
    }
}
