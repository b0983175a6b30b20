/*
 * Lists daily tasks, each with a title, a progress count and an action button. The button is wired
 * by matching the task name against fixed titles. The "发布视频" row opens the video recorder through
 * tackTCVideo. Share, like, comment and received-comment rows post "GoDOTask" on the default
 * EventBus, set result 200 on the hosting activity and finish it. The invite row opens
 * MyTeamActivity. The adapter holds an Activity rather than a Context because those handlers call
 * setResult and finish.
 */
package com.sysania.seeme.activity.mine.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.liteav.demo.videorecord.TCVideoRecordActivity;
import com.sysania.seeme.R;
import com.sysania.seeme.activity.mine.MyTeamActivity;
import com.sysania.seeme.activity.mine.bean.KanVelueBean;
import com.sysania.seeme.utils.Utils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class KanValueTaskListAdapter extends BaseQuickAdapter<KanVelueBean, BaseViewHolder> {

    private Activity context;
    private int mAspectRatio = 0;

    public KanValueTaskListAdapter(Activity context, List<KanVelueBean> data) {
        super(R.layout.item_kanvalue_layout,data);
        this.context = context ;
    }

    @Override
    protected void convert(BaseViewHolder helper, KanVelueBean item) {
        helper.setText(R.id.item_title,item.getName());
        // A limitCount of -1 shows "无限制" instead of a count; otherwise doCount 2 and limitCount 5
        // show "2/5".
        if(item.getLimitCount() == -1){
            helper.setText(R.id.item_content,"无限制");
        }else{
            helper.setText(R.id.item_content,item.getDoCount()+"/"+item.getLimitCount());
        }

        TextView item_state = helper.getView(R.id.item_state);
        // Clearing the listener first matters because rows are recycled: a row bound to a finished
        // task must not keep a handler from the previous item.
        item_state.setOnClickListener(null);
        // Equal counts show "明日再来" on the gray outline, and other counts show "去完成" on red.
        // Unlimited tasks have limitCount -1, so they stay on "去完成" unless doCount is also -1.
        if(item.getDoCount() == item.getLimitCount()){
            item_state.setText("明日再来");
            item_state.setBackgroundResource(R.drawable.corner_back_gray3_line);
        }else{
            item_state.setText("去完成");
            item_state.setBackgroundResource(R.drawable.corner_back_red3);
        }

        // Names matching no branch keep whatever icon the view already had and get no click
        // listener.
        if(item.getName().equals("发布视频")){
            helper.setImageResource(R.id.item_image,R.drawable.icon_fbsp_task);
            if(item.getDoCount() != item.getLimitCount()){
                item_state.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tackTCVideo();
                    }
                });
            }
        }else if(item.getName().equals("分享视频")){
            helper.setImageResource(R.id.item_image,R.drawable.icon_fx_task);
            if(item.getDoCount() != item.getLimitCount()){
                item_state.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The String event reaches any EventBus subscriber registered for String.
                        // setResult runs before finish so the caller receives code 200.
                        EventBus.getDefault().post("GoDOTask");
                        context.setResult(200);
                        context.finish();

                    }
                });
            }
        } else if(item.getName().equals("点赞视频")){
            helper.setImageResource(R.id.item_image,R.drawable.icon_dz_task);
            if(item.getDoCount() != item.getLimitCount()){
                item_state.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post("GoDOTask");

                        context.setResult(200);
                        context.finish();
                    }
                });
            }
        } else if(item.getName().equals("评论视频")){
            helper.setImageResource(R.id.item_image,R.drawable.icon_pl_task);
            if(item.getDoCount() != item.getLimitCount()){
                item_state.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post("GoDOTask");

                        context.setResult(200);
                        context.finish();

                    }
                });
            }
        } else if(item.getName().equals("收到评论")){
            helper.setImageResource(R.id.item_image,R.drawable.icon_pl_task);
            if(item.getDoCount() != item.getLimitCount()){
                item_state.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post("GoDOTask");

                        context.setResult(200);
                        context.finish();

                    }
                });
            }
        }else if(item.getName().equals("邀请用户")){
            helper.setImageResource(R.id.item_image,R.drawable.icon_yqyh_task);

            // This listener is set regardless of the counts, so the invite task stays tappable
            // even when its counts match.
            item_state.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(context,MyTeamActivity.class));
                    }
                });
        }
    }

    /**
     * Resets the stored "back_musicId" value to an empty string, then starts the recorder with a
     * minimum of 5000 and a maximum of 15000 milliseconds.
     */
    private void tackTCVideo(){
        Utils.putString(context,"back_musicId","");
        Intent intent = new Intent(context, TCVideoRecordActivity.class);
        intent.putExtra("record_config_min_duration", 5 * 1000);
        intent.putExtra("record_config_max_duration", 15 * 1000);
        // mAspectRatio is assigned only in its declaration, so the recorder always receives 0
        // here.
        intent.putExtra("record_config_aspect_ratio", mAspectRatio);
        intent.putExtra("record_config_recommend_quality", 2);
        intent.putExtra("record_config_home_orientation", 1);
        intent.putExtra("record_config_touch_focus", true);
        intent.putExtra("record_config_go_editer", true);
        context.startActivity(intent);
    }
}
