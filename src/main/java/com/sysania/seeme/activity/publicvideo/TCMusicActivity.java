/*
 * Shows the music picker: once the category request succeeds, it fills a four-column category grid
 * and two tabbed FragmentMusic pages, and it plays preview audio through one MediaPlayer that it
 * owns. Playback is driven through the EventBus: MusicEvent tags reach onActivityJump, which hands
 * urls to conTroLMusic, where playUrl and prepared decide whether to load a new source, pause or
 * resume. Tab changes, category taps, onResume and the back button post events that other
 * subscribers also receive. The player is created on the first non-empty url, paused in onStop and
 * released in onDestroy.
 */
package com.sysania.seeme.activity.publicvideo;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidkun.xtablayout.XTabLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melmemex.all.baselib.mvp.BaseActivity;
import com.tencent.liteav.demo.MusicEvent;
import com.sysania.seeme.FragmentAdapter;
import com.sysania.seeme.LoginBean;
import com.sysania.seeme.R;
import com.sysania.seeme.activity.publicvideo.adapter.MusicTypeAdapter;
import com.sysania.seeme.activity.publicvideo.bean.MusicTypeEntity;
import com.sysania.seeme.api.PublicVideoApi;
import com.sysania.seeme.event.MusicTypeEvent;
import com.sysania.seeme.net.ApiUtil;
import com.sysania.seeme.net.LoadObserver;
import com.sysania.seeme.net.requesbean.RequestBodyUtils;
import com.sysania.seeme.utils.SharepUtils;
import com.sysania.seeme.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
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
 * Description: 音乐选择界面
 */


