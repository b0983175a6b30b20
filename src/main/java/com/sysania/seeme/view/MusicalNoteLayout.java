/*
 * Creates one CircleImageView that fills the frame. setImageResourceUrl has Glide load the URL
 * into it, with a null URL passed as the empty string.
 */
package com.sysania.seeme.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.sysania.seeme.utils.Utils;

/** The round music cover shown on a playing video. */
public class MusicalNoteLayout extends FrameLayout {
    private final CircleImageView cover;

    public MusicalNoteLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        cover = new CircleImageView(context);
        addView(cover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImageResourceUrl(String url) {
        Glide.with(getContext()).load(Utils.getStringValue(url)).into(cover);
    }
}
