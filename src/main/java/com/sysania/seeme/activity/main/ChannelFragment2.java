/*
 * Builds the same category pager as ChannelFragment, but uses a RecyclerTabLayout as the tab strip
 * and rebuilds everything on each load. videoType posts an empty JSON request through
 * PublicVideoApi. On success it stores the categories and calls initTabLayout, which refills the
 * shared page and title lists and attaches fresh adapters. initView starts no request here, so the
 * pager stays empty until videoType is called.
 */
package com.sysania.seeme.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nshmura.recyclertablayout.RecyclerTabLayout;
import com.melmemex.all.baselib.mvp.BaseFragment;
import com.sysania.seeme.FragmentAdapter;
import com.sysania.seeme.R;
import com.sysania.seeme.activity.channel.ChannelVideoTypeFragment;
import com.sysania.seeme.activity.home.HomeSearchActivity;
import com.sysania.seeme.activity.main.adapter.TabListAdapter;
import com.sysania.seeme.activity.publicvideo.bean.VideoTypeBean;
import com.sysania.seeme.api.PublicVideoApi;
import com.sysania.seeme.net.ApiUtil;
import com.sysania.seeme.net.LoadObserver;
import com.sysania.seeme.net.requesbean.RequestBodyUtils;
import com.sysania.seeme.utils.TabLayoutHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ChannelFragment2 extends BaseFragment {

    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    private String mParam1;
    private String mParam2;

    @BindView(R.id.view_pager)
    ViewPager view_pager;
    @BindView(R.id.recycler_tab_layout)
    RecyclerTabLayout recyclerTabLayout;
    /**
     * Rebuilt from the pager in each initTabLayout call, after the pager's adapter is set.
     */
    TabListAdapter tabListAdapter;
    private FragmentAdapter adapter;
    private TabLayoutHelper mTabLayoutHelper;
    private List<Fragment> fragments;
    private List<String> titleList;
    private List<VideoTypeBean> mVideoTypeBeans;


    /**
     * The lists are created once here so each load can clear and refill the same objects.
     */
    public ChannelFragment2() {
        fragments = new ArrayList<>();
        titleList = new ArrayList<>();
    }


    public static ChannelFragment2 newInstance(String param1, String param2) {
        ChannelFragment2 fragment = new ChannelFragment2();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_channel2, container, false);
        ButterKnife.bind(this, view);
        setPTitle(getActivity(), view.findViewById(R.id.title_rl));
        return view;
    }

    @Override
    protected void getDataFromLocal() {

    }

    /**
     * Unlike ChannelFragment, no request is made here; tabs appear only after videoType runs.
     */
    @Override
    protected void initView() {
    }

    private void initTabLayout() {
        // Clearing first makes a second load replace the pages instead of appending to them.
        fragments.clear();
        titleList.clear();
        // Page order is the fixed ids -1 and -2, then one page per category, so two categories
        // give four pages. A null list leaves both lists empty.
        if (mVideoTypeBeans != null) {
            fragments.add(ChannelVideoTypeFragment.newInstance("-1", ""));
            fragments.add(ChannelVideoTypeFragment.newInstance("-2", ""));
            titleList.add("精选");
            titleList.add("推荐");
            for (int i = 0; i < mVideoTypeBeans.size(); i++) {
                fragments.add(ChannelVideoTypeFragment.newInstance(mVideoTypeBeans.get(i).getId(), ""));
                titleList.add(mVideoTypeBeans.get(i).getName());
            }
        }

        // Every call builds a new FragmentAdapter, so each successful load rebuilds the pages from
        // the refilled lists.
        adapter = new FragmentAdapter(getChildFragmentManager(), fragments, titleList);
        view_pager.setAdapter(adapter);
        // The limit equals the page count, so every page is kept off screen.
        view_pager.setOffscreenPageLimit(fragments.size());
        // The tab adapter is created from the pager only after the pager's adapter is set, and the
        // tab strip is then wired to it.
        tabListAdapter = new TabListAdapter(view_pager);
        recyclerTabLayout.setUpWithAdapter(tabListAdapter);
        recyclerTabLayout.setPositionThreshold(0.5f);
        view_pager.setCurrentItem(0);
        // Each call installs a new listener that replaces the previous one.
        view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            // Refreshes the page being selected. The cast holds because only
            // ChannelVideoTypeFragment pages are added.
            @Override
            public void onPageSelected(int i) {
                ((ChannelVideoTypeFragment) fragments.get(i)).reFreshData();

            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    public void videoType() {
        Map<String, Object> reqMap = new HashMap<>();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RequestBodyUtils.getRequestBody(getContext(), reqMap));
        ApiUtil.getApiconfig(PublicVideoApi.class).videoType(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<List<VideoTypeBean>>(this, false) {
                    @Override
                    public void onSuccess(List<VideoTypeBean> maps, String msg) {
                        // The reply is stored before the rebuild because initTabLayout reads this
                        // field.
                        mVideoTypeBeans = maps;
                        initTabLayout();


                    }


                    @Override
                    public void onFailMsg(String msg, int code) {
                        // On failure the current pages stay and only the message is shown.
                        toast(msg);


                    }

                });
    }

    @Override
    protected void lazyLoad() {

    }


    @OnClick({R.id.content_edt, R.id.search_tv})
    public void onClick(View view) {
        // Both header controls open the same search screen.
        switch (view.getId()) {
            case R.id.content_edt:
                startActivity(new Intent(getContext(), HomeSearchActivity.class));
                break;
            case R.id.search_tv:
                startActivity(new Intent(getContext(), HomeSearchActivity.class));
                break;
            default:
                break;
        }
    }

}
