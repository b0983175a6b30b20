/*
 * Hosts three tabs in a ViewPager: the team intro page, then the small-area and big-area note
 * pages. These are BigAndSmallTeamFragment instances with types 1 and 2. Selecting a tab makes the
 * matching fragment fetch its data again, and then the pager moves to that page. The starting page
 * comes from the "position" intent extra.
 */
package com.sysania.seeme.activity.mine.myteam;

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

/**
 * 我的团队
 */

public class TeamActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.xTablayout)
    XTabLayout xTablayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private FragmentAdapter fragmentAdapter;
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();
    private String mParam1;
    private String mParam2;
    /**
     * This is the index of the current page. It starts from the intent extra and is updated on
     * each tab selection.
     */
    private int position;
    TeamIntroFragment mTeamIntroFragment;
    BigAndSmallTeamFragment mBigAndSmallTeamFragment1;
    BigAndSmallTeamFragment mBigAndSmallTeamFragment2;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_team);
        ButterKnife.bind(this);
        setPTitle(this, findViewById(R.id.title_rl));
    }

    @Override
    protected void getDataFromLocal() {

    }

    @Override
    protected void initView() {
        // The value is -1 when the extra is missing. ViewPager clamps out-of-range items, so
        // setCurrentItem then opens the first page.
        position = getIntent().getIntExtra("position", -1);
        title_tv.setText("团队活跃度说明");
        line.setVisibility(View.GONE);
        fragments.clear();
        titleList.clear();
        mTeamIntroFragment = TeamIntroFragment.newInstance("", "");
        // Fragment order, tab titles and the switch cases below all rely on the same indices: 0
        // intro, 1 small area (type 1), 2 big area (type 2).
        mBigAndSmallTeamFragment1 = BigAndSmallTeamFragment.newInstance(1, "");
        mBigAndSmallTeamFragment2 = BigAndSmallTeamFragment.newInstance(2, "");
        fragments.add(mTeamIntroFragment);
        fragments.add(mBigAndSmallTeamFragment1);
        fragments.add(mBigAndSmallTeamFragment2);
        titleList.add("团队活跃度 ");
        titleList.add("小区活跃度 ");
        titleList.add("大区活跃度 ");
        fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments, titleList);
        viewPager.setAdapter(fragmentAdapter);
        xTablayout.setupWithViewPager(viewPager);
        try {
            // With a limit equal to the page count (3), no page is destroyed when it goes off
            // screen, so the stored fragment references keep live views.
            viewPager.setOffscreenPageLimit(titleList.size());
        } catch (Exception e) {
        }
        xTablayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // The fragment is told to refresh before the pager switches, so its request starts
                // as the page comes into view.
                position = tab.getPosition();
                switch (position) {
                    case 0:
                        mTeamIntroFragment.reFrachData();
                        break;
                    case 1:
                        mBigAndSmallTeamFragment1.reFrashData();
                        break;
                    case 2:
                        mBigAndSmallTeamFragment2.reFrashData();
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
        // The activity opens on the page taken from the intent.
        viewPager.setCurrentItem(position);
    }

    @Override
    protected void initData() {

    }

    /**
     * title_rl is bound as well, but the switch has no case for it, so clicks on it do nothing.
     */
    @OnClick({R.id.title_back_iv, R.id.title_rl})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_iv:
                finish();
                break;
        }
    }
}
