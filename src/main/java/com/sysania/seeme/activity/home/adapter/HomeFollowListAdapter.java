/*
 * Binds followed users' videos into cells showing the uploader's avatar, the video cover, the
 * title, the uploader's name and a like count. A divider line shows or hides by alternating
 * position, and like counts of ten thousand or more are divided by ten thousand before display.
 */
package com.sysania.seeme.activity.home.adapter;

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
import com.sysania.seeme.view.CircleImageView;

import java.util.List;

public class HomeFollowListAdapter extends BaseQuickAdapter<PlayVideoEntity, BaseViewHolder> {


    private Context context;

    public HomeFollowListAdapter(Context context, List<PlayVideoEntity> datas) {
        super(R.layout.item_home_attention_layout, datas);
        this.context = context;
        RoundedCorners roundedCorners = new RoundedCorners(10);
        options.transform(roundedCorners);
    }

    RequestOptions options = new RequestOptions();

    @Override
    protected void convert(final BaseViewHolder helper, final PlayVideoEntity item) {

        // Position 0 gives 1, which is odd, so the line shows. Position 1 gives 2, which is even,
        // so it hides, and the pattern alternates down the list.
        if ((helper.getLayoutPosition() + 1) % 2 == 0) {
            helper.setVisible(R.id.line,false);
        } else {
            helper.setVisible(R.id.line,true);
        }
        CircleImageView item_headimg = helper.getView(R.id.item_headimg);
        Glide.with(context).load(Utils.getStringValue(item.getAvatar()))
                .apply(new RequestOptions().dontAnimate().placeholder(R.drawable.person_default_head).error(R.drawable.person_default_head)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)).into(item_headimg);
        ImageView imageView = helper.getView(R.id.img);
        // With a null placeholder and error drawable, the cover view holds no image while loading
        // or after a failure.
        Glide.with(context).load(Utils.getStringValue(item.getCover()))
                .apply(new RequestOptions().dontAnimate().placeholder(null).error(null)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)).into(imageView);
        helper.setText(R.id.name_tv, item.getVideoName());
        helper.setText(R.id.userName_tv, item.getUserName());
        // getLikeCount must parse as a number, or parseDouble throws. Below 10000 the like
        // count is shown as is; otherwise the scaled value is shown, so 25000 becomes 2.5.
        if (Double.parseDouble(item.getLikeCount()) < 10000) {
            helper.setText(R.id.zan_mun_tv, "" + item.getLikeCount());
        } else {
            // The float cast keeps the fraction, so 10000 prints 1.0 and 123456 prints 12.3456. No
            // unit text is added here.
            helper.setText(R.id.zan_mun_tv, "" + (float) (Double.parseDouble(item.getLikeCount()) / 10000));
        }

    }
}
