/*
 * Shows a paged list of fans, either the signed-in user's own or another user's when an id arrives
 * in the intent, and lets the viewer follow or unfollow each fan. userFansList fetches ten rows
 * per page. Pull-to-refresh resets the page counter to 1, while load-more reuses it. The success
 * handler replaces or appends to the shared list, advances the counter and keeps load-more on only
 * after a full page. addAttention posts a follow toggle and, on success, flips the cached relation
 * flag of the matching fans so the adapter redraws without refetching. Both requests read
 * mLoginBean, which initData loads from preferences just before the first fetch.
 */
package com.sysania.seeme.activity.mine;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melmemex.all.baselib.mvp.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.sysania.seeme.LoginBean;
import com.sysania.seeme.R;
import com.sysania.seeme.activity.home.PersonHomePageActivity;
import com.sysania.seeme.activity.mine.adapter.MyFansListAdapter;
import com.sysania.seeme.activity.mine.bean.FansBean;
import com.sysania.seeme.activity.mine.bean.ListFansBean;
import com.sysania.seeme.api.PublicVideoApi;
import com.sysania.seeme.net.ApiUtil;
import com.sysania.seeme.net.LoadObserver;
import com.sysania.seeme.net.requesbean.RequestBodyUtils;
import com.sysania.seeme.utils.SharepUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/*
  页面名称：我的粉丝
  页面功能：展示用户的粉丝列表信息
*/
public class MyFansActivity extends BaseActivity {
    @BindView(R.id.title_tv)    TextView title_tv;
    @BindView(R.id.recyclerView)    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)   SmartRefreshLayout refreshLayout;

    @BindView(R.id.no_data)  LinearLayout no_data;
    @BindView(R.id.tackVideo_tv)  TextView tackVideo_tv;
    @BindView(R.id.content_tv)  TextView content_tv;

    private MyFansListAdapter adapter;
    /**
     * Shared with the adapter, which renders it directly, so it is changed in place and then
     * followed by notifyDataSetChanged.
     */
    List<FansBean> list = new ArrayList<>();
    LoginBean mLoginBean;
    /**
     * Id of the user whose fans are shown; null or empty means the signed-in user's own list.
     */
    String userId;

    /**
     * Next page to request, starting at 1, and advanced only after a full page arrives.
     */
    private int page = 1;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_my_fans);
        ButterKnife.bind(this);
        setPTitle(this, findViewById(R.id.title_rl));
    }
    @Override
    protected void getDataFromLocal() {
    }
    @Override
    protected void initView() {
        userId=getIntent().getStringExtra("userId");
        // A non-empty id means someone else's list, so the title and empty-state text change and
        // the button for posting a video is hidden.
        if (!TextUtils.isEmpty(userId)){
            title_tv.setText("粉丝列表");
            content_tv.setText("TA暂时还没有粉丝哦");
            tackVideo_tv.setVisibility(View.GONE);
        }else {
            title_tv.setText("我的粉丝");
        }
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh goes back to page 1, and the success handler then clears the list before
                // adding, so stale rows are dropped. Load-more keeps the page as already advanced.
                page=1;
                userFansList();
            }
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                userFansList();
            }
        });
        adapter = new MyFansListAdapter(this, list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.attent_tv:  // 关注
                        // The fan id is turned into text because addAttention matches fans by
                        // comparing ids as strings. mLoginBean must already be loaded by initData
                        // for this call.
                        addAttention(list.get(position).getFansId()+"", mLoginBean.getUserId());
                        break;
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Request code 400 marks the return from the fan's home page.
                startActivityForResult(new Intent(MyFansActivity.this, PersonHomePageActivity.class)
                                .putExtra("userId",list.get(position).getFansId()+""),
                        400);
            }
        });
    }
    @Override
    protected void initData() {
        mLoginBean = (LoginBean) SharepUtils.getObject(this, "LOGINBEAN");
        userFansList();
    }
    @OnClick({R.id.title_back_iv,R.id.tackVideo_tv})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tackVideo_tv:
                // Posts a plain string event on the default bus, leaving any reaction to its
                // subscribers.
                EventBus.getDefault().post("TACKVIDEO");
                break;
            case R.id.title_back_iv:
                finish();
                break;
        }
    }

    /*
    *我的粉丝*/
    private void userFansList() {
        Map<String, Object> reqMap = new HashMap<>();// 封装请求参数
        reqMap.put("page",page);
        reqMap.put("rows",10);
        // For the own list both ids are the signed-in user. Otherwise lookedUserId names whose
        // fans are listed and userId stays the viewer.
        if (TextUtils.isEmpty(userId)){
            reqMap.put("userId",mLoginBean.getUserId());
            reqMap.put("lookedUserId",mLoginBean.getUserId());
        }else {
            reqMap.put("lookedUserId",userId);
            reqMap.put("userId",mLoginBean.getUserId());
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                RequestBodyUtils.getRequestBody(this, reqMap));
        ApiUtil.getApiconfig(PublicVideoApi.class).userFansList(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadObserver<ListFansBean>(this,false) {
            @Override
            public void onSuccess(ListFansBean bean, String msg) {
                if (page==1) list.clear();
                list.addAll(bean.getList());
                if (list.size()>0){
                    recyclerView.setVisibility(View.VISIBLE);
                }else {
                    recyclerView.setVisibility(View.GONE);
                }
                // Example: page 1 returns 10 rows, so page becomes 2 and load-more stays on. Page
                // 2 then returns 4 rows, so page stays 2 and load-more is turned off.
                if (bean.getList().size()>=10){
                    page++;
                    refreshLayout.setEnableLoadMore(true);
                }else {
                    refreshLayout.setEnableLoadMore(false);
                }
                adapter.notifyDataSetChanged();
                // Both finish calls run whichever gesture started the request, so neither the
                // refresh nor the load-more spinner is left running.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
            @Override
            public void onFailMsg(String msg, int code) {
                closeLoading();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                toast(msg);
            }
        });
    }

    /*
    关注和取消关注*/
    public void addAttention(String id,String userId) {
        Map<String, Object> reqMap = new HashMap<>();// 封装请求参数
        reqMap.put("targetId", id);
        reqMap.put("userId", userId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                RequestBodyUtils.getRequestBody(context, reqMap));
        ApiUtil.getApiconfig(PublicVideoApi.class).attent(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadObserver<String>(this,false) {
            @Override
            public void onSuccess(String maps, String msg) {
                for (int i=0;i<list.size();i++){
                    // only the fan that was followed or unfollowed changes state
                    if (!(list.get(i).getFansId()+"").equals(id)) continue;
                    // Any relation other than 0 is treated as followed and reset to 0, while 0
                    // becomes 1.
                    if (list.get(i).getAttentRela()==0){
                        list.get(i).setAttentRela(1);
                    }else {
                        list.get(i).setAttentRela(0);
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailMsg(String msg, int code) {
                toast(msg);
            }
        });
    }
}
