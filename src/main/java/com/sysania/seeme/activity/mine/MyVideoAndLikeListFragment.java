/*
 * Shows a three-column grid of video entries fetched twelve per page, from the own-videos endpoint
 * when type is 1 and from the liked-videos endpoint otherwise. The type comes from the int
 * argument given to newInstance and is read in onCreate. indexPage is shared by refresh, load-more
 * and both fetch methods: it is reset to 1 to restart, and advanced only after a full page
 * arrives. A response for page 1 replaces list, and later pages append to it. initView reads the
 * login bean before the first fetch, because the requests and the item click both use its user id.
 * Opening an item starts VideoPlayActivity with code 400, and its result reloads the grid from
 * page one.
 */
package com.sysania.seeme.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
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
import com.sysania.seeme.LoginBean;
import com.sysania.seeme.R;
import com.sysania.seeme.activity.home.bean.PlayVideoEntity;
import com.sysania.seeme.activity.mine.adapter.MyVideoListAdapter;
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

public class MyVideoAndLikeListFragment extends BaseFragment {

    /**
     * These are the Bundle keys shared by newInstance (which writes them) and onCreate (which
     * reads them back).
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * This is the next page number to request, starting at 1. It is advanced in onSuccess only
     * after a page of twelve or more items arrives.
     */
    private int indexPage = 1;
    private String mParam2;
    MyVideoListAdapter adapter;
    /**
     * If no arguments were set, this stays 1 and the fragment shows the own-videos list.
     */
    int type = 1;
    /**
     * The adapter is built on this same list instance, so it must be changed in place (clear and
     * addAll) and never reassigned; otherwise notifyDataSetChanged would no longer reflect the
     * data.
     */
    List<PlayVideoEntity> list = new ArrayList<>();
    LoginBean mLoginBean;
    public MyVideoAndLikeListFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MyVideoAndLikeListFragment.
     */
    public static MyVideoAndLikeListFragment newInstance(int param1, String param2) {
        MyVideoAndLikeListFragment fragment = new MyVideoAndLikeListFragment();
        Bundle args = new Bundle();
        // param1 becomes the fragment's type, which chooses the endpoint.
        args.putInt(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When arguments are missing, type keeps its default of 1 and mParam2 stays null.
        if (getArguments() != null) {
            type = getArguments().getInt(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_video_and_like_list, container, false);
        // Binding must happen here so that the @BindView fields are set before initView uses them.
        ButterKnife.bind(this,view);

        return view;
    }

    @Override
    protected void getDataFromLocal() {

    }

    @Override
    protected void initView() {

        mSmartRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                indexPage = 1;
                reFreshData();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more requests the current indexPage, which the last full page already
                // advanced past the items shown, so the new results are appended.
                adapter.setType(type);
                if (type==1){
                    myVideoList();
                }else {
                    myLikeVideoList();
                }
            }
        });
        adapter = new MyVideoListAdapter(getContext(),list);
        // Three columns per row; each page of 12 items fills four rows.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(getContext(),3);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The extras pass the tapped item's video id, the list type as loadingType, the
                // number of items loaded so far as size, and the logged-in user id. Code 400 is
                // matched in onActivityResult.
                startActivityForResult(new Intent(getContext(), VideoPlayActivity.class)
                        .putExtra("videoIds",list.get(position).getVideoId())
                        .putExtra("linkId",list.get(position).getVideoId())
                        .putExtra("videoIds",list.get(position).getVideoId())
                        .putExtra("loadingType",type)
                        .putExtra("size",list.size())
                        .putExtra("userId",mLoginBean.getUserId())
                    ,400);
            }
        });
        // This must run before reFreshData, because myVideoList reads getUserId from this field.
        // The click listener also reads it.
        mLoginBean =  (LoginBean) SharepUtils.getObject(getContext(),"LOGINBEAN");
        reFreshData();

    }
    /**
     * This is public because MyVideoActivity calls it when its page is selected. It always
     * restarts from page one, so the next success clears the list.
     */
    public void reFreshData(){
        indexPage = 1;
        if (type==1){
            myVideoList();
        }else {
            myLikeVideoList();
        }
    }

    private void myVideoList(){
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("page",indexPage);
        // The page size of 12 must match the >= 12 check in onSuccess, which decides whether
        // another page may exist.
        reqMap.put("rows",12);
        reqMap.put("userId",mLoginBean.getUserId());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                RequestBodyUtils.getRequestBody(getContext(), reqMap));
        ApiUtil.getApiconfig(PublicVideoApi.class).myVideoList(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<List<PlayVideoEntity>>(MyVideoAndLikeListFragment.this,false) {
                    @Override
                    public void onSuccess(List<PlayVideoEntity> playVideoEntities, String msg) {
                        closeLoading();
                        mSmartRefreshLayout.finishRefresh();
                        mSmartRefreshLayout.finishLoadMore();
                        adapter.setType(type);
                        // Only a page-one response replaces the list; later pages are appended
                        // after the items already shown.
                        if (indexPage==1) {
                            list.clear();
                        }
                        list.addAll(playVideoEntities);
                        adapter.notifyDataSetChanged();
                        // An empty result hides the grid entirely rather than showing an empty
                        // RecyclerView.
                        if(list.size() > 0) {
                            recyclerView.setVisibility(View.VISIBLE);
                        } else {
                            recyclerView.setVisibility(View.GONE);
                        }
                        // For example, if page 1 returns 12 items, indexPage becomes 2 and
                        // load-more is enabled. If page 2 then returns 7 items, indexPage stays 2
                        // and load-more is turned off.
                        if (playVideoEntities.size()>=12){
                            indexPage++;
                            mSmartRefreshLayout.setEnableLoadMore(true);
                        }else{
                            mSmartRefreshLayout.setEnableLoadMore(false);
                        }
                    }
                    @Override
                    public void onFailMsg(String msg, int code) {
                        // On failure the list and indexPage are left unchanged, so a later refresh
                        // or load-more asks for the same page again. Both refresh states are
                        // finished so the spinners stop.
                        closeLoading();
                        mSmartRefreshLayout.finishRefresh();
                        mSmartRefreshLayout.finishLoadMore();
                        toast(msg);
                    }
                });
    }
    private void myLikeVideoList(){
        // This local copy hides the field and is re-read from SharepUtils on every call. The
        // liked-list request therefore uses whatever login bean is currently stored.
        LoginBean mLoginBean =  (LoginBean) SharepUtils.getObject(getContext(),"LOGINBEAN");
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("page",indexPage);
        reqMap.put("rows",12);
        reqMap.put("userId",mLoginBean.getUserId());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                RequestBodyUtils.getRequestBody(getContext(), reqMap));
        ApiUtil.getApiconfig(PublicVideoApi.class).myLikeVideoList(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<List<PlayVideoEntity>>(MyVideoAndLikeListFragment.this,false) {
                    @Override
                    public void onSuccess(List<PlayVideoEntity> playVideoEntities, String msg) {
                        closeLoading();
                        mSmartRefreshLayout.finishRefresh();
                        mSmartRefreshLayout.finishLoadMore();
                        adapter.setType(type);
                        // The paging, clearing and load-more rules here are the same as in
                        // myVideoList, including the 12-item threshold.
                        if (indexPage==1) {
                            list.clear();
                        }
                        list.addAll(playVideoEntities);
                        adapter.notifyDataSetChanged();
                        if(list.size() > 0) {
                            recyclerView.setVisibility(View.VISIBLE);
                        } else {
                            recyclerView.setVisibility(View.GONE);
                        }
                        if (playVideoEntities.size()>=12){
                            indexPage++;
                            mSmartRefreshLayout.setEnableLoadMore(true);
                        }else{
                            mSmartRefreshLayout.setEnableLoadMore(false);
                        }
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

    @Override
    protected void lazyLoad() {

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result comes back from the VideoPlayActivity started in onItemClick with code 400,
        // and the grid reloads from page one.
        if (requestCode==400){
            reFreshData();
        }
    }
}
