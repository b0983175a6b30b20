/*
 * Shows a grid of image slots for upload, where each string item is either empty, a remote URL or
 * a local path. An empty item becomes the add-picture tile with no delete button. Any other item
 * is drawn with rounded corners and gets a delete button registered as a child click, which the
 * hosting screen handles to remove that entry.
 */
package com.sysania.seeme.activity.mine.adapter.exchange;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmemex.all.baselib.util.glide.GlideUtils;
import com.sysania.seeme.R;

import java.util.List;

public class upImgListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private Context context;
    boolean isSearch;
    RequestOptions options = new RequestOptions();

    public upImgListAdapter(Context context, List<String> data) {
        super(R.layout.item, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView img_iv = helper.getView(R.id.img_iv);
        // An empty or null string marks the add slot. The delete button is hidden there, so that
        // slot cannot be removed.
        if (TextUtils.isEmpty(item)) {
            img_iv.setImageResource(R.drawable.icon_add_tp);
            helper.setVisible(R.id.delelte, false);
        } else {
            // Remote images get a 10-pixel corner radius through Glide's transform; mContext is
            // the context that BaseQuickAdapter holds.
            RoundedCorners roundedCorners = new RoundedCorners(10);
            RequestOptions options = RequestOptions.bitmapTransform(roundedCorners);
            helper.setVisible(R.id.delelte, true);
            // Any item starting with http is loaded as a remote URL; anything else goes to
            // GlideUtils as a local path.
            if (item.startsWith("http")) {
                Glide.with(mContext)
                        .load(item)
                        .apply(options)
                        .into(img_iv);
            } else {
                GlideUtils.setRoundLocalImageView(mContext, item, img_iv, 4f, 110, 110);
            }
            // Registered only for real images, so the add slot never raises a delete click.
            helper.addOnClickListener(R.id.delelte);
        }
    }
}
