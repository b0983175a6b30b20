/*
 * Shows three task fragments in a tabbed ViewPager, with the fragment list and the title list
 * built in matching order in initData. Selecting a tab asks that tab's fragment to reload its data
 * and moves the pager to it. The bound views, set up in setContentView through ButterKnife, must
 * exist before initView and initData touch them.
 */
package com.sysania.seeme.activity.home.task;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.melmemex.all.baselib.mvp.BaseActivity;
import com.sysania.seeme.FragmentAdapter;
import com.sysania.seeme.R;

import java.util.ArrayList;
import java.util.List;

public class TaskCentreActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView title_tv;

    @BindView(R.id.xTablayout)
    XTabLayout xTablayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Parallel to titleList: entry i here is the page shown under the tab titled by entry i there,
     * and both are handed to the FragmentAdapter together.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();
    private FragmentAdapter fragmentAdapter;

    /**
     * Index of the last selected tab; it starts at 0, so the first pager jump in initData opens
     * the first page.
     */
    private int position;
    TaskCentreFragment mTaskCentreFragment;
    TaskGoingFragment mTaskGoingFragment;
    TaskHistroyFragment mTaskHistroyFragment;


    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_task_centre);
        ButterKnife.bind(this);
        setPTitle(this,findViewById(R.id.title_rl));
    }

    @Override
    protected void getDataFromLocal() {

    }

    @Override
    protected void initView() {
        title_tv.setText("任务大厅");
    }

    @Override
    protected void initData() {
        mTaskCentreFragment=new TaskCentreFragment();
        mTaskGoingFragment=new TaskGoingFragment();
        mTaskHistroyFragment=new TaskHistroyFragment();
        fragments.add(mTaskCentreFragment);
        fragments.add(mTaskGoingFragment);
        fragments.add(mTaskHistroyFragment);


        titleList.add("任务大厅");
        titleList.add("进行中任务");
        titleList.add("历史任务");
        // The adapter reads both lists, so they must be filled and equal in length before it is
        // built.
        fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments, titleList);
        viewPager.setAdapter(fragmentAdapter);
        xTablayout.setupWithViewPager(viewPager);

        try {
            // The limit equals the title count (3), so every page stays within range of the
            // current one and no fragment is torn down when swiping between tabs.
            viewPager.setOffscreenPageLimit(titleList.size());
        } catch (Exception e) {
        }

        // Besides reloading the chosen fragment, this listener moves the pager itself, so a tab
        // tap always ends on the matching page.
        xTablayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                position = tab.getPosition();
                // The cases follow the order the fragments were added: 0 is the task centre, 1 the
                // in-progress list, 2 the history list.
                switch (position){
                    case 0:
                       mTaskCentreFragment.reFreshData();
                        break;
                    case 1:
                        mTaskGoingFragment.reFreshData();
                        break;
                    case 2:
                        mTaskHistroyFragment.reFreshData();
                        break;
                }
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });

        // Unless a tab was selected before this line runs, position is still 0 here.
        viewPager.setCurrentItem(position);
    }

    /**
     * Only the back icon is bound, and it closes the activity.
     */
    @Override
    @OnClick({R.id.title_back_iv})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.title_back_iv:
                finish();
                break;
        }
    }
}
