/*
 * Everything for the home tab is built in setContentView: three page fragments in a ViewPager
 * titled 关注, 推荐 and 附近, a TabLayout bound to the pager, and the task button. Each page switch
 * posts a VideoPlayEvent on the default EventBus, carrying Constant.POSITION_HOME and the new page
 * index. initView, lazyLoad and getDataFromLocal are empty.
 */
package com.sysania.seeme.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmemex.all.baselib.mvp.BaseFragment;
import com.sysania.seeme.FragmentAdapter;
import com.sysania.seeme.R;
import com.sysania.seeme.activity.home.FragmentFollow;
import com.sysania.seeme.activity.home.FragmentNearby;
import com.sysania.seeme.activity.home.VideoRecommendFragment;
import com.sysania.seeme.activity.home.task.TaskCentreActivity;
import com.sysania.seeme.activity.login.LoginActivity;
import com.sysania.seeme.common.comm.Constant;
import com.sysania.seeme.event.VideoPlayEvent;
import com.sysania.seeme.utils.SharepUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 首页：关注、推荐（默认，第 1 页）、附近三个视频页，和任务大厅的入口
 */
public class HomeFragment extends BaseFragment {

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        setPTitle(getActivity(), view.findViewById(R.id.title_rl));
        List<Fragment> fragments = new ArrayList<Fragment>(Arrays.asList(new FragmentFollow(), new VideoRecommendFragment(), new FragmentNearby()));
        ViewPager viewPager = view.findViewById(R.id.viewPager);
        viewPager.setAdapter(new FragmentAdapter(getChildFragmentManager(), fragments, Arrays.asList("关注", "推荐", "附近")));
        // The limit equals the page count, 3. No page is more than two away from another, so all
        // three stay alive while the user switches between them.
        viewPager.setOffscreenPageLimit(fragments.size());
        // The listener is added only after this call, so the initial selection of 推荐 posts no
        // VideoPlayEvent.
        viewPager.setCurrentItem(1);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                EventBus.getDefault().post(new VideoPlayEvent(Constant.POSITION_HOME, position));
            }
        });
        ((TabLayout) view.findViewById(R.id.tabLayout)).setupWithViewPager(viewPager);
        view.findViewById(R.id.task_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A stored "LOGINBEAN" object counts as logged in. Without one, the button opens
                // LoginActivity instead of TaskCentreActivity.
                boolean loggedIn = SharepUtils.getObject(getContext(), "LOGINBEAN") != null;
                startActivity(new Intent(getContext(), loggedIn ? TaskCentreActivity.class : LoginActivity.class));
            }
        });
        return view;
    }

    @Override
    protected void getDataFromLocal() {
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void lazyLoad() {
    }
}
