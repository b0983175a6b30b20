/*
 * Lets the user search exchange listings by a typed keyword, filtered by a list type chosen from a
 * dropdown, and shows the results in a paged list with pull-to-refresh and load-more. The search
 * button, the two popup tabs and the pull-down refresh all call reFrashData, which resets the page
 * to 1. Load-more calls queryPublishList directly. queryPublishList builds a JSON body from the
 * shared fields type, page and keyword plus the stored user id. Its response handler replaces or
 * extends the shared list that the adapter displays, and tapping a row's state button opens a
 * detail screen for that row's bean.
 */
package com.sysania.seeme.activity.exchange;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.sysania.seeme.R;
import com.sysania.seeme.activity.exchange.adapter.ExchangeListAdapter;
import com.sysania.seeme.activity.exchange.bean.ExchangeBean;
import com.sysania.seeme.api.CommonApi;
import com.sysania.seeme.bean.login.UserInfoBean;
import com.sysania.seeme.net.ApiUtil;
import com.sysania.seeme.net.LoadObserver;
import com.sysania.seeme.net.requesbean.RequestBodyUtils;
import com.sysania.seeme.utils.SharepUtils;
import com.sysania.seeme.view.CustomPopuWindow;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 搜索列表
 */
public class SearchExchangeActivity extends BaseActivity {


