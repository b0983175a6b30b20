/*
 * Searches music by name and lists the results, letting the user collect a track or choose it for
 * use. Pressing Enter in the search field runs searchMusict, which sends the term, indexPage and a
 * page size of 10; its response either replaces or extends dataList and sets the next page.
 * Choosing a track stores its id in preferences and posts a music_choice MusicEvent carrying name,
 * duration, url and cover before finishing. MusicEvents from the bus clear the adapter's playing
 * highlight when playback stops or a track completes.
 */
package com.sysania.seeme.activity.publicvideo;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melmemex.all.baselib.bean.RsultData;
import com.melmemex.all.baselib.mvp.BaseActivity;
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

/**
 * Module:   TCMusicSearchActivity.java
 * <p>
 * Description: 音乐搜索界面
 */

public class TCMusicSearchActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Term of the last Enter; compared with the new text so that paging starts over only when the
     * term changes.
     */
    private String searchMsg = "";
    /**
     * Page number sent with the next search; 1 means the response replaces the list, higher values
     * append to it.
     */
    private int indexPage = 1;
    /**
     * Row tapped last; musicCollect's response updates this row, so it must still point at the
     * collected item when the reply arrives.
     */
    private int mPosition;
    @BindView(R.id.title_back)
    TextView title_back;
    @BindView(R.id.search)
    EditText search;
    @BindView(R.id.no_data)
    LinearLayout no_data;
    private MusicListAdapter adapter;
    private List<MusicEntity.MusicsBean> dataList = new ArrayList<>();

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_search_music);
        ButterKnife.bind(this);
        setPTitle(this, findViewById(R.id.title_rl));
        EventBus.getDefault().register(this);
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Only the key-up of Enter is handled and consumed; every other key, and the Enter
        // key-down, return false so the EditText processes them as usual.
        search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_ENTER: {
                            String text = search.getText().toString();
                            // a new search term starts again from the first page
                            if (!text.equals(searchMsg)) {
                                indexPage = 1;
                            }
                            // Stored after the comparison above, because storing first would make
                            // every term look unchanged.
                            searchMsg = text;
                            // An empty result from Utils.getStringValue shows a prompt toast and
                            // sends no request.
                            if (TextUtils.isEmpty(Utils.getStringValue(searchMsg))) {
                                Utils.showShortToast("请输入内容");
                                return true;
                            } else {
                                searchMusict();
                            }

                        }
                        return true;
                        default:
                            break;
                    }


                }
                return false;
            }
        });

    }

    @Override
    protected void getDataFromLocal() {

    }

    @Override
    protected void initView() {

        // Builds the list over dataList; the adapter keeps this list object, so later searches
        // change it in place instead of replacing it.
        initBaseView();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Unlike the category request, rows goes as the number 10. The loading dialog closes on both
     * outcomes; a failure only shows the message and leaves dataList and indexPage unchanged.
     */
    private void searchMusict() {
        LoginBean mLoginBean = (LoginBean) SharepUtils.getObject(this, "LOGINBEAN");
        showLoading("请稍等...");
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("name", searchMsg);
        reqMap.put("page", indexPage);
        reqMap.put("rows", 10);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RequestBodyUtils.getRequestBody(this, reqMap));
        ApiUtil.getApiconfig(PublicVideoApi.class)
                .searchMusict(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<List<MusicEntity.MusicsBean>>(this, true) {
                    @Override
                    public void onSuccess(List<MusicEntity.MusicsBean> maps, String msg) {
                        closeLoading();
                        // Page 1 replaces earlier results and a later page is appended. Example:
                        // after 10 results on page 1 and 4 on page 2, the list holds 14.
                        if (indexPage == 1) {
                            dataList.clear();
                        }
                        dataList.addAll(maps);
                        // The empty view depends on the whole list, so an empty later page keeps
                        // earlier results visible.
                        if (dataList.size() == 0) {
                            no_data.setVisibility(View.VISIBLE);
                        } else {
                            no_data.setVisibility(View.GONE);
                        }
                        // Only a full page of 10 advances the page. Example: 10 results for "a"
                        // means the next Enter with "a" requests page 2. A shorter page starts
                        // again from page 1.
                        if (maps.size() >= 10) {
                            indexPage++;
                        } else {
                            indexPage = 1;
                        }
                        adapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onFailMsg(String msg, int code) {
                        closeLoading();
                        toast(msg);
                    }
                });
    }

    private void initBaseView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new MusicListAdapter(this, dataList);
        recyclerView.setAdapter(adapter);
        // Both actions read the tapped row from dataList by adapter position.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                mPosition = position;
                switch (view.getId()) {
                    case R.id.item_collect:
                        //收藏
                        musicCollect(dataList.get(position).getMusicId());
                        break;
                    case R.id.item_sure:
                        //使用此音乐
                        Utils.putString(TCMusicSearchActivity.this, "back_musicId", dataList.get(position).getMusicId());
                        EventBus.getDefault().post(new MusicEvent("music_choice", dataList.get(position).getName(),
                                dataList.get(position).getDuration(), dataList.get(position).getUrl(), dataList.get(position).getCover()));
                        finish();
                        break;

                }
            }
        });
    }


    /**
     * Sends the track id with the stored user's id. The reply's message decides the flag: the
     * exact success text compared below sets collect to 1, and any other successful message sets
     * 0; the list is then redrawn and the message shown.
     */
    private void musicCollect(String musicId) {
        LoginBean mLoginBean = (LoginBean) SharepUtils.getObject(this, "LOGINBEAN");
        showLoading("请稍等...");
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("musicId", musicId);
        reqMap.put("userId", mLoginBean.getUserId());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RequestBodyUtils.getRequestBody(this, reqMap));
        ApiUtil.getApiconfig(PublicVideoApi.class)
                .musicCollect(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<RsultData>(this, true) {
                    @Override
                    public void onSuccess(RsultData maps, String msg) {
                        closeLoading();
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
     * Matches the register in setContentView so the adapter is not touched by events after the
     * screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reacts only to ends of playback: a music_paly tag with an empty url, which TCMusicActivity
     * posts from several places, or an onCompletion tag from its player; both set choicePosition
     * to -1 and redraw. A music_paly tag with a url, and any other tag, is ignored.
     */
    @Subscribe(priority = 101, sticky = true, threadMode = ThreadMode.MAIN)
    public void onActivityJump(MusicEvent event) {
        switch (event.getTypeTag()) {
            case "music_paly":
                if (event.getMusicUrl().isEmpty()) { //停止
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


}
