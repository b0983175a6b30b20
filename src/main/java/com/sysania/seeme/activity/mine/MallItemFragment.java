/*
 * Shows a paged two-column grid of mall goods for one category, ten items per request. The first
 * argument is the category id sent to the server. The second argument decides whether page 1 loads
 * as soon as the view is set up; otherwise nothing loads until the user pulls or a MallEvent with
 * a matching mall id arrives. onRefresh turns the pull direction into a page number and goodsList
 * sends the request. On success goodsList merges the results into dataList and calls initData,
 * which builds the adapter once and afterwards only refreshes it. The fragment registers with
 * EventBus when its view is created and unregisters in onDestroy.
 */
package com.sysania.seeme.activity.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.melmemex.all.baselib.mvp.BaseFragment;
import com.sysania.seeme.LoginBean;
import com.sysania.seeme.R;
import com.sysania.seeme.activity.mine.adapter.MallItemAdapter;
import com.sysania.seeme.activity.mine.bean.MallEvent;
import com.sysania.seeme.activity.mine.bean.MallItemBean;
import com.sysania.seeme.api.MallApi;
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
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MallItemFragment extends BaseFragment implements SwipyRefreshLayout.OnRefreshListener{

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefresh)
    SwipyRefreshLayout swipeRefresh;
    /**
     * Holds every page loaded so far. It is cleared only when a page-1 request succeeds, and the
     * adapter shares it by reference.
     */
    private List<MallItemBean> dataList=new ArrayList<>();
    @BindView(R.id.no_data)
    LinearLayout no_data;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    private String mParam1;
    private String mParam2;
    private MallItemAdapter adapter;
    /**
     * Holds the last page that loaded successfully, or 1 right after a top pull. A bottom pull
     * requests this value plus one.
     */
    private int position=1;

    public MallItemFragment() {
        // Required empty public constructor
    }


    /**
     * Puts both strings in the argument bundle so they survive fragment re-creation; onCreate
     * reads them back into mParam1 and mParam2.
     */
    public static MallItemFragment newInstance(String param1, String param2) {
        MallItemFragment fragment = new MallItemFragment();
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
    @Nullable
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_mall, container, false);
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    protected void getDataFromLocal() {

    }

    @Override
    protected void initView() {
        Log.e("retrofitBack","=====mParam1======"+mParam1);
        Log.e("retrofitBack","=====mParam2======"+mParam2);
        swipeRefresh.setOnRefreshListener(this);
        // mParam2 must not be null here. A value of "0" (any case) loads page 1 immediately; any
        // other value leaves the grid empty until a pull or a matching MallEvent.
        if (mParam2.equalsIgnoreCase("0")){
            onRefresh(SwipyRefreshLayoutDirection.TOP);
        }
    }

    @Override
    protected void lazyLoad() {


    }

    /**
     * Sends a JSON body with the category id, the page, a fixed page size of 10 and the stored
     * user id, so a saved LOGINBEAN must exist. The request runs on an IO thread and the callbacks
     * run on the main thread.
     */
    private void goodsList(int position){
        LoginBean mLoginBean = (LoginBean) SharepUtils.getObject(getActivity(), "LOGINBEAN");
        showLoading("请稍等...");
        Map<String, Object> reqMap = new HashMap();
        reqMap.put("linkId", mParam1);
        reqMap.put("page", position);
        reqMap.put("rows", 10);
        reqMap.put("userId",mLoginBean.getUserId());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RequestBodyUtils.getRequestBody(getActivity(), reqMap));
        ApiUtil.getApiconfig(MallApi.class).goodsList(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<List<MallItemBean>>(MallItemFragment.this, true) {
                    @Override
                    public void onSuccess(List<MallItemBean> maps, String msg) {
                        swipeRefresh.setRefreshing(false);
                        // Page 1 replaces the list and later pages append to it. For example, a
                        // bottom pull after page 2 requests page 3 and appends up to 10 more
                        // items.
                        if (position == 1) {
                            dataList.clear();
                        }
                        // remember the last page that was loaded
                        MallItemFragment.this.position = position;
                        dataList.addAll(maps);
                        initData();
                        no_data.setVisibility(dataList.size() > 0 ? View.GONE : View.VISIBLE);
                        Log.e("retrofitBack","=======maps==item===="+maps.size());
                    }
                    @Override
                    public void onFailMsg(String msg, int code) {
                        Log.e("retrofitBack","=======onFailMsg==item===="+msg);
                        swipeRefresh.setRefreshing(false);
                        no_data.setVisibility(dataList.size() > 0 ? View.GONE : View.VISIBLE);
                        closeLoading();
                        toast(msg);
                    }
                });

    }

    /**
     * Closes the loading dialog and shows or hides the empty view. The first call attaches a
     * two-column vertical staggered layout and an adapter over dataList; later calls reassign the
     * list and notify the adapter.
     */
    private void initData() {
        closeLoading();
        no_data.setVisibility(dataList.size() > 0 ? View.GONE : View.VISIBLE);
        if (adapter!=null){
            adapter.dataList=dataList;
            adapter.notifyDataSetChanged();
        }else {
            StaggeredGridLayoutManager recyclerViewLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            GridLayoutManager mGridLayoutManager = new GridLayoutManager(getActivity(), 2);
            recyclerView.setLayoutManager(recyclerViewLayoutManager);
            adapter = new MallItemAdapter(getActivity(), dataList);
            recyclerView.setAdapter(adapter);

        }
    }

    /**
     * Runs on the main thread and reloads from page 1 only when the event's mall id equals this
     * fragment's category id, so fragments for other categories ignore the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MallEvent mEvent) {
        if (mParam1!=null&&mEvent.getMallId().equalsIgnoreCase(mParam1)){
            onRefresh(SwipyRefreshLayoutDirection.TOP);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * TOP resets the counter to 1 and reloads. Any other direction requests the page after the
     * last successful one; for example, position 2 leads to a request for page 3.
     */
    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        int id =1;
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            this.position = id;
        } else {
            id = this.position + 1;
        }
        goodsList(id);
    }
}
