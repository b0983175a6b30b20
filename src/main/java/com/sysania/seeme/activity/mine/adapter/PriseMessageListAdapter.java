/*
 * Binds like notifications into rows: the liker's round avatar, the liked video's cover as a small
 * rounded thumbnail, "@" plus the liker's name, fixed "liked your work" text, and the time. The
 * avatar is registered as a BaseQuickAdapter child click, so the host screen decides what tapping
 * it opens.
 */
package com.sysania.seeme.activity.mine.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sysania.seeme.R;
import com.sysania.seeme.activity.mine.bean.PraiseMsgBean;
import com.sysania.seeme.utils.Utils;
import com.sysania.seeme.view.CircleImageView;

import java.util.List;

/**
 * 点赞消息列表适配器
 */

public class PriseMessageListAdapter extends BaseQuickAdapter<PraiseMsgBean, BaseViewHolder> {

    private Context context;

    public PriseMessageListAdapter(Context context, List<PraiseMsgBean> data) {
        super(R.layout.item_prise_message_layout, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PraiseMsgBean item) {


        CircleImageView headImg_civ = helper.getView(R.id.headImg_civ);

        // Sends avatar taps to the host's child-click listener.
        helper.addOnClickListener(R.id.headImg_civ);

        // Shows no placeholder, uses the default head image if loading fails, and caches
        // everything on disk.
        Glide.with(context).load(com.sysania.seeme.utils.Utils.getStringValue(item.getUserAvatar())).apply(new RequestOptions().dontAnimate().placeholder(null).error(R.drawable.person_default_head).diskCacheStrategy(DiskCacheStrategy.ALL)).into(headImg_civ);


        // Sets a 10-pixel corner radius and decodes the cover at a fixed 100 by 100 pixels, so
        // every thumbnail comes out the same size whatever the source.
        RoundedCorners roundedCorners = new RoundedCorners(10);
        com.bumptech.glide.request.RequestOptions options = com.bumptech.glide.request.RequestOptions.bitmapTransform(roundedCorners).override(100, 100);


        ImageView imageView = helper.getView(R.id.img_iv);
        // The rounded, resized options are merged into this request's options. Because error(null)
        // is set, a failed cover load shows nothing.
        Glide.with(context).load(Utils.getStringValue(item.getVideoCover())).apply(new RequestOptions().dontAnimate().placeholder(null).error(null).apply(options).diskCacheStrategy(DiskCacheStrategy.ALL)).into(imageView);


        // Prefixes the name with "@", so a user named Lee shows as "@Lee".
        helper.setText(R.id.name_tv, "@" + item.getUserName());

        // The same fixed text is shown for every item, whatever video was liked.
        helper.setText(R.id.content_tv, "赞了你的作品");
        helper.setText(R.id.time_tv, item.getTime());

        helper.addOnClickListener(R.id.headImg_civ);


    }
}
