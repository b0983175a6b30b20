/*
 * Shows the signed-in user's new-follower messages as a paged, pull-to-refresh list with a follow
 * toggle on each row. initData loads the stored login object and asks for page 1, and the refresh
 * listener re-requests from page 1 or from the next page. The success callback of fansMsgList
 * merges the rows, advances page and redraws. A row's avatar opens that user's home page, while
 * its follow button calls addAttention, which sends the follow request and, on success, flips the
 * row's attention flag locally. mPosition links the child click to addAttention, so it must be set
 * before that call.
 */
package com.sysania.seeme.activity.mine.message;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.sysania.seeme.activity.mine.adapter.AttationMessageListAdapter;
import com.sysania.seeme.activity.mine.bean.FansMsgBean;
import com.sysania.seeme.api.CommonApi;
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

public class FansMessageActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.no_data)
    LinearLayout no_data;

    /**
     * Rows shown in the list; the click handlers and addAttention index into it with the adapter's
     * position.
     */
    List<FansMsgBean> list = new ArrayList<>();
    AttationMessageListAdapter adapter;
    /**
     * Read in initData; both fansMsgList and the follow button use its user id.
     */
    LoginBean mLoginBean;
    /**
     * Holds the row of the last child tap. addAttention reads it when sending the request to know
     * which item to update.
     */
    private int mPosition;
    /**
     * Next page to request. It advances only after a full page of 10 arrives and is reset to 1 on
     * refresh.
     */
    private int page = 1;

    /**
     * 设置布局（必须重写）
     */
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_fans_message);
        ButterKnife.bind(this);
        setPTitle(this, findViewById(R.id.title_rl));

    }

    @Override
    protected void getDataFromLocal() {
    }

    /**
     * 初始化ui（必须重写）
     */
    @Override
    protected void initView() {
        title_tv.setText("新增关注");
        // Refresh sets page back to 1 so the success callback drops old rows; load more reuses
        // page, which the previous full response already advanced.
        mSmartRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                fansMsgList();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                fansMsgList();
            }
        });
        adapter = new AttationMessageListAdapter(this, list);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Stored before the switch so that addAttention, which reads it, finds the tapped
                // row.
                mPosition = position;
                switch (view.getId()) {
                    case R.id.headImg_civ:
                        // Passes the follower's user id as a string extra; 400 is the request code
                        // used here.
                        startActivityForResult(new Intent(FansMessageActivity.this, PersonHomePageActivity.class).putExtra("userId", list.get(position).getUserId() + ""), 400);
                        break;
                    case R.id.attent_tv:
                        // Sends the follower's id as the target and the signed-in user's id as
                        // userId.
                        addAttention(list.get(position).getUserId() + "", mLoginBean.getUserId());
                        break;
                }
            }
        });
    }

    /**
     * 初始化数据（必须重写）
     */
    @Override
    protected void initData() {
        // Must run before fansMsgList, which reads the user id from this object.
        mLoginBean = (LoginBean) SharepUtils.getObject(this, "LOGINBEAN");
        fansMsgList();
    }

    // 可能会有多个控件触发同个点击事件的，如果每个控件都需要添加同个点击事件代码太麻烦可以简化成一句
    @Override
    @OnClick({R.id.title_back_iv, R.id.tackVideo_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back_iv:
                finish();
                break;
            case R.id.tackVideo_tv:
                EventBus.getDefault().post("TACKVIDEO");
                break;
        }
    }

    /**
     * Requests one page of 10 follower messages, with page, rows and userId in a JSON body. The
     * work runs on the IO scheduler and the callbacks on the main thread, where they may update
     * views.
     */
    public void fansMsgList() {
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("page", page);
        reqMap.put("rows", 10);
        reqMap.put("userId", mLoginBean.getUserId());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RequestBodyUtils.getRequestBody(this, reqMap));
        ApiUtil.getApiconfig(CommonApi.class)
                .fansMsgList(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<List<FansMsgBean>>(this, false) {
                    @Override
                    public void onSuccess(List<FansMsgBean> beans, String msg) {
                        // Page 1 means a first load or a refresh, so old rows are dropped before
                        // the new ones are added.
                        if (page == 1) {
                            list.clear();
                        }
                        list.addAll(beans);
                        if (list.size() > 0) {
                            mRecyclerView.setVisibility(View.VISIBLE);
                        } else {
                            mRecyclerView.setVisibility(View.GONE);
                        }
                        // Example: a reply of 10 rows moves page from 1 to 2 and keeps load more
                        // on. A following reply of 7 rows leaves page at 2 and turns load more off
                        // until the next refresh.
                        if (beans.size() >= 10) {
                            page++;
                            mSmartRefreshLayout.setEnableLoadMore(true);
                        } else {
                            mSmartRefreshLayout.setEnableLoadMore(false);
                        }
                        // Both indicators stop here, since one callback serves refresh and load
                        // more.
                        mSmartRefreshLayout.finishRefresh();
                        mSmartRefreshLayout.finishLoadMore();
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailMsg(String msg, int https_code) {
                        // On failure the rows and page are kept; the indicators stop and the
                        // message is shown.
                        mSmartRefreshLayout.finishRefresh();
                        mSmartRefreshLayout.finishLoadMore();
                        closeLoading();
                        toast(msg);
                    }
                });
    }

    /**
     * Sends the same request whether the row is already followed or not. The body holds only
     * targetId and userId, and the shown follow state is flipped from the row's own flag.
     */
    public void addAttention(String id, String userId) {
        Map<String, Object> reqMap = new HashMap<>();
        // The row is captured now, so a later tap that changes mPosition before the reply cannot
        // redirect the update to another row.
        final FansMsgBean bean = list.get(mPosition);
        reqMap.put("targetId", id);
        reqMap.put("userId", userId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RequestBodyUtils.getRequestBody(context, reqMap));
        ApiUtil.getApiconfig(PublicVideoApi.class)
                .attent(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<String>(this, false) {
                    @Override
                    public void onSuccess(String maps, String msg) {
                        // The flag is toggled from its value before the call: false becomes true
                        // with a follow message, and true becomes false with an unfollow message.
                        if (!bean.isAttention()) {
                            bean.setAttention(true);
                            toast("关注成功");
                        } else {
                            bean.setAttention(false);
                            toast("取消关注成功");
                        }
                        // Redraws so the row's button reflects the flipped flag.
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailMsg(String msg, int code) {
                        // On failure the row's flag is left unchanged and only the message is
                        // shown.
                        toast(msg);
                    }
                });
    }

}
