/*
 * Draws a chart frame: a light background, five dashed horizontal grid lines and value labels in a
 * left column, with a ChartView placed to the right of the labels and a white strip of up to four
 * legend checkboxes along the bottom. init builds the strip, its checkboxes (hidden until
 * setBottomStrList names them) and the paints. setDataNodes finds the overall min and max that the
 * labels show, hands the list to the ChartView and adds it as a child sized for the current
 * orientation. Toggling the checkbox at index i calls chartView.setShowData(i, checked).
 * setDataNodes reads getMeasuredHeight, so it yields a usable chart height only after this view
 * has been measured.
 */
package com.melmemex.all.baselib.customView.chart;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.melmemex.all.baselib.R;
import com.melmemex.all.baselib.util.AppUtil;
import com.melmemex.all.baselib.util.DensityUtil;
import com.melmemex.all.baselib.util.NumberUtil;

import java.util.ArrayList;
import java.util.List;

public class ChartLayout extends ViewGroup {

    /**
     * Width in dp of the label column; drawLine, drawNodeValue and onLayout all convert it with
     * dip2px, so the grid start, the labels and the ChartView's left edge move together when it
     * changes.
     */
    public float leftWordWidth = 41;
    private LinearLayout bottomll;
    private ChartView chartView;

    private CheckBox checkBox1;
    private CheckBox checkBox2;
    private CheckBox checkBox3;
    private CheckBox checkBox;
    /**
     * The list order (checkBox, checkBox1, checkBox2, checkBox3) sets each box's series index for
     * setShowData and the position setBottomStrList fills.
     */
    private List<CheckBox> checkBoxes = new ArrayList<>();
    public float bottomllHeight = 43;//底部的高度

    /**
     * Chart-area height in dp used by onMeasure when the height is not exact; with bottomllHeight
     * it gives 43 + 164 = 207dp.
     */
    public float defaultChartView = 164;

    public List<String> bottomStrList = new ArrayList<>();

    Paint paint;
    Paint baseLinePaint;

    public ChartLayout(Context context) {
        super(context);
        init();
    }

    public ChartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChartLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ChartLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public void init() {
        // ViewGroups skip onDraw by default; without this the grid and labels would not be
        // painted.
        setWillNotDraw(false);

        //bottomll 底部
        bottomll = new LinearLayout(getContext());
        bottomll.setBackgroundColor(Color.WHITE);
        bottomll.setOrientation(LinearLayout.HORIZONTAL);
        bottomll.setGravity(Gravity.CENTER_VERTICAL);
        // The strip's height is fixed at bottomllHeight dp; onLayout pins it to the bottom edge.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getContext(), bottomllHeight));
        addView(bottomll, layoutParams);

        //chartView
        chartView = new ChartView(getContext());
        if (chartView.getParent() != null) {
            ViewGroup viewGroup = (ViewGroup) chartView.getParent();
            viewGroup.removeView(chartView);
        }

        postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 100);

