/*
 * Shows one tab of mall orders as a paged list, and lets the user open an order, delete it or
 * confirm its receipt. mParam2 is sent as the order "type" filter. mParam1 is matched against the
 * mall id carried by MallEvent to decide whether this tab reloads. Every load goes through
 * onRefresh, which sets the page in position and calls orderList. orderList's callback fills
 * dataList and calls initData to bind it to the adapter. Delete and confirm requests run from a
 * confirmation dialog and reload page 1 when they succeed.
 */
package com.sysania.seeme.activity.mine.order;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.melmemex.all.baselib.mvp.BaseFragment;
import com.sysania.seeme.R;
import com.sysania.seeme.activity.mine.adapter.OrderItemAdapter;
import com.sysania.seeme.activity.mine.bean.MallEvent;
import com.sysania.seeme.activity.mine.bean.OrderItemEntity;
import com.sysania.seeme.api.MallApi;
import com.sysania.seeme.net.ApiUtil;
import com.sysania.seeme.net.LoadObserver;
import com.sysania.seeme.net.requesbean.RequestBodyUtils;
import com.sysania.seeme.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MallOrderFragment extends BaseFragment implements SwipyRefreshLayout.OnRefreshListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * The same list object is handed to the adapter, so clearing or appending here changes what
     * the adapter shows once it is notified.
     */
    private List<OrderItemEntity> dataList = new ArrayList<>();
    @BindView(R.id.no_data)
    LinearLayout no_data;
    @BindView(R.id.swipeRefresh)
    SwipyRefreshLayout swipeRefresh;

   
    private OrderItemAdapter adapter;

     /**
      * Holds the mall id from the last "orderEvent"; onResume reloads only when it matches
      * mParam1, and it starts as "0" before any event arrives.
      */
     private String currentPosition = "0";
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    /**
     * The 1-based page last requested: a top refresh resets it to 1, a pull from the bottom
     * increments it, and a failed page load steps it back.
     */
    private int position = 1;


    public MallOrderFragment() {
        // Required empty public constructor
    }

    /**
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MallOrderFragment.
     */
    public static MallOrderFragment newInstance(String param1, String param2) {
        // param1 is the id compared with MallEvent ids and currentPosition; param2 is sent
        // unchanged as the "type" field of every list request.
        MallOrderFragment fragment = new MallOrderFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }

    @Nullable
    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_mall, container, false);
        ButterKnife.bind(this, v);
        // Registered when the view is built and unregistered in onDestroy, so events reach this
        // fragment only between those two points.
        EventBus.getDefault().register(this);
        return v;
    }

    @Override
    protected void getDataFromLocal() {
    }

    @Override
    protected void initView() {
        // lazyLoad and getDataFromLocal do nothing, so the list first loads from onResume, from a
        // matching event, or from a swipe.
        swipeRefresh.setOnRefreshListener(this);
    }

    @Override
    protected void lazyLoad() {


    }

    /**
     * Requests page pt with 10 rows; the JSON body is built by RequestBodyUtils from the map.
     */
    private void orderList(int pt) {
        showLoading("请稍等...");
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("type", mParam2);
        reqMap.put("page", pt);
        reqMap.put("rows", 10);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                RequestBodyUtils.getRequestBody(getActivity(), reqMap));
        ApiUtil.getApiconfig(MallApi.class).orderList(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadObserver<List<OrderItemEntity>>(this, true) {
            @Override
            public void onSuccess(List<OrderItemEntity> maps, String msg) {
                swipeRefresh.setRefreshing(false);
                // Page 1 replaces the list and later pages append to it; for example, a top
                // refresh after two pages (20 items) clears them and shows only the new page's
                // results.
                if (pt == 1) {
                    dataList.clear();
                }
                dataList.addAll(maps);
                // initData closes the loading dialog and either creates the adapter or notifies it
                // of the changed list.
                initData();
                // The empty-state view shows only when no orders are held at all, not merely when
                // this page returned none.
                no_data.setVisibility(dataList.size() > 0 ? View.GONE : View.VISIBLE);
                Log.e("retrofitBack", "=======maps==item====" + maps.size());
            }

            @Override
            public void onFailMsg(String msg, int code) {
                Log.e("retrofitBack", "=======onFailMsg==item====" + msg);
                // Undoes the increment from a failed bottom load. If page 3 fails while position
                // is still 3, position returns to 2, so the next pull asks for page 3 again. The
                // equality check leaves position alone if a top refresh has already reset it.
                if (pt > 1 && position == pt) {
                    position = pt - 1;
                }
                swipeRefresh.setRefreshing(false);
                no_data.setVisibility(dataList.size() > 0 ? View.GONE : View.VISIBLE);
                closeLoading();
                toast(msg);
            }
        });
    }

    /**
     * The first call sets up a vertical layout manager, the adapter and its click callbacks. Later
     * calls only reassign dataList and call notifyDataSetChanged. Callbacks receive an index into
     * dataList.
     */
    private void initData() {
        closeLoading();
        no_data.setVisibility(dataList.size() > 0 ? View.GONE : View.VISIBLE);
        if (adapter != null) {
            adapter.dataList = dataList;
            adapter.notifyDataSetChanged();
        } else {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            adapter = new OrderItemAdapter(getActivity(), dataList);
            recyclerView.setAdapter(adapter);
            adapter.setOnClick(new OrderItemAdapter.OnClickListener() {
                @Override
                public void click(int psi) {
                    Intent orderIntent = new Intent(getActivity(), OrderDetailActivity.class);
                    // The id becomes a string by concatenation, and OrderDetailActivity reads it
                    // back from the "linkId" extra.
                    orderIntent.putExtra("linkId", dataList.get(psi).getId() + "");
                    Utils.startActivity(getActivity(), orderIntent);
                }

                @Override
                public void cancel(int psi) {
                    // -1 selects the delete prompt and request in showCancleExchange; 1 selects
                    // confirm-receipt.
                    showCancleExchange(dataList.get(psi).getId() + "", -1);
                }

                @Override
                public void sure(int psi) {
                    showCancleExchange(dataList.get(psi).getId() + "", 1);
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MallEvent e) {
        // Every instance records the event's mall id, but only the instance whose mParam1 matches
        // it, ignoring case, reloads from page 1.
        if (e.getTag().equalsIgnoreCase("orderEvent")) {
            Log.e("retrofitBack", "=============mParam1====e==" + mParam1);
            Log.e("retrofitBack", "======getMallId=" + e.getMallId());
            currentPosition=e.getMallId();
            if (mParam1 != null && e.getMallId().equalsIgnoreCase(mParam1)) {
                onRefresh(SwipyRefreshLayoutDirection.TOP);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads this tab on each resume while it is the tab named by the last event; before any
        // event, a tab whose param1 is "0" matches the default.
        if(mParam1.equalsIgnoreCase(currentPosition)){
            onRefresh(SwipyRefreshLayoutDirection.TOP);
        }

    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // TOP starts over at page 1; any other direction loads the next page.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            position = 1;
        } else {
            position++;
        }
        orderList(position);
    }
    /**
     * Confirms receipt of one order by id; on success the whole list reloads from page 1 so the
     * changed order's status is fetched again.
     */
    private void confirmReceipt(String linkId) {
        showLoading("请稍等...");
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("linkId", linkId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                RequestBodyUtils.getRequestBody(getActivity(), reqMap));
        ApiUtil.getApiconfig(MallApi.class).confirmReceipt(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadObserver<List<OrderItemEntity>>(this, true) {
            @Override
            public void onSuccess(List<OrderItemEntity> maps, String msg) {
                onRefresh(SwipyRefreshLayoutDirection.TOP);
            }

            @Override
            public void onFailMsg(String msg, int code) {
                // On failure the current list stays as it is; only the refresh spinner and loading
                // dialog are cleared and the message is shown.
                swipeRefresh.setRefreshing(false);
                no_data.setVisibility(dataList.size() > 0 ? View.GONE : View.VISIBLE);
                closeLoading();
                toast(msg);
            }
        });
    }
    /**
     * Deletes one order by id, then reloads from page 1 so the removed order leaves the list.
     */
    private void orderDel(String linkId) {
        showLoading("请稍等...");
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("linkId", linkId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                RequestBodyUtils.getRequestBody(getActivity(), reqMap));
        ApiUtil.getApiconfig(MallApi.class).orderDel(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadObserver<List<OrderItemEntity>>(this, true) {
            @Override
            public void onSuccess(List<OrderItemEntity> maps, String msg) {
                onRefresh(SwipyRefreshLayoutDirection.TOP);
            }

            @Override
            public void onFailMsg(String msg, int code) {
                swipeRefresh.setRefreshing(false);
                no_data.setVisibility(dataList.size() > 0 ? View.GONE : View.VISIBLE);
                closeLoading();
                toast(msg);
            }
        });
    }
    // 确认删除或确认收货的对话框
    private void showCancleExchange(final String orderId, final int state) {
        // Builds the confirmation dialog for both actions; state -1 means delete and 1 means
        // confirm receipt.
        final Dialog bottomCancleDialog = new Dialog(getContext());
        View v = LayoutInflater.from(getContext()).inflate(R.layout.dialog_common_notice_layout, null);
        v.findViewById(R.id.title_tv).setVisibility(View.GONE);
        TextView tv_content = (TextView) v.findViewById(R.id.content_tv);
        // Any other state leaves the layout's default text in place; the confirm button then sends
        // no request and only dismisses the dialog.
        switch (state){
            case -1:
                tv_content.setText("确认是否删除");
                break;
            case  1:
                tv_content.setText("确认是否收货");
                break;
        }
        TextView bt_no = (TextView) v.findViewById(R.id.cancle_tv);
        TextView tv_confirm = (TextView) v.findViewById(R.id.commit_tv);
        tv_confirm.setText("确认");
        bt_no.setText("取消");
        v.findViewById(R.id.commit_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The request is started before the dialog is dismissed. Its result comes back
                // through the callbacks in orderDel or confirmReceipt.
                switch (state){
                    case -1:
                        orderDel(orderId);
                        break;
                    case  1:
                        confirmReceipt(orderId);
                        break;
                }
                bottomCancleDialog.dismiss();

            }
        });
        // Cancel only closes the dialog and sends no request.
        bt_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomCancleDialog.dismiss();
            }
        });
        bottomCancleDialog.setContentView(v);
        bottomCancleDialog.show();
    }
}
