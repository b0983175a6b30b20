/*
 * Shows an exchange market summary and a paged list of exchange entries filtered by the type
 * argument, and lets the user open an entry's detail only after passing a pay-password check and a
 * real-name check. Initial lazy load, pull-to-refresh and a posted "PUBLICEXCHANGE" string event
 * all go through reFrashData, which requests the summary and restarts the list at page 1;
 * load-more requests the next page. The entries live in one list shared with the adapter, while
 * page and mPosition carry state between a request and its asynchronous callback. EventBus
 * registration happens when the view is created and is undone in onDestroy.
 */
package com.sysania.seeme.activity.exchange;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melmemex.all.baselib.mvp.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.sysania.seeme.R;
import com.sysania.seeme.activity.exchange.adapter.ExchangeListAdapter;
import com.sysania.seeme.activity.exchange.bean.ExchangeBean;
import com.sysania.seeme.activity.exchange.bean.ExchangeMarket;
import com.sysania.seeme.activity.mine.RealNameAuthenticationActivity;
import com.sysania.seeme.activity.mine.bean.RealNameBean;
import com.sysania.seeme.activity.mine.setting.SetExchangePasswordActivity;
import com.sysania.seeme.api.CommonApi;
import com.sysania.seeme.api.MineApi;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Use the {@link ExchangeInFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ExchangeInFragment extends BaseFragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * List filter read from argument 1 in onCreate and sent as "type" in every list request; it
     * stays -1 when the fragment has no arguments bundle.
     */
    private int type = -1;
    private String mParam2;
    @BindView(R.id.maxPrice_tv)
    TextView maxPrice_tv;
    @BindView(R.id.minPrice_tv)
    TextView minPrice_tv;
    @BindView(R.id.curPrice_tv)
    TextView curPrice_tv;
    @BindView(R.id.dealKandouCount_tv)
    TextView dealKandouCount_tv;
    @BindView(R.id.pubKandouCount_tv)
    TextView pubKandouCount_tv;
    /**
     * Row container hidden when the market summary's hide flag is 1 and shown for any other value.
     */
    @BindView(R.id.isHide_ll)
    LinearLayout isHide_ll;
    @BindView(R.id.upDown_tv)
    TextView upDown_tv;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ExchangeInFragment.
     */
    public static ExchangeInFragment newInstance(int param1, String param2) {
        ExchangeInFragment fragment = new ExchangeInFragment();
        // The arguments go into a Bundle so that they are still available when the system
        // recreates the fragment; onCreate reads them back with the same keys.
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Backing list shared with the adapter; queryPublishList changes it in place and then notifies
     * the adapter, so the adapter only sees updates while this same instance is kept.
     */
    List<ExchangeBean> list = new ArrayList<>();

    ExchangeListAdapter adapter;

    public ExchangeInFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exchange_in, container, false);
        ButterKnife.bind(this, view);
        // Subscribes this fragment to String events handled by onEventMainThread; it pairs with
        // the unregister in onDestroy.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    protected void getDataFromLocal() {

    }

    @Override
    protected void initView() {
        // A refresh restarts from page 1, while load-more requests whatever page the last
        // full-page result advanced to.
        mSmartRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                reFrashData();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                queryPublishList();
            }
        });

        adapter = new ExchangeListAdapter(getContext(), list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked position is saved now because the real-name callback reads it later
                // to pick the entry to open.
                mPosition = position;
                switch (view.getId()) {
                    case R.id.state_tv:
                        // Only the state_tv child starts the flow: a pay-password flag of 0 shows
                        // the set-password prompt and returns before any real-name request is
                        // made.
                        UserInfoBean mUserInfoBean = (UserInfoBean) SharepUtils.getObject(getContext(), "USERINFO");
                        if (mUserInfoBean.getHasPayPwd() == 0) {
                            showNotice();
                            return;
                        }
                        realnameInfo();
                        break;
                }
            }
        });
    }

    @Override
    protected void lazyLoad() {
        reFrashData();
    }

    /**
     * Requests the summary and the first page; page must be reset before queryPublishList, because
     * that call reads page when it builds the request map.
     */
    public void reFrashData() {
        exchangeMarket();
        page = 1;
        queryPublishList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String event) {
        // Only the string "PUBLICEXCHANGE" triggers a reload; any other posted string is ignored.
        switch (event) {
            case "PUBLICEXCHANGE":
                reFrashData();
                break;
        }
    }

    public void exchangeMarket() {
        // The summary request sends an empty map, which RequestBodyUtils turns into the JSON body
        // together with whatever it adds from the context.
        Map<String, Object> reqMap = new HashMap<>();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RequestBodyUtils.getRequestBody(getContext(), reqMap));
        ApiUtil.getApiconfig(CommonApi.class).exchangeMarket(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<ExchangeMarket>(this, false) {
                    @Override
                    public void onSuccess(ExchangeMarket bean, String msg) {
                        // Prices use two decimals after a dollar sign, so a max price of 3.456 is
                        // shown as "$3.46".
                        maxPrice_tv.setText("$" + String.format("%.2f", bean.getMaxPrice()));
                        minPrice_tv.setText("$" + String.format("%.2f", bean.getMinPrice()));
                        curPrice_tv.setText("$" + String.format("%.2f", bean.getCurPrice()));
                        if (bean.getHide() == 1) {
                            isHide_ll.setVisibility(View.GONE);
                        } else {
                            isHide_ll.setVisibility(View.VISIBLE);
                        }
                        dealKandouCount_tv.setText("" + bean.getDealKandouCount());
                        pubKandouCount_tv.setText("" + bean.getPubKandouCount());
                        // The change value also uses two decimals but is followed by a percent
                        // sign, so 1.5 is shown as "1.50%".
                        upDown_tv.setText(String.format("%.2f", bean.getUpDown()) + "%");
                    }

                    @Override
                    public void onFailMsg(String msg, int code) {
                        closeLoading();
                        toast(msg);
                    }
                });
    }

    /**
     * Next 1-based page to request; reFrashData resets it to 1, and it only advances after a page
     * returns a full set of rows.
     */
    private int page = 1;

    public void queryPublishList() {
        UserInfoBean mUserInfoBean = (UserInfoBean) SharepUtils.getObject(getContext(), "USERINFO");
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("type", type);
        reqMap.put("page", page);
        // The page size of 10 must match the ">= 10" test in onSuccess, which decides whether more
        // pages may exist.
        reqMap.put("rows", 10);
        reqMap.put("userId", mUserInfoBean.getUserId());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RequestBodyUtils.getRequestBody(getContext(), reqMap));
        ApiUtil.getApiconfig(CommonApi.class).queryPublishList(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<List<ExchangeBean>>(this, false) {
                    @Override
                    public void onSuccess(List<ExchangeBean> bean, String msg) {
                        // Page 1 replaces the current entries, and every later page is appended to
                        // them.
                        if (page == 1) {
                            list.clear();
                        }
                        list.addAll(bean);
                        // The list view is hidden whenever the combined list is empty.
                        if (list.size() > 0) {
                            mRecyclerView.setVisibility(View.VISIBLE);
                        } else {
                            mRecyclerView.setVisibility(View.GONE);
                        }
                        // A full page means more may follow: 10 items on page 1 moves page to 2
                        // and keeps load-more enabled, while 7 items leaves page unchanged and
                        // disables load-more. If the total is an exact multiple of 10, one more
                        // request returns 0 items and then disables load-more.
                        if (bean.size() >= 10) {
                            page += 1;
                            mSmartRefreshLayout.setEnableLoadMore(true);
                        } else {
                            mSmartRefreshLayout.setEnableLoadMore(false);
                        }
                        adapter.notifyDataSetChanged();
                        // Both indicators are finished because the same callback serves refresh
                        // and load-more, and it cannot tell which one started the request.
                        mSmartRefreshLayout.finishRefresh();
                        mSmartRefreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onFailMsg(String msg, int code) {
                        closeLoading();
                        // On failure the indicators are also finished, so the refresh or load-more
                        // spinner stops.
                        mSmartRefreshLayout.finishRefresh();
                        mSmartRefreshLayout.finishLoadMore();
                        toast(msg);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in setContentView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Index into list of the last clicked entry, read by the real-name callback to choose the
     * entry for the detail screen.
     */
    private int mPosition;

    public void realnameInfo() {
        Map<String, Object> reqMap = new HashMap<>();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RequestBodyUtils.getRequestBody(getContext(), reqMap));
        ApiUtil.getApiconfig(MineApi.class).realnameInfo(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<RealNameBean>(this, false) {
                    @Override
                    public void onSuccess(RealNameBean bean, String msg) {
                        // The callback runs on the main thread after the request completes, so
                        // mPosition holds the latest click at that moment.
                        mRealNameBean = bean;
                        // only state 2 opens the detail; 0 and 3 ask for verification
                        if (mRealNameBean != null) {
                            // A null result or an empty ID-card number prompts verification
                            // whatever the state is, and state 1 takes no action at all.
                            if (!TextUtils.isEmpty(bean.getIdCard())) {
                                switch (bean.getState()) {
                                    case 0:
                                        showNoRealNotice();
                                        break;
                                    case 1:
                                        break;
                                    case 2:
                                        // The entry at the saved position is passed to the detail
                                        // screen under the extra key "ExchangeBean".
                                        startActivity(new Intent(getContext(), ExchangeDetailActivity.class).putExtra("ExchangeBean", list.get(mPosition)));
                                        break;
                                    case 3:
                                        showNoRealNotice();
                                        break;
                                }
                            } else {
                                showNoRealNotice();
                            }
                        } else {
                            showNoRealNotice();
                        }
                    }

                    @Override
                    public void onFailMsg(String msg, int code) {
                        closeLoading();
                        toast(msg);
                    }
                });
    }

    /**
     * Two-button prompt: cancel only closes the dialog, and confirm closes it and opens the
     * exchange-password settings screen.
     */
    private void showNotice() {
        Dialog dialog = new Dialog(getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_common_notice_layout, null);
        ((TextView) view.findViewById(R.id.content_tv)).setText("未设置交换密码,是否确认设置?");
        view.findViewById(R.id.cancle_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ((TextView) view.findViewById(R.id.commit_tv)).setText("确认");
        view.findViewById(R.id.commit_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                startActivity(new Intent(getContext(), SetExchangePasswordActivity.class));
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    private RealNameBean mRealNameBean;

    private void showNoRealNotice() {
        Dialog dialog = new Dialog(getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_common_notice_layout, null);
        ((TextView) view.findViewById(R.id.content_tv)).setText("需要实名认证才能进行交换");
        TextView cancle_tv = view.findViewById(R.id.cancle_tv);
        TextView commit_tv = view.findViewById(R.id.commit_tv);
        commit_tv.setText("去认证");
        cancle_tv.setText("取消");
        view.findViewById(R.id.commit_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (!hasApplication()) {
                    showNoAlipaytice();
                } else {
                    // Started for a result with request code 400.
                    startActivityForResult(new Intent(getContext(), RealNameAuthenticationActivity.class), 400);
                }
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
     * Single-button notice: the cancel view is hidden and confirm only closes the dialog.
     */
    private void showNoAlipaytice() {
        Dialog dialog = new Dialog(getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_common_notice_layout, null);
        ((TextView) view.findViewById(R.id.content_tv)).setText("未安装支付宝,需要安装支付宝以进行身份验证");
        TextView cancle_tv = view.findViewById(R.id.cancle_tv);
        cancle_tv.setVisibility(View.GONE);
        TextView commit_tv = view.findViewById(R.id.commit_tv);
        commit_tv.setText("确定");
        view.findViewById(R.id.commit_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    private boolean hasApplication() {

        PackageManager manager = getContext().getPackageManager();
        Intent action = new Intent(Intent.ACTION_VIEW);
        action.setData(Uri.parse("alipays://"));
        List<ResolveInfo> list = manager.queryIntentActivities(action, PackageManager.GET_RESOLVED_FILTER);
        return list != null && list.size() > 0;
    }
}
