/*
 * Shows four order lists as ViewPager pages under a tab strip: MyExchangeListFragment with
 * arguments 0 and 1, then ExchangeOrderListFragment with arguments 1 and 2, titled in that order
 * by titleList. initView builds the pages and wires the tabs. Choosing a tab records its index in
 * position, moves the pager and calls reFrashData on that page, so every tab switch reloads its
 * list. position is shared with setPosition and getPosition, which lets a caller choose the
 * opening tab before the view exists.
 */
package com.sysania.seeme.activity.mine.order;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidkun.xtablayout.XTabLayout;
import com.melmemex.all.baselib.mvp.BaseFragment;
import com.sysania.seeme.FragmentAdapter;
import com.sysania.seeme.R;
import com.sysania.seeme.activity.mine.order.exchange.ExchangeOrderListFragment;
import com.sysania.seeme.activity.mine.order.exchange.MyExchangeListFragment;

import java.util.ArrayList;
import java.util.List;

public class ExchangOrderFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @BindView(R.id.xTablayout)
    XTabLayout xTablayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private String mParam1;
    private String mParam2;
    private FragmentAdapter fragmentAdapter;
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();

    /**
     * References kept so the tab listener can reach each page directly.
     */
    MyExchangeListFragment mMyExchangeListFragment1;
    MyExchangeListFragment mMyExchangeListFragment2;
    ExchangeOrderListFragment mExchangeOrderListFragment1;//交换中
    ExchangeOrderListFragment mExchangeOrderListFragment2;//已完成

    private int position;

    /**
     * Arguments go into the Bundle so that onCreate can read them back, including after the
     * fragment is recreated.
     */
    public static ExchangOrderFragment newInstance(String param1, String param2) {
        ExchangOrderFragment fragment = new ExchangOrderFragment();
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
        View view = inflater.inflate(R.layout.fragment_exchang_order, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    protected void getDataFromLocal() {
    }

    @Override
    protected void initView() {
        // Cleared so that a repeated initView builds four pages, not eight.
        fragments.clear();
        titleList.clear();
        mMyExchangeListFragment1 = MyExchangeListFragment.newInstance(0,"");
        mMyExchangeListFragment2 = MyExchangeListFragment.newInstance(1,"");
        mExchangeOrderListFragment1 = ExchangeOrderListFragment.newInstance(1, "");
        mExchangeOrderListFragment2 = ExchangeOrderListFragment.newInstance(2, "");
        // Page order here must match titleList below, because the adapter pairs fragment i with
        // title i.
        fragments.add(mMyExchangeListFragment1);
        fragments.add(mMyExchangeListFragment2);
        fragments.add(mExchangeOrderListFragment1);
        fragments.add(mExchangeOrderListFragment2);
        titleList.add("需求订单");
        titleList.add("转让订单");
        titleList.add("交换中");
        titleList.add("已完成");
        fragmentAdapter = new FragmentAdapter(getChildFragmentManager(), fragments,
                titleList);
        viewPager.setAdapter(fragmentAdapter);
        xTablayout.setupWithViewPager(viewPager);
        try {
            // A limit equal to the page count keeps all four pages alive once created, so the
            // fragments held in the fields stay live when reFrashData is called on them.
            viewPager.setOffscreenPageLimit(titleList.size());
        } catch (Exception e) {
        }
        xTablayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // The index runs from 0 to 3 in the order the fragments were added, which the
                // switch below relies on.
                position = tab.getPosition();
                viewPager.setCurrentItem(position);
                switch (position) {
                    case 0:
                        mMyExchangeListFragment1.reFrashData();
                        break;
                    case 1:
                        mMyExchangeListFragment2.reFrashData();
                        break;
                    case 2:
                        mExchangeOrderListFragment1.reFrashData();
                        break;
                    case 3:
                        mExchangeOrderListFragment2.reFrashData();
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
    // This opens on the tab set through setPosition before the view was built. The default is 0.
    // Posted, so the pages exist when the selection reloads one of them.
    viewPager.post(() -> viewPager.setCurrentItem(position));
   }

    @Override
    protected void lazyLoad() {

    }

    /**
     * Returns the last selected tab, or the value given to setPosition if no tab has been chosen
     * since.
     */
    public int getPosition() {
        return position;
    }

    /**
     * Takes effect on the pager only when initView runs; a call after that changes just the stored
     * value.
     */
    public void setPosition(int position) {
        this.position = position;
    }
}
