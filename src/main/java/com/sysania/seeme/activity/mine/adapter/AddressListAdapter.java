/*
 * Binds saved address entries into list rows through BaseQuickAdapter, which calls convert for
 * each row with the entity at that position. Each row shows the name with the phone, the full
 * address and, for type 1 entries only, the item_normal label. Taps on the edit icon, the delete
 * icon and the whole row go to one OnClickListener, which the host registers through setOnClick
 * before rows are tapped. Callbacks carry only the row position, so the host looks up the entity
 * itself.
 */
package com.sysania.seeme.activity.mine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sysania.seeme.R;
import com.sysania.seeme.activity.mine.bean.AddressItemEntity;

import java.util.List;

public class AddressListAdapter extends BaseQuickAdapter<AddressItemEntity, BaseViewHolder> {

    /**
     * Public but not assigned in this class; the rows come from the list passed to the
     * constructor.
     */
    public List<AddressItemEntity> dataList;
    private Context context;

    public AddressListAdapter(Context context, List<AddressItemEntity> data) {
        super(R.layout.item_address, data);
        this.context = context;

    }



    @Override
    protected void convert(BaseViewHolder helper, AddressItemEntity item) {
        TextView address_name = helper.getView(R.id.address_name);
        TextView address_detail = helper.getView(R.id.address_detail);
        TextView item_normal = helper.getView(R.id.item_normal);

        ImageView item_edit = helper.getView(R.id.item_edit);
        ImageView item_delete = helper.getView(R.id.item_delete);
        // Name and phone share one line, separated by three spaces.
        address_name.setText(item.getName()+"   "+item.getPhone());
        // Region and detail address are joined with no separator between them.
        address_detail.setText(item.getAddress()+item.getDetailAddress());
        // GONE rather than INVISIBLE, so rows with any type other than 1 take no space for the
        // label.
        item_normal.setVisibility(item.getType()==1?View.VISIBLE:View.GONE);

        item_edit.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The position is read from the holder when the click happens, not captured at bind
            // time, so it reflects any later shift in the list.
            lisenter.edit(helper.getPosition());
        }
        });

        item_delete.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            lisenter.delete(helper.getPosition());
        }
        });

        helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // A tap anywhere else on the row reports setNormal for that row's position.
            lisenter.setNormal(helper.getPosition());
        }
        });

    }


    private OnClickListener lisenter;
    public void setOnClick(OnClickListener lisenter){
        this.lisenter = lisenter;
    }
    /**
     * Host-side callbacks; each receives the position of the tapped row.
     */
    public interface OnClickListener {
        void setNormal(int position);
        void delete(int position);
        void edit(int position);
    }

}
