/*
 * Shows a paged list of music tracks and lets the user collect a track or pick one. The opType
 * argument decides the list: "0" loads popular music and any other value loads the user's
 * collection. lazyLoad and pull-to-refresh go through reFreshData, while load-more goes straight
 * to getLoadData. The replies from hotMusic and myCollect fill dataList, which the adapter shows,
 * and move indexPage forward only when a full page of ten arrives. Picking a track posts a
 * MusicEvent on EventBus, and playback events that come back through onActivityJump clear the
 * adapter's highlighted row.
 */
package com.sysania.seeme.activity.publicvideo;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melmemex.all.baselib.bean.RsultData;
import com.melmemex.all.baselib.mvp.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.tencent.liteav.demo.MusicEvent;
import com.sysania.seeme.LoginBean;
import com.sysania.seeme.R;
import com.sysania.seeme.activity.publicvideo.adapter.MusicListAdapter;
import com.sysania.seeme.activity.publicvideo.bean.MusicEntity.MusicsBean;
import com.sysania.seeme.api.PublicVideoApi;
import com.sysania.seeme.net.ApiUtil;
import com.sysania.seeme.net.LoadObserver;
import com.sysania.seeme.net.requesbean.RequestBodyUtils;
import com.sysania.seeme.utils.SharepUtils;
import com.sysania.seeme.utils.Utils;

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

