/*
 * Lists the current user's own published exchange offers of one type, given to newInstance, ten
 * rows per request, and lets the user cancel one. initView wires the refresh layout and an adapter
 * over the shared list, then reFrashData resets page to 1 and myPublishList replaces the rows on
 * refresh or appends them on load-more. Clicking a row's cancel view stores its index in mPosition
 * and opens a confirmation dialog. Confirming sends that row's id to cancelPublish, which reloads
 * from page 1 on success.
 */
package com.sysania.seeme.activity.mine.order.exchange;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melmemex.all.baselib.mvp.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.sysania.seeme.R;
import com.sysania.seeme.activity.exchange.bean.ExchangeBean;
import com.sysania.seeme.activity.mine.adapter.exchange.MyExchangeListAdapter;
import com.sysania.seeme.api.CommonApi;
import com.sysania.seeme.bean.login.UserInfoBean;
import com.sysania.seeme.net.ApiUtil;
import com.sysania.seeme.net.LoadObserver;
import com.sysania.seeme.net.requesbean.RequestBodyUtils;
import com.sysania.seeme.utils.SharepUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Use the {@link MyExchangeListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MyExchangeListFragment extends BaseFragment {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Built in initView over the same list object that myPublishList fills, so
     * notifyDataSetChanged shows every change.
     */
    MyExchangeListAdapter adapter;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Page number for the next request; reset to 1 by reFrashData and advanced only after a full
     * page of 10 rows.
     */
    private int page = 1;
    /**
     * Read from ARG_PARAM1 and sent as "type" with every list request; it also chooses the cancel
     * message, 0 versus any other value.
     */
    private int type;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam2;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MyExchangeListFragment.
     */
    public static MyExchangeListFragment newInstance(int param1, String param2) {
        // Values go into the arguments Bundle so onCreate can read them back when the fragment is
        // recreated.
        MyExchangeListFragment fragment = new MyExchangeListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public MyExchangeListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, type stays 0, so both the request filter and the dialog text follow
        // the type 0 case.
        if (getArguments() != null) {
            type = getArguments().getInt(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exchange_list_order, container, false);
        // Fills the @BindView fields from this view; they are null until this runs.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void getDataFromLocal() {

    }

    @Override
    protected void initView() {
        // Refresh goes through reFrashData to restart at page 1, while load-more calls
        // myPublishList directly to request the page already advanced by the last full result.
        mSmartRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                reFrashData();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                myPublishList();
            }
        });
        adapter = new MyExchangeListAdapter(getContext(), list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Stored for the dialog's confirm handler, which reads the row only when tapped.
                mPosition = position;
                switch (view.getId()) {
                    case R.id.cancel_tv:
                        showCancleExchange();
                        break;
                }
            }
        });
        // Initial load of page 1.
        reFrashData();
    }

    /**
     * Builds a confirmation dialog from the shared notice layout with its title hidden; only the
     * confirm button sends a request.
     */
    private void showCancleExchange() {
        final Dialog dialog = new Dialog(getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_common_notice_layout, null);
        view.findViewById(R.id.title_tv).setVisibility(View.GONE);
        TextView content_tv = (TextView) view.findViewById(R.id.content_tv);
        // Type 0 gets one message and any other type the other, so the text follows the list's own
        // filter.
        if (type == 0) {
            content_tv.setText("取消后将不在需求列表展示，确认取消需求订单吗？");
        } else {
            content_tv.setText("取消后将不在转让列表展示，确认取消转让订单吗？");
        }
        TextView cancle_tv = (TextView) view.findViewById(R.id.cancle_tv);
        TextView commit_tv = (TextView) view.findViewById(R.id.commit_tv);
        commit_tv.setText("确认");
        cancle_tv.setText("取消");
        view.findViewById(R.id.commit_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The row's id is turned into a string by concatenation and read from the list at
                // tap time, so the list must still hold the clicked row at mPosition.
                cancelPublish(list.get(mPosition).getId()+"");
            }
        });
        cancle_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Page 1 makes onSuccess clear the list first, so the reload replaces the rows instead of
     * adding to them.
     */
    public void reFrashData() {
        page = 1;
        myPublishList();
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * Stays -1 until a row's cancel view is clicked.
     */
    private int mPosition = -1;
    List<ExchangeBean> list = new ArrayList<>();

    /**
     * Sends type, page, a fixed row count of 10 and the stored user's id as a JSON body, and
     * merges the result into list on the main thread.
     */
    public void myPublishList() {
        UserInfoBean mUserInfoBean = (UserInfoBean) SharepUtils.getObject(getContext(), "USERINFO");
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("type", type);
        reqMap.put("page", page);
        reqMap.put("rows", 10);
        reqMap.put("userId", mUserInfoBean.getUserId());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                RequestBodyUtils.getRequestBody(getContext(), reqMap));
        ApiUtil.getApiconfig(CommonApi.class).myPublishList(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<List<ExchangeBean>>(this,false) {
                    @Override
                    public void onSuccess(List<ExchangeBean> beans, String msg) {
                        // Only page 1 clears; a refresh after two loaded pages drops all 20 old
                        // rows and keeps just the new first page.
                        if (page == 1) {
                            list.clear();
                        }
                        list.addAll(beans);
                        if (list.size() > 0) {
                            mRecyclerView.setVisibility(View.VISIBLE);
                        } else {
                            mRecyclerView.setVisibility(View.GONE);
                        }
                        // For example, 10 rows on page 1 set page to 2 and keep load-more on; 4
                        // rows leave page at 1 and turn it off.
                        if (beans.size() >= 10) {
                            page++;
                            mSmartRefreshLayout.setEnableLoadMore(true);
                        } else {
                            mSmartRefreshLayout.setEnableLoadMore(false);
                        }
                        adapter.notifyDataSetChanged();
                        // Both are finished because this callback serves refresh and load-more
                        // alike.
                        mSmartRefreshLayout.finishRefresh();
                        mSmartRefreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onFailMsg(String msg, int code) {
                        // Failure leaves page unchanged, so the next load-more retries the same
                        // page.
                        closeLoading();
                        mSmartRefreshLayout.finishRefresh();
                        mSmartRefreshLayout.finishLoadMore();
                        toast(msg);
                    }
                });
    }
    /**
     * Cancels one published offer by its id for the stored user; on success, the list reloads from
     * page 1 so the server's current set replaces the cancelled row.
     */
    public void cancelPublish(String publishId){
        showLoading("请稍等...");
        UserInfoBean mUserInfoBean = (UserInfoBean) SharepUtils.getObject(getContext(), "USERINFO");
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("publishId", publishId);
        reqMap.put("userId", mUserInfoBean.getUserId());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                RequestBodyUtils.getRequestBody(getContext(), reqMap));
        ApiUtil.getApiconfig(CommonApi.class).cancelPublish(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<String>(this,false) {
                    @Override
                    public void onSuccess(String beans, String msg) {
                       closeLoading();
                        reFrashData();
                    }

                    @Override
                    public void onFailMsg(String msg, int code) {
                        closeLoading();
                        toast(msg);
                    }
                });
    }
}
