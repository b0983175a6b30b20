/*
 * One channel tab: a two-column grid of videos loaded page by page, ten rows per request.
 * channelVideoList builds the request from the tab type, the page counter and the cached login.
 * Its callback either replaces the list (page 1) or appends to it. Pull-to-refresh resets the
 * page, and load-more repeats the call with the current counter. A tap hands a copy of the loaded
 * list to VideoPlayActivity.
 */
package com.sysania.seeme.activity.channel;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melmemex.all.baselib.mvp.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.sysania.seeme.LoginBean;
import com.sysania.seeme.R;
import com.sysania.seeme.activity.home.adapter.HomeFollowListAdapter;
import com.sysania.seeme.activity.home.bean.PlayVideoEntity;
import com.sysania.seeme.activity.home.bean.VideoListBean;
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

/**
 * 频道的一页：一种视频类型的列表（"-1" 精选，"-2" 推荐），点开进入列表播放（loadingType 7）
 */
public class ChannelVideoTypeFragment extends BaseFragment {

    /**
     * Comes from the "type" argument: "-1" and "-2" select filters, and any other value is sent as
     * typeId.
     */
    private String type;
    private SmartRefreshLayout mSmartRefreshLayout;
    private View no_data;
    private HomeFollowListAdapter adapter;
    /**
     * The adapter holds this same list, so it is changed in place and followed by
     * notifyDataSetChanged, never replaced.
     */
    private List<PlayVideoEntity> list = new ArrayList<>();
    /**
     * Next page to request: reset to 1 by reFreshData and raised only after a full page arrives.
     */
    private int page = 1;

    public static ChannelVideoTypeFragment newInstance(String type, String param2) {
        ChannelVideoTypeFragment fragment = new ChannelVideoTypeFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_recycle, container, false);
        // Requires the arguments set by newInstance; for a fragment built another way getArguments
        // is null and this throws.
        type = getArguments().getString("type");
        mSmartRefreshLayout = view.findViewById(R.id.refreshLayout);
        no_data = view.findViewById(R.id.no_data);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        // Refresh goes through reFreshData to restart at page 1; load-more asks for the page the
        // counter already points to.
        mSmartRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                reFreshData();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                channelVideoList();
            }
        });
        adapter = new HomeFollowListAdapter(getContext(), list);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                VideoListBean videoListBean = new VideoListBean();
                // A copy is passed, so later refreshes of list do not change what the player
                // received.
                videoListBean.setList(new ArrayList<>(list));
                startActivity(new Intent(getContext(), VideoPlayActivity.class)
                        .putExtra("linkId", list.get(position).getVideoId())
                        .putExtra("loadingType", 7)
                        .putExtra("size", list.size())
                        .putExtra("type", type)
                        .putExtra("VideoListBean", videoListBean));
            }
        });
        return view;
    }

    @Override
    protected void getDataFromLocal() {
        reFreshData();
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void lazyLoad() {
    }

    public void reFreshData() {
        page = 1;
        // Runs only once the view exists, since the callback uses mSmartRefreshLayout, no_data and
        // adapter.
        if (mSmartRefreshLayout != null) {
            channelVideoList();
        }
    }

    private void channelVideoList() {
        // Without a cached login the request goes out without userId.
        LoginBean mLoginBean = (LoginBean) SharepUtils.getObject(getContext(), "LOGINBEAN");
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("page", page);
        reqMap.put("rows", 10);
        // "-1" adds fine = 1, "-2" adds recommend = 1, and any other type is sent as typeId.
        if (type.equals("-1")) {
            reqMap.put("fine", 1);
        } else if (type.equals("-2")) {
            reqMap.put("recommend", 1);
        } else {
            reqMap.put("typeId", type);
        }
        if (mLoginBean != null) {
            reqMap.put("userId", mLoginBean.getUserId());
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RequestBodyUtils.getRequestBody(getContext(), reqMap));
        // The request runs on an IO thread and the callbacks on the main thread, where the views
        // are touched.
        ApiUtil.getApiconfig(PublicVideoApi.class).channelVideoList(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadObserver<List<PlayVideoEntity>>(this, false) {
            @Override
            public void onSuccess(List<PlayVideoEntity> beans, String msg) {
                mSmartRefreshLayout.finishRefresh();
                mSmartRefreshLayout.finishLoadMore();
                // Page 1 replaces the list; later pages append to it.
                if (page == 1) {
                    list.clear();
                }
                list.addAll(beans);
                no_data.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                // A full page of 10, the rows sent, means more may exist: page 1 with 10 items
                // moves the counter to 2 and keeps load-more on, while 7 items turn it off; a last
                // page of exactly 10 leads to one more request that returns nothing.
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
                // page stays as it was, so the next pull or load-more asks for the same page
                // again, and the list is kept.
                mSmartRefreshLayout.finishRefresh();
                mSmartRefreshLayout.finishLoadMore();
                toast(msg);
            }
        });
    }
}
