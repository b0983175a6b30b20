/*
 * Shows the signed-in user's team: a header with avatar, grade, inviter and activity totals, plus
 * three tabbed pages of members. initView builds one MyTeamFragment per tab and links the tab bar
 * to the pager. initData then calls myTerm, which fetches the summary with an empty request body
 * and fills the header on the main thread. Selecting a tab asks the matching fragment to reload
 * before switching to it. Taps on the area and activity views open TeamActivity on a chosen page
 * index.
 */
package com.sysania.seeme.activity.mine;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melmemex.all.baselib.mvp.BaseActivity;
import com.sysania.seeme.FragmentAdapter;
import com.sysania.seeme.R;
import com.sysania.seeme.activity.mine.bean.MyTeamInfoBean;
import com.sysania.seeme.activity.mine.bean.RealNameBean;
import com.sysania.seeme.activity.mine.myteam.MyTeamFragment;
import com.sysania.seeme.activity.mine.myteam.TeamActivity;
import com.sysania.seeme.activity.mine.myteam.TeamRecruitActivity;
import com.sysania.seeme.api.CommonApi;
import com.sysania.seeme.net.ApiUtil;
import com.sysania.seeme.net.LoadObserver;
import com.sysania.seeme.net.requesbean.RequestBodyUtils;
import com.sysania.seeme.view.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MyTeamActivity extends BaseActivity {
    @BindView(R.id.title_tv)    TextView title_tv;
    @BindView(R.id.headImg_civ)
    CircleImageView headImg_civ;
    @BindView(R.id.gradeName_tv)    TextView gradeName_tv;
    @BindView(R.id.inviterAccountNo_tv)    TextView inviterAccountNo_tv;

    @BindView(R.id.viewPager)   ViewPager viewPager;
    @BindView(R.id.xTablayout)  XTabLayout xTablayout;
    /**
     * Kept as separate fields so the tab listener can tell a specific page to reload; these are
     * the same objects held in fragments.
     */
    MyTeamFragment mMyTeamFragment1,mMyTeamFragment2,mMyTeamFragment3;

    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();
    private FragmentAdapter fragmentAdapter;

    @BindView(R.id.personCount_tv)  TextView personCount_tv;
    @BindView(R.id.bigActive_tv)  TextView bigActive_tv;
    @BindView(R.id.smallArea_tv)  TextView smallArea_tv;
    @BindView(R.id.termActive_tv)  TextView termActive_tv;
    /**
     * Index of the selected tab. It starts at 0, so the pager opens on the first page.
     */
    private int position;
    private RealNameBean mRealNameBean;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_my_team);
        ButterKnife.bind(this);
        setPTitle(this, findViewById(R.id.title_rl));
    }
    @Override
    protected void getDataFromLocal() {
    }
    @Override
    protected void initView() {
        title_tv.setText("我的团队");
        fragments.clear();
        titleList.clear();

        // The first argument is -1, 0 and 1 in the same order as the titles below: all members,
        // members with real names and members without.
        mMyTeamFragment1 = MyTeamFragment.newInstance(-1,"");
        mMyTeamFragment2 = MyTeamFragment.newInstance(0,"");
        mMyTeamFragment3 = MyTeamFragment.newInstance(1,"");
        fragments.add(mMyTeamFragment1);
        fragments.add(mMyTeamFragment2);
        fragments.add(mMyTeamFragment3);
        titleList.add("全部成员 ");
        titleList.add("实名成员 ");
        titleList.add("未实名成员 ");
        fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments, titleList);
        viewPager.setAdapter(fragmentAdapter);
        xTablayout.setupWithViewPager(viewPager);
        try {
            // A limit equal to the page count, 3, keeps every page in memory, so switching tabs
            // does not rebuild fragments. An exception here is swallowed and the pager keeps its
            // default limit.
            viewPager.setOffscreenPageLimit(titleList.size());
        } catch (Exception e) {
        }
        xTablayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                position=tab.getPosition();
                switch (position){
                    case 0:
                        // The page reloads each time its tab is chosen, so its data stays current
                        // even though the fragment itself is kept alive.
                        mMyTeamFragment1.reFrashData();
                        break;
                    case 1:
                        mMyTeamFragment2.reFrashData();
                        break;
                    case 2:
                        mMyTeamFragment3.reFrashData();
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
        viewPager.setCurrentItem(position);
    }
    @Override
    protected void initData() {
        myTerm();
    }

    //查看团队情况
    public void myTerm() {
        showLoading("请稍等...");
        Map<String, Object> reqMap = new HashMap<>();// 封装请求参数
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , RequestBodyUtils.getRequestBody(this, reqMap));
        ApiUtil.getApiconfig(CommonApi.class).myTerm(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadObserver<MyTeamInfoBean>(this, false) {
            @Override
            public void onSuccess(MyTeamInfoBean beans, String msg) {
                closeLoading();
                // The inviter row is hidden when no inviter account is returned.
                if (TextUtils.isEmpty(beans.getInviterAccountNo())){
                    inviterAccountNo_tv.setVisibility(View.GONE);
                }else {
                    inviterAccountNo_tv.setVisibility(View.VISIBLE);
                    inviterAccountNo_tv.setText("我的推荐人："+beans.getInviterAccountNo());
                }
                RequestOptions options = new RequestOptions();
                options.error(R.drawable.person_default_head);
                // The avatar field may hold several comma-separated addresses; only the first is
                // loaded, with the default head image shown on error.
                Glide.with(context)
                        .load(beans.getAvatar().split(",")[0])
                        .apply(options)
                        .into(headImg_civ);
                // Appending an empty string turns a numeric count into text, so setText does not
                // take the number as a resource id.
                personCount_tv.setText(beans.getPersonCount()+"");
                // Each total is parsed from text and shown with two decimals, so "12.5" becomes
                // "12.50". A value that does not parse throws here.
                termActive_tv.setText(String.format("%.2f",Double.valueOf(beans.getTermActive())));
                bigActive_tv.setText(String.format("%.2f",Double.valueOf(beans.getBigActive())));
                smallArea_tv.setText(String.format("%.2f",Double.valueOf(beans.getSmallActive())));
                gradeName_tv.setText(beans.getGradeName());
            }
            @Override
            public void onFailMsg(String msg, int code) {
                closeLoading();
                toast(msg);
            }
        });
    }

    @OnClick({R.id.title_back_iv,R.id.teamRecruit_tv,R.id.teamActivty_ll,R.id.bigArea_tv,R.id.smallArea_tv})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back_iv:
                finish();
                break;
            // smallArea_tv both shows the small-area total and acts as a click target. The three
            // entries open TeamActivity on page 1 for the small area, 2 for the big area and 0 for
            // team activity.
            case R.id.smallArea_tv:
                startActivity(new Intent(this,TeamActivity.class)
                        .putExtra("position",1));
                break;
            case R.id.bigArea_tv:
                startActivity(new Intent(this,TeamActivity.class)
                        .putExtra("position",2));
                break;
            case R.id.teamActivty_ll:
                startActivity(new Intent(this,TeamActivity.class)
                        .putExtra("position",0));
                break;
            // Opens the team recruitment screen, which takes no extras.
            case R.id.teamRecruit_tv: // 团队招募
                startActivity(new Intent(this,TeamRecruitActivity.class));
                break;
        }
    }
}
