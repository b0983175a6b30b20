/*
 * Shows video categories as swipeable pages under a scrollable tab strip, and opens search from
 * its header. initView calls videoType, which posts an empty JSON request through PublicVideoApi.
 * Its success callback stores the category list and calls initTabLayout. That method rebuilds
 * fragments and titleList in parallel, index for index, and creates the adapter and tab styling on
 * its first run. It also installs a page listener that refreshes each page as it is selected.
 */
package com.sysania.seeme.activity.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melmemex.all.baselib.mvp.BaseFragment;
import com.sysania.seeme.FragmentAdapter;
import com.sysania.seeme.R;
import com.sysania.seeme.activity.channel.ChannelVideoTypeFragment;
import com.sysania.seeme.activity.home.HomeSearchActivity;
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

public class ChannelFragment extends BaseFragment {

    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    private String mParam1;
    private String mParam2;

    @BindView(R.id.view_pager)
    ViewPager view_pager;
    @BindView(R.id.tb_bar)
    TabLayout mTabLayout;

    private FragmentAdapter adapter;
    private TabLayoutHelper mTabLayoutHelper;
    private List<Fragment> fragments;
    private List<String> titleList;
    private List<VideoTypeBean> mVideoTypeBeans;


    /**
     * The lists are created once here so initTabLayout can clear and refill the same objects on
     * every call.
     */
    public ChannelFragment() {
        fragments=new ArrayList<>();
        titleList = new ArrayList<>();
    }


    public static ChannelFragment newInstance(String param1, String param2) {
        ChannelFragment fragment = new ChannelFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built with the bare constructor, which leaves
        // both params null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_channel, container, false);
        ButterKnife.bind(this, view);
        setPTitle(getActivity(), view.findViewById(R.id.title_rl));
        return view;
    }

    @Override
    protected void getDataFromLocal() {

    }

    @Override
    protected void initView() {
        // Tabs are built only after the category request succeeds; until then the pager has no
        // adapter.
        videoType();
    }

    private void initTabLayout() {
        // Clearing first keeps repeat calls from appending duplicate pages.
        fragments.clear();
        titleList.clear();
        // Two fixed pages with ids -1 and -2 come first, then one page per category in server
        // order. Three categories give five pages and five titles at indexes 0 to 4. A null list
        // leaves both lists empty.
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

        // The adapter and tab styling are set up only on the first successful load. Later loads
        // keep the existing adapter and just reapply the stored helper to the tab strip.
        if (adapter == null) {
            adapter = new FragmentAdapter(getChildFragmentManager(), fragments, titleList);
            view_pager.setAdapter(adapter);
            // The limit equals the page count, so with five pages every page is kept alive off
            // screen.
            view_pager.setOffscreenPageLimit(fragments.size());
            mTabLayout.setTabsFromPagerAdapter(adapter); //给Tabs 设置适配器
            mTabLayout.setupWithViewPager(view_pager); //将TabLayout和ViewPager关联起来
            mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE); //设置可以滚动
            view_pager.setCurrentItem(0);
            setTabLayout();
        } else {
            mTabLayoutHelper.setTabLayout(mTabLayout);
        }
        // setOnPageChangeListener replaces any earlier listener, so repeated loads leave only one
        // in place.
        view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            // The cast holds because only ChannelVideoTypeFragment instances are added, and
            // fragments shares its indexes with the pager pages.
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
        // The request map is empty; RequestBodyUtils still builds the body from it and the
        // context.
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
                        // On failure only the message is shown, and any tabs built earlier stay as
                        // they were.
                        toast(msg);


                    }

                });
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * 设置标签栏的指示器、文字颜色和固定宽度
     */
    private void setTabLayout() {
        // Stored so later initTabLayout calls can reapply the same styling. It is built after
        // setupWithViewPager has created the tabs it styles.
        mTabLayoutHelper = new TabLayoutHelper.Builder(mTabLayout)
                .setIndicatorColor(Color.BLUE)
                .setIndicatorDrawable(R.drawable.line_ht)
                .setNormalTextColor(Color.parseColor("#999999"))
                .setSelectedTextColor(Color.parseColor("#ffffff"))
                .setSelectedBold(true)
                .setTabItemWith(100)
                .setTabItemMarginLeft(20)
                .setTabItemMarginRight(20)
                .build();
    }

    @OnClick({R.id.content_edt, R.id.search_tv})
    public void onClick(View view) {
        // Tapping the search field and tapping the search label both open the search screen.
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
