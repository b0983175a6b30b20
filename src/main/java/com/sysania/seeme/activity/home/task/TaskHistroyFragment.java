/*
 * Shows the user's finished tasks as a paged, pull-to-refresh list of 10 rows per page and opens
 * TaskDetailActivity for a tapped row. initView loads the saved login, wires refresh and load-more
 * to userOverTaskList, and starts with reFreshData, so the first request always asks for page 1.
 * indexPage is the shared page cursor: a refresh resets it, and each full page advances it for the
 * next load-more. This class does not handle the result that the detail screen returns.
 */
package com.sysania.seeme.activity.home.task;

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
import com.sysania.seeme.activity.home.adapter.TaskGoingListAdapter;
import com.othershe.calendarview.bean.TaskDetailBean;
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

public class TaskHistroyFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.no_data)
    LinearLayout no_data;
    TaskGoingListAdapter adapter;
    LoginBean mLoginBean;
    /**
     * Rows shown by the adapter, replaced on page 1 and appended to on later pages.
     */
    List<TaskDetailBean> list = new ArrayList<>();
    /**
     * Next page to request; reFreshData sets it to 1 and a full page of 10 rows advances it.
     */
    private int indexPage = 1;

    /**
     * Both strings go into the arguments bundle, so they survive fragment re-creation and are read
     * back in onCreate.
     */
    public static TaskHistroyFragment newInstance(String param1, String param2) {
        TaskHistroyFragment fragment = new TaskHistroyFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container,
                                  Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_task_histroy, container, false);
        ButterKnife.bind(this, view);

        return view;
    }


    @Override
    protected void getDataFromLocal() {

    }

    @Override
    protected void initView() {
        // The login has to be loaded before any request, since userOverTaskList sends its user id
        // each time.
        mLoginBean = (LoginBean) SharepUtils.getObject(getContext(), "LOGINBEAN");
        mSmartRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                reFreshData();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                userOverTaskList();
            }
        });
        
        adapter = new TaskGoingListAdapter(getContext(), list);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getContext());
        linearLayoutManager2.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager2);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row's task number goes out as the taskId extra, turned into a string by
                // concatenation, under request code 200.
                startActivityForResult(new Intent(getContext(), TaskDetailActivity.class)
                        .putExtra("taskId", "" + list.get(position).getTaskNo()),200);
            }
        });
        // Starting through reFreshData resets indexPage to 1 before the first request, even if
        // initView runs again on this instance.
        reFreshData();

    }

    public void reFreshData() {
        indexPage = 1;
        userOverTaskList();
    }

    /**
     * Requests page indexPage with 10 rows for the current user. The same method serves both
     * refresh and load-more, told apart only by indexPage.
     */
    private void userOverTaskList() {
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("page", indexPage);
        reqMap.put("rows", 10);
        reqMap.put("userId", mLoginBean.getUserId());
        final RequestBody body =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RequestBodyUtils.getRequestBody(getContext(), reqMap));
        ApiUtil.getApiconfig(CommonApi.class).userOverTaskList(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<List<TaskDetailBean>>(this, false) {
                    @Override
                    public void onSuccess(List<TaskDetailBean> taskBeans, String msg) {
                        closeLoading();
                        mSmartRefreshLayout.finishRefresh();
                        mSmartRefreshLayout.finishLoadMore();
                        // Page 1 replaces the old rows and later pages append to them.
                        if (indexPage == 1) {
                            list.clear();
                        }
                        list.addAll(taskBeans);
                        adapter.notifyDataSetChanged();
                        // A page with at least 10 rows keeps load-more on and moves to the next
                        // page. For example, 10 rows on page 2 sets indexPage to 3; 4 rows leaves
                        // it at 2 and turns load-more off.
                        if (taskBeans.size() >= 10) {
                            indexPage++;
                            mSmartRefreshLayout.setEnableLoadMore(true);
                        } else {
                            mSmartRefreshLayout.setEnableLoadMore(false);
                        }
                        // The RecyclerView is hidden while the list is empty and shown otherwise.
                        if (list.size() > 0) {
                            recyclerView.setVisibility(View.VISIBLE);
                        } else {
                            recyclerView.setVisibility(View.GONE);
                        }
                    }

                    // Both indicators are stopped and indexPage is left unchanged, so a retry asks
                    // for the same page.
                    @Override
                    public void onFailMsg(String msg, int code) {
                        closeLoading();
                        mSmartRefreshLayout.finishRefresh();
                        mSmartRefreshLayout.finishLoadMore();
                        toast(msg);
                    }
                });
    }

    @Override
    protected void lazyLoad() {

    }


}
