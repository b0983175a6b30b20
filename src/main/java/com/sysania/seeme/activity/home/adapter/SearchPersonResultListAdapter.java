/*
 * Binds user search results into rows with an avatar, name, account number, fan count, intro and a
 * follow button. The button's text, text color and background show whether the viewer already
 * follows the user. Taps on the button go to the base adapter's item-child click listener, which
 * receives the row position.
 */
package com.sysania.seeme.activity.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sysania.seeme.R;
import com.sysania.seeme.activity.home.bean.SearchUserBean;
import com.sysania.seeme.utils.Utils;
import com.sysania.seeme.view.CircleImageView;

import java.util.List;

public class SearchPersonResultListAdapter extends BaseQuickAdapter<SearchUserBean, BaseViewHolder> {


    private Context context;

    public SearchPersonResultListAdapter(Context context, List<SearchUserBean> datas) {
        super(R.layout.item_search_person_layout, datas);
        this.context = context;
        RoundedCorners roundedCorners = new RoundedCorners(10);
        options.transform(roundedCorners);
    }

    RequestOptions options = new RequestOptions();

    @Override
    protected void convert(final BaseViewHolder helper, final SearchUserBean item) {

        helper.setText(R.id.name_tv, item.getName());
        CircleImageView headImg_civ = helper.getView(R.id.item_headimg);
        TextView attent_tv = helper.getView(R.id.attent_tv);
        Glide.with(context).load(Utils.getStringValue(item.getAvatar()))
                .apply(new RequestOptions().dontAnimate().placeholder(R.drawable.person_default_head)
                        .error(R.drawable.person_default_head)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)).into(headImg_civ);

        // A relation value of 1 shows the followed state: "已关注" with gray text and the gray
        // background shape. Any other value shows "+关注" with the accent color and the other shape.
        // Both branches set all three, so recycled rows do not keep the previous state.
        if (item.getAttentRela() == 1) {
            attent_tv.setText("已关注");
            attent_tv.setTextColor(Color.parseColor("#FF999999"));
            attent_tv.setBackgroundResource(R.drawable.shape_buttom_line_gray_gb);
        } else {
            attent_tv.setText("+关注");
            attent_tv.setTextColor(Color.parseColor("#FFF32092"));
            attent_tv.setBackgroundResource(R.drawable.shape_buttom_line_gb);
        }
        // The labels are joined by string concatenation, so a null account number or fan count
        // prints as "null".
        helper.setText(R.id.kanwo_number_tv, "看我号：" + item.getAccountNo());
        helper.setText(R.id.fans_count_tv, "粉丝数：" + item.getFansCount());
        helper.setText(R.id.intro_tv, item.getIntro());

        // Registers the follow button as a child view, so its taps reach the base adapter's
        // item-child click listener and are not handled here.
        helper.addOnClickListener(R.id.attent_tv);

    }

}
