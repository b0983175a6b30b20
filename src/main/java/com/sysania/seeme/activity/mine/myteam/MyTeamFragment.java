/*
 * Shows a paged list of team members, filtered by the integer type argument. Pull-to-refresh calls
 * reFrashData, which resets page to 1. Load-more calls termMemberList with the page already
 * advanced by the previous response. Each response either replaces or extends the shared list,
 * then decides from the batch size whether more pages may exist. Tapping an avatar opens that
 * member's home page.
 */
package com.sysania.seeme.activity.mine.myteam;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melmemex.all.baselib.mvp.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.sysania.seeme.R;
import com.sysania.seeme.activity.home.PersonHomePageActivity;
import com.sysania.seeme.activity.home.bean.TeamMemberBean;
import com.sysania.seeme.activity.mine.adapter.MyTeamListAdapter;
import com.sysania.seeme.api.CommonApi;
import com.sysania.seeme.bean.login.UserInfoBean;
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

public class MyTeamFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private int type;
    /**
     * This is the next page number to request. reFrashData sets it to 1, and a success handler
     * raises it by one only after a full batch of 10.
     */
    private int page;
    private String mParam2;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    MyTeamListAdapter adapter;
    /**
     * The same list instance is handed to the adapter and changed in place, followed by
     * notifyDataSetChanged. Avatar clicks also index into it by adapter position.
     */
    private List<TeamMemberBean> list = new ArrayList<>();

    public static MyTeamFragment newInstance(int param1, String param2) {
        MyTeamFragment fragment = new MyTeamFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_my_team, container, false);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    protected void getDataFromLocal() {

    }

    @Override
    protected void initView() {
        // Refresh and load-more both end up in termMemberList. They differ only in whether page
        // was reset first.
        mSmartRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                reFrashData();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                termMemberList();
            }
        });
        adapter = new MyTeamListAdapter(getContext(), list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.headImg_civ:
                        // The member id is turned into a string before it is passed as the
                        // "userId" extra. The result comes back under request code 400.
                        startActivityForResult(new Intent(getContext(), PersonHomePageActivity.class).putExtra("userId", "" + list.get(position).getUserId()), 400);
                        break;
                }
            }
        });
        reFrashData();
    }

    public void reFrashData() {
        page = 1;
        termMemberList();
    }

    @Override
    protected void lazyLoad() {

    }

    public void termMemberList() {
        // The current user is read from the object stored under "USERINFO" in SharepUtils. A
        // stored user is expected here.
        UserInfoBean mUserInfoBean = (UserInfoBean) SharepUtils.getObject(getContext(), "USERINFO");
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("type", type);
        reqMap.put("page", page);
        // Rows is fixed at 10, the same threshold onSuccess uses to decide whether another page
        // may exist.
        reqMap.put("rows", 10);
        reqMap.put("userId", mUserInfoBean.getUserId());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RequestBodyUtils.getRequestBody(getContext(), reqMap));
        ApiUtil.getApiconfig(CommonApi.class).termMemberList(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<List<TeamMemberBean>>(this, false) {
                    @Override
                    public void onSuccess(List<TeamMemberBean> beans, String msg) {
                        // Page 1 means a refresh, so earlier results are dropped. Later pages are
                        // appended.
                        if (page == 1) {
                            list.clear();
                        }
                        list.addAll(beans);
                        // The list is hidden when the combined result is empty.
                        if (list.size() > 0) {
                            mRecyclerView.setVisibility(View.VISIBLE);
                        } else {
                            mRecyclerView.setVisibility(View.GONE);
                        }
                        // Example: page 1 returns 10 members, so page becomes 2 and load-more
                        // stays enabled. If page 2 then returns 4, page stays 2 and load-more is
                        // turned off. If the last page has exactly 10, one more request returns
                        // empty before load-more is disabled.
                        if (beans.size() >= 10) {
                            page++;
                            mSmartRefreshLayout.setEnableLoadMore(true);
                        } else {
                            mSmartRefreshLayout.setEnableLoadMore(false);
                        }
                        adapter.notifyDataSetChanged();
                        // Both indicators are finished because either gesture may have started
                        // this request.
                        mSmartRefreshLayout.finishRefresh();
                        mSmartRefreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onFailMsg(String msg, int code) {
                        closeLoading();
                        mSmartRefreshLayout.finishRefresh();
                        mSmartRefreshLayout.finishLoadMore();
                        toast(msg);
                    }
                });
    }
}
