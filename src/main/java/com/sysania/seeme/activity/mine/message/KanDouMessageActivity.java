/*
 * Shows the signed-in user's KanDou messages as a paged, pull-to-refresh list. initData loads the
 * stored login object and asks for page 1, and the refresh listener re-requests from page 1 or
 * from the next page. The success callback of kanDouMsgList merges the rows, advances page and
 * redraws. Tapping a row opens MyExchangeAndShoppingOrderActivity with isExchange set and a
 * Position extra chosen by the row's type.
 */
package com.sysania.seeme.activity.mine.message;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melmemex.all.baselib.mvp.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.sysania.seeme.LoginBean;
import com.sysania.seeme.R;
import com.sysania.seeme.activity.mine.MyExchangeAndShoppingOrderActivity;
import com.sysania.seeme.activity.mine.adapter.KanDouMessageListAdapter;
import com.sysania.seeme.activity.mine.bean.KanDouMsgBean;
import com.sysania.seeme.api.CommonApi;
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

public class KanDouMessageActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.no_data)
    LinearLayout no_data;

    KanDouMessageListAdapter adapter;
    /**
     * Read in initData; kanDouMsgList sends its user id, so it must be set before any request.
     */
    private LoginBean mLoginBean;
    /**
     * Next page to request; it advances only after a full page of 10 and is reset to 1 on refresh.
     */
    private int page = 1;
    /**
     * Rows shown in the list; the item click handler indexes into it with the adapter's position.
     */
    List<KanDouMsgBean> list = new ArrayList<>();

    /**
     * 设置布局（必须重写）
     */
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_system_message);
        ButterKnife.bind(this);
        setPTitle(this, findViewById(R.id.title_rl));

    }

    @Override
    protected void getDataFromLocal() {
    }

    /**
     * 初始化ui（必须重写）
     */
    @Override
    protected void initView() {
        title_tv.setText("看豆转让消息");
        // Refresh resets page to 1 so the success callback clears old rows; load more keeps page,
        // which the last full response already advanced.
        mSmartRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                kanDouMsgList();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                kanDouMsgList();
            }
        });
        adapter = new KanDouMessageListAdapter(this, list);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Type 0 sends Position 2 and any other type sends 3. Both launches set isExchange
                // to true.
                if (list.get(position).getType() == 0) {//1：转出，0：转入
                    startActivity(new Intent(KanDouMessageActivity.this, MyExchangeAndShoppingOrderActivity.class)
                            .putExtra("isExchange", true)
                            .putExtra("Position", 2));
                } else {
                    startActivity(new Intent(KanDouMessageActivity.this, MyExchangeAndShoppingOrderActivity.class)
                            .putExtra("isExchange", true)
                            .putExtra("Position", 3));
                }

           }
        });
    }

    /**
     * 初始化数据（必须重写）
     */
    @Override
    protected void initData() {
        // Must run before kanDouMsgList, which reads the user id from this object.
        mLoginBean = (LoginBean) SharepUtils.getObject(this, "LOGINBEAN");
        kanDouMsgList();
    }

    @Override
    @OnClick(R.id.title_back_iv)
    public void onClick(View view) {
        // Only the back button is bound to this handler in this class.
        switch (view.getId()) {
            case R.id.title_back_iv:
                finish();
                break;
        }
    }

    /**
     * Requests one page of 10 KanDou messages, with page, rows and userId in a JSON body. The
     * network call runs on the IO scheduler and the callbacks on the main thread.
     */
    public void kanDouMsgList() {
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("page", page);
        reqMap.put("rows", 10);
        reqMap.put("userId", mLoginBean.getUserId());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RequestBodyUtils.getRequestBody(this, reqMap));
        ApiUtil.getApiconfig(CommonApi.class)
                .kanDouMsgList(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<List<KanDouMsgBean>>(this, false) {
                    @Override
                    public void onSuccess(List<KanDouMsgBean> beans, String msg) {
                        // Page 1 means a first load or a refresh, so the old rows are dropped
                        // first.
                        if (page == 1) {
                            list.clear();
                        }
                        list.addAll(beans);
                        // The list is hidden when no rows remain after merging, for example when a
                        // refresh returns nothing.
                        if (list.size() > 0) {
                            mRecyclerView.setVisibility(View.VISIBLE);
                        } else {
                            mRecyclerView.setVisibility(View.GONE);
                        }
                        // Example: 10 rows on page 1 move page to 2 and keep load more on. A next
                        // reply of 3 rows leaves page at 2, gives 13 rows and turns load more off.
                        if (beans.size() >= 10) {
                            page++;
                            mSmartRefreshLayout.setEnableLoadMore(true);
                        } else {
                            mSmartRefreshLayout.setEnableLoadMore(false);
                        }
                        adapter.notifyDataSetChanged();
                        // Both indicators stop here because the same callback serves refresh and
                        // load more.
                        mSmartRefreshLayout.finishRefresh();
                        mSmartRefreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onFailMsg(String msg, int https_code) {
                        // On failure the rows and page are kept; the loading state and the
                        // indicators are closed and the message is shown.
                        closeLoading();
                        mSmartRefreshLayout.finishRefresh();
                        mSmartRefreshLayout.finishLoadMore();
                        toast(msg);
                    }
                });
    }


}