    /**
     * Arrow icon beside the type selector: it points down while the popup is open and is set back
     * up when a tab is picked.
     */
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    ExchangeListAdapter adapter;
    /**
     * The same list instance is handed to the adapter in initView; the response handler mutates it
     * and then calls notifyDataSetChanged, and the click handler reads rows from it by position.
     */
    List<ExchangeBean> list = new ArrayList<>();
    /**
     * The popup and its inflated content view are created on the first showPopupWindow call and
     * reused afterwards.
     */
    private CustomPopuWindow popupWindow;
    private View view;
    @BindView(R.id.type_name_ll)
    LinearLayout type_name_ll;
    @BindView(R.id.type_name_tv)
    TextView type_name_tv;
    @BindView(R.id.input_edt)
    EditText input_edt;
    /**
     * Stays null until a search is submitted or tab 1 is picked, and is sent in the request
     * exactly as stored.
     */
    private String keyword;
    /**
     * Selected list type sent to the server: 0 when the popup's 需求列表 tab is picked (also the
     * default), 1 for 转让列表.
     */
    private int type = 0;
    /**
     * Next page number to request: reFrashData resets it to 1, and onSuccess advances it only
     * after a full page of 10 arrives.
     */
    private int page = 1;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_search_exchange);
        // Binding must follow setContentView so the annotated ids can be found in the inflated
        // layout.
        ButterKnife.bind(this);
        setPTitle(this, findViewById(R.id.title_rl));
    }

    @Override
    protected void getDataFromLocal() {
    }

    @Override
    protected void initView() {
        // Pull-down restarts from page 1, while load-more requests the current page, which the
        // previous success already advanced.
        mSmartRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                reFrashData();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                queryPublishList();
            }

        });
        adapter = new ExchangeListAdapter(SearchExchangeActivity.this, list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SearchExchangeActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(adapter);
        // Only taps on the state button are handled; position indexes this activity's list, which
        // is the adapter's data.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.state_tv://需求、转让按钮操作
                        startActivity(new Intent(SearchExchangeActivity.this, ExchangeDetailActivity.class).putExtra("ExchangeBean", list.get(position)));
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Resets paging so the next response replaces the list instead of appending to it.
     */
    private void reFrashData() {
        page = 1;
        queryPublishList();
    }

    @Override
    protected void initData() {
    }

    @OnClick({R.id.title_back_iv, R.id.type_name_tv, R.id.search_tv})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_tv:
                keyword = input_edt.getText().toString();
                // An empty box stops the search with a toast and sends no request, so keyword is
                // left empty and load-more keeps using it.
                if (TextUtils.isEmpty(keyword)) {
                    toast("请输入注册手机号");
                    return;
                }
                reFrashData();
                // The keyboard is closed after the request is started.
                closeKeyWord();
                break;
            case R.id.type_name_tv:
                showPopupWindow();
                break;
            case R.id.title_back_iv:
                finish();
                break;

        }
    }

    /**
     * Click listeners are re-attached on every call, replacing the previous ones on the same
     * reused views.
     */
    private void showPopupWindow() {
        if (popupWindow == null) {
            view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.pop_exchange_type, null);
            popupWindow = new CustomPopuWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        TextView tab1_tv = (TextView) view.findViewById(R.id.tab1_tv);
        tab1_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tab 1 reads the edit box before the check, so it refreshes whenever the box
                // currently holds text, even if no search was pressed.
                keyword = input_edt.getText().toString();
                popupWindow.dismiss();
                img.setImageResource(R.drawable.icon_arrow_up1);
                type = 0;
                type_name_tv.setText("需求列表");
                if (!TextUtils.isEmpty(keyword)) {
                    keyword = input_edt.getText().toString();
                    reFrashData();
                }
            }
        });
        TextView tab2_tv = (TextView) view.findViewById(R.id.tab2_tv);
        tab2_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                img.setImageResource(R.drawable.icon_arrow_up1);
                type = 1;
                type_name_tv.setText("转让列表");
                // Tab 2 checks the previously stored keyword first, so it refreshes only after an
                // earlier search or tab-1 pick; the box is re-read only then.
                if (!TextUtils.isEmpty(keyword)) {
                    keyword = input_edt.getText().toString();
                    reFrashData();
                }
            }
        });

        // The popup takes no focus and is not outside-touchable; the tab handlers are where it
        // gets dismissed.
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);

        popupWindow.setBackgroundDrawable(new BitmapDrawable());


        img.setImageResource(R.drawable.icon_arrow_down);

        // Shown directly below the type selector row with no offset.
        popupWindow.showAsDropDown(type_name_ll, 0, 0);
    }


    /**
     * Requests one page of 10 rows; that row count is the same threshold onSuccess uses to decide
     * whether more pages exist.
     */
    public void queryPublishList() {
        UserInfoBean mUserInfoBean = (UserInfoBean) SharepUtils.getObject(SearchExchangeActivity.this, "USERINFO");
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("type", type);
        reqMap.put("page", page);
        reqMap.put("rows", 10);
        reqMap.put("keyword", keyword);
        reqMap.put("userId", mUserInfoBean.getUserId());
        RequestBody multipartBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RequestBodyUtils.getRequestBody(SearchExchangeActivity.this, reqMap));
        ApiUtil.getApiconfig(CommonApi.class)
                .queryPublishList(multipartBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<List<ExchangeBean>>(SearchExchangeActivity.this, false) {
                    @Override
                    public void onSuccess(List<ExchangeBean> beans, String msg) {
                        // Page 1 replaces the list and later pages append. For example, a first
                        // call returning 10 rows moves page to 2 and enables load-more; a next
                        // call returning 4 rows gives 14 in total, disables load-more and leaves
                        // page at 2.
                        if (page == 1) {
                            list.clear();
                        }
                        list.addAll(beans);
                        // The recycler view is hidden when the combined list is empty.
                        if (list.size() > 0) {
                            mRecyclerView.setVisibility(View.VISIBLE);
                        } else {
                            mRecyclerView.setVisibility(View.GONE);
                        }
                        if (beans.size() >= 10) {
                            page++;
                            mSmartRefreshLayout.setEnableLoadMore(true);
                        } else {
                            mSmartRefreshLayout.setEnableLoadMore(false);
                        }
                        adapter.notifyDataSetChanged();
                        // Both finish calls are made because the handler does not know whether a
                        // refresh or a load-more started the request.
                        mSmartRefreshLayout.finishRefresh();
                        mSmartRefreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onFailMsg(String msg, int code) {
                        // On failure the list and page stay as they were, so a retry requests the
                        // same page.
                        closeLoading();
                        toast(msg);
                        mSmartRefreshLayout.finishRefresh();
                        mSmartRefreshLayout.finishLoadMore();
                    }
                });
    }


}
