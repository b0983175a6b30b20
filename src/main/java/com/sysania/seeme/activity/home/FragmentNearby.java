/*
 * Shows a two-column grid of nearby videos for a chosen city, fetched one page at a time from a
 * remote endpoint. Pull-to-refresh goes through reFrashData, which resets the page to 1, while
 * load-more calls nearbyVideoList with the page already reached. Picking a city opens a picker,
 * Baidu district search turns the returned name into a center coordinate, and setLocation stores
 * the city and coordinates and reloads. The fields page, mCity, mlat and mlgt carry state between
 * these calls, and list is shared by the adapter and the request callback.
 */
package com.sysania.seeme.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.district.DistrictResult;
import com.baidu.mapapi.search.district.DistrictSearch;
import com.baidu.mapapi.search.district.DistrictSearchOption;
import com.baidu.mapapi.search.district.OnGetDistricSearchResultListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melmemex.all.baselib.mvp.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.sysania.seeme.LoginBean;
import com.sysania.seeme.R;
import com.sysania.seeme.activity.home.adapter.HomeFollowListAdapter;
import com.sysania.seeme.activity.home.bean.PlayVideoEntity;
import com.sysania.seeme.activity.mine.VideoPlayActivity;
import com.sysania.seeme.api.PublicVideoApi;
import com.sysania.seeme.citypicker.CityPickerActivity;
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

