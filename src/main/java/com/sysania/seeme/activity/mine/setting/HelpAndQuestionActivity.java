/*
 * Lists help topics fetched from the server page by page and opens HelpDetailActivity for a tapped
 * topic, passing the HelpBean as a serializable extra. helps() requests the current page of 10
 * rows. Pull-to-refresh resets page to 1 first, while load-more reuses page as it stands. The
 * success handler replaces the list on page 1 and appends otherwise, then advances page and
 * enables load-more only when a full page came back. The right title button opens
 * QuestionFeedbackActivity.
 */
package com.sysania.seeme.activity.mine.setting;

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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melmemex.all.baselib.mvp.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.sysania.seeme.R;
import com.sysania.seeme.activity.mine.bean.HelpBean;
import com.sysania.seeme.adapter.mine.QuesitionListAdapter;
import com.sysania.seeme.api.CommonApi;
import com.sysania.seeme.net.ApiUtil;
import com.sysania.seeme.net.LoadObserver;
import com.sysania.seeme.net.requesbean.RequestBodyUtils;

import com.melmemex.all.baselib.util.rxjavaUtil.BResponse;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class HelpAndQuestionActivity extends BaseActivity {
    QuesitionListAdapter adapter;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.right_tv)
    TextView right_tv;
    @BindView(R.id.title_tv)
    TextView title_tv;
    List<HelpBean> list = new ArrayList<>();
    /**
     * One-based number of the next page to request. It advances only after a full page arrives, so
     * a failed or short load-more asks for the same page again.
     */
    private int page = 1;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_help_and_question);
        ButterKnife.bind(this);

        setPTitle(this, findViewById(R.id.title_rl));
    }

    @Override
    protected void getDataFromLocal() {
        mSmartRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes the success handler clear the list instead of appending to
                // it.
                page = 1;
                helps();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                helps();
            }
        });
        adapter = new QuesitionListAdapter(HelpAndQuestionActivity.this, list);
        /* 创建布局管理 */
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(HelpAndQuestionActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                startActivity(new Intent(HelpAndQuestionActivity.this, HelpDetailActivity.class).putExtra("HelpBean", list.get(position)));
            }
        });
        // The first load runs with page still 1, after the adapter is attached, so onSuccess can
        // notify it.
        helps();
    }

    @Override
    protected void initView() {
        title_tv.setText("帮助与反馈");
        right_tv.setText("我要反馈");
        right_tv.setTextColor(Color.WHITE);

    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.title_back_iv, R.id.right_tv})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back_iv:
                finish();
                break;
            case R.id.right_tv:
                startActivity(new Intent(HelpAndQuestionActivity.this, QuestionFeedbackActivity.class));
                break;
        }
    }

    public void helps() {

        showLoading("请稍等...");
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("page", page);
        // Ten rows per page; the success handler compares the returned size against the same 10 to
        // decide whether more pages may exist.
        reqMap.put("rows", 10);

        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                RequestBodyUtils.getRequestBody(this, reqMap));

        Observable<BResponse<List<HelpBean>>> observable = ApiUtil.getApiconfig(CommonApi.class)
                .helps(body);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new LoadObserver<List<HelpBean>>(this, false) {
                            @Override
                            public void onSuccess(List<HelpBean> bean, String msg) {
                                closeLoading();
                                mSmartRefreshLayout.finishRefresh();
                                mSmartRefreshLayout.finishLoadMore();
                                // Page 1 means a first load or a refresh, so old items are dropped
                                // before the new ones are added.
                                if (page == 1) {
                                    list.clear();
                                }
                                list.addAll(bean);
                                // An empty combined list hides the list view entirely.
                                if (list.size() > 0) {
                                    mRecyclerView.setVisibility(View.VISIBLE);
                                } else {
                                    mRecyclerView.setVisibility(View.GONE);
                                }
                                // A full page means more may follow. For example, 10 items on page
                                // 1 set page to 2 and enable load-more; a following load of 4
                                // items gives 14 in all, leaves page at 2 and disables load-more.
                                if (bean.size() >= 10) {
                                    page += 1;
                                    mSmartRefreshLayout.setEnableLoadMore(true);
                                } else {
                                    mSmartRefreshLayout.setEnableLoadMore(false);
                                }
                                adapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onFailMsg(String msg, int code) {
                                closeLoading();
                                // Passing false ends both animations as failed; page is unchanged,
                                // so the next attempt requests the same page.
                                mSmartRefreshLayout.finishRefresh(false);
                                mSmartRefreshLayout.finishLoadMore(false);
                                toast(msg);
                            }
                        });
    }

}
