/*
 * Renders comment notifications: the commenter's avatar, a rounded cover of the video, "@" user
 * name, time and comment text in an ExpandableTextView. RecyclerView reuses views, so each row's
 * expanded or collapsed state is kept in mPositionsAndStates, keyed by adapter position. The
 * adapter listens to each text view's expand and shrink events and stores the new state under the
 * position held in the view's tag. It passes that state back when the row is bound again. The text
 * view's width is measured once after layout and reused for all rows.
 */
package com.sysania.seeme.activity.mine.adapter;

import android.content.Context;
import android.util.SparseArray;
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
import com.sysania.seeme.view.ExpandableTextView;

import java.util.List;

public class CommentMessageListAdapter extends BaseQuickAdapter<PraiseMsgBean, BaseViewHolder> implements ExpandableTextView.OnExpandListener {

    /**
     * Width in pixels of the comment text view; 0 until a bound view has been laid out.
     */
    private int etvWidth;
    // 保存所有item展开/收起状态
    private SparseArray<Integer> mPositionsAndStates = new SparseArray<>();

    private Context context;

    public CommentMessageListAdapter(Context context, List<PraiseMsgBean> data) {
        super(R.layout.item_comment_message_layout,data);
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, PraiseMsgBean item) {
        final CircleImageView headImg_civ = (CircleImageView) helper.getView(R.id.headImg_civ);


        // Registers the avatar as a child click, so the host's item-child-click listener gets
        // avatar taps.
        helper.addOnClickListener(R.id.headImg_civ);

        // placeholder(null) leaves the avatar empty while it loads; the default head appears only
        // if loading fails.
        Glide.with(context).load(Utils.getStringValue(item.getUserAvatar()))
                .apply(new RequestOptions().dontAnimate()
                        .placeholder(null)
                        .error(R.drawable.person_default_head)
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(headImg_civ);

        // Corners of radius 10, with the cover loaded at 100 by 100 pixels; these options are
        // merged into the cover request below.
        RoundedCorners corners = new RoundedCorners(10);
        RequestOptions options = RequestOptions.bitmapTransform(corners)
                .override(100, 100);
        ImageView imageView = (ImageView) helper.getView(R.id.img_iv);
        Glide.with(context)
                .load(Utils.getStringValue(item.getVideoCover()))
                .apply(new RequestOptions()
                        .dontAnimate()
                        .placeholder(null)
                        .error(null)
                        .apply(options)
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(imageView);

        helper.setText(R.id.name_tv,"@"+item.getUserName());
        ExpandableTextView content_tv = (ExpandableTextView) helper.getView(R.id.content_tv);
        helper.setText(R.id.time_tv,item.getTime());

        // post runs after the view is laid out, when getWidth returns a real size. Rows bound
        // before that pass width 0. Once the width is non-zero the check skips measuring again.
        if(etvWidth == 0){
            content_tv.post(new Runnable() {
                @Override
                public void run() {
                    etvWidth = content_tv.getWidth();
                }
            });
        }
        // 记录位置，按位置恢复展开/收起状态
        content_tv.setTag(helper.getAdapterPosition());
        // The adapter itself receives expand and shrink events, so onExpand and onShrink can
        // recover the position from the tag.
        content_tv.setExpandListener(this);
        // Positions with no stored entry pass state 0 to updateForRecyclerView.
        Integer state = mPositionsAndStates.get(helper.getAdapterPosition());
        content_tv.updateForRecyclerView(item.getContent(), etvWidth, state == null ? 0 : state);


        helper.addOnClickListener(R.id.headImg_civ);

    }

    /**
     * Stores the view's current state under the position set as its tag in convert; views without
     * an Integer tag are ignored. For example, expanding the row at position 3 stores
     * getExpandState() under key 3. Rebinding position 3 later passes that state back.
     */
    @Override
    public void onExpand(ExpandableTextView view) {

        Object tag = view.getTag();
        if (tag != null && tag instanceof Integer) {
            mPositionsAndStates.put((Integer)tag, view.getExpandState());
        }
    }

    /**
     * Same bookkeeping as onExpand, run when the text collapses.
     */
    @Override
    public void onShrink(ExpandableTextView view) {
        Object tag = view.getTag();
        if (tag != null && tag instanceof Integer) {
            mPositionsAndStates.put((Integer)tag, view.getExpandState());
        }
    }
}
