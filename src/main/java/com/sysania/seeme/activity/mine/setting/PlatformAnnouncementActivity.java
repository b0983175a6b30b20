/*
 * Shows a paged, pull-to-refresh list of platform announcements and opens a detail screen for a
 * tapped row. initView wires the refresh layout and adapter over the shared list, then calls
 * reFrashData for the first load. platNotice posts the current page number with 10 rows. Its
 * success callback either replaces the list (page 1) or extends it, and moves to the next page
 * only when a full page arrived. Refresh and load-more both end in platNotice, so the shared page
 * field decides which one a response serves.
 */
package com.sysania.seeme.activity.mine.setting;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melmemex.all.baselib.mvp.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.sysania.seeme.R;
import com.sysania.seeme.activity.mine.adapter.PlatfortAnnouncementListAdapter;
import com.sysania.seeme.activity.mine.bean.AnnouncemenrBean;
import com.sysania.seeme.api.CommonApi;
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

public class PlatformAnnouncementActivity extends BaseActivity {
    @BindView(R.id.title_tv)                    TextView               title_tv;
    @BindView(R.id.refreshLayout)               SmartRefreshLayout     mSmartRefreshLayout;
    @BindView(R.id.mRecyclerView)               RecyclerView           mRecyclerView;
    PlatfortAnnouncementListAdapter adapter;
    /**
     * Backing list handed to the adapter; item clicks read it by position, so it has to match what
     * the adapter shows.
     */
    private List<AnnouncemenrBean> list = new ArrayList<>();

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_platform_announcement);
        ButterKnife.bind(this);
        setPTitle(this, findViewById(R.id.title_rl));
    }

    @Override
    protected void getDataFromLocal() {

    }

    @Override
    protected void initView() {
        title_tv.setText("平台公告");

        // Pull-down resets to the first page; pull-up fetches whatever page the field currently
        // holds.
        mSmartRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener(){
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                reFrashData();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                platNotice();
            }
        });

        adapter = new PlatfortAnnouncementListAdapter(this,list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped row's id goes out as the "id" extra; position indexes the same list
                // the adapter was built with.
                startActivity(new Intent(PlatformAnnouncementActivity.this,AnnouncementDetailActivity.class).putExtra("id",list.get(position).getId()));
            }
        });

        // The first load runs here, after the adapter exists, because the success callback calls
        // adapter.notifyDataSetChanged.
        reFrashData();
    }

    private void reFrashData() {
        // Setting page to 1 makes the next success clear the list instead of appending to it.
        page=1;
        platNotice();
    }

    @Override
    protected void initData() {

    }

    /**
     * Next page to request, starting at 1; it grows only after a full page of 10 arrives, so a
     * failed load-more asks for the same page again.
     */
    private int page = 1;
    public void platNotice(){
        showLoading("请稍等...");
        Map<String,Object> reqMap = new HashMap<>();
        reqMap.put("page",page);
        // Page size 10; the beans.size() check in onSuccess relies on this same number.
        reqMap.put("rows",10);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , RequestBodyUtils.getRequestBody(this,reqMap));
        // The request runs on the io scheduler and the callbacks on the main thread, where the
        // views and the list are touched.
        ApiUtil.getApiconfig(CommonApi.class)
                .platNotice(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<List<AnnouncemenrBean>>(this,false){
                    @Override
                    public void onSuccess(List<AnnouncemenrBean> beans, String msg) {
                        closeLoading();
                        // Both finish calls run whichever gesture started the request, so neither
                        // indicator is left spinning.
                        mSmartRefreshLayout.finishRefresh();
                        mSmartRefreshLayout.finishLoadMore();
                        // Page 1 means a refresh or the first load, so old rows are dropped before
                        // the new ones are added.
                        if(page==1){
                            list.clear();
                        }

                        list.addAll(beans);

                        // An empty result list hides the RecyclerView entirely.
                        if(list.size()>0){
                            mRecyclerView.setVisibility(View.VISIBLE);
                        }else{
                            mRecyclerView.setVisibility(View.GONE);
                        }
                        // A full page means more may exist. For example, 10 items on page 1 move
                        // page to 2 and keep load-more on. Then 4 items on page 2 leave the list
                        // at 14 rows and page at 2, and turn load-more off.
                        if(beans.size()>=10){
                            page++;
                            mSmartRefreshLayout.setEnableLoadMore(true);
                        }else{
                            mSmartRefreshLayout.setEnableLoadMore(false);
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailMsg(String msg, int code) {
                        // On failure the indicators are stopped, and the list and page stay as
                        // they were.
                        closeLoading();
                        mSmartRefreshLayout.finishRefresh();
                        mSmartRefreshLayout.finishLoadMore();
                        toast(msg);
                    }
                });
    }


    /**
     * The back arrow closes the screen; no other id is bound here.
     */
    @OnClick({R.id.title_back_iv})
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.title_back_iv:
                finish();
                break;
            default:
                break;
        }
    }
}
