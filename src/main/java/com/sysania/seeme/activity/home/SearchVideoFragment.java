/*
 * Searches videos by keyword one page at a time and shows them in a two-column grid with
 * pull-to-refresh and load-more. setKeyword and refresh both reset to page 1 and call
 * channelVideoList. The request adds the saved user's id when a login exists. The response
 * replaces or extends the shared list, swaps between the grid and the no-data view, and turns
 * load-more on or off. Tapping a video opens the player with that entry.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melmemex.all.baselib.mvp.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.sysania.seeme.LoginBean;
import com.sysania.seeme.R;
import com.sysania.seeme.activity.home.adapter.HomeFollowListAdapter;
import com.sysania.seeme.activity.home.bean.PlayVideoEntity;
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

public class SearchVideoFragment extends BaseFragment {


    /**
     * Shared with the adapter by reference. It is cleared on page 1 responses and appended to on
     * every success.
     */
    List<PlayVideoEntity> list = new ArrayList<>();
    HomeFollowListAdapter adapter;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * One-based page number for the next request. It is reset by reFrashData and advanced only
     * after a full page of 10.
     */
    private int page = 1;
    @BindView(R.id.no_data)
    LinearLayout no_data;
    /**
     * Passed as the second LoadObserver constructor argument on every video request; load-more
     * sets it to false first.
     */
    private boolean loading;
    private String keyword;
    private LoginBean mLoginBean;


    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_recycle, container, false);
        ButterKnife.bind(this, view);
        initBaseView();
        return view;
    }

    private void initBaseView() {

        mSmartRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                reFrashData();

            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loading = false;
                channelVideoList();

            }
        });
        adapter = new HomeFollowListAdapter(getContext(), list);
        // A grid of two columns per row.
        GridLayoutManager linearLayoutManager2 = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(linearLayoutManager2);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {


                // The tapped entity goes as an extra under "PlayVideoEntity", and the player is
                // started for a result with request code 400.
                startActivityForResult(new Intent(getContext(), VideoPlayActivity.class).putExtra("PlayVideoEntity", list.get(position)), 400);


            }
        });
    }


    @Override
    protected void getDataFromLocal() {

    }

    @Override
    protected void initView() {
    }

    @Override
    protected void lazyLoad() {

    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
        reFrashData();
    }

    /**
     * Only the counter resets; the grid keeps its old items until the page 1 response clears them.
     */
    public void reFrashData() {
        page = 1;
        channelVideoList();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void channelVideoList() {
        // Read again on each request. Without a saved login the userId key is left out rather than
        // sent empty.
        mLoginBean = (LoginBean) SharepUtils.getObject(getContext(), "LOGINBEAN");
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("page", page);
        // The row count of 10 must match the full-page threshold below.
        reqMap.put("rows", 10);
        reqMap.put("keyword", keyword);
        if (mLoginBean != null) {
            reqMap.put("userId", mLoginBean.getUserId());
        }
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                RequestBodyUtils.getRequestBody(getContext(), reqMap));

        ApiUtil.getApiconfig(PublicVideoApi.class)
                .channelVideoList(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<List<PlayVideoEntity>>(this, loading) {

                    @Override
                    public void onSuccess(List<PlayVideoEntity> beans, String msg) {
                        // The indicators are stopped before the list changes, so they end even if
                        // later steps throw.
                        closeLoading();
                        mSmartRefreshLayout.finishRefresh();
                        mSmartRefreshLayout.finishLoadMore();
                        // Example: page 1 returns 10 videos, so page becomes 2 and load-more stays
                        // on. Page 2 then returns 3, so 13 videos show and load-more turns off
                        // with page still 2.
                        if (page == 1) {
                            list.clear();
                        }
                        list.addAll(beans);
                        // An empty list swaps the grid for the no-data view, and a non-empty one
                        // swaps it back.
                        if (list.size() > 0) {
                            recyclerView.setVisibility(View.VISIBLE);
                            no_data.setVisibility(View.GONE);
                        } else {
                            recyclerView.setVisibility(View.GONE);
                            no_data.setVisibility(View.VISIBLE);
                        }
                        // a full page means more results may follow
                        if (beans.size() >= 10) {
                            page++;
                            mSmartRefreshLayout.setEnableLoadMore(true);
                        } else {
                            mSmartRefreshLayout.setEnableLoadMore(false);
                        }
                        adapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onFailMsg(String msg, int code) {
                        // On failure the page and list stay as they were, so a retry requests the
                        // same page.
                        closeLoading();
                        mSmartRefreshLayout.finishRefresh();
                        mSmartRefreshLayout.finishLoadMore();
                        toast(msg);

                    }
                });
    }


}
