/*
 * A ViewPager that, when a page is selected, looks up the emoticon set that owns the page through
 * PageSetAdapter. It then reports the previous and the new position, with that set, to the
 * listener through playBy.
 */
package com.sysania.seeme.emoj;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 表情翻页：翻到一页时告诉监听者它属于哪一组
 */
public class EmoticonsFuncView extends ViewPager {

    private OnEmoticonsPageViewListener mOnEmoticonsPageViewListener;
    /**
     * Starts at 0 and is updated only after the listener is told, so playBy receives the old
     * position before it is overwritten.
     */
    private int mCurrentPagePosition;

    public EmoticonsFuncView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With no listener, or with an adapter that is not a PageSetAdapter, the change is
                // ignored and mCurrentPagePosition is not updated.
                if (mOnEmoticonsPageViewListener == null || !(getAdapter() instanceof PageSetAdapter)) {
                    return;
                }
                PageSetEntity pageSetEntity = ((PageSetAdapter) getAdapter()).getPageSetEntity(position);
                mOnEmoticonsPageViewListener.playBy(mCurrentPagePosition, position, pageSetEntity);
                mCurrentPagePosition = position;
            }
        });
    }

    public void setOnIndicatorListener(OnEmoticonsPageViewListener listener) {
        mOnEmoticonsPageViewListener = listener;
    }

    public interface OnEmoticonsPageViewListener {

        void emoticonSetChanged(PageSetEntity pageSetEntity);

        void playTo(int position, PageSetEntity pageSetEntity);

        void playBy(int oldPosition, int newPosition, PageSetEntity pageSetEntity);
    }
}
