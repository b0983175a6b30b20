/*
 * Binds each music category to a row that shows its name and its cover image, loaded with Glide.
 */
package com.sysania.seeme.activity.publicvideo.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sysania.seeme.R;
import com.sysania.seeme.activity.publicvideo.bean.MusicTypeEntity;
import com.sysania.seeme.utils.Utils;

import java.util.List;

public class MusicTypeAdapter extends BaseQuickAdapter<MusicTypeEntity, BaseViewHolder> {

    private Context context;

    RequestOptions options = new RequestOptions();


    public MusicTypeAdapter(Context context, List<MusicTypeEntity> data) {
        super(R.layout.item_music_type, data);
        this.context = context;
    }

    /**
     * The cover goes through getStringValue before loading. Glide loads it without animation and
     * with no placeholder or error image. DiskCacheStrategy.ALL keeps both the source and the
     * decoded image in the disk cache.
     */
    @Override
    protected void convert(BaseViewHolder helper, MusicTypeEntity item) {

        helper.setText(R.id.type_name,item.getName());
        ImageView mImageView=helper.getView(R.id.type_image);
        Glide.with(context).load(Utils.getStringValue(item.getCover())).apply(
                new RequestOptions()
                        .dontAnimate()
                        .placeholder(null)
                        .error(null)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)).into(mImageView);

    }
}