        // setCheckboxs must run before setCheckboxGone, which iterates the list the former fills;
        // the paints are created last, before any onDraw.
        setCheckboxs();
        setCheckboxGone();
        initPaint();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i("Perfct", "onConfigurationChanged: height=" + getMeasuredHeight());
    }

    private void setCheckboxs() {
        /**
         * 设置底部checkBox
         */
        checkBox = new CheckBox(getContext());
        checkBox1 = new CheckBox(getContext());
        checkBox2 = new CheckBox(getContext());
        checkBox3 = new CheckBox(getContext());
        checkBox.setButtonDrawable(R.drawable.economic_cbk);
        checkBox1.setButtonDrawable(R.drawable.economic_cbk1);
        checkBox2.setButtonDrawable(R.drawable.economic_cbk2);
        checkBox3.setButtonDrawable(R.drawable.economic_cbk3);
        checkBox.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
        checkBox1.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
        checkBox2.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
        checkBox3.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        params.leftMargin = DensityUtil.dip2px(getContext(), 10);
        params1.leftMargin = DensityUtil.dip2px(getContext(), 10);
        params2.leftMargin = DensityUtil.dip2px(getContext(), 10);
        params3.leftMargin = DensityUtil.dip2px(getContext(), 10);

        bottomll.addView(checkBox, params);
        bottomll.addView(checkBox1, params1);
        bottomll.addView(checkBox2, params2);
        bottomll.addView(checkBox3, params3);

        checkBoxes.add(checkBox);
        checkBoxes.add(checkBox1);
        checkBoxes.add(checkBox2);
        checkBoxes.add(checkBox3);
        // Every box starts checked, and finalI captures the loop index so box i toggles series i.
        for (int i = 0; i < checkBoxes.size(); i++) {
            final int finalI = i;
            checkBoxes.get(i).setChecked(true);
            checkBoxes.get(i).setPadding(DensityUtil.dip2px(getContext(), 5), 0, 0, 0);
            checkBoxes.get(i).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // chartView is created in init before setCheckboxs runs, so it exists when any
                    // listener fires.
                    chartView.setShowData(finalI, isChecked);
                }
            });
        }
    }

    public void initPaint() {
        paint = new Paint();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(DensityUtil.sp2px(getContext(), 11));
        paint.setColor(Color.parseColor("#666666"));
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);
        paint.setDither(true);

        // The copy constructor carries over anti-aliasing, text size, joins and caps; only style,
        // colour, width and the dash are then changed.
        baseLinePaint = new Paint(paint);
        baseLinePaint.setStyle(Paint.Style.STROKE);
        baseLinePaint.setColor(Color.parseColor("#c2c2c2"));
        baseLinePaint.setStrokeWidth(DensityUtil.dip2px(getContext(), 0.5f));
        // Dash intervals are 1dp drawn, 1dp skipped, starting at phase 0.
        baseLinePaint.setPathEffect(new DashPathEffect(new float[]{DensityUtil.dip2px(getContext(), 1), DensityUtil.dip2px(getContext(), 1)}, 0));

    }

    List<DataNode> dataNodes;
    public double maxValue = 100;
    public double minValue = 0;

    /**
     * The list must be non-empty, or get(0) throws. The seeds come from node 0's max and min, and
     * the loop, which also visits node 0, widens them: nodes (min 2, max 8) and (min 5, max 12)
     * give minValue 2 and maxValue 12.
     */
    public void setDataNodes(List<DataNode> dataNodeList) {
        this.dataNodes = dataNodeList;
        minValue = dataNodes.get(0).getMaxValue();
        maxValue = dataNodes.get(0).getMinValue();
        for (DataNode dataNode :
                dataNodes) {
            if (dataNode.getMaxValue() > maxValue) {
                maxValue = dataNode.getMaxValue();
            }
            if (dataNode.getMinValue() < minValue) {
                minValue = dataNode.getMinValue();
            }
        }
        chartView.setDataNodes(dataNodes);
        // Removing first lets setDataNodes be called again; addView throws if the child already
        // has a parent.
        if (chartView.getParent() == this) {
            removeView(chartView);
        }
        // In landscape the ChartView is as wide as its own total width; in portrait it is the
        // screen width minus 46dp. In both cases its height is the measured height minus the
        // bottom strip.
        if (AppUtil.isLand(getContext())) {
            ViewGroup.LayoutParams chartViewParams = new ViewGroup.LayoutParams((int) chartView.getTotalWidth(), getMeasuredHeight() - DensityUtil.dip2px(getContext(), bottomllHeight));
            addView(chartView, chartViewParams);
        } else {

            ViewGroup.LayoutParams chartViewParams = new ViewGroup.LayoutParams(DensityUtil.getScreenWidth(getContext()) - DensityUtil.dip2px(getContext(), 46), getMeasuredHeight() - DensityUtil.dip2px(getContext(), bottomllHeight));
            addView(chartView, chartViewParams);
        }
    }

    private void setCheckboxGone() {
        for (int i = 0; i < checkBoxes.size(); i++) {
            checkBoxes.get(i).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getMeasuredWidth();
        int hight = getMeasuredHeight();

        Log.i("Perfect", "onLayout: getChildCount" + getChildCount());

        bottomll.layout(0, hight - DensityUtil.dip2px(getContext(), bottomllHeight), r, hight);

        // Same span the ChartView is laid out over: for example, a 720px screen at density 2 gives
        // 720 - 30 - 82 = 608px.
        chartShorWidth = DensityUtil.getScreenWidth(getContext()) - DensityUtil.dip2px(getContext(), 15) - DensityUtil.dip2px(getContext(), leftWordWidth);
        // The right edge comes from the screen width, not this view's width, so the ChartView ends
        // 15dp before the screen edge.
        chartView.layout(DensityUtil.dip2px(getContext(), leftWordWidth), 0, DensityUtil.getScreenWidth(getContext()) - DensityUtil.dip2px(getContext(), 15), hight - DensityUtil.dip2px(getContext(), bottomllHeight));
    }

    int chartShorWidth;

    /**
     * Set only in onLayout, so it returns 0 before the first layout pass.
     */
    public int getChartShowWidth() {
        return chartShorWidth;
    }

    @Nullable
    @Override
    protected Parcelable onSaveInstanceState() {
        return super.onSaveInstanceState();
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        // Default size is 174dp wide and 207dp (strip plus chart area) tall.
        int viewWidth = DensityUtil.dip2px(getContext(), 174);
        int viewHeight = DensityUtil.dip2px(getContext(), bottomllHeight + defaultChartView);

        int width;
        int height;

        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(viewWidth, widthSize);
        } else {
            width = viewWidth;
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            height = viewHeight;
        } else {
            height = viewHeight;
        }

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The background is filled first so the grid and labels paint over it.
        canvas.drawColor(Color.parseColor("#fafafa"));

        drawLine(canvas);
        drawNodeValue(canvas);
    }

    private void drawLine(Canvas canvas) {
        float startLineX = DensityUtil.dip2px(getContext(), leftWordWidth);
        float stopLineX = getMeasuredWidth() - DensityUtil.dip2px(getContext(), 15);

        float startLineY = DensityUtil.dip2px(getContext(), 9);
        // The grid runs from 9dp below the top to 29dp above the bottom strip.
        float bottomLineY = getMeasuredHeight() - DensityUtil.dip2px(getContext(), 29) - DensityUtil.dip2px(getContext(), bottomllHeight);
        //基准线
        float offetY = (bottomLineY - startLineY) / 4;
        Path path = new Path();
        for (int i = 0; i < 5; i++) {
            path.moveTo(startLineX, i * offetY + startLineY);
            path.lineTo(stopLineX, i * offetY + startLineY);
        }
        canvas.drawPath(path, baseLinePaint);

    }

    private void drawNodeValue(Canvas canvas) {
        float startLineY = DensityUtil.dip2px(getContext(), 9);
        float bottomLineY = getMeasuredHeight() - DensityUtil.dip2px(getContext(), 29) - DensityUtil.dip2px(getContext(), bottomllHeight);
        float endTextX = DensityUtil.dip2px(getContext(), leftWordWidth - 6);

        //基准线
        float offetY = (bottomLineY - startLineY) / 4;
        // This uses the same startLineY and offetY as drawLine, so label i sits on grid line i.
        // Values step down from max in quarters: min 2 and max 12 give 12, 9.5, 7, 4.5, 2.
        double offsetValue = (maxValue - minValue) / 4;
        for (int i = 0; i < 5; i++) {
            String values = "" + NumberUtil.removeZero(maxValue - i * offsetValue);
            Rect rect = new Rect();
            paint.getTextBounds(values, 0, values.length(), rect);
            // Text is right-aligned by subtracting its width from endTextX, 6dp inside the column
            // edge. Adding half its height centres it on the line.
            canvas.drawText("" + NumberUtil.removeZero(maxValue - i * offsetValue), endTextX - rect.width(), i * offetY + startLineY + (rect.height() / 2), paint);
        }
    }

    /**
     * All boxes are hidden first, so only the first strList.size() boxes are shown. More than four
     * strings makes checkBoxes.get(4) throw.
     */
    public void setBottomStrList(List<String> strList) {
        bottomStrList.clear();
        bottomStrList.addAll(strList);

        setCheckboxGone();
        for (int i = 0; i < strList.size(); i++) {
            checkBoxes.get(i).setText(bottomStrList.get(i));
            checkBoxes.get(i).setVisibility(View.VISIBLE);
        }
    }


    /**
     * The listener goes straight to the ChartView, so touches on the labels or the strip do not
     * reach it.
     */
    public void setTouchListener(ChartView.OnTouchListener onTouchListener) {
        chartView.setOnTouchListener(onTouchListener);
    }
}
