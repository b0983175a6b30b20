/*
 * Binds each followed user into the shared fans row layout: a name, a round avatar loaded through
 * Glide, and a follow button. The button's text, colour and background reflect the relation value.
 * Taps on that button are not handled here. They are registered as child clicks of
 * BaseQuickAdapter, so the hosting screen receives them and does the follow or unfollow itself.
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
import com.sysania.seeme.activity.mine.bean.AttentionBean;
import com.sysania.seeme.utils.Utils;
import com.sysania.seeme.view.CircleImageView;

import java.util.List;

/**
 * 我的关注列表
 */

public class MyAttentionListAdapter extends BaseQuickAdapter<AttentionBean, BaseViewHolder> {

    private Context context;

    public MyAttentionListAdapter(Context context, List<AttentionBean> data) {
        super(R.layout.item_fans_list_layout, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, AttentionBean item) {

        helper.setText(R.id.name_tv, item.getAttentedUserName());


        CircleImageView headImg_civ = helper.getView(R.id.headImg_civ);
        TextView attent_tv = helper.getView(R.id.attent_tv);

        // Shows no placeholder while loading and uses the default head image if the load fails.
        // With DiskCacheStrategy.ALL, both the source and the decoded image are cached on disk.
        Glide.with(context).load(Utils.getStringValue(item.getAttentedAvatar()))
                .apply(new RequestOptions().dontAnimate().placeholder(null).error(R.drawable.person_default_head).diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(headImg_civ);

        // Only a value of 1 counts as followed and gets the gray style. Any other value shows the
        // pink "+关注" style.
        if (item.getAttentRela() == 1) {
            attent_tv.setText("已关注");
            attent_tv.setTextColor(Color.parseColor("#FF999999"));
            attent_tv.setBackgroundResource(R.drawable.shape_buttom_line_gray_gb);
        } else {
            attent_tv.setText("+关注");
            attent_tv.setTextColor(Color.parseColor("#FFF32092"));
            attent_tv.setBackgroundResource(R.drawable.shape_buttom_line_gb);

        }

        // Sends taps on the button to the adapter's child-click listener, which the host sets.
        helper.addOnClickListener(R.id.attent_tv);

    }
}
