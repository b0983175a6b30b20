/*
 * Lists videos from accounts the logged-in user follows, in a two-column grid with pull-to-refresh
 * and paging. reFrashData runs from getDataFromLocal and from every onResume, and reads the saved
 * LoginBean. Without one it shows the login prompt; with one it sets up the list views on first
 * use and reloads page 1. myAttentVideoList sends page, a row count of 10 and the user id to
 * PublicVideoApi, and its result replaces or extends the shared list that the adapter displays.
 * The refresh, load-more and result callbacks share the page field.
 */
package com.sysania.seeme.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melmemex.all.baselib.mvp.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.sysania.seeme.LoginBean;
import com.sysania.seeme.R;
import com.sysania.seeme.activity.home.adapter.HomeFollowListAdapter;
import com.sysania.seeme.activity.home.bean.PlayVideoEntity;
import com.sysania.seeme.activity.login.LoginActivity;
import com.sysania.seeme.activity.mine.VideoPlayActivity;
import com.sysania.seeme.api.PublicVideoApi;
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

/**
 * 关注页面
 */
public class FragmentFollow extends BaseFragment {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.no_login_ll)
    LinearLayout no_login_ll;
    @BindView(R.id.recyclerView_v)
    RecyclerView recyclerView_v;
    @BindView(R.id.noData_ll)
    LinearLayout noData_ll;
    /**
     * Created lazily by initBaseView; while it is null, the refresh listener, layout manager and
     * item click handler are not yet set.
     */
    HomeFollowListAdapter adapter;
    /**
     * Reloaded from SharepUtils under "LOGINBEAN" on each reFrashData; null means no one is logged
     * in.
     */
    private LoginBean mLoginBean;

    /**
     * The list handed to the adapter; it is changed in place, so the adapter shows the changes
     * after notifyDataSetChanged.
     */
    List<PlayVideoEntity> list = new ArrayList<>();
    /**
     * Next page to request; it is reset to 1 on refresh and advanced only after a full page
     * arrives.
     */
    private int page = 1;
    private int pageSize = 20;

    @Override
    protected void initView() {
    }

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_follow, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * The login prompt's button opens LoginActivity; onResume re-reads the login state when the
     * user comes back.
     */
    @OnClick(R.id.login_tv)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_tv:
                startActivity(new Intent(getContext(), LoginActivity.class));
                break;
        }
    }


    private void initBaseView() {
        mSmartRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting page makes the result handler clear the list before adding, so a
                // refresh replaces the items rather than appending to them.
                page = 1;
                myAttentVideoList();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page already points at the next page, because the previous full result advanced
                // it.
                myAttentVideoList();
            }
        });
        adapter = new HomeFollowListAdapter(getContext(), list);
        GridLayoutManager linearLayoutManager = new GridLayoutManager(getContext(), 2);

        recyclerView_v.setLayoutManager(linearLayoutManager);
        recyclerView_v.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the player for the tapped video with request code 400; the videoId goes as
                // both videoIds and linkId, along with loadingType 5 and the current list size.
                startActivityForResult(new Intent(getContext(), VideoPlayActivity.class)
                        .putExtra("videoIds", list.get(position).getVideoId())
                        .putExtra("linkId",list.get(position).getVideoId())
                        .putExtra("videoIds",list.get(position).getVideoId())
                        .putExtra("loadingType", 5)
                        .putExtra("size",list.size())
                        .putExtra("userId", mLoginBean.getUserId()),400);
            }
        });
    }

    public void reFrashData() {
        mLoginBean = (LoginBean) SharepUtils.getObject(getContext(), "LOGINBEAN");
        if (mLoginBean == null) {
            no_login_ll.setVisibility(View.VISIBLE);
        } else {
            no_login_ll.setVisibility(View.GONE);
            // The views are set up once; later calls only reload the data.
            if (adapter == null) {
                initBaseView();
            }
            page = 1;
            myAttentVideoList();
        }
    }


    @Override
    protected void getDataFromLocal() {
        reFrashData();
    }


    /**
     * 我关注的视频列表
     */
    private void myAttentVideoList() {
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("page", page);
        reqMap.put("rows", 10);
        reqMap.put("userId", mLoginBean.getUserId());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RequestBodyUtils.getRequestBody(getContext(), reqMap));
        ApiUtil.getApiconfig(PublicVideoApi.class).myAttentVideoList(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadObserver<List<PlayVideoEntity>>(this, false) {
            @Override
            public void onSuccess(List<PlayVideoEntity> beans, String msg) {
                // Page 1 replaces the list and later pages append to it; for example, a refresh
                // that returns 10 items clears the list, adds 10 and moves page to 2.
                if (page == 1) {
                    list.clear();
                }
                list.addAll(beans);

                if (list.size() > 0) {
                    recyclerView_v.setVisibility(View.VISIBLE);
                } else {
                    recyclerView_v.setVisibility(View.GONE);
                }

                // A reply of at least 10 items, the requested row count, means more may follow, so
                // page advances and load-more stays on; for example, 7 items on page 2 leave page
                // at 2 and turn load-more off.
                if (beans.size() >= 10) {
                    page++;
                    mSmartRefreshLayout.setEnableLoadMore(true);
                } else {
                    mSmartRefreshLayout.setEnableLoadMore(false);
                }
                adapter.notifyDataSetChanged();
                // Both finish calls run whichever gesture started the request, so neither
                // indicator is left spinning.
                mSmartRefreshLayout.finishRefresh();
                mSmartRefreshLayout.finishLoadMore();
            }

            @Override
            public void onFailMsg(String msg, int code) {
                // page is left unchanged on failure, so the next load-more asks for the same page
                // again.
                closeLoading();
                mSmartRefreshLayout.finishRefresh();
                mSmartRefreshLayout.finishLoadMore();
                toast(msg);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        reFrashData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);//反注册EventBus
    }
}
