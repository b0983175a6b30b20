/*
 * Bottom popup for picking one attribute per sku group of a mall item. show fills a list from the
 * entity's skus, loads the cover and price, and dims the host window to 0.8 alpha; dismissing
 * restores it to 1. Each item click in the adapter rebuilds the id encoding and the name summary
 * from adapter.choiceList. The confirm button hands these to the listener only when every group
 * has a choice.
 */
package com.sysania.seeme.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.sysania.seeme.R;
import com.sysania.seeme.activity.mine.adapter.MallTypeAdapter;
import com.sysania.seeme.activity.mine.bean.MallDetailEntity;
import com.sysania.seeme.view.RoundImageView;

import java.util.List;

public class DialogMallType extends PopupWindow {
    private OnClickListener listener;
    private final View view;
    /**
     * This is the host activity's window, dimmed in show and restored in the dismiss listener.
     */
    private Window window = null;
    private Context context;
    private final RecyclerView mRecyclerView;
    private final TextView dialog_price;
    private final TextView dialog_type;
    private final RoundImageView itemImage;
    private final TextView dialog_sure;
    /**
     * Holds the sku groups of the entity last passed to show, indexed in step with
     * adapter.choiceList.
     */
    public List<MallDetailEntity.SkusBean> data;
    private MallTypeAdapter adapter;
    /**
     * The id encoding built by the item click handler; it stays empty until an attribute is
     * chosen.
     */
    private String idList = "";
    private String choiceStr = "";

    public DialogMallType(Activity act, OnClickListener listener) {
        this.context = act;
        window = act.getWindow();
        this.listener = listener;
        view = LayoutInflater.from(act).inflate(R.layout.dialog_mall_type, null);
        mRecyclerView = view.findViewById(R.id.mRecyclerView);
        itemImage = view.findViewById(R.id.item_image);
        dialog_price = view.findViewById(R.id.dialog_price);
        dialog_type = view.findViewById(R.id.dialog_type);
        dialog_sure = view.findViewById(R.id.dialog_sure);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
        // With a transparent background, outside touch enabled and focus set, a touch outside or
        // back press closes the popup and runs the dismiss listener.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);
        setOutsideTouchable(true);
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.alpha = 1f;
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.setAttributes(lp);
            }
        });

        dialog_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("SKVNDSV", "===onClick==1==" + idList);
                // adapter stays null until show has run with at least one sku group, so confirming
                // before then does nothing.
                if (adapter != null) {
                    Log.e("SKVNDSV", "===onClick==2==");
                    for (int i = 0; i < adapter.choiceList.size(); i++) {
                        Log.e("SKVNDSV", "===onClick==3==" + adapter.choiceList.get(i));
                        // A value of -1 marks a group with no attribute chosen. The first such
                        // group is named in the toast and the callback is skipped.
                        if (adapter.choiceList.get(i) == -1) {
                            Toast.makeText(act, "请选择:" + data.get(i).getName(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    // Passes the id encoding, adapter.number and the comma-joined attribute names,
                    // in that order.
                    DialogMallType.this.listener.onClick(idList, adapter.number, choiceStr);
                }


            }
        });


    }

    public void show(View parent, MallDetailEntity entity) {
        data = entity.getSkus();

        // With an empty sku list the popup is neither dimmed nor shown, and the earlier adapter
        // stays in place.
        if (data.size() >= 1) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.alpha = 0.8f;
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setAttributes(lp);
            // A new adapter on each show discards any selection made in an earlier showing.
            adapter = new MallTypeAdapter(context, data);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setAutoMeasureEnabled(true);
            mRecyclerView.setLayoutManager(linearLayoutManager);
            mRecyclerView.setAdapter(adapter);

            Glide.with(context).load(entity.getCover())
                    .apply(new RequestOptions().dontAnimate()
                            .placeholder(null)
                            .error(null)
                            .diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(itemImage);
            dialog_price.setText(entity.getPrice() + "看豆");
            dialog_type.setText("已选：");

            adapter.setOnClick(new MallTypeAdapter.ItemClickListener() {
                @Override
                public void click(int itemPosition, int position) {
                    // Clicks whose group or attribute index is out of range leave the summary
                    // unchanged.
                    if (data.size() > itemPosition && data.get(itemPosition).getAttrs().size() > position) {
                        StringBuilder idName = new StringBuilder();
                        StringBuilder id = new StringBuilder();
                        // Both strings are rebuilt from every group's current choice. For example,
                        // group 3 with attribute 7 (Red) plus group 5 with attribute 9 (L) give
                        // "3,7;5,9" and "Red,L". Groups without a choice add nothing.
                        for (int i = 0; i < data.size(); i++) {
                            if (adapter.choiceList.get(i) != -1) {
                                // Separators are added only after the first chosen group, detected
                                // through idName being non-empty.
                                if (!idName.toString().isEmpty()) {
                                    idName.append(",");
                                    id.append(";");
                                }
                                id.append(data.get(i).getId());
                                id.append(",");
                                id.append(data.get(i).getAttrs().get(adapter.choiceList.get(i)).getId());
                                idName.append(data.get(i).getAttrs().get(adapter.choiceList.get(i)).getName());
                            }
                        }
                        choiceStr = idName.toString();
                        dialog_type.setText("已选：" + idName.toString());
                        idList = id.toString();
                    }
                }
            });

            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * The third argument receives choiceStr, the joined attribute names.
     */
    public interface OnClickListener {
        void onClick(String type_id_key, int count, String price);
    }
}
