/*
 * Binds each team member into a row with an avatar loaded through Glide, a verified or unverified
 * badge, and three activity figures. The avatar is registered as a BaseQuickAdapter child click,
 * so opening a member is up to the host screen.
 */
package com.sysania.seeme.activity.mine.adapter;

import android.content.Context;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sysania.seeme.R;
import com.sysania.seeme.activity.home.bean.TeamMemberBean;
import com.sysania.seeme.utils.Utils;
import com.sysania.seeme.view.CircleImageView;

import java.util.List;

/**
 * 我的团队列表
 */
public class MyTeamListAdapter extends BaseQuickAdapter<TeamMemberBean, BaseViewHolder> {

    private Context context;

    public MyTeamListAdapter(Context context, List<TeamMemberBean> data) {
        super(R.layout.item_myteam_list_layout, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TeamMemberBean item) {

        CircleImageView headImg_civ = helper.getView(R.id.headImg_civ);
        Glide.with(context).load(Utils.getStringValue(item.getAvatar()))
                .apply(new RequestOptions().dontAnimate().placeholder(null).error(R.drawable.person_default_head).diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(headImg_civ);

        // Lets the host's child-click listener react to taps on the avatar.
        helper.addOnClickListener(R.id.headImg_civ);


        TextView authed_tv = helper.getView(R.id.authed_tv);
        // Only 0 counts as unverified. Any other value, including unexpected ones, shows the
        // verified badge.
        if (item.getAuthed() == 0) {
            authed_tv.setText("未认证");
            authed_tv.setBackgroundResource(R.drawable.shape_buttom_gray_gb_20);
        } else {
            authed_tv.setText("已认证");
            authed_tv.setBackgroundResource(R.drawable.shape_buttom_gb_20);

        }
        // Joins the two values with a literal plus sign rather than adding them. For example, base
        // 10 and percent 5 show as "10+5".
        helper.setText(R.id.baseActive_tv, item.getBaseActive() + "+" + item.getPercentActive());
        // The empty-string prefix turns the value into text. If the getter returns an int, this
        // also keeps setText from treating the number as a string resource id.
        helper.setText(R.id.personCount_tv, "" + item.getPersonCount());
        helper.setText(R.id.termActive_tv, "" + item.getTermActive());


    }
}
