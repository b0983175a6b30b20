/*
 * Binds each TaskBean to a row of the task-centre list, filling the title, the daily watch
 * requirement, the exchange cost and the two rewards; the get-task button is registered as a child
 * click, so the screen hosting the adapter handles taps through the adapter's item-child click
 * listener.
 */
package com.sysania.seeme.activity.home.adapter;

import android.content.Context;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sysania.seeme.R;
import com.sysania.seeme.activity.home.bean.TaskBean;

import java.util.List;

public class TaskCentreListAdapter extends BaseQuickAdapter<TaskBean, BaseViewHolder> {

    RequestOptions options = new RequestOptions();


    private Context context;

    public TaskCentreListAdapter(Context context, List<TaskBean> data) {
        super(R.layout.item_taskcentre_layout, data);
        this.context = context;


        RoundedCorners roundedCorners = new RoundedCorners(10);
        options.transform(roundedCorners);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskBean item) {
        // Registering the child click on every bind is needed because rows are recycled and only
        // registered view ids raise child-click events.
        helper.addOnClickListener(R.id.get_task_tv);
        helper.setText(R.id.title_tv, item.getName());
        // With dayLook 30 the label reads "每日观看30s视频".
        helper.setText(R.id.dayLook_tv, "每日观看" + item.getDayLook() + "s视频");
        helper.setText(R.id.needKandou_tv, item.getNeedKandou() + "看豆兑换");
        // Appending "" turns the int into a String; passing the bare int would select the
        // string-resource overload of setText and look up a resource id.
        helper.setText(R.id.awrardKandou_tv, item.getAwrardKandou() + "");
        helper.setText(R.id.awardActive_tv, item.getAwardActive());
    }
}
