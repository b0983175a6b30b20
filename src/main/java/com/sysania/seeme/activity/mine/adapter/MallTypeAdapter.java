/*
 * Renders one row per SKU attribute group, showing the group name and a nested three-column grid
 * of that group's options from MallTypeChildAdapter. choiceList keeps the chosen option index for
 * each group, and each rebind passes it back into the child adapter. A tap on an option updates
 * choiceList and is forwarded to the listener from setOnClick, so setOnClick must be called before
 * the user can tap an option. Only the last row shows the quantity stepper. That stepper works on
 * number and numberMxa, and each change calls notifyDataSetChanged, which rebinds every row.
 */
package com.sysania.seeme.activity.mine.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sysania.seeme.R;
import com.sysania.seeme.activity.mine.MallTypeChildAdapter;
import com.sysania.seeme.activity.mine.bean.MallDetailEntity;
import com.sysania.seeme.activity.mine.bean.MallItemBean;
import com.sysania.seeme.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品分类布局
 */

public class MallTypeAdapter extends BaseQuickAdapter<MallDetailEntity.SkusBean, BaseViewHolder> {

    public List<MallItemBean> dataList;
    public List<MallDetailEntity.SkusBean> data;
    private Context  context;
    /**
     * Holds one entry per group, in the same order as data, where -1 means nothing is chosen. Its
     * length is fixed by the constructor, so it matches the data size given at construction.
     */
    public List<Integer> choiceList = new ArrayList<>();

    /**
     * number is the quantity shown in the stepper. numberMxa is its upper limit, and both are
     * public so a caller can set them.
     */
    public int number = 1;
    public int numberMxa = 99;

    public MallTypeAdapter(Context context, List<MallDetailEntity.SkusBean> data) {
        super(R.layout.item_mall_type_group, data);
        this.context = context;
        this.data = data;

        // Starts every group at -1, so at first no option shows as selected.
        choiceList.clear();
        for (int counter = 0; counter < data.size(); counter++) {
            choiceList.add(-1);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, MallDetailEntity.SkusBean item) {
        // Returns early on an empty list, before any view is touched.
        if (data.size() == 0) {
            return;
        }
        TextView title = helper.getView(R.id.item_title);
        title.setText(item.getName());

        TextView bottomLine = helper.getView(R.id.bottom_line);

        LinearLayout bottomLinear = helper.getView(R.id.bottom_linear);
        // Hides the stepper first because row views are recycled. Without this, a recycled former
        // last row would keep showing it.
        bottomLine.setVisibility(View.GONE);
        bottomLinear.setVisibility(View.GONE);

        if (helper.getPosition() == data.size() - 1) {
            bottomLine.setVisibility(View.VISIBLE);
            bottomLinear.setVisibility(View.VISIBLE);

            TextView num = helper.getView(R.id.item_number);
            // A limit of 0 forces the quantity to 0, so a product with no stock shows 0 instead of
            // the default 1.
            if (numberMxa == 0) {
                number = 0;
            }

            num.setText(number + "");

            helper.getView(R.id.item_sub).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Uses exact equality, so the lower bound is 1. For example, with numberMxa at
                    // 3, taps on plus move 1→2→3 and the next tap shows the stock toast.
                    if (number == 1) {
                        Utils.showShortToast("数量不能小于1");
                    } else {
                        --number;
                        // Rebinds all rows so the label on the last row picks up the new number.
                        notifyDataSetChanged();

                    }
                }
            });

            helper.getView(R.id.item_add).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Log.e("SLDNVDSV","numberMxa:"+numberMxa);
                    if (number == numberMxa) {
                        Utils.showShortToast("库存不足");
                    } else {
                        ++number;
                        notifyDataSetChanged();

                    }
                }
            });

        }

        RecyclerView mRecyclerView = helper.getView(R.id.mRecyclerView);
        // Passes the stored choice for this group, so the highlighted option survives rebinds and
        // recycling.
        MallTypeChildAdapter adapter = new MallTypeChildAdapter(context, item.getAttrs(), choiceList.get(helper.getPosition()));
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        mRecyclerView.setAdapter(adapter);

        adapter.setOnClickLisenter(new MallTypeChildAdapter.ItemOnClickListener() {
            @Override
            public void onClick(
                    int childPosition) {


                // Replaces the entry in place by removing and then inserting, so the list length
                // and index alignment stay the same.
                choiceList.remove(helper.getPosition());
                choiceList.add(helper.getPosition(), childPosition);

                // The position is read at tap time rather than bind time, so it reflects where the
                // row is now.
                lisenter.click(helper.getPosition(), childPosition);


            }
        });

    }


    private ItemClickListener lisenter;

    public void setOnClick(ItemClickListener lisenter) {
        this.lisenter = lisenter;
    }


    /**
     * Called with the group's row position and the index of the option tapped inside it.
     */
    public interface ItemClickListener {
        void click(int groupPosition, int child);
    }
}
