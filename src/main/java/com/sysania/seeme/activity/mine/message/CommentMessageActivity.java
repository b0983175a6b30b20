/*
 * Shows the signed-in user's comment messages as a paged, pull-to-refresh list. initData loads the
 * stored login object and requests page 1. The refresh layout's listener then re-requests either
 * from page 1 or from the next page. The success callback of commentMsgList merges the results
 * into list, advances page and redraws the adapter. Tapping a row's avatar opens that user's home
 * page, and tapping the row itself opens video playback for the row's video id; page, list and
 * mLoginBean are shared by the listener, the request and the click handlers.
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
import com.sysania.seeme.activity.mine.VideoPlayActivity;
import com.sysania.seeme.activity.mine.adapter.CommentMessageListAdapter;
import com.sysania.seeme.activity.mine.bean.PraiseMsgBean;
import com.sysania.seeme.api.CommonApi;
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

public class CommentMessageActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.no_data)
    LinearLayout no_data;

    /**
     * Read in initData; commentMsgList uses its user id, so no request may run before initData has
     * set it.
     */
    LoginBean mLoginBean;
    /**
     * Next page to request, starting at 1. It moves forward only after a full page of 10 comes
     * back, and a pull-to-refresh puts it back to 1.
     */
    private int page = 1;
    CommentMessageListAdapter adapter;


    /**
     * Rows shown in the list; the click handlers index into it with the adapter's position, so it
     * must stay in the order the adapter draws.
     */
    List<PraiseMsgBean> list = new ArrayList<>();

    /**
     * 设置布局（必须重写）
     */
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_comment);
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
        title_tv.setText("评论");
        // Refresh resets page to 1 so the success callback clears the old rows; load more leaves
        // page as is, because the last full response already advanced it.
        mSmartRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                commentMsgList();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                commentMsgList();
            }
        });
        adapter = new CommentMessageListAdapter(this, list);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.headImg_civ:
                        // Passes the commenter's user id as a string extra; both launches in this
                        // class use request code 400.
                        startActivityForResult(new Intent(CommentMessageActivity.this, PersonHomePageActivity.class).putExtra("userId", list.get(position).getUserId() + ""), 400);
                        break;
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens playback of the commented video, passing its id as the string extra
                // linkId.
                startActivityForResult(new Intent(CommentMessageActivity.this, VideoPlayActivity.class)
                        .putExtra("linkId",list.get(position).getVideoId()+""), 400);
            }
        });
    }

    /**
     * 初始化数据（必须重写）
     */
    @Override
    protected void initData() {
        // Must run before commentMsgList, which reads the user id from this object.
        mLoginBean = (LoginBean) SharepUtils.getObject(this, "LOGINBEAN");
        commentMsgList();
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
                // Posts the string event TACKVIDEO on the default EventBus, so whichever
                // subscriber listens for it handles the tap.
                EventBus.getDefault().post("TACKVIDEO");
                break;
        }
    }

    /**
     * Requests one page of 10 comment messages for the current user, sending page, rows and userId
     * as a JSON body. The call runs on the IO scheduler and its callbacks on the main thread,
     * where they can touch the views.
     */
    public void commentMsgList() {
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("page", page);
        reqMap.put("rows", 10);
        reqMap.put("userId", mLoginBean.getUserId());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RequestBodyUtils.getRequestBody(this, reqMap));
        ApiUtil.getApiconfig(CommonApi.class)
                .commentMsgList(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<List<PraiseMsgBean>>(this, false) {
                    @Override
                    public void onSuccess(List<PraiseMsgBean> beans, String msg) {
                        // Both indicators are stopped because this one callback serves refresh and
                        // load more alike.
                        mSmartRefreshLayout.finishRefresh();
                        mSmartRefreshLayout.finishLoadMore();
                        if (page == 1) {
                            list.clear();
                        }
                        list.addAll(beans);
                        if (list.size() > 0) {
                            mRecyclerView.setVisibility(View.VISIBLE);
                        } else {
                            mRecyclerView.setVisibility(View.GONE);
                        }
                        // A full page of 10 means more may follow. For example, 10 rows on page 1
                        // move page to 2 and allow load more; a later reply of 4 rows leaves page
                        // at 2, gives 14 rows and turns load more off.
                        if (beans.size() >= 10) {
                            page++;
                            mSmartRefreshLayout.setEnableLoadMore(true);
                        } else {
                            mSmartRefreshLayout.setEnableLoadMore(false);
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailMsg(String msg, int https_code) {
                        // On failure the list and page stay as they were; only the indicators stop
                        // and the message is shown.
                        mSmartRefreshLayout.finishRefresh();
                        mSmartRefreshLayout.finishLoadMore();
                        closeLoading();
                        toast(msg);
                    }
                });
    }


}
