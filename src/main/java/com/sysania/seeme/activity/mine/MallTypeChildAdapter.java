/*
 * Renders SKU attribute options as selectable items. The option at choicePosition gets pink text
 * and one background drawable, and the others get dark text and another drawable. Tapping an
 * option moves the selection there, reports the new position to the registered listener and
 * redraws every item so the old highlight clears.
 */
package com.sysania.seeme.activity.mine;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sysania.seeme.R;
import com.sysania.seeme.activity.mine.bean.MallDetailEntity;
import com.sysania.seeme.activity.mine.bean.MallItemBean;

import java.util.List;

public class MallTypeChildAdapter extends BaseQuickAdapter<MallDetailEntity.SkusBean.AttrsBean,BaseViewHolder> {
    private Context context;
    private ItemOnClickListener listener;
    /**
     * Holds the adapter position of the selected option. It starts from the constructor argument,
     * which is unboxed and so must not be null.
     */
    private int choicePosition=0;
    public List<MallItemBean> dataList;

    public MallTypeChildAdapter(Context context, List<MallDetailEntity.SkusBean.AttrsBean> data,Integer choicePosition) {
        super(R.layout.item_mall_type_child,data);
        this.context=context;
        this.choicePosition=choicePosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, MallDetailEntity.SkusBean.AttrsBean item) {
        // The unselected defaults are set on every bind, before the selection check, so a recycled
        // view never keeps an earlier highlight.
        int color = Color.parseColor("#222222");
        Drawable backNull = ContextCompat.getDrawable(context,R.drawable.circle_cc5);
        TextView textView = (TextView) helper.getView(R.id.item_name);
        if (helper.getPosition() == choicePosition) {
            color = Color.parseColor("#F32092");
            backNull = ContextCompat.getDrawable(context,R.drawable.circle_red5);
        }
        textView.setTextColor(color);
        textView.setBackground(backNull);
        TextView item_name=helper.getView(R.id.item_name);
        item_name.setText(item.getName());

        helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setOnClickLisenter must be called before any tap, because the listener is used
                // here without a check.
                choicePosition = helper.getPosition();
                listener.onClick(choicePosition);
                notifyDataSetChanged();
            }
        });
    }

    public void setOnClickLisenter(ItemOnClickListener listener){
        this.listener = listener;
    }

    public interface ItemOnClickListener{
        void onClick(int position);
    }
}
