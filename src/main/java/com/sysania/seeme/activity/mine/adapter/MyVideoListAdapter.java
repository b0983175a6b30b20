/*
 * Binds video thumbnails into a grid, three to a row. The divider is hidden on every third layout
 * position, and each cover gets rounded corners. The type field chooses which counter sits under
 * each cover: type 1 shows play count with the play icon, and any other value shows likes with the
 * like icon. setType only stores the value, so the host must refresh the list for rows already on
 * screen to change.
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
import com.sysania.seeme.activity.home.bean.PlayVideoEntity;
import com.sysania.seeme.utils.Utils;

import java.util.List;

/**
 * 我的视频列表
 */

public class MyVideoListAdapter extends BaseQuickAdapter<PlayVideoEntity, BaseViewHolder> {

    private Context context;
    /**
     * Built once and given its rounded-corner transform in the constructor, then reused for every
     * cover.
     */
    RequestOptions options = new RequestOptions();
    int type = 1;

    public MyVideoListAdapter(Context context, List<PlayVideoEntity> data) {
        super(R.layout.item_my_video_layout, data);
        this.context = context;

        // Radius of 10 pixels, passed to Glide's RoundedCorners.
        RoundedCorners roundedCorners = new RoundedCorners(10);
        options.transform(roundedCorners);
    }

    public void setType(int type) {
        this.type = type;
    }


    @Override
    protected void convert(BaseViewHolder helper, PlayVideoEntity item) {

        // Uses the layout position, which counts any header rows. For example, position 2 gives 3
        // % 3 == 0, which hides the divider at the end of the first row of three.
        if ((helper.getLayoutPosition() + 1) % 3 == 0) {
            helper.setVisible(R.id.line, false);
        } else {
            helper.setVisible(R.id.line, true);
        }
        if (type == 1) {
            helper.setImageResource(R.id.is_zan_iv, R.drawable.icon_bf);
            helper.setText(R.id.zan_mun_tv, "" + item.getWatchCount());
        } else {
            helper.setImageResource(R.id.is_zan_iv, R.drawable.icon_dz);
            helper.setText(R.id.zan_mun_tv, "" + item.getLikeCount());
        }

        ImageView imageView = helper.getView(R.id.img);

        // The shared rounded-corner options are applied first and the caching options second, so
        // both take effect on one request.
        Glide.with(context).load(Utils.getStringValue(item.getCover()))
                .apply(options)
                .apply(new RequestOptions().dontAnimate().placeholder(null).error(R.drawable.person_default_head).diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(imageView);


    }
}
