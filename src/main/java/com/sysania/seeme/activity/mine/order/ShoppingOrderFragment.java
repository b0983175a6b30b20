/*
 * Shows shopping orders as four tabbed pages: a ViewPager holds one MallOrderFragment per order
 * status, and an XTabLayout supplies the tabs. setContentView inflates the layout and binds
 * viewPager and xTablayout, and initView then calls showDataView, so the pages are only built
 * after the views are bound. When a tab is selected, the pager moves to that page and a MallEvent
 * carrying the tab index is posted on EventBus.
 */
package com.sysania.seeme.activity.mine.order;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidkun.xtablayout.XTabLayout;
import com.melmemex.all.baselib.mvp.BaseFragment;
import com.sysania.seeme.FragmentAdapter;
import com.sysania.seeme.R;
import com.sysania.seeme.activity.mine.bean.MallEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ShoppingOrderFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ShoppingOrderFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.xTablayout)
    XTabLayout xTablayout;

    private FragmentAdapter adapter;
    /**
     * Parallel to titleList: the title at index i labels the page at index i, and the adapter
     * receives both lists.
     */
    private List<Fragment> fragments=new ArrayList<>();
    private List<String> titleList=new ArrayList<>();
    /**
     * Index of the tab most recently selected through the tab listener; it starts at 0.
     */
    private int position=0;
    public ShoppingOrderFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ShoppingOrderFragment.
     */
    public static ShoppingOrderFragment newInstance(String param1, String param2) {
        // Stores both strings in the arguments bundle so that onCreate can read them back,
        // including when the system recreates the fragment.
        ShoppingOrderFragment fragment = new ShoppingOrderFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the no-argument constructor instead
        // of newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_shopping_order, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void getDataFromLocal() {

    }

    @Override
    protected void initView() {
        showDataView();
    }

    @Override
    protected void lazyLoad() {

    }

    //初始化数据
    private void showDataView() {
        // Clearing first means a repeated call rebuilds the same four pages instead of appending
        // duplicates.
        fragments.clear();
        titleList.clear();

        titleList.add("全部");
        titleList.add("待发货");
        titleList.add("待收货");
        titleList.add("已完成");

        // Each page gets the tab index as its first argument; the second is "-1" for the first tab
        // and equal to the index for the others, for example ("2","2") for the third.
        fragments.add(MallOrderFragment.newInstance("0","-1"));
        fragments.add(MallOrderFragment.newInstance("1","1"));
        fragments.add(MallOrderFragment.newInstance("2","2"));
        fragments.add(MallOrderFragment.newInstance("3","3"));

        // The child fragment manager is used because the pages are nested inside this fragment.
        adapter = new FragmentAdapter(getChildFragmentManager(), fragments, titleList);
        viewPager.setAdapter(adapter);
        // Creates the tabs from the adapter's page titles, so the labels come from titleList.
        xTablayout.setupWithViewPager(viewPager);
        try {
            // A limit of 4 with 4 pages keeps every page alive once created; an exception here is
            // only logged and the screen continues.
            viewPager.setOffscreenPageLimit(titleList.size());
        }catch (Exception e){
            Log.e("Exception","=============1====e=="+e);
        }
        // Selecting tab 2, for example, sets position to 2, shows page 2 and posts
        // MallEvent("2","orderEvent").
        xTablayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                position=tab.getPosition();
                viewPager.setCurrentItem(position);
                EventBus.getDefault().post(new MallEvent(""+position,"orderEvent"));
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });
    }
}
