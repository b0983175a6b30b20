/*
 * Binds the replies under one comment into rows. Each row shows the sender's name and avatar, an
 * author badge and the reply text. The last row can also show a load-more control and a collapse
 * control, chosen by comparing how many replies are loaded with the total count. Clicks go to the
 * registered OnItemClickLisenter: load more and collapse pass the current loaded count, and a row
 * tap passes the reply's id and sender name. CommentGroupAdapter creates one of these per comment
 * and passes the comment owner's name, so replies aimed at that owner show without a target
 * prefix.
 */
package com.sysania.seeme.activity.home.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sysania.seeme.R;
import com.sysania.seeme.activity.home.bean.CommentsBean;
import com.sysania.seeme.utils.Utils;
import com.sysania.seeme.view.CircleImageView;

import java.util.List;

public class CommentChildAdapter extends BaseQuickAdapter<CommentsBean.ReplyListBean, BaseViewHolder> {

    private Context context;
    private List<CommentsBean.ReplyListBean> data;
    /**
     * Total number of replies the comment has, as passed in; it is compared with the loaded list
     * size to decide whether load more is offered.
     */
    private int replyCount=0;
    private String authorId;
    private String commentId;
    /**
     * Name of the comment's owner. Replies addressed to this name are shown without the reply
     * prefix, so it must not be null.
     */
    private String userName;

    public CommentChildAdapter(Context context, List<CommentsBean.ReplyListBean> data,String authorId, String commentId, int replyCount,String userName) {
        super(R.layout.item_comment_child, data);
        this.context = context;
        this.commentId=commentId;
        this.data=data;
        this.replyCount=replyCount;
        this.authorId=authorId;
        this.userName=userName;
        collectT = context.getResources().getDrawable(R.drawable.icon_dz_small);
        collectF = context.getResources().getDrawable(R.drawable.icon_dz);
    }
    private Drawable collectF,collectT;
    @Override
    protected void convert(BaseViewHolder helper, CommentsBean.ReplyListBean item) {

        TextView title = helper.getView(R.id.item_name);
        TextView content = helper.getView(R.id.item_content);
        TextView loadMore = helper.getView(R.id.item_more);
        TextView item_close = helper.getView(R.id.item_close);

        CircleImageView imageView = helper.getView(R.id.item_image);

        // An author flag of 1 shows the badge and any other value hides it, which also clears a
        // badge left on a recycled row.
        if(item.getAuthor()==1){
            helper.setVisible(R.id.is_author,true);
        }else{
            helper.setVisible(R.id.is_author,false);
        }
        // The default head image stands in while loading and after a failed load, and dontAnimate
        // turns off the transition.
        Glide.with(context).load(Utils.getStringValue(item.getAvatar())).apply(new RequestOptions().dontAnimate().placeholder(R.drawable.person_default_head)
                .error(R.drawable.person_default_head).diskCacheStrategy(DiskCacheStrategy.ALL)).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The controls can appear only on the last row, where position + 1 equals the list size.
        // Every other row hides both, so a recycled view that was last keeps nothing. With 3 of 5
        // loaded, both controls show; with 1 of 5, only load more; with 3 of 3, only collapse;
        // with 1 of 1, neither.
        if(data.size()==helper.getPosition()+1){
            if (data.size() < replyCount) {
                if(data.size()==1){
                    loadMore.setVisibility(View.VISIBLE);
                    item_close.setVisibility(View.GONE);
                    loadMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // data.size() is read at click time, so the listener gets the count
                            // loaded when tapped, e.g. 3 with three replies shown. The listener
                            // must already be set, since this call has no null check.
                            lisenter.onLodMore(data.size());
                        }
                    });
                }else{
                    loadMore.setVisibility(View.VISIBLE);
                    item_close.setVisibility(View.VISIBLE);
                    loadMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            lisenter.onLodMore(data.size());
                        }
                    });
                    item_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(lisenter!=null){
                                lisenter.offList(data.size());
                            }

                        }
                    });
                }
            }else {
                // All replies are loaded here. Collapse is useful only when more than one is
                // shown.
                if(data.size()>1){
                    loadMore.setVisibility(View.GONE);
                    item_close.setVisibility(View.VISIBLE);
                    item_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(lisenter!=null){
                                lisenter.offList(data.size());
                            }

                        }
                    });
                }else{
                    loadMore.setVisibility(View.GONE);
                    item_close.setVisibility(View.GONE);
                }
            }
        }else{
            loadMore.setVisibility(View.GONE);
            item_close.setVisibility(View.GONE);
        }
        title.setText(item.getFromUserName());
        if(userName.equals(item.getToUserName())){
            content.setText( item.getContent());
        }else{
            // Replies to anyone other than the comment owner are prefixed with the reply label and
            // the target's name.
            content.setText("回复" + item.getToUserName()+ ":"  + item.getContent());
        }
        helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the tapped reply's id and its sender. The listener must already be set,
                // since there is no null check here.
                lisenter.onClickItem(item.getCommentRid(),item.getFromUserName());
            }
        });
    }

    /**
     * Set through setLisenter. The load-more and row-tap handlers call it without a null check, so
     * it must be set before the list can be tapped.
     */
    private CommentChildAdapter.OnItemClickLisenter lisenter;

    /**
     * onLodMore and offList receive the number of replies currently loaded; onClickItem receives
     * the reply's id and sender name.
     */
    public interface OnItemClickLisenter {
        void onLodMore(int position);
        void offList(int position);
        void onClickItem(String replyId,String userName);
    }



    public void setLisenter(CommentChildAdapter.OnItemClickLisenter lisenter) {
        this.lisenter = lisenter;
    }



}
