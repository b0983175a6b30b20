/*
 * Shows the user's activity level as a base value plus a percentage part, with a paged history
 * list below that is filtered by one of three tabs. Each tab sets type (all -1, add 1, base 0),
 * resets page to 1 and reloads. Pull-to-refresh also resets page, and load-more reuses it.
 * userActiveHistory records the page and type it asked for and drops any response whose values no
 * longer match, so a late answer for an earlier tab cannot mix into the current list. initView
 * must run before initData because the callbacks use adapter.
 */
package com.sysania.seeme.activity.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melmemex.all.baselib.mvp.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.sysania.seeme.LoginBean;
import com.sysania.seeme.R;
import com.sysania.seeme.activity.home.CommonWebActivity;
import com.sysania.seeme.activity.mine.adapter.KanActivityListAdapter;
import com.sysania.seeme.activity.mine.bean.ActivityHistroryBean;
import com.sysania.seeme.activity.mine.bean.KanwoInfoBean;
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

public class KanWoActivity extends BaseActivity {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.right_tv)
    TextView right_tv;
    @BindView(R.id.active_tv)
    TextView active_tv;
    @BindView(R.id.all_tv)
    TextView all_tv;
    @BindView(R.id.add_tv)
    TextView add_tv;
    @BindView(R.id.base_tv)
    TextView base_tv;
    @BindView(R.id.all_view)
    View all_view;
    @BindView(R.id.add_view)
    View add_view;
    @BindView(R.id.base_view)
    View base_view;
    /**
     * Next page to request; it is reset to 1 on a refresh or a tab change and moves forward only
     * after a full page arrives.
     */
    private int page = 1;
    List<ActivityHistroryBean> list = new ArrayList<>();
    KanActivityListAdapter adapter;
    /**
     * Tab filter sent as type: -1 for the all tab, 1 for the add tab and 0 for the base tab, set
     * only in onClick.
     */
    private int type = -1;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_kan_wo);
        ButterKnife.bind(this);
        setPTitle(this, findViewById(R.id.title_rl));

    }

    @Override
    protected void getDataFromLocal() {

    }

    @Override
    protected void initView() {
        title_tv.setText("活跃度");
        right_tv.setText("活跃度说明");
        right_tv.setTextColor(Color.parseColor("#FFCCCCCC"));
        mSmartRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                page = 1;
                userActiveHistory();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                userActiveHistory();
            }
        });
        adapter = new KanActivityListAdapter(this, list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        userKanwoInfo();
        userActiveHistory();
    }

    @OnClick({R.id.title_back_iv, R.id.right_tv, R.id.base_rl, R.id.add_rl, R.id.all_rl})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_iv:
                finish();
                break;
            case R.id.right_tv:
                // Opens the shared web page screen with commonNum 6 to show the explanation text.
                startActivity(new Intent(this, CommonWebActivity.class).putExtra("commonNum", 6));
                break;
            case R.id.all_rl:
                // Each tab first greys every label and hides every indicator, then highlights only
                // its own, so exactly one tab stays marked.
                setDefultTextValue();
                all_tv.setTextColor(Color.parseColor("#FFFFFF"));
                all_view.setVisibility(View.VISIBLE);
                // Switching tab restarts paging; the new type and page also make any response
                // still in flight for the old tab fail the check in userActiveHistory.
                page = 1;
                type=-1;
                userActiveHistory();
                break;
            case R.id.add_rl:
                setDefultTextValue();
                add_tv.setTextColor(Color.parseColor("#FFFFFF"));
                add_view.setVisibility(View.VISIBLE);
                page = 1;
                type=1;
                userActiveHistory();
                break;
            case R.id.base_rl:
                setDefultTextValue();
                base_tv.setTextColor(Color.parseColor("#FFFFFF"));
                base_view.setVisibility(View.VISIBLE);
                page = 1;
                type=0;
                userActiveHistory();
                break;
        }
    }

    //重置tab
    private void setDefultTextValue() {
        // Unselected style is grey text with the indicator view hidden; onClick then reapplies
        // white text and the indicator to the chosen tab.
        all_tv.setTextColor(Color.parseColor("#FF666666"));
        add_tv.setTextColor(Color.parseColor("#FF666666"));
        base_tv.setTextColor(Color.parseColor("#FF666666"));
        all_view.setVisibility(View.GONE);
        add_view.setVisibility(View.GONE);
        base_view.setVisibility(View.GONE);
    }

    public void userActiveHistory() {
        // Needs a login object stored under "LOGINBEAN"; its user id is read without a null check.
        LoginBean mLoginBean = (LoginBean) SharepUtils.getObject(this, "LOGINBEAN");
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("page", page);
        reqMap.put("rows", 10);
        reqMap.put("type", type);
        reqMap.put("userId", mLoginBean.getUserId());
        // Snapshot of this request's page and type, compared in onSuccess against the live fields.
        final int reqPage = page;
        final int reqType = type;
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RequestBodyUtils.getRequestBody(this, reqMap));
        ApiUtil.getApiconfig(CommonApi.class).userActiveHistory(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<List<ActivityHistroryBean>>(this, false) {
                    @Override
                    public void onSuccess(List<ActivityHistroryBean> kanwoInfoBeans, String message) {
                        // Spinners are stopped before the staleness check, so even a discarded
                        // response ends the refresh or load-more animation.
                        mSmartRefreshLayout.finishRefresh();
                        mSmartRefreshLayout.finishLoadMore();
                        // Drops responses overtaken by a tab switch or a refresh. For example, a
                        // page 2 load-more for the all tab (reqType -1, reqPage 2) is still
                        // running when the add tab is tapped, which sets type 1 and page 1; when
                        // it returns, -1 differs from 1 and its rows are ignored.
                        if (reqType != type || reqPage != page) {
                            return;
                        }
                        if (page == 1) {
                            list.clear();
                        }
                        list.addAll(kanwoInfoBeans);
                        // A full batch of 10 keeps load-more on and moves page forward, for
                        // example from 1 to 2; fewer rows turn load-more off and leave page where
                        // it is.
                        if (kanwoInfoBeans.size() >= 10) {
                            mSmartRefreshLayout.setEnableLoadMore(true);
                            page++;
                        } else {
                            mSmartRefreshLayout.setEnableLoadMore(false);
                        }
                        // An empty list hides the RecyclerView instead of showing an empty area.
                        if (list.size() > 0) {
                            mRecyclerView.setVisibility(View.VISIBLE);
                        } else {
                            mRecyclerView.setVisibility(View.GONE);
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailMsg(String failMessage, int code) {
                        // Stops both spinners on failure; page stays unchanged, so the next
                        // load-more asks for the same page again.
                        mSmartRefreshLayout.finishRefresh();
                        mSmartRefreshLayout.finishLoadMore();
                        closeLoading();
                        toast(failMessage);
                    }
                });
    }

    public void userKanwoInfo() {
        Map<String, Object> reqMap = new HashMap<>();
        // The body is built from an empty map; nothing about the tab or page is sent.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RequestBodyUtils.getRequestBody(this, reqMap));
        ApiUtil.getApiconfig(CommonApi.class).userKanwoInfo(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<KanwoInfoBean>(this, false) {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onSuccess(KanwoInfoBean kanwoInfoBean, String message) {
                        closeLoading();
                        // Shows the two parts joined by a plus sign; for example, base 30 and
                        // percent 5 appear as "30+5".
                        active_tv.setText(kanwoInfoBean.getBaseActive() + "+" + kanwoInfoBean.getPercentActive());
                    }


                    @Override
                    public void onFailMsg(String failMessage, int code) {
                        closeLoading();
                        toast(failMessage);
                    }
                });
    }
}
