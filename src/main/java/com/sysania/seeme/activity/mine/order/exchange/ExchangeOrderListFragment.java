/*
 * Shows the current user's exchange orders in one state, given by the int passed to newInstance,
 * one page of ten at a time, and lets the user act on each row. initView wires the refresh layout
 * and the adapter to the shared list field, then reFrashData resets page to 1 and myExchangeList
 * fetches and merges the rows. A click on a row's button stores the row index in mPosition, which
 * confirmPay, confirmReceive and exchangePayInfo later read to choose the exchangeNo they send. A
 * successful confirmation reloads from page 1, while a returned appeal updates matching rows
 * locally without a request.
 */
package com.sysania.seeme.activity.mine.order.exchange;

import android.app.Dialog;
import android.content.Intent;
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
import com.sysania.seeme.activity.exchange.bean.ExchangeMachSucceseBean;
import com.sysania.seeme.activity.mine.adapter.exchange.MyExchangeOrderListAdapter;
import com.sysania.seeme.activity.mine.bean.ExchangeOrderItem;
import com.sysania.seeme.activity.mine.order.AppealActivity;
import com.sysania.seeme.api.CommonApi;
import com.sysania.seeme.bean.login.UserInfoBean;
import com.sysania.seeme.net.ApiUtil;
import com.sysania.seeme.net.LoadObserver;
import com.sysania.seeme.net.requesbean.RequestBodyUtils;
import com.sysania.seeme.utils.SharepUtils;
import com.sysania.seeme.view.dialog.ExchangeSucceseDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Use the {@link ExchangeOrderListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ExchangeOrderListFragment  extends BaseFragment {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Built in initView over the same list object that myExchangeList fills, so
     * notifyDataSetChanged is all that is needed to show changes.
     */
    MyExchangeOrderListAdapter adapter;
    /**
     * Page number for the next list request: reFrashData sets it to 1, and onSuccess advances it
     * only after a full page of 10 rows arrives.
     */
    private int page;
    /**
     * Order state filter read from ARG_PARAM1 and sent as "state" with every list request; it
     * stays 0 when no arguments were set.
     */
    private int type;
    /**
     * Index into list of the row whose button was last clicked; it is read when the confirm or
     * detail request is built, not when the click happens.
     */
    private int mPosition;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam2;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ExchangeOrderListFragment.
     */
    public static ExchangeOrderListFragment newInstance(int param1, String param2) {
        // Values go into the arguments Bundle rather than fields, so onCreate can read them back
        // when the fragment is recreated.
        ExchangeOrderListFragment fragment = new ExchangeOrderListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public ExchangeOrderListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, type keeps its default 0 and mParam2 stays null.
        if (getArguments() != null) {
            type = getArguments().getInt(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exchange_order_list, container, false);
        // Fills the @BindView fields from this view; mSmartRefreshLayout and mRecyclerView are
        // null until this runs.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void getDataFromLocal() {

    }
    /**
     * One detail dialog, created in initView and reused for every row; exchangePayInfo gives it
     * the fetched bean before each show.
     */
    ExchangeSucceseDialog dialog;
    @Override
    protected void initView() {
        dialog=new ExchangeSucceseDialog(getActivity());
        // The dialog's only button just closes it; no data changes.
        dialog.setListener(new ExchangeSucceseDialog.OnClickListener(){
            @Override
            public void OnClickListener() {
                dialog.dismiss();
            }
        });
        // A pull to refresh goes through reFrashData, which resets page to 1, while load-more
        // calls myExchangeList directly so the page already advanced by the last full result is
        // requested.
        mSmartRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                reFrashData();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                myExchangeList();
            }
        });
        adapter = new MyExchangeOrderListAdapter(getContext(),list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Stored before dispatch because the requests read the row only later, after a
                // dialog or network round trip.
                mPosition=position;
                switch (view.getId()){
                    // Both detail views run the same detail request for the clicked row.
                    case R.id.oderInfo_tv:
                        exchangePayInfo();
                        break;
                    case R.id.buy_oderInfo_tv:
                        exchangePayInfo();
                        break;
                    case R.id.sellerConfirm_tv:
                        shoConfirmReceive();
                        break;
                    case R.id.buyerConfirm_tv:
                        // The payment confirmation dialog opens only while the row's buyerConfirm
                        // is 0; any other value makes the click do nothing.
                        if(list.get(position).getBuyerConfirm()==0){
                            shoConfirmPay();
                        }
                        break;
                    case R.id.shensu_tv:
                        //申诉
                        if(list.get(position).getDoComplain()==0) {
                            startActivityForResult(new Intent(getContext(), AppealActivity.class)
                                    .putExtra("exchangeNo",list.get(position).getExchangeNo()),400);
                        }else{
                            //查看详情
                            startActivity(new Intent(getContext(), AppealDetailActivity.class)
                                    .putExtra("complainId",list.get(position).getComplainId()));

                        }
                        break;
                }
            }
        });

        // First load of page 1 when the view is set up.
        reFrashData();
    }

    /**
     * With page set to 1, onSuccess clears the list before adding, so a refresh replaces the rows
     * instead of appending to them.
     */
    public void reFrashData() {
        page = 1;
        myExchangeList();
    }

    @Override
    protected void lazyLoad() {

    }

    List<ExchangeOrderItem> list = new ArrayList<>();

    /**
     * Sends state, page, a fixed row count of 10 and the stored user's id as a JSON body, then
     * merges the returned rows into list on the main thread.
     */
    public void myExchangeList() {
        UserInfoBean mUserInfoBean = (UserInfoBean) SharepUtils.getObject(getContext(), "USERINFO");
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("state", type);
        reqMap.put("page", page);
        reqMap.put("rows", 10);
        reqMap.put("userId", mUserInfoBean.getUserId());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                RequestBodyUtils.getRequestBody(getContext(), reqMap));
        ApiUtil.getApiconfig(CommonApi.class).myExchangeList(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<List<ExchangeOrderItem>>(this,false) {
            @Override
            public void onSuccess(List<ExchangeOrderItem> beans, String msg) {
                // Only page 1 clears; for example, a refresh after pages 1 and 2 (20 rows) leaves
                // just the 10 or fewer rows of the new first page.
                if (page == 1) {
                    list.clear();
                }
                list.addAll(beans);
                // The list view is hidden when the merged list is empty.
                if (list.size() > 0) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    mRecyclerView.setVisibility(View.GONE);
                }
                // A full page means more may follow: 10 rows on page 1 sets page to 2 and keeps
                // load-more on, while 7 rows leaves page at 1 and turns load-more off; with
                // exactly 20 orders, page 3 returns 0 rows and then turns it off.
                if (beans.size() >= 10) {
                    page++;
                    mSmartRefreshLayout.setEnableLoadMore(true);
                } else {
                    mSmartRefreshLayout.setEnableLoadMore(false);
                }
                adapter.notifyDataSetChanged();
                // Both finish calls are made because this callback serves both refresh and
                // load-more and does not know which one started it.
                mSmartRefreshLayout.finishRefresh();
                mSmartRefreshLayout.finishLoadMore();
            }

            @Override
            public void onFailMsg(String msg, int code) {
                // On failure page is unchanged, so the next load-more asks for the same page
                // again.
                closeLoading();
                mSmartRefreshLayout.finishRefresh();
                mSmartRefreshLayout.finishLoadMore();
                toast(msg);
            }
        });
    }
    //确认付款
    public void confirmPay() {
        // Reports payment for the row at mPosition, then reloads from page 1 so the row's new
        // state comes from the server.
        showLoading("请稍等...");
        UserInfoBean mUserInfoBean = (UserInfoBean) SharepUtils.getObject(getContext(), "USERINFO");
        Map<String, Object> reqMap = new HashMap<>();
        // Uses mPosition as it is when the confirm button is tapped; the list must still hold the
        // clicked row at that index.
        reqMap.put("exchangeNo", list.get(mPosition).getExchangeNo());
        reqMap.put("userId", mUserInfoBean.getUserId());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                RequestBodyUtils.getRequestBody(getContext(), reqMap));
        ApiUtil.getApiconfig(CommonApi.class).confirmPay(body)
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
    //确认到账
    public void confirmReceive() {
        // Reports receipt for the row at mPosition, then reloads from page 1 on success, as
        // confirmPay does.
        showLoading("请稍等...");
        UserInfoBean mUserInfoBean = (UserInfoBean) SharepUtils.getObject(getContext(), "USERINFO");
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("exchangeNo", list.get(mPosition).getExchangeNo());
        reqMap.put("userId", mUserInfoBean.getUserId());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                RequestBodyUtils.getRequestBody(getContext(), reqMap));
        ApiUtil.getApiconfig(CommonApi.class).confirmReceive(body)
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

    //点击详情
    public void exchangePayInfo() {
        // Fetches the detail bean for the row at mPosition and shows it in the shared detail
        // dialog.
        showLoading("请稍等...");
        UserInfoBean mUserInfoBean = (UserInfoBean) SharepUtils.getObject(getContext(), "USERINFO");
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("exchangeNo", list.get(mPosition).getExchangeNo());
        reqMap.put("userId", mUserInfoBean.getUserId());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                RequestBodyUtils.getRequestBody(getContext(), reqMap));
        ApiUtil.getApiconfig(CommonApi.class).exchangePayInfo(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<ExchangeMachSucceseBean>(this,false) {
                    @Override
                    public void onSuccess(ExchangeMachSucceseBean bean, String msg) {
                        closeLoading();
                        // The bean is set before show so the dialog opens with this row's data
                        // rather than the previous one's.
                        dialog.setSucceseBean(bean);
                        dialog.show();
                    }

                    @Override
                    public void onFailMsg(String msg, int code) {
                        closeLoading();
                        toast(msg);
                    }
                });
    }

    /**
     * Builds a confirmation dialog from the shared notice layout with its title hidden; confirm
     * dismisses it and calls confirmPay, and cancel only dismisses it.
     */
    private void shoConfirmPay() {
        final Dialog dialog = new Dialog(getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_common_notice_layout, null);
        view.findViewById(R.id.title_tv).setVisibility(View.GONE);
        TextView content_tv = (TextView) view.findViewById(R.id.content_tv);
        content_tv.setText("确认已将金额转至对方支付宝账户？");
        TextView cancle_tv = (TextView) view.findViewById(R.id.cancle_tv);
        TextView commit_tv = (TextView) view.findViewById(R.id.commit_tv);
        commit_tv.setText("确认");
        cancle_tv.setText("取消");
        // Looked up again by id, this is the same view as commit_tv.
        view.findViewById(R.id.commit_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                confirmPay();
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
     * Same dialog pattern as shoConfirmPay with its own message; confirm dismisses and calls
     * confirmReceive.
     */
    private void shoConfirmReceive() {
        final Dialog dialog = new Dialog(getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_common_notice_layout, null);
        view.findViewById(R.id.title_tv).setVisibility(View.GONE);
        TextView content_tv = (TextView) view.findViewById(R.id.content_tv);
        content_tv.setText("看豆将实时转入对方账户，无法退回，确认转账金额已到账吗？");
        TextView cancle_tv = (TextView) view.findViewById(R.id.cancle_tv);
        TextView commit_tv = (TextView) view.findViewById(R.id.commit_tv);
        commit_tv.setText("确认");
        cancle_tv.setText("取消");
        view.findViewById(R.id.commit_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                confirmReceive();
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the appeal screen: mark the appealed order as complained
        if (requestCode == 400&& resultCode==200) {
            // Every row whose exchangeNo matches gets doComplain 1, so its appeal button next
            // opens the detail screen rather than a new appeal.
            String exchangeNo = data.getStringExtra("exchangeNo");
            for(int i=0;i<list.size();i++){
                if(list.get(i).getExchangeNo().equals(exchangeNo)){
                    list.get(i).setDoComplain(1);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }
}
