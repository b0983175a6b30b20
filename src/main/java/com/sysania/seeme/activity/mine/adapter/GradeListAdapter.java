/*
 * Binds grade levels as list items, each with a progress bar, a name and a required value. The
 * bar's margins depend on the row's place in the list. The first row gets a 20 px left inset. The
 * last row's bar is hidden. Middle rows get only the 25 px top margin.
 */
package com.sysania.seeme.activity.mine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sysania.seeme.R;
import com.sysania.seeme.activity.mine.bean.GradLiseBean;

import java.util.List;

public class GradeListAdapter extends BaseQuickAdapter<GradLiseBean, BaseViewHolder> {

    private Context context;

    private int kanValue;

    public GradeListAdapter(Context context, List<GradLiseBean> data,int kanValue) {
        super(R.layout.item_grade_list_layout,data);
        this.context = context;
        this.kanValue = kanValue;
    }

    @Override
    protected void convert(BaseViewHolder helper, GradLiseBean item) {

        // Reset to VISIBLE on every bind, because a recycled view may have been the last row,
        // whose bar was set GONE.
        ProgressBar mProgressBar = helper.getView(R.id.ProgressBar);
        mProgressBar.setVisibility(View.VISIBLE);
        // Every branch rewrites all four margins, since layout params persist on recycled views.
        // With a one-item list, position 0 takes the first branch, so that single bar stays
        // visible.
        if(helper.getLayoutPosition() == 0){
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mProgressBar.getLayoutParams();
            lp.setMargins(20, 25, 0, 0);
            mProgressBar.setLayoutParams(lp);
        }else if(helper.getLayoutPosition() == getData().size()-1){
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mProgressBar.getLayoutParams();
            lp.setMargins(0, 25, 20, 0);
            mProgressBar.setLayoutParams(lp);
            mProgressBar.setVisibility(View.GONE);
        }else{
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mProgressBar.getLayoutParams();
            lp.setMargins(0, 25, 0, 0);
            mProgressBar.setLayoutParams(lp);
        }

        mProgressBar.setProgress(item.getProgress());
        // Concatenation with "" converts the need value to text before it is set.
        helper.setText(R.id.need_tv,""+item.getNeed());
        helper.setText(R.id.name_tv,item.getName());
    }
}