public class FragmentNearby extends BaseFragment {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.recyclerView_v)
    RecyclerView recyclerView_v;
    @BindView(R.id.locationCity_tv)
    TextView locationCity_tv;
    @BindView(R.id.noData_ll)
    LinearLayout noData_ll;

    private String city;
    private String mCity;
    private LoginBean mLoginBean;
    /**
     * Next page to request; it starts at 1 and only advances after a response holding a full page
     * of 10 items.
     */
    private int page = 1;
    /**
     * Coordinates sent with every request; they stay 0.0 until a district search result or
     * setLocation assigns them.
     */
    private double mlat, mlgt;

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_nearby, container, false);
        ButterKnife.bind(this, view);
        setPTitle(getActivity(), view.findViewById(R.id.select_city_ll));
        // Must run after ButterKnife.bind, because it uses the bound refresh layout and recycler
        // view.
        initBaseView();
        return view;
    }

    @Override
    protected void getDataFromLocal() {

    }

    @Override
    protected void initView() {
    }

    private void initBaseView() {
        // Refresh restarts from page 1, whereas load-more keeps the current page so the next batch
        // is appended.
        mSmartRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //视频接口
                reFrashData();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                nearbyVideoList();
            }
        });
        // The adapter holds this same list instance, so onSuccess edits the list and then calls
        // notifyDataSetChanged instead of handing over new data.
        adapter = new HomeFollowListAdapter(getContext(), list);
        GridLayoutManager linearLayoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView_v.setLayoutManager(linearLayoutManager);
        recyclerView_v.setAdapter(adapter);

        // Passes the tapped item's video id, the list size and the current city and coordinates,
        // so the player has what it needs to load nearby videos of its own.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            startActivityForResult(new Intent(getContext(), VideoPlayActivity.class).putExtra("videoIds", list.get(position).getVideoId()).putExtra("linkId", list.get(position).getVideoId())
                    .putExtra("videoIds", list.get(position).getVideoId()).putExtra("loadingType",6).putExtra("size", list.size()).putExtra("mCity", mCity).putExtra("mlat", mlat).putExtra("mlgt", mlgt), 400);
        });
    }

    public void reFrashData() {
        // The user is read again from shared preferences on each refresh, so the userId sent
        // follows the current login; page 1 also makes onSuccess clear the old items.
        mLoginBean = (LoginBean) SharepUtils.getObject(getContext(), "LOGINBEAN");
        page = 1;
        nearbyVideoList();
    }


    @Override
    protected void lazyLoad() {

    }

    /**
     * 选择城市
     */
    @OnClick(R.id.select_city_rl)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.select_city_rl:
                //跳转到城市选择页面
                startActivityForResult(new Intent(getContext(), CityPickerActivity.class), 400);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result is handled; the picked name is then resolved asynchronously
        // rather than used at once.
        if (resultCode == Activity.RESULT_OK) {
            city = data.getStringExtra("picked_city");
            DistrictSearch mDistrictSearch = DistrictSearch.newInstance();

            mDistrictSearch.setOnDistrictSearchListener(new OnGetDistricSearchResultListener() {
                @Override
                public void onGetDistrictResult(DistrictResult districtResult) {
                    // On success the search's canonical city name and center point replace the
                    // picked name and the old coordinates.
                    if (districtResult != null && districtResult.error == SearchResult.ERRORNO.NO_ERROR) {
                        LatLng mLatLng = districtResult.getCenterPt();
                        mlat = mLatLng.latitude;
                        mlgt = mLatLng.longitude;
                        setLocation(districtResult.getCityName(), mlat, mlgt);
                    } else {
                        // Fallback: appends the 市 suffix to the picked name and keeps the previous
                        // coordinates, so the list still reloads for that city.
                        city += "市";
                        setLocation(city, mlat, mlgt);
                    }
                }
            });
            //检索条件
            DistrictSearchOption mOption = new DistrictSearchOption().cityName(city);
            // Returns before any result; the listener above calls setLocation when the search
            // completes.
            mDistrictSearch.searchDistrict(mOption);
        }
    }

    /**
     * 设置城市名称和坐标并刷新列表
     */
    public void setLocation(String city, double lat, double lgt) {
        // Concatenating with an empty string shows a null city as the text "null" instead of
        // failing.
        locationCity_tv.setText(city + "");
        mCity = city;
        mlat = lat;
        mlgt = lgt;
        // Every location change restarts paging at page 1 and replaces the list.
        reFrashData();
    }

    HomeFollowListAdapter adapter;
    List<PlayVideoEntity> list = new ArrayList<>();

    /**
     * 请求视频接口
     */
    private void nearbyVideoList() {
        // Request body for one page, e.g. page 2 with rows 10, plus city, lat and lgt, serialized
        // to JSON by RequestBodyUtils.
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("page", page);
        reqMap.put("rows", 10);
        // userId is left out entirely when no login is stored.
        if (mLoginBean != null) {
            reqMap.put("userId", mLoginBean.getUserId());
        }
        reqMap.put("city", mCity);
        reqMap.put("lat", mlat);
        reqMap.put("lgt", mlgt);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RequestBodyUtils.getRequestBody(getContext(), reqMap));

        // The network call runs on the IO scheduler and the callbacks run on the main thread,
        // where the views are updated.
        ApiUtil.getApiconfig(PublicVideoApi.class).nearbyVideoList(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<List<PlayVideoEntity>>(this, false) {
                    @Override
                    public void onSuccess(List<PlayVideoEntity> beans, String msg) {
                        // Both indicators are finished because the same method serves refresh and
                        // load-more, and either one may be running.
                        mSmartRefreshLayout.finishRefresh();
                        mSmartRefreshLayout.finishLoadMore();
                        // Page 1 replaces the previous items; later pages are appended.
                        if (page == 1) {
                            list.clear();
                        }
                        list.addAll(beans);
                        if (list.size() > 0) {
                            recyclerView_v.setVisibility(View.VISIBLE);
                        } else {
                            recyclerView_v.setVisibility(View.GONE);
                        }
                        // A full batch means more may follow: if page 1 returns 10 items, page
                        // becomes 2 and load-more stays enabled; if it returns 7, page stays at 1
                        // and load-more is disabled.
                        if (beans.size() >= 10) {
                            page++;
                            mSmartRefreshLayout.setEnableLoadMore(true);
                        } else {
                            mSmartRefreshLayout.setEnableLoadMore(false);
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailMsg(String msg, int code) {
                        // A failure leaves list and page untouched, so a retry asks for the same
                        // page again.
                        mSmartRefreshLayout.finishRefresh();
                        mSmartRefreshLayout.finishLoadMore();
                        closeLoading();
                        toast(msg);
                    }
                });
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

}
