/*
 * Loads the shop's category list from the server and shows each category as a tab backed by a
 * MallItemFragment in a ViewPager. initData calls readyAuth, which shows a loading indicator,
 * posts an empty JSON body to cateList on an IO thread and handles the reply on the main thread.
 * On success the list goes into barList, and showDataView rebuilds the fragments and titles in
 * step, so index i of each list refers to the same category. Selecting a tab moves the pager and
 * posts a MallEvent carrying that category's id and index.
 */
package com.sysania.seeme.activity.mine;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.melmemex.all.baselib.mvp.BaseActivity;
import com.sysania.seeme.FragmentAdapter;
import com.sysania.seeme.R;
import com.sysania.seeme.activity.mine.bean.MallBarEntity;
import com.sysania.seeme.activity.mine.bean.MallEvent;
import com.sysania.seeme.api.MallApi;
import com.sysania.seeme.net.ApiUtil;
import com.sysania.seeme.net.LoadObserver;
import com.sysania.seeme.net.requesbean.RequestBodyUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class MallActivity extends BaseActivity {


    @BindView(R.id.xTablayout)
    XTabLayout xTablayout;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private FragmentAdapter adapter;
    /**
     * Parallel to titleList: entry i is the page for the category whose title is titleList entry
     * i.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();
    /**
     * Index of the most recently selected tab, updated in onTabSelected.
     */
    private int position = 0;
    /**
     * Stays null until cateList succeeds, and showDataView reads it, so showDataView must only run
     * after a successful load.
     */
    private List<MallBarEntity> barList = null;


    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_mall);
        ButterKnife.bind(this);
        setPTitle(this, findViewById(R.id.title_rl));
    }

    @Override
    protected void getDataFromLocal() {

    }

    @Override
    protected void initView() {
        title_tv.setText("看豆商城");
    }

    @Override
    protected void initData() {

        readyAuth();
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

    private void showDataView() {
        // Clearing both lists first keeps them parallel and free of duplicates if the data is
        // shown again.
        fragments.clear();
        titleList.clear();
        for (int i = 0; i < barList.size(); i++) {
            titleList.add(barList.get(i).getName());
            // The id and index are passed as strings; for example, the second category with id 7
            // gives newInstance("7", "1").
            fragments.add(MallItemFragment.newInstance("" + barList.get(i).getId(),"" + i));
        }
        adapter = new FragmentAdapter(getSupportFragmentManager(), fragments, titleList);
        viewPager.setAdapter(adapter);
        xTablayout.setupWithViewPager(viewPager);
        // A limit equal to the tab count keeps every page alive once created; for example, with 4
        // categories no page is destroyed while swiping. Any exception here is only logged.
        try {viewPager.setOffscreenPageLimit(titleList.size());}catch (Exception e){Log.e("Exception", "=============1====e==" + e);}

        xTablayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                position = tab.getPosition();
                viewPager.setCurrentItem(position);
                // The tab index doubles as the barList index, which holds because the tabs were
                // built from barList in the same order.
                EventBus.getDefault().post(new MallEvent(barList.get(position).getId()+"",position+""));
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });
    }

    private void readyAuth() {
        showLoading("请稍等...");
        Map<String, Object> reqMap = new HashMap<>();
        // The empty map still goes through RequestBodyUtils, which produces the JSON string sent
        // as the body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RequestBodyUtils.getRequestBody(this, reqMap));
        ApiUtil.getApiconfig(MallApi.class).cateList(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) // 操作ui主线程
                .subscribe(new LoadObserver<List<MallBarEntity>>(this, true) {

                    @Override
                    public void onSuccess(List<MallBarEntity> maps, String msg) {
                        // Stored before showDataView, which reads barList to build the tabs.
                        barList = maps;
                        Log.e("retrofitBack", "=======maps======" + maps);
                        Log.e("retrofitBack", "=======barList======" + barList.size());

                        showDataView();
                        closeLoading();

                    }

                    @Override
                    public void onFailMsg(String msg, int code) {
                        // On failure the server message is shown and no tabs are built.
                        closeLoading();
                        toast(msg);
                    }
                });
    }

}
