/*
 * Fills an in-progress task row from one TaskDetailBean: name, number, the start-to-end period, a
 * status label picked from isFinish, the daily requirement joined with the exchange cost, both
 * rewards, and a progress bar with a "done/total" day count. The Context kept by the constructor
 * is used only to resolve the red colour for an unfinished count. Each branch sets text or colour
 * explicitly because recycled rows keep whatever an earlier item left there.
 */
package com.sysania.seeme.activity.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sysania.seeme.R;
import com.othershe.calendarview.bean.TaskDetailBean;

import java.util.List;

/**
 * Binds each TaskDetailBean to an in-progress task row with a progress bar counting achieved days
 * against total days.
 */
public class TaskGoingListAdapter extends BaseQuickAdapter<TaskDetailBean, BaseViewHolder> {

    RequestOptions options = new RequestOptions();
    private Context context;

    public TaskGoingListAdapter(Context context, List<TaskDetailBean> data) {
        super(R.layout.item_task_going_layout, data);
        this.context = context;

        RoundedCorners roundedCorners = new RoundedCorners(10);
        options.transform(roundedCorners);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskDetailBean item) {
        helper.setText(R.id.title_tv, item.getTaskName());
        helper.setText(R.id.taskNo_tv, "编号：" + item.getTaskNo());
        helper.setText(R.id.time_tv, "任务周期：" + item.getStartTime() + "至" + item.getEndTime());
        // Only 0 shows the in-progress label; any other value, including negatives, shows the
        // ended label.
        if (item.getIsFinish() == 0) {
            helper.setText(R.id.type_tv, "进行中");
        } else {
            helper.setText(R.id.type_tv, "已结束");
        }
        // With dayLook 30 and needKandou 5 the line reads "每日观看30s视频  5看豆兑换".
        helper.setText(R.id.dayLook_tv, "每日观看" + item.getDayLook() + "s视频  " + item.getNeedKandou() + "看豆兑换");

        TextView awardActive_tv = helper.getView(R.id.awardActive_tv);
        TextView awrardKandou_tv = helper.getView(R.id.awrardKandou_tv);

        awardActive_tv.setText(item.getAwardActive());
        // Appending "" turns the int into a String before it reaches TextView.setText.
        awrardKandou_tv.setText(item.getAwrardKandou() + "");

        ProgressBar mProgressBar = helper.getView(R.id.progesss1);
        // The max is set before the progress because ProgressBar clamps progress to the current
        // max; with costDay 7 and doDay 3 the bar shows 3 of 7.
        mProgressBar.setMax(item.getCostDay());//总得天数
        mProgressBar.setProgress(item.getDoDay());//已达成的天数

        // The test is exact equality, so doDay 8 against costDay 7 still takes the red branch.
        if (item.getCostDay() == item.getDoDay()) {
            helper.setTextColor(R.id.doDay_tv, Color.parseColor("#999999"));
        } else {
            helper.setTextColor(R.id.doDay_tv, context.getResources().getColor(R.color.red));
        }
        // For doDay 3 and costDay 7 the two views read " 3" and "/7".
        helper.setText(R.id.doDay_tv, " " + item.getDoDay());
        helper.setText(R.id.costDay_tv, "/" + item.getCostDay());
    }

}
