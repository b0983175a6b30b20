/*
 * Shows the music tracks of one category as a paged list that the user can refresh, extend, mark
 * as favourite or pick. The category's title and type id come in through the intent. The lifecycle
 * hooks set up the views, adapter and refresh listener, and initData starts the first page load.
 * searchMusict and musicCollect post JSON bodies to the public video API, then update dataList and
 * the adapter on the main thread. Picking a track stores its id, posts a MusicEvent and closes the
 * screen; sticky MusicEvents about playback stopping or ending clear the highlighted row.
 */
package com.sysania.seeme.activity.publicvideo;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melmemex.all.baselib.bean.RsultData;
import com.melmemex.all.baselib.mvp.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.tencent.liteav.demo.MusicEvent;
import com.sysania.seeme.LoginBean;
import com.sysania.seeme.R;
import com.sysania.seeme.activity.publicvideo.adapter.MusicListAdapter;
import com.sysania.seeme.activity.publicvideo.bean.MusicEntity;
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

public class MusicTypeActivity extends BaseActivity {

    @BindView(R.id.title_name)
    TextView titleName_tv;
    @BindView(R.id.back_iv)
    ImageView back_iv;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.no_data)
    LinearLayout no_data;

    private String titleName = "";
    /**
     * Sent as "typeId" with every list request, so it selects which category is paged.
     */
    private String typeId = "";

    private MusicListAdapter adapter;

    /**
     * Next page to request, starting at 1. It only moves forward when a full page of 10 arrives,
     * and pull-to-refresh resets it to 1.
     */
    private int indexPage = 1;
    /**
     * The same list instance is handed to the adapter, so it is only cleared and appended in
     * place, followed by a notify call; replacing it would detach the adapter from the data.
     */
    private List<MusicEntity.MusicsBean> dataList = new ArrayList<MusicEntity.MusicsBean>();

    /**
     * Row of the last child click. musicCollect's callback reads it when the response arrives, so
     * it updates whichever row was clicked most recently.
     */
    private int mPosition;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_music);
        ButterKnife.bind(this);
        setPTitle(this, findViewById(R.id.title_rl));
        titleName = getIntent().getStringExtra("titleName");
        typeId = getIntent().getStringExtra("typeId");
        //注册eventBus
        EventBus.getDefault().register(this);
        titleName_tv.setText(titleName);
        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void getDataFromLocal() {

    }

    @Override
    protected void initView() {
        initBaseView();
    }
    @Override
    protected void initData() {
        searchMusict();
    }

    /**
     * 初始化音乐列表
     */
    private void initBaseView() {
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager2);
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new MusicListAdapter(MusicTypeActivity.this, dataList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Remembered before the switch so the asynchronous collect response knows which
                // row to update.
                mPosition = position;
                switch (view.getId()) {
                    case R.id.item_collect://收藏
                        musicCollect(dataList.get(position).getMusicId());
                        break;
                    case R.id.item_sure://点击的item音乐id传给上一个添加界面
                        // The chosen id is saved under "back_musicId" in addition to being carried
                        // by the event below.
                        Utils.putString(MusicTypeActivity.this,"back_musicId",dataList.get(position).getMusicId());
                        // The event is tagged "music_choice" with the track's name, duration, url
                        // and cover. It is posted non-sticky, so only subscribers registered at
                        // this moment get it, and this activity's own handler ignores that tag.
                        MusicEvent musicEvent = new MusicEvent("music_choice", dataList.get(position).getName(), dataList.get(position).getDuration(), dataList.get(position).getUrl(), dataList.get(position).getCover());
                        EventBus.getDefault().post(musicEvent);
                        finish();
                        break;
                    default:
                        break;
                }
            }
        });

        mSmartRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Restarting at page 1 makes the success handler clear the old rows before adding
                // the fresh ones.
                indexPage = 1;
                searchMusict();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load more reuses indexPage, which the previous full-page success already
                // advanced.
                searchMusict();
            }
        });

    }

    /**
     * 音乐收藏
     *
     * @param musicId
     */
    private void musicCollect(String musicId) {
        // The stored login bean supplies the user id that the favourite request is made for.
        LoginBean mLoginBean = (LoginBean) SharepUtils.getObject(this, "LOGINBEAN");
        showLoading("请稍等...");
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("musicId", musicId);
        reqMap.put("userId", mLoginBean.getUserId());
        RequestBody body = RequestBody
                .create(MediaType.parse("application/json; charset=utf-8"), RequestBodyUtils.getRequestBody(this, reqMap));
        ApiUtil.getApiconfig(PublicVideoApi.class).musicCollect(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<RsultData>(this, true) {

                    @Override
                    public void onSuccess(RsultData maps, String msg) {
                        closeLoading();
                        // The reply's message decides the new state: the favourite-success text
                        // sets collect to 1, and any other message sets it to 0.
                        if (msg.equals("收藏成功")) {
                            dataList.get(mPosition).setCollect(1);
                        } else {
                            dataList.get(mPosition).setCollect(0);
                        }
                        adapter.notifyDataSetChanged();
                        toast(msg);
                    }

                    @Override
                    public void onFailMsg(String msg, int code) {
                        closeLoading();
                        toast(msg);
                    }

                });
    }

    /**
     * 音乐列表数据获取
     */
    private void searchMusict() {
        LoginBean mLoginBean = (LoginBean) SharepUtils.getObject(this, "LOGINBEAN");
        showLoading("请稍等...");
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("typeId", typeId);
        reqMap.put("page", indexPage);
        // Page size 10 matches the 10-row threshold below that decides whether more pages exist.
        reqMap.put("rows", 10);
        RequestBody body = RequestBody
                .create(MediaType.parse("application/json; charset=utf-8"), RequestBodyUtils.getRequestBody(this, reqMap));
        ApiUtil.getApiconfig(PublicVideoApi.class).searchMusict(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<List<MusicEntity.MusicsBean>>(this, true) {

                    @Override
                    public void onSuccess(List<MusicEntity.MusicsBean> maps, String msg) {
                        closeLoading();
                        // Both are ended because this request may come from pull-to-refresh, load
                        // more or the initial load.
                        mSmartRefreshLayout.finishRefresh();
                        mSmartRefreshLayout.finishLoadMore();
                        // Only a page-1 result replaces the list; later pages are appended.
                        if (indexPage == 1) {
                            dataList.clear();
                        }
                        dataList.addAll(maps);
                        // The empty view is chosen from the accumulated list, so an empty later
                        // page keeps the rows already shown.
                        if (dataList.size() == 0) {
                            no_data.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            no_data.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }

                        // Example: page 1 returns 10 rows, so indexPage becomes 2 and load more
                        // stays on; page 2 returns 4 rows, which are appended while indexPage
                        // stays 2 and load more is switched off.
                        if (maps.size() >= 10) {
                            indexPage++;
                            mSmartRefreshLayout.setEnableLoadMore(true);
                        } else {
                            mSmartRefreshLayout.setEnableLoadMore(false);
                        }
                        adapter.notifyDataSetChanged();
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

    /**
     * @param event 音乐播放状态事件
     * @Subscribe表示这个方法就是用来接收Eventbus分发的事件的方法 粘性事件：发送与注册顺序无关
     */
    @Subscribe(priority = 101, sticky = true, threadMode = ThreadMode.MAIN)
    public void onActivityJump(MusicEvent event) {
        switch (event.getTypeTag()) {
            //音乐播放关闭
            case "music_paly":
                // A play event with an empty URL means playback closed; a non-empty URL leaves the
                // highlight alone.
                if (event.getMusicUrl().isEmpty()) {
                    // -1 marks no row as the playing one.
                    adapter.choicePosition = -1;
                    adapter.notifyDataSetChanged();
                }
                break;
            //音乐播放完毕
            case "onCompletion":
                // A finished track always clears the highlight, whatever the URL.
                adapter.choicePosition = -1;
                adapter.notifyDataSetChanged();
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 反注册EventBus
        EventBus.getDefault().unregister(this);
    }

}
