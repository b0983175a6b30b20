/*
 * Shows the user's own videos as cells, each loading its cover URL with Glide into the item image
 * and showing the like count next to a like icon. The Context from the constructor is what Glide
 * binds the load to.
 */
package com.sysania.seeme.activity.home.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sysania.seeme.R;
import com.sysania.seeme.activity.home.bean.PlayVideoEntity;
import com.sysania.seeme.utils.Utils;

import java.util.List;

public class VideoSelfAdapter extends BaseQuickAdapter<PlayVideoEntity, BaseViewHolder> {

    private Context context;
    public List<PlayVideoEntity> dataList;
    private String musicId = "";

    public VideoSelfAdapter(Context context, List<PlayVideoEntity> data, String musicId) {
        super(R.layout.item_self_video, data);
        this.context = context;
        this.musicId = musicId;
    }

    @Override
    protected void convert(BaseViewHolder helper, PlayVideoEntity entity) {
        ImageView item_iamge = helper.getView(R.id.item_iamge);

        // No placeholder or error drawable is set, so the cell shows nothing while loading or
        // after a failed load; dontAnimate skips the fade, and DiskCacheStrategy.ALL keeps both
        // the source and the resized image on disk.
        Glide.with(context).load(Utils.getStringValue(entity.getCover()))
                .apply(new RequestOptions().dontAnimate().placeholder(null).error(null).diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(item_iamge);
        // The same like icon is set for every row, whatever the entity holds.
        helper.setImageResource(R.id.is_zan_iv, R.drawable.icon_dz);
        // Appending "" turns the count into a String so setText does not treat it as a resource
        // id.
        helper.setText(R.id.zan_mun_tv, entity.getLikeCount() + "");
    }
}
