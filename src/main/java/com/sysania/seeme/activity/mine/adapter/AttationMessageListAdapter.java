/*
 * Renders follow notifications. Each row loads the follower's avatar with Glide and shows "@" plus
 * the user name and the time. A follow button is styled by whether the user is already followed.
 * Taps on the button and the avatar are not handled here; they are registered as child clicks, so
 * the host's item-child-click listener receives them with the row position.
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
import com.sysania.seeme.activity.mine.bean.FansMsgBean;
import com.sysania.seeme.utils.Utils;
import com.sysania.seeme.view.CircleImageView;

import java.util.List;

public class AttationMessageListAdapter extends BaseQuickAdapter<FansMsgBean, BaseViewHolder> {

    private Context context;

    public AttationMessageListAdapter(Context context, List<FansMsgBean> data) {
        super(R.layout.item_attetion_message_layout,data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, FansMsgBean item) {
        CircleImageView headImg_civ = (CircleImageView) helper.getView(R.id.headImg_civ);
        // The default head image appears both while the avatar loads and on error. dontAnimate
        // disables the transition, and DiskCacheStrategy.ALL keeps both the source and the
        // transformed image on disk.
        Glide.with(context).load(Utils.getStringValue(item.getUserAvatar()))
                .apply(new RequestOptions().dontAnimate()
                .placeholder(R.drawable.person_default_head)
                .error(R.drawable.person_default_head)
                .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(headImg_civ);

        helper.setText(R.id.name_tv,"@"+item.getUserName());
        helper.setText(R.id.time_tv,item.getTime());

        TextView attent_tv = (TextView) helper.getView(R.id.attent_tv);
        // Both branches set text, color and background. A recycled row therefore never keeps the
        // previous item's style: followed users get grey "已关注" on the gray shape, others get pink
        // "+关注".
        if(item.isAttention()){
            attent_tv.setText("已关注");
            attent_tv.setTextColor(Color.parseColor("#FF999999"));
            attent_tv.setBackgroundResource(R.drawable.shape_buttom_line_gray_gb);
        }else{
            attent_tv.setText("+关注");
            attent_tv.setTextColor(Color.parseColor("#FFF32092"));
            attent_tv.setBackgroundResource(R.drawable.shape_buttom_line_gb);
        }
        // Child-click registration only; the holder forwards these taps to the adapter's
        // item-child-click listener.
        helper.addOnClickListener(R.id.attent_tv);
        helper.addOnClickListener(R.id.headImg_civ);
    }
}
