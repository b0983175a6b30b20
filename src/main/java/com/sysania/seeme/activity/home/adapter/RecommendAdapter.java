/*
 * Binds recommended videos into feed items. Each item shows the avatar, a cover thumbnail scaled
 * by its shape, the music cover and name, the uploader handle, the title, like and comment counts,
 * and a follow button. The signed-in user is read from shared preferences once, when the adapter
 * is made, and decides whether the follow button shows. Praise, comment, share and detail taps
 * reach the OnClick listener only when the video's audit flag is 1; otherwise a short toast is
 * shown. Follow taps report the adapter position.
 */
package com.sysania.seeme.activity.home.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.sysania.seeme.LoginBean;
import com.sysania.seeme.R;
import com.sysania.seeme.activity.home.bean.PlayVideoEntity;
import com.sysania.seeme.utils.SharepUtils;
import com.sysania.seeme.utils.Utils;
import com.sysania.seeme.view.CircleImageView;
import com.sysania.seeme.view.MusicalNoteLayout;

import java.util.List;

public class RecommendAdapter extends BaseQuickAdapter<PlayVideoEntity, BaseViewHolder> {

    private Activity context;
    private TXCloudVideoView videoView;
    private OnClick listener;

    public void setOnClickListener(OnClick listener) {
        this.listener = listener;
    }

    public List<PlayVideoEntity> dataList;

    public RecommendAdapter(Activity context, List<PlayVideoEntity> data) {
        super(R.layout.item_recommend_video, data);
        this.context = context;
        // Read only here, so a later login or logout is not seen until a new adapter is created. A
        // null value means no one is signed in.
        mLoginBean = (LoginBean) SharepUtils.getObject(context, "LOGINBEAN");
    }

    private LoginBean mLoginBean;

    @Override
    protected void convert(final BaseViewHolder helper, final PlayVideoEntity entity) {


        CircleImageView item_avator = helper.getView(R.id.item_avator);
        Glide.with(context).load(Utils.getStringValue(entity.getAvatar()))
                .apply(new RequestOptions().dontAnimate().placeholder(null).error(R.drawable.person_default_head)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)).into(item_avator);

        item_avator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // This is the height over width ratio. A zero width yields Infinity, or NaN if height is
        // also zero, and both fall to CENTER_CROP because NaN < fillRatio is false.
        double ratio = entity.getHeight() * 1.0 / (entity.getWidth());
        // height/width ratio above which the thumbnail is cropped to fill


        double fillRatio = 1.6777777777777776;
        ImageView img_thumb = helper.getView(R.id.img_thumb);

        // For example, 1920 high by 1080 wide gives about 1.78, which is not below fillRatio, so
        // the thumbnail is cropped. 1080 by 1080 gives 1.0, so it is fitted.
        if (ratio < fillRatio) {
            img_thumb.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            img_thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }


        MusicalNoteLayout itemDetail = helper.getView(R.id.item_detail);
        itemDetail.setImageResourceUrl(entity.getMusicCover());
        Glide.with(context).load(Utils.getStringValue(entity.getCover()))
                .apply(new RequestOptions().dontAnimate().placeholder(null).error(R.drawable.person_default_head)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)).into(img_thumb);

        ImageView item_add = helper.getView(R.id.item_add);
        // The follow button is hidden on the viewer's own videos and when getEachOtherAttention is
        // 1, and shown otherwise, including when no one is signed in. A signed-in check needs a
        // non-null entity user id.
        if (mLoginBean != null) {
            if (entity.getUserId().equals(mLoginBean.getUserId())) {
                item_add.setVisibility(View.GONE);
            } else {
                if (entity.getEachOtherAttention()==1) {
                    helper.setVisible(R.id.item_add,false);
                } else {
                    helper.setVisible(R.id.item_add,true);
                }

            }

        } else {
            item_add.setVisibility(View.VISIBLE);
        }

        helper.setText(R.id.item_name, entity.getMusicName());
        // The uploader's name is shown as an @ handle.
        helper.setText(R.id.item_title, "@" + entity.getUserName());
        helper.setText(R.id.item_content, entity.getVideoName());
        helper.setText(R.id.item_collect, entity.getLikeCount());
        helper.setText(R.id.item_chat, entity.getCommentCount());
        // Registers the avatar with the base adapter's item-child click listener, which receives
        // taps on it with the row position.
        helper.addOnClickListener(R.id.item_avator);


        helper.getView(R.id.item_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // getAdapterPosition is read at click time, so it reflects moves made since
                    // binding. It is RecyclerView.NO_POSITION, which is -1, if the item has been
                    // removed.
                    listener.onAttention(helper.getAdapterPosition());
                }
            }
        });
        // A praised value of 0 shows the plain icon and any other value shows the red one.
        if (entity.getPraised() == 0) {
            helper.setImageResource(R.id.item_collect_click, R.drawable.icon_sc);
        } else {
            helper.setImageResource(R.id.item_collect_click, R.drawable.icon_sc_red);
        }
        helper.getView(R.id.item_collect_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only videos with audit value 1 can be praised; any other value shows the
                // not-reviewed toast. The same gate guards comment, share and detail.
                if (entity.getAudit() == 1) {
                    if (listener != null) {
                        listener.onCollect();
                    }
                } else {
                    Utils.showShortToast("该视频未通过审核");
                }
            }
        });

        helper.getView(R.id.item_chat_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (entity.getAudit() == 1) {
                    if (listener != null) {
                        listener.onChat();
                    }
                } else {
                    Utils.showShortToast("该视频未通过审核");
                }

            }
        });
        helper.getView(R.id.item_share_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (entity.getAudit() == 1) {
                    if (listener != null) {
                        listener.onShare();
                    }
                } else {
                    Utils.showShortToast("该视频未通过审核");
                }

            }
        });
        helper.getView(R.id.item_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (entity.getAudit() == 1) {
                    if (listener != null) {
                        listener.onDetail();
                    }
                } else {
                    Utils.showShortToast("该视频未通过审核");
                }
            }
        });
    }

    /**
     * Only onAttention carries a position. The other callbacks get none, so the listener has to
     * find the current item itself.
     */
    public interface OnClick {
        void onCollect();

        void onChat();

        void onShare();

        void onDetail();

        void onAttention(int postition);

    }

}
