/*
 * Binds each fan into a row with the fan's name, a round avatar loaded through Glide, and a
 * follow-back button. The button is styled from the relation value. Taps on the button are only
 * registered as BaseQuickAdapter child clicks, so following or unfollowing and refreshing the row
 * are left to the screen that sets the child-click listener.
 */
package com.sysania.seeme.activity.mine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sysania.seeme.R;
import com.sysania.seeme.activity.mine.bean.FansBean;
import com.sysania.seeme.utils.Utils;
import com.sysania.seeme.view.CircleImageView;

import java.util.List;

/**
 * 我的粉丝列表
 */

public class MyFansListAdapter extends BaseQuickAdapter<FansBean, BaseViewHolder> {

    private Context context;

    public MyFansListAdapter(Context context, List<FansBean> data) {
        super(R.layout.item_fans_list_layout, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, FansBean item) {

        helper.setText(R.id.name_tv, item.getFansName());


        CircleImageView headImg_civ = helper.getView(R.id.headImg_civ);
        TextView attent_tv = helper.getView(R.id.attent_tv);

        // Shows no placeholder while loading, falls back to the default head image on error, and
        // caches both original and decoded images.
        Glide.with(context).load(Utils.getStringValue(item.getFansAvatar()))
                .apply(new RequestOptions().dontAnimate().placeholder(null).error(R.drawable.person_default_head).diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(headImg_civ);

        // A relation of 1 means this fan is already followed back, so the button turns gray. Every
        // other value invites a follow in pink.
        if (item.getAttentRela() == 1) {
            attent_tv.setText("已关注");
            attent_tv.setTextColor(Color.parseColor("#FF999999"));
            attent_tv.setBackgroundResource(R.drawable.shape_buttom_line_gray_gb);
        } else {
            attent_tv.setText("+关注");
            attent_tv.setTextColor(Color.parseColor("#FFF32092"));
            attent_tv.setBackgroundResource(R.drawable.shape_buttom_line_gb);

        }

        // The adapter handles no click itself. It only registers the button id for child-click
        // dispatch.
        helper.addOnClickListener(R.id.attent_tv);

    }
}
