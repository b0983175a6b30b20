/*
 * The two ExchangeInFragment pages are built when this fragment object is created. initView then
 * puts them in a ViewPager titled 需求列表 and 转让列表 and binds the XTabLayout to that pager. List
 * position equals the type passed to newInstance, so page 0 shows type 0 and page 1 shows type 1.
 * reFrashData forwards a reload to whichever page is current.
 */
package com.sysania.seeme.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.androidkun.xtablayout.XTabLayout;
import com.melmemex.all.baselib.mvp.BaseFragment;
import com.sysania.seeme.FragmentAdapter;
import com.sysania.seeme.R;
import com.sysania.seeme.activity.exchange.ExchangeInFragment;
import com.sysania.seeme.activity.exchange.SearchExchangeActivity;

import java.util.Arrays;
import java.util.List;

/**
 * The Exchange tab of MainActivity: the offers of type 0 (需求) and 1 (转让) as two pages, and the
 * search.
 */
public class ExchangeFragment extends BaseFragment {
    /**
     * Arrays.asList gives a fixed-size list. Its order must match the titles in initView, because
     * getCurrentItem indexes it directly.
     */
    private final List<Fragment> fragments = Arrays.asList(ExchangeInFragment.newInstance(0, ""), ExchangeInFragment.newInstance(1, ""));
    private ViewPager viewPager;

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_exchange, container, false);
    }

    @Override
    protected void getDataFromLocal() {
    }

    @Override
    protected void initView() {
        setPTitle(getActivity(), rootView.findViewById(R.id.title_rl));
        viewPager = rootView.findViewById(R.id.viewPager);
        viewPager.setAdapter(new FragmentAdapter(getChildFragmentManager(), fragments, Arrays.asList("需求列表", "转让列表")));
        ((XTabLayout) rootView.findViewById(R.id.xTablayout)).setupWithViewPager(viewPager);
        rootView.findViewById(R.id.search_tv).setOnClickListener(v -> startActivity(new Intent(getContext(), SearchExchangeActivity.class)));
    }

    @Override
    protected void lazyLoad() {
    }

    /** Reloads the page shown; before the pages exist they load on their own when shown. */
    public void reFrashData() {
        // viewPager stays null until initView runs, and isAdded is false until that page is
        // attached, so both checks guard the cast and the call.
        if (viewPager != null && fragments.get(viewPager.getCurrentItem()).isAdded()) {
            ((ExchangeInFragment) fragments.get(viewPager.getCurrentItem())).reFrashData();
        }
    }
}
