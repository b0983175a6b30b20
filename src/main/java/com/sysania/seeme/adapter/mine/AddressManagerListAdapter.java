/*
 * Shows one row per string but binds no text; each row only exposes its delete and edit views as
 * child click targets.
 */
package com.sysania.seeme.adapter.mine;

import android.content.Context;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sysania.seeme.R;

import java.util.List;

public class AddressManagerListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context context;

    RequestOptions options = new RequestOptions();

    public AddressManagerListAdapter(Context context, List<String> data) {
        super(R.layout.item_address_layout, data);
        this.context = context;

        RoundedCorners roundedCorners = new RoundedCorners(10);
        options.transform(roundedCorners);

    }


    /**
     * The item value is ignored. Clicks on delete_iv and item_edit_iv reach the adapter's child
     * click listener along with the row position.
     */
    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.addOnClickListener(R.id.delete_iv);
        helper.addOnClickListener(R.id.item_edit_iv);
    }
}
