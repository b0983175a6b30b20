/*
 * Lists the available kan value tasks in a three-column grid. earnKanvalue fetches them when data
 * is first loaded and again on each pull-to-refresh. Load-more is switched off, so the whole list
 * comes in one response and each success replaces the previous contents.
 */
package com.sysania.seeme.activity.mine;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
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
import com.sysania.seeme.activity.mine.adapter.KanValueTaskListAdapter;
import com.sysania.seeme.activity.mine.bean.KanVelueBean;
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

public class KanValueTaskActivity extends BaseActivity {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.line)
    View line;
    List<KanVelueBean> list = new ArrayList<>();
    KanValueTaskListAdapter adapter;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_kan_value_task);
        ButterKnife.bind(this);
        setPTitle(this, findViewById(R.id.title_rl));

    }

    @Override
    protected void getDataFromLocal() {

    }

    @Override
    protected void initView() {
        title_tv.setText("看值");
        // Hides the divider view bound as line on this screen.
        line.setVisibility(View.GONE);
        mSmartRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
               earnKanvalue();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
            }
        });
        mSmartRefreshLayout.setEnableLoadMore(false);
        adapter = new KanValueTaskListAdapter(this, list);
        // Lays the tasks out three per row; for example, seven tasks fill two full rows and one
        // cell of a third.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        earnKanvalue();
    }

    @OnClick({R.id.title_back_iv})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_iv:
                finish();
                break;
        }
    }

    public void earnKanvalue() {
        LoginBean mLoginBean = (LoginBean) SharepUtils.getObject(this, "LOGINBEAN");
        Map<String, Object> reqMap = new HashMap<>();
        // The body is built from an empty map, so no page, row count or user id is sent with this
        // request.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RequestBodyUtils.getRequestBody(this, reqMap));
        ApiUtil.getApiconfig(CommonApi.class).earnKanvalue(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<List<KanVelueBean>>(this, false) {
                    @Override
                    public void onSuccess(List<KanVelueBean> kanwoInfoBeans, String message) {
                        mSmartRefreshLayout.finishRefresh();
                        // The full task list comes back at once, so old items are cleared before
                        // adding, not appended to.
                        list.clear();
                        list.addAll(kanwoInfoBeans);
                        // With no tasks, the grid is hidden instead of showing an empty area.
                        if (list.size() > 0) {
                            mRecyclerView.setVisibility(View.VISIBLE);
                        } else {
                            mRecyclerView.setVisibility(View.GONE);
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailMsg(String failMessage, int code) {
                        closeLoading();
                        // Stops the refresh header on failure so it does not keep spinning, then
                        // shows the server's message.
                        mSmartRefreshLayout.finishRefresh();
                        toast(failMessage);
                    }
                });
    }

}
