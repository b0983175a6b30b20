/*
 * Binds top-level comments into rows. Each row has the commenter's name and avatar, the publish
 * time, the text, an author badge and a praise count whose icon and color show whether the viewer
 * has praised it. A row with replies builds a new CommentChildAdapter and a vertical list for its
 * reply list, then forwards that child's callbacks to this adapter's listener, adding the comment
 * id. A tap on the comment row reports reply id "0", while a tap on a reply reports that reply's
 * id, so the listener can tell a reply to the comment from a reply to a reply.
 */
package com.sysania.seeme.activity.home.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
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

public class CommentGroupAdapter extends BaseQuickAdapter<CommentsBean, BaseViewHolder> {

    private Context context;
    private String authorId;
    public CommentGroupAdapter(Context context, String authorId, List<CommentsBean> data) {
        super(R.layout.item_comment_group, data);
        this.context = context;
        // The praised and unpraised icons and colors are read once here and reused for every row.
        collectT = context.getResources().getDrawable(R.drawable.icon_dz_small);
        collectF = context.getResources().getDrawable(R.drawable.icon_dz_s);
        colorT = context.getResources().getColor(R.color.red);
        colorF = context.getResources().getColor(R.color.color_content);
        this.authorId=authorId;
    }

    private Drawable collectF,collectT;
    private int colorF,colorT;
    @Override
    protected void convert(BaseViewHolder helper, CommentsBean item) {

        TextView title = helper.getView(R.id.item_name);
        TextView content = helper.getView(R.id.item_content);
        TextView collect = helper.getView(R.id.item_collect_num);
        ImageView btnCollect = helper.getView(R.id.item_collect);
        CircleImageView imageView = helper.getView(R.id.item_image);
        TextView is_author = helper.getView(R.id.is_author);
        // The badge is shown or hidden in both branches, so a recycled row never keeps a stale
        // badge.
        if(item.getAuthor()==1){
            is_author.setVisibility(View.VISIBLE);
        }else{
            is_author.setVisibility(View.GONE);
        }
        helper.setText(R.id.time_tv,item.getPublishTime());
        title.setText(item.getUserName());

        content.setText(item.getContent());

        collect.setText(item.getPraiseNum());

        // A praise value of 1 selects icon_dz_small with the red color; any other value selects
        // the unpraised pair. Both are set every time so recycled rows are reset.
        btnCollect.setImageDrawable(item.getPraise()==1?collectT:collectF);
        collect.setTextColor(item.getPraise()==1?colorT:colorF);
        Glide.with(context).load(Utils.getStringValue(item.getAvatar())).apply(new RequestOptions().dontAnimate().placeholder(R.drawable.person_default_head)
                .error(R.drawable.person_default_head).diskCacheStrategy(DiskCacheStrategy.ALL)).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        btnCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports only the comment id. The listener must be set before this click, since
                // there is no null check.
                lisenter.onCollect(item.getCommentId());
            }
        });
        helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reply id "0" marks a tap on the comment itself rather than on one of its
                // replies.
                lisenter.onClickItem(item.getCommentId(),item.getUserName(),"0");
            }
        });


        if(item.getReplyList()!=null){

        }
        RecyclerView mRecyclerView = helper.getView(R.id.recyclerView);
        // A null list and an empty reply list both hide the nested list.
        if(item.getReplyList()==null || item.getReplyList().size()==0){
            mRecyclerView.setVisibility(View.GONE);
        }else{
            mRecyclerView.setVisibility(View.VISIBLE);
            // A new child adapter is created each time this row is bound. It gets the comment's
            // reply list, reply count and commenter name, and compares reply targets against that
            // name.
            CommentChildAdapter adapter = new CommentChildAdapter(context, item.getReplyList(),authorId, item.getCommentId(), item.getReplyCount(),item.getUserName());
            LinearLayoutManager  linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            mRecyclerView.setLayoutManager(linearLayoutManager);
            adapter.setLisenter(new CommentChildAdapter.OnItemClickLisenter() {
                @Override
                public void onClickItem(String replyId, String userName) {

                    if (lisenter != null) {
                        // Keeps this comment's id but uses the tapped reply's id in place of "0".
                        lisenter.onClickItem(item.getCommentId(), userName,replyId);
                    }
                }

                @Override
                public void onLodMore(int position) {
                    // Adds the comment id so the listener knows which comment's replies to extend.
                    // The position is the child's loaded count.
                    lisenter.onLodMore(item.getCommentId(), position);
                }

                @Override
                public void offList(int position) {
                    // Same as load more, but for collapsing the reply list of this comment.
                    lisenter.offList(item.getCommentId(), position);
                }
            });
            mRecyclerView.setAdapter(adapter);

        }


    }
    private OnItemClickLisenter lisenter;
    /**
     * Every callback carries the comment id. onClickItem's replyId is "0" for the comment row and
     * the reply's own id for a reply row.
     */
    public interface OnItemClickLisenter {
        void onLodMore(String id,int position);
        void offList(String id,int position);
        void onCollect(String id);
        void onClickItem(String id,String userName,String replyId);

    }
    public void setLisenter(OnItemClickLisenter lisenter) {
        this.lisenter = lisenter;
    }

}
