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
import com.sysania.seeme.activity.mine.adapter.SystemMessageListAdapter;
import com.sysania.seeme.activity.mine.bean.SystemMsgBean;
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

public class SystemMessageActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    @BindView(R.id.no_data)
    LinearLayout no_data;


    SystemMessageListAdapter adapter;
    private LoginBean mLoginBean;
    private int page = 1;
    List<SystemMsgBean> list = new ArrayList<>();

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_system_message);
        ButterKnife.bind(this);
        setPTitle(this, findViewById(R.id.title_rl));
    }

    @Override
    protected void getDataFromLocal() {

    }

    @Override
    protected void initView() {
        title_tv.setText("系统消息");
        mSmartRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                sysMsgList();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                sysMsgList();
            }
        });

        adapter = new SystemMessageListAdapter(this, list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                startActivity(new Intent(SystemMessageActivity.this,SystemMessageDetailActivity.class).putExtra("SystemMsgBean",list.get(position)));
            }
        });
    }

    @Override
    protected void initData() {
        mLoginBean = (LoginBean) SharepUtils.getObject(this, "LOGINBEAN");
        sysMsgList();
    }

    @Override
    @OnClick({R.id.title_back_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back_iv://--退出
                finish();
                break;
        }
    }

    /**
     * 系统消息列表
     */
    public void sysMsgList() {
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("page", page);
        reqMap.put("rows", 10);
        reqMap.put("userId", mLoginBean.getUserId());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RequestBodyUtils.getRequestBody(this, reqMap));
        ApiUtil.getApiconfig(CommonApi.class).sysMsgList(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<List<SystemMsgBean>>(this, false) {
                    @Override
                    public void onSuccess(List<SystemMsgBean> beans, String msg) {
                        if (page == 1) {
                            list.clear();
                        }
                        list.addAll(beans);
                        if (list.size() > 0) {
                            mRecyclerView.setVisibility(View.VISIBLE);
                        } else {
                            mRecyclerView.setVisibility(View.GONE);
                        }
                        if (beans.size() >= 10) {
                            page += 1;
                            mSmartRefreshLayout.setEnableLoadMore(true);
                        } else {
                            mSmartRefreshLayout.setEnableLoadMore(false);
                        }
                        adapter.notifyDataSetChanged();
                        mSmartRefreshLayout.finishRefresh();
                        mSmartRefreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onFailMsg(String msg, int code) {
                        closeLoading();
                        mSmartRefreshLayout.finishRefresh();
                        mSmartRefreshLayout.finishLoadMore();
                        toast(msg);
                    }
                });
    }

}
