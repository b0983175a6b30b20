/*
 * Lists the users someone follows: either the signed-in user or the user whose id arrived in the
 * intent. It supports pull-to-refresh and load-more in pages of ten rows. initData reads the saved
 * login and fetches the list. userAttentList either replaces or appends rows depending on page,
 * and advances page only after a full page arrives. Tapping a row's follow button toggles
 * following through addAttention and flips that row's relation flag locally. Tapping the row opens
 * the user's home page, and the list reloads from page 1 when that screen returns.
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
import com.sysania.seeme.activity.mine.adapter.MyAttentionListAdapter;
import com.sysania.seeme.activity.mine.bean.AttentionBean;
import com.sysania.seeme.activity.mine.bean.ListAttentionBean;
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

/**
 * 我的关注
 */
public class MyAttentionActivity extends BaseActivity {


    @BindView(R.id.no_data)
    LinearLayout no_data;
    MyAttentionListAdapter adapter;
    LoginBean mLoginBean;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private int page = 1;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.content_tv)
    TextView content_tv;
    /**
     * Holds the index of the last row whose child view was tapped. addAttention reads the row to
     * update from this index, not from its arguments.
     */
    private int mPosition;
    String userId;//查看人的userId
    List<AttentionBean> list = new ArrayList<>();

    @Override
    protected void setContentView() {
        //内容页面
        setContentView(R.layout.activity_my_attention);
        //绑定
        ButterKnife.bind(this);
        //控制状态栏
        setPTitle(this, findViewById(R.id.title_rl));
    }

    @Override
    protected void getDataFromLocal() {

    }

    @Override
    protected void initView() {
        // An empty or missing extra means the signed-in user's own list and title. Otherwise the
        // title and empty-state text describe another user's list.
        userId = getIntent().getStringExtra("userId");
        if (!TextUtils.isEmpty(userId)) {
            title_tv.setText("关注列表");
            content_tv.setText("TA暂时还没有关注任何人哦");
        } else {
            title_tv.setText("我的关注");
        }
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Resetting page before the request makes onSuccess clear the list instead of
                // appending.
                page = 1;
                userAttentList();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more reuses the current page value, which onSuccess already advanced after
                // the last full page.
                userAttentList();
            }
        });
        adapter = new MyAttentionListAdapter(this, list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                mPosition = position;
                switch (view.getId()) {
                    case R.id.attent_tv:
                        //关注
                        addAttention(list.get(position).getAttentedUserId() + "", mLoginBean.getUserId());
                        break;
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                startActivityForResult(new Intent(MyAttentionActivity.this, PersonHomePageActivity.class)
                        .putExtra("userId",list.get(position).getAttentedUserId()+""),400);
            }
        });
    }

    @Override
    protected void initData() {
        mLoginBean = (LoginBean) SharepUtils.getObject(this, "LOGINBEAN");
        //获取关注列表
        userAttentList();
    }

    @Override
    @OnClick({R.id.title_back_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back_iv:
                finish();
                break;
        }
    }

    /**
     * 获取关注列表
     */
    private void userAttentList() {
        Map<String, Object> reqMap = new HashMap();
        reqMap.put("page", page);
        reqMap.put("rows", 10);
        // For the user's own list, both ids are the signed-in user. For another user's list,
        // lookedUserId is that user and userId is still the viewer.
        if (TextUtils.isEmpty(userId)) {
            reqMap.put("userId", mLoginBean.getUserId());
            reqMap.put("lookedUserId", mLoginBean.getUserId());
        } else {
            reqMap.put("lookedUserId", userId);
            reqMap.put("userId", mLoginBean.getUserId());
        }//查看关注列表传入
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RequestBodyUtils.getRequestBody(this, reqMap));
        ApiUtil.getApiconfig(PublicVideoApi.class).userAttentList(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<ListAttentionBean>(this, false) {
                    @Override
                    public void onSuccess(ListAttentionBean bean, String msg) {
                        // A successful page-1 load replaces the rows and any later page appends to
                        // them.
                        if (page == 1) {
                            list.clear();
                        }
                        list.addAll(bean.getList());
                        if (list.size() > 0) {
                            recyclerView.setVisibility(View.VISIBLE);
                        } else {
                            recyclerView.setVisibility(View.GONE);
                        }
                        // A full page of 10 means more may exist, so page advances and load-more
                        // stays on; fewer rows turn paging off. For example, 10 rows on page 1 set
                        // page to 2, and 4 rows on page 2 disable load-more with page left at 2.
                        if (bean.getList().size() >= 10) {
                            page++;
                            refreshLayout.setEnableLoadMore(true);
                        } else {
                            refreshLayout.setEnableLoadMore(false);
                        }
                        adapter.notifyDataSetChanged();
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

    /**
     * The request uses the id and userId arguments, but the row changed on success is
     * list[mPosition], which the tap handler sets just before calling. The response body is not
     * read.
     */
    public void addAttention(String id, String userId) {
        Map<String, Object> reqMap = new HashMap();
        final AttentionBean item = list.get(mPosition);
        reqMap.put("targetId", id);
        reqMap.put("userId", userId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RequestBodyUtils.getRequestBody(context, reqMap));
        ApiUtil.getApiconfig(PublicVideoApi.class).attent(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<String>(this, false) {
                    @Override
                    public void onSuccess(String maps, String msg) {
                        // A relation of 0 becomes 1. Any other value is treated as followed and
                        // set to 0, with the matching toast.
                        if (item.getAttentRela() == 0) {
                            item.setAttentRela(1);
                            toast("关注成功");
                        } else {
                            item.setAttentRela(0);
                            toast("取消关注成功");
                        }
                        adapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onFailMsg(String msg, int code) {
                        toast(msg);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 400 is the request code used when opening a profile. Coming back from it reloads page 1
        // whatever the result code.
        if (requestCode==400){
            page =1 ;
            userAttentList();
        }
    }
}
