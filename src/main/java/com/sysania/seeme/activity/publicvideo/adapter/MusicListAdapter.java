/*
 * Binds each music entry to a row and runs a one-row selection with play and pause toggling.
 * convert sets the cover, title, formatted duration and collect icon. It then reads the shared
 * choicePosition and isPlay fields to decide which row shows the confirm button and which play
 * drawable each row gets. Tapping a row posts a MusicEvent on the default EventBus and updates
 * those two fields, and notifyDataSetChanged rebinds every visible row so the icons follow the new
 * state. Clicks on the collect and confirm views go to the adapter's child click listener.
 */
package com.sysania.seeme.activity.publicvideo.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.liteav.demo.MusicEvent;
import com.sysania.seeme.R;
import com.sysania.seeme.activity.publicvideo.bean.MusicEntity;
import com.sysania.seeme.utils.Utils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MusicListAdapter extends BaseQuickAdapter<MusicEntity.MusicsBean, BaseViewHolder> {

    /**
     * Layout position of the selected row. At -1 no row is selected, so no row shows the confirm
     * button and every row shows playerT.
     */
    public int choicePosition = -1;
    private Context context;
    /**
     * Loaded once in the constructor and shared by all rows: playerT comes from ic_play and
     * playerF from ic_pause.
     */
    private Drawable playerT;
    private Drawable playerF;
    private Drawable collectT = null;
    private Drawable collectF = null;
    /**
     * Play toggle that applies only to the selected row. It is reset to false whenever a new row
     * is picked and flipped on each further tap of that same row.
     */
    private boolean isPlay = false;

    RequestOptions options = new RequestOptions();

    public MusicListAdapter(Context context, List<MusicEntity.MusicsBean> data) {
        super(R.layout.item_music, data);

        this.context = context;
        playerT = context.getResources().getDrawable(R.drawable.ic_play);
        playerF = context.getResources().getDrawable(R.drawable.ic_pause);
    }

    /**
     * Rows are recycled, so each view that depends on the selection is set on every bind. This
     * keeps a reused row from keeping an old look.
     */
    @Override
    protected void convert(BaseViewHolder helper, MusicEntity.MusicsBean item) {

        ImageView item_image = helper.getView(R.id.item_image);
        Glide.with(context).load(Utils.getStringValue(item.getCover()))
                .apply(new RequestOptions()
                        .dontAnimate()
                        .placeholder(null)
                        .error(null)
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(item_image);
        helper.setText(R.id.item_title, item.getName());
        // An empty or missing name, after getStringValue, replaces the title with a fixed
        // placeholder text.
        if (Utils.getStringValue(item.getName()).isEmpty()) {
            helper.setText(R.id.item_title, "未知歌手");
        }
        // The duration is multiplied by 1000 before formatting, e.g. 95 becomes 95000 for
        // longToStrTime.
        helper.setText(R.id.item_time, Utils.longToStrTime(item.getDuration() * 1000));

        if (item.getCollect() == 0) {
            helper.setImageResource(R.id.item_collect, R.drawable.icon_sc2);
        } else {
            helper.setImageResource(R.id.item_collect, R.drawable.icon_ysc);
        }

        // Hidden first, then shown only on the selected row, and only that row registers it as a
        // child click target.
        helper.setVisible(R.id.item_sure, false);
        if (choicePosition == helper.getLayoutPosition()) {
            helper.setVisible(R.id.item_sure, true);
            helper.addOnClickListener(R.id.item_sure);
        }


        // On the selected row, isPlay true shows playerT and false shows playerF; every other row
        // shows playerT. Example: right after row 2 is tapped, isPlay is false, so row 2 shows
        // playerF.
        if (choicePosition == helper.getLayoutPosition()) {
            if (isPlay) {
                helper.setImageDrawable(R.id.item_play, playerT);
            } else {
                helper.setImageDrawable(R.id.item_play, playerF);
            }
        } else {
            helper.setImageDrawable(R.id.item_play, playerT);
        }


        helper.addOnClickListener(R.id.item_collect);
        // A new listener is set on each bind. It reads getLayoutPosition() when clicked, so it
        // uses the row's current position.
        helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                       /**
                        *
                        * 1.拿到click这个监听的position如果与容器对象里的position不一样，就播放此类型的歌曲，当前状态就为播放（position就为此类型歌曲的position），
                        * 当暂停或者继续时isPlay状态
                        * 需要重置为反向
                        */
                if (choicePosition != helper.getLayoutPosition()) {
                    // A different row was tapped, so the play event is posted with that row's
                    // name, url and cover from getData(). The row is then selected and isPlay
                    // reset, so it starts in the false state.
                    EventBus.getDefault().post(new MusicEvent("music_paly",
                            getData().get(helper.getLayoutPosition()).getName()
                            , 0,
                            getData().get(helper.getLayoutPosition()).getUrl(),
                            getData().get(helper.getLayoutPosition()).getCover()));

                    choicePosition = helper.getLayoutPosition();
                    isPlay = false;
                    notifyDataSetChanged();
                } else {

                    Log.e("SDLVNSVDS", "=====isPlay====" + isPlay);

                    // Same row tapped again. If isPlay is true, the play event is posted; if
                    // false, the stored back_musicId string is cleared and a pause event is
                    // posted. isPlay is then inverted, so repeated taps go pause, play, pause.
                    if (isPlay) {
                        EventBus.getDefault().post(new MusicEvent("music_paly",
                                getData().get(helper.getLayoutPosition()).getName()
                                , 0,
                                getData().get(helper.getLayoutPosition()).getUrl(),
                                getData().get(helper.getLayoutPosition()).getCover()));

                    } else {
                        Utils.putString(context,"back_musicId","");
                        EventBus.getDefault().post(new MusicEvent("music_pause",
                                getData().get(helper.getLayoutPosition()).getName()
                                , 0,
                                getData().get(helper.getLayoutPosition()).getUrl(),
                                getData().get(helper.getLayoutPosition()).getCover()));
                    }
                    isPlay = !isPlay ? true : false;
                }
                // Rebinds all rows so the play drawables and the confirm button match the updated
                // fields.
                notifyDataSetChanged();
            }
        });

    }
}
