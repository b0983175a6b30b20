/*
 * Draws up to four line series from a list of DataNode points, with key labels along the bottom
 * and a vertical touch marker. setDataNodes stores the list and derives the shared
 * minValue/maxValue scale. onDraw then calls drawKey and drawValue, and each picks a land or
 * portrait layout on every draw. In portrait, nodes are spread evenly across the width; in the
 * land layout each node takes the width of its key text plus a gap, and the strip scrolls by
 * dataOffsetX, which onTouchEvent changes on drags and bounds with getTotalWidth and the parent
 * ChartLayout. Touches set touchX, which the draw pass uses to report the touched node to an
 * OnTouchListener.
 */
package com.melmemex.all.baselib.customView.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.melmemex.all.baselib.util.AppUtil;
import com.melmemex.all.baselib.util.DensityUtil;
import com.melmemex.all.baselib.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class ChartView extends View {
    /**
     * Vertical scale shared by every series and recomputed by setDataNodes: a value equal to
     * maxValue is drawn at the top of the plot area, and one equal to minValue at its bottom.
     */
    public double maxValue=100;
    public double minValue=0;

    /**
     * Series colors by index: 0 for value, 1 for value1, 2 for value2, 3 for value3. The list is
     * filled in init, so init must run before any draw.
     */
    List<Integer> colors=new ArrayList<>();

    private List<DataNode> dataNodes =new ArrayList<>();

    /**
     * Visibility flags for the four series: isShowData controls value, and isShowData1 to
     * isShowData3 control value1 to value3. They are changed through setShowData.
     */
    boolean isShowData=true;
    boolean isShowData2=true;
    boolean isShowData3=true;
    boolean isShowData1=true;
    Paint paint;
    Paint linePaint;
    Paint touchPaint;
    private PaintFlagsDrawFilter pfd ;
    /**
     * Horizontal scroll of the land layout in pixels. onTouchEvent keeps it at zero or below, so
     * nodes move left as it decreases.
     */
    float dataOffsetX;

    /**
     * Every constructor ends in init, so the paints and the color list exist before the first
     * measure or draw.
     */
    public ChartView(Context context) {
        super(context);
        init();
    }

    public ChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Needs a non-null list with at least one node, since node 0 is read before the loop. The view
     * keeps the caller's list itself, so later edits to it show on the next draw. The range starts
     * inverted and the loop, which includes node 0, corrects it: nodes spanning 10..40 and 5..30
     * give maxValue 40 and minValue 5.
     */
    public void setDataNodes(List<DataNode> dataNodes){
        this.dataNodes =dataNodes;
        minValue= dataNodes.get(0).getMaxValue();
        maxValue= dataNodes.get(0).getMinValue();

      for(DataNode dataNode: dataNodes){
          if(dataNode.getMaxValue()>maxValue)
              maxValue =dataNode.getMaxValue();
          if(dataNode.getMinValue()<minValue)
              minValue=dataNode.getMinValue();
      }
        invalidate();
    }

    public void init(){
        // Applied in onDraw; it clears no flags and adds anti-aliasing and bitmap filtering to
        // everything drawn on the canvas.
        pfd =new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG |Paint.FILTER_BITMAP_FLAG );

        // The order matters, because each series reads its color by index.
        colors.add(Color.parseColor("#fe1e1e"));
        colors.add(Color.parseColor("#119f86"));
        colors.add(Color.parseColor("#13a7ea"));
        colors.add(Color.parseColor("#edce3b"));
        // Text paint for the key labels, sized with sp2px(11).
        paint=new Paint();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(DensityUtil.sp2px(getContext(),11));
        paint.setColor(Color.parseColor("#666666"));

        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);
        paint.setDither(true);


        linePaint=new Paint();

        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        // Rounds the joints of each series polyline with a radius of 5 pixels.
        CornerPathEffect cornerPathEffect=new CornerPathEffect(5);
        linePaint.setPathEffect(cornerPathEffect);
        linePaint.setDither(true);

        // Initial color only; each series sets linePaint's color again before drawing its path.
        linePaint.setColor(colors.get(0));
        linePaint.setStrokeWidth(DensityUtil.dip2px(getContext(),1.2f));

       // Copies every linePaint setting, then thins the stroke for the touch marker.
       touchPaint =new Paint(linePaint);
        touchPaint.setStrokeWidth(DensityUtil.dip2px(getContext(),1));
        touchPaint.setColor(colors.get(0));
    }

    /**
     * Width: an exact spec is used as given, an at-most spec gives the smaller of dip2px(300) and
     * the limit, and an unspecified spec gives dip2px(300). Height: an exact spec is used as
     * given, and any other mode gives dip2px(159), even when an at-most limit is smaller.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode= MeasureSpec.getMode(widthMeasureSpec);
        int widthSize=MeasureSpec.getSize(widthMeasureSpec);
        int heightMode=MeasureSpec.getMode(heightMeasureSpec);
        int heightSize=MeasureSpec.getSize(heightMeasureSpec);
        int width=0;
        int height=0;
        int defaultWidth=DensityUtil.dip2px(getContext(),300);
        int defaultHeight=DensityUtil.dip2px(getContext(),159);
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            if (widthMode == MeasureSpec.AT_MOST) {
                if (defaultWidth > widthSize) {
                    width = widthSize;
                } else {
                    width = defaultWidth;
                }
            } else {
                width = defaultWidth;
            }
        }
        Log.i("Perfect","onMeasure: width="+width);
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
            Log.i("Perfect","onMeasure: EXACTLY");
        } else {
            if (heightMode == MeasureSpec.AT_MOST) {
                height =defaultHeight;
                Log.i("Perfect","onMeasure: AT_MOST");
            } else {
                height =defaultHeight;
                Log.i("Perfect","onMeasure: UNSPECIT");
            }
        }
        Log.i("Perfect","onMeasure: Height="+height);
        setMeasuredDimension(width,height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Set before any drawing so that the keys and the lines both get the added flags.
        canvas.setDrawFilter(pfd);
        // Keys are drawn first, so the series lines paint over the labels where the two overlap.
        drawKey(canvas);
        drawValue(canvas);
    }

    /**
     * draw time line
     * @param canvas
     */
    private void drawKey(Canvas canvas) {

        int viewWidth=getMeasuredWidth();
        int viewHeight=getMeasuredHeight();

        // The layout is chosen again on each draw, so a change in AppUtil.isLand switches between
        // the scrolled keys and the three fixed keys without other state changes.
        if(AppUtil.isLand(getContext())){
            drawLandKey(canvas,viewWidth,viewHeight);
        }else {
            drawPortraitKey(canvas, viewWidth, viewHeight);
        }
    }

    /**
     * Shows at most three keys on a baseline dip2px(8) above the bottom: the first at x 0, the
     * middle one centered, and the last right-aligned. With 2 nodes only the first and last
     * appear. The middle key needs 3 or more nodes, and its index is size/2, which is 2 for both 4
     * and 5 nodes.
     */
    private void drawPortraitKey(Canvas canvas,int viewWidth,int viewHeight) {
        if(TextUtil.isValidate(dataNodes)){

            String startKeyStr= dataNodes.get(0).key;
            if(dataNodes.size()>=2){
                String endKeyString = dataNodes.get(dataNodes.size() - 1).key;
                Rect rect=new Rect();
                paint.getTextBounds(endKeyString, 0, endKeyString.length(), rect);

                canvas.drawText(endKeyString,viewWidth-rect.width(), viewHeight-DensityUtil.dip2px(getContext(),8),paint);
            }
            if(dataNodes.size()>=3){
                String midKeyString = dataNodes.get(dataNodes.size()/2).key;
               Rect rect=new Rect();
               paint.getTextBounds(midKeyString, 0, midKeyString.length(), rect);
                canvas.drawText(midKeyString,viewWidth/2-rect.width()/2, viewHeight-DensityUtil.dip2px(getContext(),8),paint);
            }
            Rect rect=new Rect();
            paint.getTextBounds(startKeyStr, 0, startKeyStr.length(), rect);
            canvas.drawText(startKeyStr,0, viewHeight-DensityUtil.dip2px(getContext(),8),paint);
        }
    }
    /**
     * Lays out the keys from dataOffsetX, each advancing by its text width plus dip2px(10). This
     * is the same running x that drawLandValue uses, so every label starts under its point's
     * column. A key starting more than 300 pixels left is not drawn but still advances the x, and
     * the loop stops at the first key past the canvas's right edge.
     */
    private void drawLandKey(Canvas canvas,int viewWidth,int viewHeight) {
        int offsext=(int)dataOffsetX;
        for(int i = 0; i< dataNodes.size(); i++){
           String startKeyStr= dataNodes.get(i).key;
           Rect rect=new Rect();
            paint.getTextBounds(startKeyStr, 0, startKeyStr.length(), rect);
           if(offsext>canvas.getWidth())
               break;
           if(offsext>=-300)
                canvas.drawText(startKeyStr,offsext, viewHeight-DensityUtil.dip2px(getContext(),8),paint);

            offsext+=rect.width()+DensityUtil.dip2px(getContext(),10);
       }

    }

    /**
     * draw line chart
     * @param canvas
     */
    private void drawValue(Canvas canvas) {
        float viewWidth=getMeasuredWidth();
        float viewHeight=getMeasuredHeight();
        // The plot area starts paddingY below the top and leaves dip2px(29) at the bottom for the
        // keys. If both sizes were 9 and 29 pixels, a 159-pixel view would give a showHeight of
        // 121.
        float paddingY=DensityUtil.dip2px(getContext(),9);

        float showHeight =viewHeight-DensityUtil.dip2px(getContext(),29)-DensityUtil.dip2px(getContext(),9);
        // Each point's y is its distance below maxValue, divided by this span and scaled to
        // showHeight. With a range of 0..100 and showHeight 200, value 25 gives (100-25)/100*200 =
        // 150, drawn at 150 + paddingY.
        double absNode= maxValue -minValue;
        if(AppUtil.isLand(getContext())){
            drawLandValue(canvas,viewWidth,viewHeight,paddingY,showHeight,absNode);
        }else {
            drawPortraitValue(canvas, viewWidth, viewHeight, paddingY, showHeight, absNode);
        }
    }
    /**
     * Width of the whole land strip: each key's text width plus a dip2px(10) gap, minus the final
     * gap. Three 40-pixel keys with a 10-pixel gap give 40+10+40+10+40 = 140. The result is 0 when
     * TextUtil.isValidate rejects the list. onTouchEvent uses it to bound scrolling.
     */
    public float getTotalWidth(){
        float offsext=0;
        if(TextUtil.isValidate(dataNodes)){

            for(int i = 0; i< dataNodes.size(); i++){
                String startKeyStr= dataNodes.get(i).key;
                Rect rect=new Rect();
                paint.getTextBounds(startKeyStr, 0, startKeyStr.length(), rect);

                DataNode dataNode= dataNodes.get(i);

                double dey= Math.abs(dataNode.value - maxValue);

                offsext+=rect.width()+DensityUtil.dip2px(getContext(),10);
            }
            offsext-=DensityUtil.dip2px(getContext(),10);
        }
        return offsext;
    }
    /**
     * Draws each visible series as one path, placing node i at the center of its key label. Nodes
     * whose running x is below -300 are left out. The first kept node starts the path, and the
     * loop stops at the first later node whose x passes the canvas width.
     */
    private void drawLandValue(Canvas canvas,float viewWidth,float viewHeight,float paddingY,float showHeight,double absNode ) {
        Log.i("Perfect","drawLandValue:canvas.width="+canvas.getWidth());
        Log.i("Perfect","drawLandValue:View.width="+getMeasuredWidth());
        if(TextUtil.isValidate(dataNodes)){


            float offsext = 0;
            // One Path serves all four series and is reset before each one.
            Path path=new Path();
            if(isShowData) {
                linePaint.setColor(colors.get(0));
                path.reset();
                boolean isFirst=true;
                offsext=dataOffsetX;
                for(int i = 0; i< dataNodes.size(); i++){
                    String startKeyStr= dataNodes.get(i).key;
                    Rect rect=new Rect();
                    paint.getTextBounds(startKeyStr, 0, startKeyStr.length(), rect);


                    DataNode thisNode= dataNodes.get(i);
                    double dey= Math.abs(thisNode.value - maxValue);
                    float pointY = (float) ((dey / absNode) * showHeight);
                    if(offsext>=-300) {
                        if (isFirst) {
                            path.moveTo(rect.width() / 2 + offsext, pointY + paddingY);
                            isFirst=false;
                        } else {
                            if(offsext>canvas.getWidth())
                                break;
                            path.lineTo(rect.width() / 2 + offsext, pointY + paddingY);
                        }
                    }


                    // Reports every node whose point x is at or left of touchX, in order, so the
                    // listener's final call in a draw is for the rightmost such node. A touchX of
                    // 0 reports nothing. Only this first series reports.
                    if (touchX >= rect.width()/2+offsext && touchX>0 && onTouchListener!=null) {
                        onTouchListener.onTouchNode(thisNode, true);
                    }
                   offsext+=rect.width()+DensityUtil.dip2px(getContext(),10);
                }
                Log.i("Perfect","drawLandValue: offsext="+offsext);
                canvas.drawPath(path, linePaint);

            }

            // Same layout for value1, without touch reporting.
            if(isShowData1){
                    linePaint.setColor(colors.get(1));
                    boolean isFirst=true;
                    path.reset();
                    offsext=dataOffsetX;
                    for(int i = 0; i< dataNodes.size(); i++){
                        String startKeyStr= dataNodes.get(i).key;
                        Rect rect=new Rect();
                        paint.getTextBounds(startKeyStr, 0, startKeyStr.length(), rect);

                        DataNode thisNode= dataNodes.get(i);
                        double dey= Math.abs(thisNode.value1 - maxValue);
                        float pointY = (float) ((dey / absNode) * showHeight);
                        if(offsext>=-300) {
                            if (isFirst) {
                                path.moveTo(rect.width() / 2 + offsext, pointY + paddingY);
                                isFirst=false;
                            } else {
                                if(offsext>canvas.getWidth())
                                    break;
                                path.lineTo(rect.width() / 2 + offsext, pointY + paddingY);
                            }
                        }
                        offsext+=rect.width()+DensityUtil.dip2px(getContext(),10);
                    }

                    canvas.drawPath(path, linePaint);

            }
            if(isShowData2){
                linePaint.setColor(colors.get(2));
                path.reset();
                boolean isFirst=true;
                offsext=dataOffsetX;
                for(int i = 0; i< dataNodes.size(); i++){
                    String startKeyStr= dataNodes.get(i).key;
                    Rect rect=new Rect();
                    paint.getTextBounds(startKeyStr, 0, startKeyStr.length(), rect);
                    DataNode thisNode= dataNodes.get(i);
                    double dey= Math.abs(thisNode.value2 - maxValue);
                    float pointY = (float) ((dey / absNode) * showHeight);
                    if(offsext>=-300) {
                        if (isFirst) {
                            isFirst=false;
                            path.moveTo(rect.width() / 2 + offsext, pointY + paddingY);
                        } else {
                            if(offsext>canvas.getWidth())
                                break;
                            path.lineTo(rect.width() / 2 + offsext, pointY + paddingY);
                        }
                    }
                    offsext+=rect.width()+DensityUtil.dip2px(getContext(),10);
                }

                canvas.drawPath(path, linePaint);
            }

            if(isShowData3){
                linePaint.setColor(colors.get(3));
                path.reset();
                boolean isFirst=true;
                offsext=dataOffsetX;
                for(int i = 0; i< dataNodes.size(); i++){
                    String startKeyStr= dataNodes.get(i).key;
                    Rect rect=new Rect();
                    paint.getTextBounds(startKeyStr, 0, startKeyStr.length(), rect);

                    DataNode thisNode= dataNodes.get(i);
                    double dey= Math.abs(thisNode.value3 - maxValue);
                    float pointY = (float) ((dey / absNode) * showHeight);
                    if(offsext>=-300) {
                        if (isFirst) {
                            isFirst=false;
                            path.moveTo(rect.width() / 2 + offsext, pointY + paddingY);
                        } else {
                            if(offsext>canvas.getWidth())
                                break;
                            path.lineTo(rect.width() / 2 + offsext, pointY + paddingY);
                        }
                    }
                    offsext+=rect.width()+DensityUtil.dip2px(getContext(),10);
                }
                canvas.drawPath(path, linePaint);
            }
        }
        // The marker runs from the top to dip2px(20) above the bottom. It is drawn after the
        // series, so it lies on top of them.
        if (touchX>0) {
            canvas.drawLine(touchX, 0, touchX, viewHeight-DensityUtil.dip2px(getContext(),20), touchPaint);
        }
    }

    /**
     * Spreads the nodes evenly, with the first at x 0 and the last at the full width. Five nodes
     * on a 300-pixel view give a spacing of 75 and x positions 0, 75, 150, 225 and 300.
     */
    private void drawPortraitValue(Canvas canvas,float viewWidth,float viewHeight,float paddingY,float showHeight,double absNode ) {
        if(TextUtil.isValidate(dataNodes)){

            Path path=new Path();
            int nodeSize= dataNodes.size();
            float offsetX= viewWidth /(nodeSize-1);
            if(isShowData) {
                linePaint.setColor(colors.get(0));
                path.reset();
                for(int i = 0; i< dataNodes.size(); i++){
                    DataNode thisNode= dataNodes.get(i);
                    double dey= Math.abs(thisNode.value - maxValue);
                    float pointY = (float) ((dey / absNode) * showHeight);
                    if(i==0)
                        path.moveTo(i*offsetX,pointY+paddingY);
                    else
                        path.lineTo(i*offsetX,pointY+paddingY);
                    // Node i owns the band from its x up to the next node's x. With a spacing of
                    // 75, a touchX of 100 reports node 1. At most one node matches per draw, and
                    // only the first series reports.
                    if (touchX >= i*offsetX && touchX < (i+1)*offsetX && touchX>0) {
                        if(onTouchListener!=null)
                            onTouchListener.onTouchNode(thisNode, true);
                    }
                }
                canvas.drawPath(path, linePaint);
            }

            if(isShowData1){
                linePaint.setColor(colors.get(1));
                path.reset();
                for(int i = 0; i< dataNodes.size(); i++) {
                    DataNode thisNode = dataNodes.get(i);
                    double dey = Math.abs(thisNode.value1 - maxValue);
                    float pointY = (float) ((dey / absNode) * showHeight);
                    if (i == 0)
                        path.moveTo(i * offsetX, pointY + paddingY);
                    else
                        path.lineTo(i * offsetX, pointY + paddingY);
                }
                canvas.drawPath(path, linePaint);
            }

            if(isShowData2){
                linePaint.setColor(colors.get(2));
                path.reset();
                for(int i = 0; i< dataNodes.size(); i++) {
                    DataNode thisNode = dataNodes.get(i);
                    double dey = Math.abs(thisNode.value2 - maxValue);
                    float pointY = (float) ((dey / absNode) * showHeight);
                    if (i == 0)
                        path.moveTo(i * offsetX, pointY + paddingY);
                    else
                        path.lineTo(i * offsetX, pointY + paddingY);
                }

                canvas.drawPath(path, linePaint);
            }

            if(isShowData3){
                linePaint.setColor(colors.get(3));
                path.reset();
                for(int i = 0; i< dataNodes.size(); i++) {
                    DataNode thisNode = dataNodes.get(i);
                    double dey = Math.abs(thisNode.value3 - maxValue);
                    float pointY = (float) ((dey / absNode) * showHeight);
                    if (i == 0)
                        path.moveTo(i * offsetX, pointY + paddingY);
                    else
                        path.lineTo(i * offsetX, pointY + paddingY);
                }
                canvas.drawPath(path, linePaint);
            }
        }
        if (touchX>0) {
            canvas.drawLine(touchX, 0, touchX, viewHeight-DensityUtil.dip2px(getContext(),20), touchPaint);
        }
    }

    /**
     * Index 0 maps to value and 1 to 3 map to value1 to value3. Any other index changes nothing
     * but still redraws. postInvalidate lets this be called from a non-UI thread.
     */
    public void setShowData(int index,boolean checked) {
        switch (index){
            case 0:
                isShowData=checked;
                break;
            case 1:
                isShowData1=checked;
                break;
            case 2:
                isShowData2=checked;
                break;
            case 3:
                isShowData3=checked;
                break;
        }

        postInvalidate();
    }


    /**
     * Marker x in view pixels, where 0 means no touch; so a touch exactly at x 0 shows no marker.
     */
    float touchX;
    /**
     * Previous event x, used to turn each move into a scroll delta.
     */
    float mOldX;
    float downX;
    DataNode touchNode;
    /**
     * Returns true for every event, so the view keeps receiving the move and up events of a
     * gesture it started.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // Lifting the finger or a cancelled gesture resets touchX to 0, which hides the marker
            // and tells the listener to hide the node.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                    showTouch(0);
                break;
            case MotionEvent.ACTION_DOWN:
                downX= event.getX();
                mOldX=event.getX();
                showTouch(mOldX +getScrollX());
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX= event.getX();
                showTouch(moveX);
                // In the land layout a drag scrolls the data five times faster than the finger:
                // moving 20 pixels right adds 100 to dataOffsetX.
                if(AppUtil.isLand(getContext())){
                    dataOffsetX+=(moveX -mOldX)*5;
                    // Clamped at 0 so that the first key cannot be dragged right of the left edge.
                    if(dataOffsetX>=0){
                        dataOffsetX=0;
                    }
                    // The parent must be a ChartLayout, or the cast throws. getChartShowWidth
                    // supplies the visible width that stops scrolling past the last key.
                    ChartLayout chartLayout=(ChartLayout)getParent();
                    // With a total width of 1000 and a visible width of 400, an offset of -700
                    // gives 700+400 >= 1000, so the offset is set to -600. When the strip is
                    // narrower than the visible width, min keeps the offset at 0.
                    if(Math.abs(dataOffsetX)+chartLayout.getChartShowWidth()>=getTotalWidth()){
                        dataOffsetX=Math.min(0,-(getTotalWidth()-chartLayout.getChartShowWidth()));
                    }
                    invalidate();
                    Log.i("Perfecct","onTouchEvent: dataOffsetX"+ dataOffsetX);
                }
                Log.i("Perfect","onTouchEvent: width="+getWidth());
                // Updated after the offset, so the next move's delta is measured from this event.
                mOldX=moveX;
                break;
        }
        return true;
    }

    /**
     * Stores the marker position and redraws. A nonzero position is reported to the listener from
     * the draw pass, not from here.
     */
    public void showTouch(float touchX) {
        this.touchX=touchX;
        if (touchX==0&&onTouchListener!=null) {
            onTouchListener.onTouchNode(null, false);
        }
        invalidate();
    }

    /**
     * Null turns off node reporting, since every call site checks it first.
     */
    private OnTouchListener onTouchListener;
    public interface OnTouchListener {
        void onTouchNode(DataNode dataNode,boolean isShow);
    }

    /**
     * Takes ChartView's own OnTouchListener type, so this overloads View.setOnTouchListener rather
     * than replacing it.
     */
    public void setOnTouchListener(OnTouchListener onTouchListener) {
        this.onTouchListener = onTouchListener;
    }
}
