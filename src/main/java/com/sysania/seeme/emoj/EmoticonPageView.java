/*
 * A relative layout that inflates the emotion grid layout into itself and sets the grid up for
 * emoticon pages: no split touches, stretched columns, a transparent selector and cache hint, and
 * no vertical scrollbar. Callers reach the grid through the getter and set its column count with
 * setNumColumns.
 */
package com.sysania.seeme.emoj;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.sysania.seeme.R;

public class EmoticonPageView extends RelativeLayout {

    private GridView mGvEmotion;

    public GridView getEmoticonsGridView() {
        return mGvEmotion;
    }

    public EmoticonPageView(Context context) {
        // Delegates to the two-argument constructor so that inflation and grid setup happen in one
        // place.
        this(context, null);
    }

    public EmoticonPageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.
            getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With this view as root, the layout's children are attached here and the returned view is
        // this layout, so findViewById finds the grid inside it.
        View view = inflater.inflate(R.layout.emotion_group, this);
        mGvEmotion = (GridView) view.findViewById(R.id.gv_emotion);
        if (Build.VERSION.SDK_INT > 11) {
            // With splitting off, a second finger cannot press a second emoticon while one is
            // already held.
            mGvEmotion.setMotionEventSplittingEnabled(false);
        }
        mGvEmotion.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        // A cache hint of 0 is transparent, so no colored fill shows behind items while scrolling.
        mGvEmotion.setCacheColorHint(0);
        mGvEmotion.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mGvEmotion.setVerticalScrollBarEnabled(false);
    }

    public void setNumColumns(int count) {
        mGvEmotion.setNumColumns(count);
    }

}