public class FragmentMusic extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.no_data)
    LinearLayout no_data;

    /**
     * Passed to the adapter in initBaseView. Every change made to it below is followed by
     * notifyDataSetChanged so the list redraws.
     */
    private List<MusicsBean> dataList = new ArrayList<>();
    /**
     * Next page to request, starting at 1. reFreshData resets it, and each reply of ten or more
     * rows bumps it. For example, after pages 1 and 2 each return ten rows, the next load-more
     * asks for page 3.
     */
    private int indexPage = 1;
    private String opType, searchStr="", typeId;
    private int page = 1;
    private MusicListAdapter adapter;

    /**
     * Row index saved on the last child click. The musicCollect reply arrives later and reads it
     * to find which item to update.
     */
    private int mPosition;


    /**
     * Stores typeId and isCollect in the argument bundle, the latter under the key opType, so
     * setContentView can read them back.
     */
    public static FragmentMusic newInstance(String typeId, String isCollect) {
        FragmentMusic mFragmentMusic = new FragmentMusic();
        Bundle args = new Bundle();
        args.putString("typeId", typeId);
        args.putString("opType", isCollect);
        mFragmentMusic.setArguments(args);
        return mFragmentMusic;
    }

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_music_recycle, container, false);
        ButterKnife.bind(this, view);
        // Pairs with the unregister in onDestroy. The subscriber is sticky, so EventBus delivers
        // any sticky MusicEvent it already holds as soon as this call registers it.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            opType = bundle.getString("opType");
            typeId = bundle.getString("typeId");
        }
        return view;
    }


    @Override
    protected void getDataFromLocal() {
    }

    @Override
    protected void initView() {
        initBaseView();
    }

    @Override
    protected void lazyLoad() {
        // Loads the first page, because reFreshData resets the page counter before it requests.
        reFreshData();
    }

    private void initBaseView() {
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getActivity());
        linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager2);
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new MusicListAdapter(getActivity(), dataList);
        recyclerView.setAdapter(adapter);

        // Handles clicks on views inside a row. The collect view sends a collect request to the
        // server, and the confirm view picks the track.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Saved before the switch because the musicCollect reply arrives later and relies
                // on it.
                mPosition = position;
                switch (view.getId()) {
                    case R.id.item_collect:
                        musicCollect(dataList.get(position).getMusicId());
                        break;
                    case R.id.item_sure:
                        // The chosen track's id is also stored under back_musicId before the event
                        // is posted.
                        Utils.putString(getActivity(), "back_musicId", dataList.get(position).getMusicId());
                        // The music_choice event carries the track's name, duration, url and
                        // cover. This fragment's own subscriber ignores that tag, because it only
                        // reacts to music_paly and onCompletion.
                        EventBus.getDefault().post(new MusicEvent("music_choice", dataList.get(position).getName(),
                                dataList.get(position).getDuration(), dataList.get(position).getUrl(), dataList.get(position).getCover()));

                        break;
                }
            }
        });

        // Pull-down refresh starts again from page 1. Load-more asks for whatever page indexPage
        // holds, without resetting it.
        mSmartRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                reFreshData();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getLoadData();
            }
        });
    }

    /**
     * Resets the counter to 1 and reloads. The page-1 reply then clears the old rows before adding
     * the new ones.
     */
    public void reFreshData() {
        indexPage = 1;
        getLoadData();
    }

    private void getLoadData() {
        // Both branches share indexPage and the same reply handling. Only the endpoint differs.
        if (opType.equals("0")) {
            hotMusic();
        } else {
            myCollect();
        }
    }

    // 在onActivityJump方法上加入Subscribe注解
    @Subscribe(priority = 101, sticky = true, threadMode = ThreadMode.MAIN)
    public void onActivityJump(MusicEvent event) {
        // Runs on the main thread. Its priority of 101 puts it ahead of lower-priority
        // subscribers. Both handled tags clear the highlight by setting choicePosition to -1, but
        // music_paly does so only when its URL is empty.
        switch (event.getTypeTag()) {
            case "music_paly":
                if (event.getMusicUrl().isEmpty()) {
                    adapter.choicePosition = -1;
                    adapter.notifyDataSetChanged();
                }
                break;
            case "onCompletion":
                adapter.choicePosition = -1;
                adapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * 热门音乐
     */
    private void hotMusic() {
        // Reads the login data saved in preferences under LOGINBEAN, to supply the userId.
        LoginBean mLoginBean = (LoginBean) SharepUtils.getObject(getContext(), "LOGINBEAN");
        Map<String, Object> map = new HashMap<>();
        // page is sent as the integer counter and rows as the string 10. The reply handler treats
        // ten rows as a full page.
        map.put("page", indexPage);
        map.put("rows", "10");
        map.put("userId", mLoginBean.getUserId());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RequestBodyUtils.getRequestBody(getContext(), map));

        // The request runs on the IO scheduler and its result is observed on the main thread, so
        // the callbacks below can change views directly.
        ApiUtil.getApiconfig(PublicVideoApi.class)
                .hotMusic(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<List<MusicsBean>>(this, false) {
                    @Override
                    public void onSuccess(List<MusicsBean> maps, String msg) {
                        closeLoading();
                        // Clearing on page 1 makes a refresh replace the list instead of appending
                        // to it. Later pages append.
                        if (opType.equalsIgnoreCase("0") && indexPage == 1) {
                            dataList.clear();
                        }
                        dataList.addAll(maps);
                        // The empty view and the list swap based on the whole list, not just this
                        // page.
                        if (dataList.size() == 0) {
                            no_data.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            no_data.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                        // Ten or more rows count as a full page, so the counter advances and
                        // load-more stays on. For example, seven rows on page 3 turn load-more
                        // off, and page 4 is never requested.
                        if (maps.size() >= 10) {
                            indexPage++;
                            mSmartRefreshLayout.setEnableLoadMore(true);
                        } else {
                            mSmartRefreshLayout.setEnableLoadMore(false);
                        }
                        adapter.notifyDataSetChanged();
                        // Both finish calls are made because this handler does not track whether a
                        // refresh or a load-more started the request.
                        mSmartRefreshLayout.finishRefresh();
                        mSmartRefreshLayout.finishLoadMore();

                    }

                    @Override
                    public void onFailMsg(String msg, int code) {
                        // On failure, dataList and indexPage stay as they were, so the next
                        // load-more asks for the same page again.
                        closeLoading();
                        mSmartRefreshLayout.finishRefresh();
                        mSmartRefreshLayout.finishLoadMore();
                        toast(msg);
                    }
                });
    }


    /**
     * 收藏操作
     */
    private void musicCollect(String musicId) {
        LoginBean mLoginBean = (LoginBean) SharepUtils.getObject(getContext(), "LOGINBEAN");
        // The loading message shown here is closed in both callbacks.
        showLoading("请稍等...");
        Map<String, Object> map = new HashMap<>();
        map.put("musicId", musicId);
        map.put("userId", mLoginBean.getUserId());

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RequestBodyUtils.getRequestBody(getContext(), map));

        ApiUtil.getApiconfig(PublicVideoApi.class)
                .musicCollect(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<RsultData>(this, true) {
                    @Override
                    public void onSuccess(RsultData maps, String msg) {
                        closeLoading();
                        // The same request handles both collect and un-collect, and the reply text
                        // decides which. The exact success text marks the row collected, and any
                        // other successful reply counts as an un-collect.
                        if (msg.equals("收藏成功")) {
                            dataList.get(mPosition).setCollect(1);
                        } else {
                            // In the collection list, an un-collected track is removed, so
                            // un-collecting one row of three leaves two. In the popular list, the
                            // row stays and its flag is set to 0.
                            if (!opType.equalsIgnoreCase("0")) {
                                dataList.remove(mPosition);
                            } else {
                                dataList.get(mPosition).setCollect(0);
                            }
                        }
                        adapter.notifyDataSetChanged();
                        toast(msg);
                        // Checked again because a removal can leave the collection empty.
                        if (dataList.size() == 0) {
                            no_data.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            no_data.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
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
     * Loads one page of the user's collected tracks, sending the same page, rows and userId body
     * as hotMusic.
     */
    private void myCollect() {
        LoginBean mLoginBean = (LoginBean) SharepUtils.getObject(getContext(), "LOGINBEAN");
        Map<String, Object> map = new HashMap<>();
        map.put("page", indexPage);
        map.put("rows", "10");
        map.put("userId", mLoginBean.getUserId());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RequestBodyUtils.getRequestBody(getContext(), map));

        ApiUtil.getApiconfig(PublicVideoApi.class)
                .myCollect(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<List<MusicsBean>>(this, false) {
                    @Override
                    public void onSuccess(List<MusicsBean> maps, String msg) {
                        // Unlike hotMusic, the page-1 clear here does not check opType.
                        if (indexPage == 1) {
                            dataList.clear();
                        }
                        dataList.addAll(maps);
                        if (dataList.size() == 0) {
                            no_data.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            no_data.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                        if (maps.size() >= 10) {
                            indexPage++;
                            mSmartRefreshLayout.setEnableLoadMore(true);
                        } else {
                            mSmartRefreshLayout.setEnableLoadMore(false);
                        }
                        adapter.notifyDataSetChanged();
                        closeLoading();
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


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in setContentView, so EventBus stops delivering MusicEvents to this
        // fragment.
        EventBus.getDefault().unregister(this);
    }
}
