/*
 * Searches users by keyword one page at a time and shows them in a vertical list with
 * pull-to-refresh and load-more. setKeyword and refresh both reset to page 1 and call
 * searchVideoUser. Its response replaces or extends the shared list, moves the page counter
 * forward and turns load-more on or off. Tapping a row opens that user's home page. Tapping the
 * follow button sends a follow request and flips the row's follow state when it succeeds. Both tap
 * actions first send the user to the login screen if no login is saved.
 */
package com.sysania.seeme.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melmemex.all.baselib.mvp.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.sysania.seeme.LoginBean;
import com.sysania.seeme.R;
import com.sysania.seeme.activity.home.adapter.SearchPersonResultListAdapter;
import com.sysania.seeme.activity.home.bean.SearchUserBean;
import com.sysania.seeme.activity.login.LoginActivity;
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

public class SearchPersonFragment extends BaseFragment {


    /**
     * Backing data shared with the adapter by reference. Page 1 responses clear it and every
     * response appends to it, so rows change only through this list plus notifyDataSetChanged.
     */
    List<SearchUserBean> list = new ArrayList<>();
    SearchPersonResultListAdapter adapter;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * One-based page number sent on the next request. reFrashData resets it, and it advances only
     * after a full page of 10 arrives.
     */
    private int page = 1;
    @BindView(R.id.no_data)
    LinearLayout no_data;
    /**
     * Set only through setKeyword and sent in the request exactly as stored.
     */
    private String keyword;
    private LoginBean mLoginBean;
    /**
     * Row of the most recently tapped follow button, read when its follow request is sent.
     */
    private int mPosition;


    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_recycle, container, false);
        // Binding must come before initBaseView, which uses the bound views.
        ButterKnife.bind(this, view);
        initBaseView();
        return view;
    }

    private void initBaseView() {

        // A refresh restarts from page 1. Load-more sends the current page value, which the
        // previous successful full page already advanced.
        mSmartRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                reFrashData();

            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                searchVideoUser();

            }
        });
        adapter = new SearchPersonResultListAdapter(getContext(), list);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getContext());
        linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager2);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The login is read from saved preferences on every tap, so a login made elsewhere
                // takes effect without rebuilding this fragment.
                mLoginBean = (LoginBean) SharepUtils.getObject(getContext(), "LOGINBEAN");
                if (mLoginBean == null) {
                    startActivity(new Intent(getContext(), LoginActivity.class).putExtra("isNoToHome", true));
                    return;
                }
                // The user id is passed as a string built by concatenation.
                startActivity(new Intent(getContext(), PersonHomePageActivity.class).putExtra("userId", list.get(position).getUserId() + ""));
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Recorded for every child click before the view id is checked, and read later by
                // addAttention.
                mPosition = position;
                switch (view.getId()) {
                    case R.id.attent_tv:

                        mLoginBean = (LoginBean) SharepUtils.getObject(getContext(), "LOGINBEAN");
                        if (mLoginBean == null) {
                            startActivity(new Intent(getContext(), LoginActivity.class).putExtra("isNoToHome", true));
                            return;
                        }
                        // The first argument is the tapped row's user and the second is the
                        // logged-in user.
                        addAttention(list.get(position).getUserId() + "", mLoginBean.getUserId());
                        break;
                    default:
                        break;
                }
            }
        });

    }


    @Override
    protected void getDataFromLocal() {

    }

    @Override
    protected void initView() {
    }

    @Override
    protected void lazyLoad() {

    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
        reFrashData();
    }

    /**
     * Only the page counter resets here; the old rows stay visible until the page 1 response
     * clears them.
     */
    public void reFrashData() {
        page = 1;
        searchVideoUser();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    public void searchVideoUser() {
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("keyword", keyword);
        reqMap.put("page", page);
        // The row count of 10 must match the full-page threshold in onSuccess, otherwise load-more
        // is enabled or disabled wrongly.
        reqMap.put("rows", 10);
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                RequestBodyUtils.getRequestBody(context, reqMap));

        ApiUtil.getApiconfig(PublicVideoApi.class)
                .searchVideoUser(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<List<SearchUserBean>>(this, false) {

                    @Override
                    public void onSuccess(List<SearchUserBean> beans, String msg) {
                        // Example: page 1 returns 10 users, so the list is cleared and filled with
                        // 10, page becomes 2 and load-more is enabled. Load-more then sends page 2
                        // and gets 4 back, so the list grows to 14, page stays 2 and load-more is
                        // disabled.
                        if (page == 1) {
                            list.clear();
                        }
                        list.addAll(beans);
                        // An empty result hides the list view.
                        if (list.size() > 0) {
                            recyclerView.setVisibility(View.VISIBLE);
                        } else {
                            recyclerView.setVisibility(View.GONE);
                        }
                        // a full page means more results may follow
                        if (beans.size() >= 10) {
                            page++;
                            mSmartRefreshLayout.setEnableLoadMore(true);
                        } else {
                            mSmartRefreshLayout.setEnableLoadMore(false);
                        }
                        adapter.notifyDataSetChanged();
                        // Both finish calls run whichever gesture started the request, so the
                        // active indicator stops either way.
                        mSmartRefreshLayout.finishRefresh();
                        mSmartRefreshLayout.finishLoadMore();

                    }

                    @Override
                    public void onFailMsg(String msg, int code) {
                        toast(msg);
                        // On failure the page and list stay unchanged, so the next attempt asks
                        // for the same page again.
                        mSmartRefreshLayout.finishRefresh();
                        mSmartRefreshLayout.finishLoadMore();

                    }
                });
    }

    public void addAttention(String id, String userId) {
        Map<String, Object> reqMap = new HashMap<>();
        // The row object is captured when the request is built, so the response updates that
        // object rather than whatever row mPosition names later.
        final SearchUserBean bean = list.get(mPosition);
        reqMap.put("targetId", id);
        reqMap.put("userId", userId);
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                RequestBodyUtils.getRequestBody(context, reqMap));

        ApiUtil.getApiconfig(PublicVideoApi.class)
                .attent(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<String>(this, false) {

                    @Override
                    public void onSuccess(String maps, String msg) {
                        // toggle the follow state of the clicked user
                        if (bean.getAttentRela()==0) {
                            bean.setAttentRela(1);
                        }else {
                            bean.setAttentRela(0);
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
