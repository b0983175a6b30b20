/*
 * Shows the user's ongoing tasks as a paged, pull-to-refresh list and opens TaskDetailActivity for
 * a tapped row. initView loads the saved login, wires refresh and load-more to userDoingTaskList,
 * and makes the first request. indexPage is the shared page cursor: a refresh resets it to 1, and
 * each full page of 10 rows advances it so that the next load-more asks for the following page.
 * When a detail screen returns result code 200, the fragment finishes its host activity.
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

public class TaskGoingFragment extends BaseFragment {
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
     * Rows shown by the adapter. onSuccess clears them for page 1 and appends to them for later
     * pages, then notifies the adapter.
     */
    List<TaskDetailBean> list = new ArrayList<>();
    /**
     * Next page to request, starting at 1; it advances only after a page of at least 10 rows
     * arrives.
     */
    private int indexPage = 1;

    /**
     * Both strings go into the arguments bundle, so the framework keeps them across fragment
     * re-creation and onCreate reads them back.
     */
    public static TaskGoingFragment newInstance(String param1, String param2) {
        TaskGoingFragment fragment = new TaskGoingFragment();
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
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_task_going, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void getDataFromLocal() {

    }

    @Override
    protected void initView() {
        // The login object is read once here. userDoingTaskList sends its user id on every
        // request, so this has to come before the first load at the end of initView.
        mLoginBean = (LoginBean) SharepUtils.getObject(getContext(), "LOGINBEAN");
        mSmartRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                reFreshData();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                userDoingTaskList();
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
                // The row's task number is sent as the taskId extra, turned into a string by
                // concatenation. Whatever result the detail screen returns arrives in
                // onActivityResult.
                startActivityForResult(new Intent(getContext(), TaskDetailActivity.class)
                        .putExtra("taskId", "" + list.get(position).getTaskNo()), 200);
            }
        });
        // The first load uses the current indexPage, which is 1 on a new instance.
        userDoingTaskList();
    }

    public void reFreshData() {
        indexPage = 1;
        userDoingTaskList();
    }

    /**
     * Requests page indexPage with 10 rows for the current user. Refresh and load-more both end
     * here; which one happened is known only from indexPage.
     */
    private void userDoingTaskList() {
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("page", indexPage);
        reqMap.put("rows", 10);
        reqMap.put("userId", mLoginBean.getUserId());
        final RequestBody body =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RequestBodyUtils.getRequestBody(getContext(), reqMap));
        ApiUtil.getApiconfig(CommonApi.class).userDoingTaskList(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<List<TaskDetailBean>>(this, false) {
                    @Override
                    public void onSuccess(List<TaskDetailBean> taskBeans, String msg) {
                        closeLoading();
                        mSmartRefreshLayout.finishRefresh();
                        mSmartRefreshLayout.finishLoadMore();
                        // Page 1 replaces the list and later pages append, so a refresh drops the
                        // old rows.
                        if (indexPage == 1) {
                            list.clear();
                        }
                        list.addAll(taskBeans);
                        adapter.notifyDataSetChanged();
                        // A page of 10 or more rows means more may follow. For example, 10 rows on
                        // page 1 moves indexPage to 2 and keeps load-more on, while 7 rows leaves
                        // indexPage unchanged and turns load-more off. If the total is an exact
                        // multiple of 10, one extra load-more returns an empty page before it
                        // switches off.
                        if (taskBeans.size() >= 10) {
                            indexPage++;
                            mSmartRefreshLayout.setEnableLoadMore(true);
                        } else {
                            mSmartRefreshLayout.setEnableLoadMore(false);
                        }
                        // An empty list hides the RecyclerView; any non-empty result shows it
                        // again.
                        if (list.size() > 0) {
                            recyclerView.setVisibility(View.VISIBLE);
                        } else {
                            recyclerView.setVisibility(View.GONE);
                        }
                    }

                    // Both indicators are stopped so neither keeps spinning. indexPage and the
                    // list stay unchanged, so the next attempt asks for the same page again.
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

    /**
     * Result code 200 is what TaskDetailActivity sets after a successful catch-up. Any request
     * code is accepted, and the host activity is finished instead of the list being refreshed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 200) {
            getActivity().finish();
        }
    }
}
