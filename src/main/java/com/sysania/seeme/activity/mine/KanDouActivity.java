/*
 * Shows the user's kandou balance and a paged history of kandou records filtered by month and
 * direction, with links to the mall, public exchange and an explanation page. The balance comes
 * once from userKanwoInfo. The history comes from userKandouHistory, which reads the shared fields
 * page, type and yearMonth and writes results into list, the list the adapter was built on.
 * Pull-to-refresh, the all/in/out tabs and the month picker each reset page to 1 before
 * requesting, while load-more reuses the page the last full response advanced to. Responses whose
 * page, type or month no longer match the fields are discarded.
 */
package com.sysania.seeme.activity.mine;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.melmemex.all.baselib.mvp.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.sysania.seeme.LoginBean;
import com.sysania.seeme.R;
import com.sysania.seeme.activity.exchange.PublicExchangeActivity;
import com.sysania.seeme.activity.home.CommonWebActivity;
import com.sysania.seeme.activity.mine.adapter.KanDouListAdapter;
import com.sysania.seeme.activity.mine.bean.KanDouHistoryBean;
import com.sysania.seeme.activity.mine.bean.KanwoInfoBean;
import com.sysania.seeme.api.CommonApi;
import com.sysania.seeme.net.ApiUtil;
import com.sysania.seeme.net.LoadObserver;
import com.sysania.seeme.net.requesbean.RequestBodyUtils;
import com.sysania.seeme.utils.FastClick;
import com.sysania.seeme.utils.SharepUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class KanDouActivity extends BaseActivity {
    /**
     * Built once in initView over the list field; later loads change that same list in place and
     * call notifyDataSetChanged on this adapter.
     */
    KanDouListAdapter adapter;
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_kan_dou);
        // Binds the @BindView fields that initView, the click handler and the request callbacks
        // use.
        ButterKnife.bind(this);
        setPTitle(this, findViewById(R.id.title_rl));
    }

    @Override
    protected void getDataFromLocal() {

    }

    @Override
    protected void initView() {
        title_tv.setText("看豆");
        right_tv.setText("看豆说明");
        right_tv.setTextColor(Color.parseColor("#FFCCCCCC"));

        mSmartRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts from page 1, so the success handler clears list instead of
                // appending to it.
                page = 1;
                userKandouHistory();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // No reset: page already points one past the last full page received, e.g. 2 after
                // a first response of 10 rows.
                userKandouHistory();
            }
        });

        adapter = new KanDouListAdapter(KanDouActivity.this, list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(KanDouActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(adapter);

    }

    @Override
    protected void initData() {

        userKanwoInfo();

        // selectedDate and yearMonth have to be set before the first history request, which sends
        // yearMonth, and before the picker opens, which starts at selectedDate; the yyyy-MM
        // pattern gives a four-digit year, a hyphen and a two-digit month.
        selectedDate = Calendar.getInstance();
        yearMonth = new SimpleDateFormat("yyyy-MM").format(selectedDate.getTime());
        select_day_tv.setText(yearMonth);

        // The first request uses the defaults page 1 and type -1; it runs alongside userKanwoInfo,
        // whose result only fills kandou_tv.
        userKandouHistory();
    }

    @Override
    @OnClick({R.id.title_back_iv, R.id.select_day_tv, R.id.shopping_tv, R.id.publicExchange_tv, R.id.all_tv, R.id.in_tv,
            R.id.out_tv, R.id.right_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back_iv:
                finish();
                break;
            case R.id.shopping_tv:
                startActivity(new Intent(KanDouActivity.this, MallActivity.class));
                break;
            case R.id.publicExchange_tv:
                startActivity(new Intent(KanDouActivity.this, PublicExchangeActivity.class));
                break;
            case R.id.select_day_tv:
                ShowTimePicker();
                break;
            case R.id.right_tv:
                // Returns without navigating when FastClick.isFastClick() is true.
                if (FastClick.isFastClick())
                    return;
                startActivity(new Intent(KanDouActivity.this, CommonWebActivity.class).putExtra("commonNum", 4));
                break;

            case R.id.all_tv:
                // Each tab first greys all three labels and hides all underlines, then highlights
                // itself, so exactly one tab looks selected; -1 is both the all_tv value and the
                // field's default.
                setDefultTextValue();
                all_tv.setTextColor(Color.parseColor("#FFFFFF"));
                all_view.setVisibility(View.VISIBLE);
                type = -1;
                page = 1;
                userKandouHistory();
                break;
            case R.id.in_tv:
                setDefultTextValue();
                in_tv.setTextColor(Color.parseColor("#FFFFFF"));
                in_view.setVisibility(View.VISIBLE);
                // in_tv sends type 0 and out_tv type 1; page goes back to 1 so the response
                // replaces the list instead of appending records of another type.
                type = 0;
                page = 1;
                userKandouHistory();
                break;
            case R.id.out_tv:
                setDefultTextValue();
                out_tv.setTextColor(Color.parseColor("#FFFFFF"));
                out_view.setVisibility(View.VISIBLE);
                type = 1;
                page = 1;
                userKandouHistory();
                break;
        }
    }

    @BindView(R.id.kandou_tv) TextView kandou_tv;
    @BindView(R.id.title_tv) TextView title_tv;
    @BindView(R.id.right_tv) TextView right_tv;

    @BindView(R.id.all_tv) TextView all_tv;
    @BindView(R.id.in_tv) TextView in_tv;
    @BindView(R.id.out_tv) TextView out_tv;

    @BindView(R.id.all_view) View all_view;
    @BindView(R.id.in_view) View in_view;
    @BindView(R.id.out_view) View out_view;

    @BindView(R.id.select_day_tv) TextView select_day_tv;
    @BindView(R.id.mRecyclerView) RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout) SmartRefreshLayout mSmartRefreshLayout;


    private Calendar selectedDate;
    private String yearMonth;

    private void setDefultTextValue() {
        all_tv.setTextColor(Color.parseColor("#FF666666"));
        in_tv.setTextColor(Color.parseColor("#FF666666"));
        out_tv.setTextColor(Color.parseColor("#FF666666"));

        all_view.setVisibility(View.GONE);
        in_view.setVisibility(View.GONE);
        out_view.setVisibility(View.GONE);
    }

    //获取用户看我信息（点数等）
    public void userKanwoInfo() {
        Map<String, Object> reqMap = new HashMap<>();
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                RequestBodyUtils.getRequestBody(this, reqMap));
        ApiUtil.getApiconfig(CommonApi.class)
                .userKanwoInfo(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<KanwoInfoBean>(this, false) {
                    @Override
                    public void onSuccess(KanwoInfoBean kanwoInfoBean, String msg) {
                        closeLoading();
                        // Six decimal places in the default locale, e.g. 12.5 shows as 12.500000.
                        kandou_tv.setText(String.format("%.6f", kanwoInfoBean.getKandou()));
                    }

                    @Override
                    public void onFailMsg(String msg, int code) {
                        KanDouActivity.this.closeLoading();
                        toast(msg);
                    }
                });
    }

    /**
     * Next page to request, starting at 1; advanced only after a full page of 10 arrives, and
     * reset by refresh, tab changes and month selection.
     */
    private int page = 1;
    /**
     * History filter sent as "type": -1 for the all tab, 0 for in_tv, 1 for out_tv.
     */
    private int type = -1;
    /**
     * Cleared when a page-1 response arrives and appended to on later pages.
     */
    List<KanDouHistoryBean> list = new ArrayList<>();

    //获取看豆明细
    public void userKandouHistory() {
        LoginBean mLoginBean = (LoginBean) SharepUtils.getObject(this, "LOGINBEAN");
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("page", page);
        // This page size of 10 is also the threshold in the success handler that decides whether
        // more pages exist, so the two values have to stay equal.
        reqMap.put("rows", 10);
        reqMap.put("type", type);
        reqMap.put("userId", mLoginBean.getUserId());
        reqMap.put("yearMonth", yearMonth);
        // Snapshots of the request parameters, compared in the handler with the fields as they
        // stand when the response arrives.
        final int reqPage = page;
        final int reqType = type;
        final String reqYearMonth = yearMonth;

        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                RequestBodyUtils.getRequestBody(this, reqMap));
        ApiUtil.getApiconfig(CommonApi.class)
                .userKandouHistory(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<List<KanDouHistoryBean>>(this, false) {
                    @Override
                    public void onSuccess(List<KanDouHistoryBean> kanwoInfoBeans, String msg) {
                        // Both indicators stop before the staleness check, so even a dropped
                        // response ends the refresh or load-more animation.
                        mSmartRefreshLayout.finishRefresh();
                        mSmartRefreshLayout.finishLoadMore();
                        // A response for a page, filter or month that is no longer current is dropped.
                        if (reqPage != page || reqType != type || !reqYearMonth.equals(yearMonth)) {
                            return;
                        }

                        // A page-1 response replaces the list; responses for later pages append to
                        // it.
                        if (page == 1) {
                            list.clear();
                        }
                        list.addAll(kanwoInfoBeans);
                        // A full page means more may exist, so page advances and load-more stays
                        // on. With 23 records, responses of 10, 10 and 3 move page from 1 to 2 to
                        // 3, and the third turns load-more off. With exactly 20, a third request
                        // returns 0 rows and only then disables it.
                        if (kanwoInfoBeans.size() >= 10) {
                            mSmartRefreshLayout.setEnableLoadMore(true);
                            page++;
                        } else {
                            mSmartRefreshLayout.setEnableLoadMore(false);
                        }

                        // An empty result hides the RecyclerView instead of showing an empty list.
                        if (list.size() > 0) {
                            mRecyclerView.setVisibility(View.VISIBLE);
                        } else {
                            mRecyclerView.setVisibility(View.GONE);
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailMsg(String msg, int code) {
                        // Indicators stop on failure too; page is unchanged, so the next load-more
                        // asks for the same page again.
                        mSmartRefreshLayout.finishRefresh();
                        mSmartRefreshLayout.finishLoadMore();
                        KanDouActivity.this.closeLoading();
                        toast(msg);
                    }
                });
    }

    private TimePickerView pvTime;

    /**
     * Builds a new year-and-month picker on each tap; the range ends at the current time, so
     * future months cannot be chosen, and it opens on selectedDate.
     */
    private void ShowTimePicker() {
        Calendar startDate = Calendar.getInstance();
        // Month argument 0 is January, because Calendar months are zero-based.
        startDate.set(1970, 0, 1);
        Calendar endDate = Calendar.getInstance();

        // Choosing a month updates selectedDate, yearMonth and the label, resets page to 1 and
        // reloads. type is left as it is, so the current tab filter carries over to the new month.
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                selectedDate = calendar;
                yearMonth = new SimpleDateFormat("yyyy-MM").format(selectedDate.getTime());
                select_day_tv.setText(yearMonth);
                page = 1;
                userKandouHistory();
            }
        })
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        final RelativeLayout title_choise_ll = v.findViewById(R.id.title_choise_ll);
                        final TextView tvSubmit = v.findViewById(R.id.tv_finish);
                        final TextView view = v.findViewById(R.id.title_pickerView);
                        TextView ivCancel = v.findViewById(R.id.iv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The finish button calls returnData before dismissing, whereas
                                // the cancel button below only dismisses, leaving selectedDate and
                                // the list unchanged.
                                pvTime.returnData();
                                pvTime.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvTime.dismiss();
                            }
                        });
                    }
                })
                .setType(new boolean[]{true, true, false, false, false, false})// 只显示年、月
                .setLabel("年", "月", "", "", "", "")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setOutSideCancelable(false)//点击外部dismiss default true
                .setContentSize(20)// 滚轮文字大小
                .setDate(selectedDate)
                .setRangDate(startDate, endDate) // 起始终止年月日设定
                .setDecorView(null)
                .setDividerColor(getResources().getColor(R.color.red))
                .setDividerType(WheelView.DividerType.WRAP)//分割线以内包裹文字内容
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.WHITE)
                .setTitleColor(getResources().getColor(R.color.title))
                .setCancelColor(getResources().getColor(R.color.white))
                .setSubmitColor(getResources().getColor(R.color.line))
                .setTextColorCenter(getResources().getColor(R.color.title))
                .build();
        // pvTime is reassigned on each call, and the button listeners read the field when tapped,
        // so they act on the most recently built picker.
        pvTime.show();
    }

}