public class TCMusicActivity extends BaseActivity {
    @BindView(R.id.search)
    TextView search;
    @BindView(R.id.back_iv)
    ImageView back_iv;
    @BindView(R.id.xTablayout)
    XTabLayout xTablayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.home_type_RecyclerView)
    RecyclerView home_type_RecyclerView;
    private FragmentAdapter adapter;
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();
    private int page = 1;

    private List<MusicTypeEntity> dataList = new ArrayList<>();
    private MusicTypeAdapter typeAdapter;
    FragmentMusic mFragmentMusic, mFragmentMusic2;

    /**
     * Registration here is paired with the unregister in onDestroy; because the subscriber is
     * sticky, a sticky MusicEvent already on the bus is delivered at registration.
     */
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_music_choice);
        ButterKnife.bind(this);
        setPTitle(this, findViewById(R.id.title_rl));
        EventBus.getDefault().register(this);

        // The grid and the tab pages are built only when this request returns categories, so until
        // then the screen has no pages.
        musicType();
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TCMusicActivity.this, TCMusicSearchActivity.class);
                Utils.startActivity(TCMusicActivity.this, intent);
            }
        });
        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty url with the music_pause tag makes onActivityJump pause a prepared
                // player, so the preview stops before the screen closes.
                EventBus.getDefault().post(new MusicEvent("music_pause", "", 0, "", ""));
                finish();
            }
        });
    }

    @Override
    protected void getDataFromLocal() {

    }

    /**
     * Called from the category response; both lists are cleared first so that a rebuild yields
     * exactly two pages instead of appending to earlier ones.
     */
    @Override
    protected void initView() {
        fragments.clear();
        titleList.clear();
        // The two pages differ only by the second argument and are added in the same order as the
        // titles, so tab positions 0 and 1 map to these two fields.
        mFragmentMusic = FragmentMusic.newInstance("", "0");
        mFragmentMusic2 = FragmentMusic.newInstance("", "1");
        fragments.add(mFragmentMusic);
        fragments.add(mFragmentMusic2);
        titleList.add("热门歌曲");
        titleList.add("我的收藏");
        adapter = new FragmentAdapter(getSupportFragmentManager(), fragments, titleList);
        viewPager.setAdapter(adapter);
        xTablayout.setupWithViewPager(viewPager);
        try {
            // A limit of 2 keeps both pages alive while switching; any exception from this call is
            // swallowed.
            viewPager.setOffscreenPageLimit(titleList.size());
        } catch (Exception e) {

        }
        xTablayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                int position = tab.getPosition();
                viewPager.setCurrentItem(position);

                // This activity ignores a music_paly tag with an empty url, but other subscribers
                // receive it, and TCMusicSearchActivity clears its playing highlight on it.
                EventBus.getDefault().post(new MusicEvent("music_paly", "", 0, "", ""));

                // The tab index goes out twice as a string, for example "1" and "1" for the second
                // tab, before that page reloads.
                EventBus.getDefault().post(new MusicTypeEvent("" + position, "" + position));
                switch (position) {
                    case 0:
                        mFragmentMusic.reFreshData();
                        break;
                    case 1:
                        mFragmentMusic2.reFreshData();
                        break;
                }
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });

    }

    /**
     * Must run after dataList holds the response list, since the adapter is given that list
     * object; the click handler reads dataList by position to pass name and id to
     * MusicTypeActivity.
     */
    private void initBaseView() {
        home_type_RecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        typeAdapter = new MusicTypeAdapter(this, dataList);
        home_type_RecyclerView.setAdapter(typeAdapter);
        typeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                EventBus.getDefault().post(new MusicEvent("music_paly", "", 0, "", ""));
                Intent intent = new Intent(TCMusicActivity.this, MusicTypeActivity.class);
                intent.putExtra("titleName", dataList.get(position).getName());
                intent.putExtra("typeId", dataList.get(position).getId());
                Utils.startActivity(TCMusicActivity.this, intent);
            }
        });

    }

    @Override
    protected void initData() {
    }

    /**
     * Runs on the main thread, where the player is used. A music_paly tag with a url toggles or
     * switches playback, and one without a url does nothing here; music_pause always reaches
     * conTroLMusic, so an empty url pauses; music_choice closes the picker; other tags only reach
     * the sticky cleanup.
     */
    @Subscribe(priority = 101, sticky = true, threadMode = ThreadMode.MAIN)
    public void onActivityJump(MusicEvent event) {
        switch (event.getTypeTag()) {

            case "music_paly":
                if (!TextUtils.isEmpty(event.getMusicUrl())) {
                    conTroLMusic(event.getMusicUrl());
                }

                Log.e("VNSDVSDV", "===55==music_paly====");

                break;
            case "music_choice":
                finish();
                Log.e("VNSDVSDV", "===55==music_choice====");
                break;
            case "music_cancel":

                Log.e("VNSDVSDV", "===55==music_cancel====");
                break;
            case "music_pause":
                conTroLMusic(event.getMusicUrl());
                Log.e("VNSDVSDV", "====55=music_pause====");
                break;
        }

        // Clears every sticky event on the bus, of any type, after each delivery, so a later
        // sticky registration does not receive a stale one.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sent on each return to the screen; this class ignores it because the url is empty, and
        // the MusicTypeEvent with "refresh" and "-2" goes to its own subscribers.
        EventBus.getDefault().post(new MusicEvent("music_paly", "", 0, "", ""));
        EventBus.getDefault().post(new MusicTypeEvent("refresh", "-2"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering before stop means no later event can reach conTroLMusic once the player is
        // released and nulled.
        EventBus.getDefault().unregister(this);
        stop();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Sends page, a rows value of "10" as a string and the stored user's id as JSON; the LoginBean
     * is read from shared preferences under "LOGINBEAN". The loading dialog closes on both success
     * and failure.
     */
    private void musicType() {
        LoginBean mLoginBean = (LoginBean) SharepUtils.getObject(this, "LOGINBEAN");
        showLoading("请稍等...");
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("page", page);
        reqMap.put("rows", "10");
        reqMap.put("userId", mLoginBean.getUserId());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RequestBodyUtils.getRequestBody(this, reqMap));
        ApiUtil.getApiconfig(PublicVideoApi.class)
                .musicType(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<List<MusicTypeEntity>>(this, true) {
                    @Override
                    public void onSuccess(List<MusicTypeEntity> maps, String msg) {
                        closeLoading();
                        // The field is replaced by the response list before initBaseView, so the
                        // adapter and the click handler share the server's list; an empty list
                        // leaves the screen without a grid or tabs.
                        dataList = maps;
                        if (maps.size() > 0) {
                            initBaseView();
                            initView();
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
     * Url last handed to playUrl; empty until the first non-empty play request, and stop does not
     * clear it.
     */
    private String playUrl = "";

    public MediaPlayer mediaPlayer;
    /**
     * False from each playUrl call until onPrepared fires; pause, resume and stop check it because
     * the source may still be loading.
     */
    private boolean prepared;

    /**
     * Decides by the url and the remembered playUrl, compared without regard to case. Example: url
     * A first creates the player and loads A, which starts by itself once prepared; A again pauses
     * it while playing; A a third time resumes it if prepared; url B resets the player and loads
     * B. An empty url only pauses a prepared player.
     */
    private void conTroLMusic(String musicUrl) {
        if (musicUrl.isEmpty()) { //暂停
            if (mediaPlayer != null && prepared) {
                mediaPlayer.pause();
            }
        } else {
            if (TextUtils.isEmpty(playUrl)) {//第一次播放
                // A first play starts only when no player exists yet; if one exists while playUrl
                // is still empty, the request does nothing.
                if (mediaPlayer == null) {
                    initMediaPlayer();
                    playUrl = musicUrl;
                    playUrl(playUrl);
                }
            } else { //不是第一次
                if (!playUrl.equalsIgnoreCase(musicUrl)) { //播放其他音乐
                    Log.e("VNSDVSDV", "=======playNew==1======");
                    playUrl = musicUrl;
                    playUrl(playUrl);
                } else { //播放相同音乐  暂停或者继续播放
                    if (playUrl.equalsIgnoreCase(musicUrl)) {
                        if (mediaPlayer.isPlaying()) {
                            Log.e("VNSDVSDV", "=======isPlaying==1======");
                            mediaPlayer.pause();
                        } else if (prepared) {
                            Log.e("VNSDVSDV", "=======pause====2====");
                            mediaPlayer.start();
                        }
                    }
                }

            }
        }

    }


    /**
     * Playback begins in onPrepared with no further call, so callers only need playUrl. On
     * completion the player is paused and an onCompletion MusicEvent is posted, which the search
     * screen uses to clear its highlight; prepared stays true, so a request for the same url then
     * resumes through conTroLMusic.
     */
    private void initMediaPlayer() {
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    prepared = true;
                    mp.start();
                }
            });

            /**
             * 播放完毕后的监听
             */
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    Log.e("VNSDVSDV", "=======onCompletion========");
                    mediaPlayer.pause();
                    EventBus.getDefault().post(new MusicEvent("onCompletion", "", 0, "", ""));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * reset() returns a used player to the idle state, which setDataSource requires. prepareAsync()
     * returns at once and the source loads in the background. Errors are only printed.
     */
    public void playUrl(String Datas) {
        try {
            Log.e("FDCVNOI", "==============Datas==" + Datas);
            // Cleared before reset so that a toggle arriving while the new source loads does not
            // call start on an unprepared player.
            prepared = false;
            mediaPlayer.reset();
            mediaPlayer.setDataSource(Datas);
            mediaPlayer.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * stop() is called only on a player that reached the prepared state; release always runs, and
     * the field is nulled so that a later conTroLMusic sees no player.
     */
    public void stop() {
        if (mediaPlayer != null) {
            if (prepared) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }


    /**
     * Playback is paused, not released, when the screen is hidden; nothing here resumes it, so the
     * same url has to be requested again to continue.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }
}
