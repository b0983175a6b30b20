/*
 * Hosts a two-page ViewPager whose pages are MyVideoAndLikeListFragment instances: page 0 is built
 * with type 1 and page 1 with type 2. Each page has a label TextView and an underline View, and
 * these are restyled to show the selected page. Tapping a label switches the pager. When the page
 * actually changes, onPageSelected restyles the labels again and calls reFreshData on that page's
 * fragment, so the fragment reloads from page one. On every resume, and on a result with request
 * code 400, the activity requests the summary counts and writes them into the two labels.
 */
package com.sysania.seeme.activity.mine;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melmemex.all.baselib.mvp.BaseActivity;
import com.sysania.seeme.FragmentAdapter;
import com.sysania.seeme.R;
import com.sysania.seeme.activity.mine.bean.VideoSummaryBean;
import com.sysania.seeme.api.PublicVideoApi;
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

public class MyVideoActivity extends BaseActivity {
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.myVideo_tv)
    TextView myVideo_tv;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.myVideo_view)
    View myVideo_view;
    @BindView(R.id.likeVideo_tv)
    TextView likeVideo_tv;
    @BindView(R.id.likeVideo_view)
    View likeVideo_view;
    private int type = 1;//1  我发布的    2 我喜欢的
    private FragmentAdapter fragmentAdapter;
    MyVideoAndLikeListFragment mMyVideoAndLikeListFragment1, mMyVideoAndLikeListFragment2;
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titleList = new ArrayList();  // ViewPager的数据源
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_my_video);
        ButterKnife.bind(this);
        setPTitle(this, findViewById(R.id.title_rl));

    }

    @Override
    protected void getDataFromLocal() {

    }

    @Override
    protected void initView() {
        title_tv.setText("我的作品");
        // The int argument becomes the fragment's type: 1 loads the user's own video list and any
        // other value loads the liked list. Keep these fields, because onPageSelected calls
        // reFreshData on them directly.
        mMyVideoAndLikeListFragment1 = MyVideoAndLikeListFragment.newInstance(1, "");
        mMyVideoAndLikeListFragment2 = MyVideoAndLikeListFragment.newInstance(2, "");
        fragments.add(mMyVideoAndLikeListFragment1);
        fragments.add(mMyVideoAndLikeListFragment2);

        // There is one empty title per fragment. The visible tab names come from myVideo_tv and
        // likeVideo_tv, not from the adapter.
        titleList.add("");
        titleList.add("");
        fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments, titleList);
        viewPager.setAdapter(fragmentAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 maps to mMyVideoAndLikeListFragment1 and position 1 to
                // mMyVideoAndLikeListFragment2, matching the order they were added to fragments.
                switch (position){
                    case 0:
                        setDefultTextValue();
                        myVideo_tv.setTextColor(Color.WHITE);
                        myVideo_view.setVisibility(View.VISIBLE);
                        // Every switch to this page restarts its list from page one instead of
                        // keeping the items already loaded.
                        mMyVideoAndLikeListFragment1.reFreshData();
                        break;
                    case 1:
                        setDefultTextValue();
                        likeVideo_tv.setTextColor(Color.WHITE);
                        likeVideo_view.setVisibility(View.VISIBLE);
                        mMyVideoAndLikeListFragment2.reFreshData();
                        break;
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setCurrentItem(0);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because this runs in onResume, the counts are fetched again each time the screen comes
        // back into view, not only on first creation.
        myVideoSummary();
    }

    public void myVideoSummary(){
        // No endpoint-specific fields are added, so the JSON body holds only what RequestBodyUtils
        // builds from the context and the empty map.
        Map<String, Object> reqMap = new HashMap<>();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                RequestBodyUtils.getRequestBody(this, reqMap));
        ApiUtil.getApiconfig(PublicVideoApi.class).myVideoSummary(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<VideoSummaryBean>(MyVideoActivity.this,false) {
                    @Override
                    public void onSuccess(VideoSummaryBean videoSummaryBean, String msg) {
                        closeLoading();
                        // For example, a videoCount of 5 and a likeCount of 3 give the labels
                        // "作品(5)" and "喜欢(3)".
                        myVideo_tv.setText("作品("+videoSummaryBean.getVideoCount()+")");
                        likeVideo_tv.setText("喜欢("+videoSummaryBean.getLikeCount()+")");

                    }
                    @Override
                    public void onFailMsg(String msg, int code) {
                        // On failure the labels keep whatever text they had before, and the server
                        // message is shown as a toast.
                        closeLoading();
                        toast(msg);
                    }
                });
    }


    @Override
    @OnClick({R.id.title_back_iv,R.id.myVideo_tv,R.id.likeVideo_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_iv:
                finish();
                break;
            case R.id.likeVideo_tv:
                setDefultTextValue();
                likeVideo_tv.setTextColor(Color.WHITE);
                likeVideo_view.setVisibility(View.VISIBLE);
                // This styles the label at once. If the pager moves, onPageSelected repeats the
                // styling and refreshes the fragment; tapping the label of the page already shown
                // only restyles it.
                viewPager.setCurrentItem(1);
                break;
            case R.id.myVideo_tv:
                setDefultTextValue();
                myVideo_tv.setTextColor(Color.WHITE);
                myVideo_view.setVisibility(View.VISIBLE);
                viewPager.setCurrentItem(0);
                break;
        }
    }
    /**
     * Puts both tabs into the unselected state: grey text (opaque #CCCCCC) and hidden underlines.
     * Callers then highlight exactly one tab, so call this first.
     */
    private void setDefultTextValue(){
        myVideo_tv.setTextColor(Color.parseColor("#FFCCCCCC"));
        likeVideo_tv.setTextColor(Color.parseColor("#FFCCCCCC"));
        myVideo_view.setVisibility(View.GONE);
        likeVideo_view.setVisibility(View.GONE);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 400 is the request code the list fragments use when opening VideoPlayActivity, so
        // returning from playback reloads the counts.
        if (requestCode==400){
            myVideoSummary();
        }
    }
}
