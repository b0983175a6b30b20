/*
 * Shows the user's current kan value and level, with a paged history list below that is filtered
 * by month. initView wires the refresh layout and the list adapter. initData sets the filter to
 * the current month and fires both requests, so initView has to have run first because the
 * response callbacks use adapter. page and yearMonth are shared state: a pull-to-refresh or a
 * newly picked month resets page to 1, each full page received moves it forward, and load-more
 * reuses it. The get-value entry opens the task screen for a result that can close this screen
 * too.
 */
package com.sysania.seeme.activity.mine;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.DatePicker;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.melmemex.all.baselib.mvp.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.sysania.seeme.LoginBean;
import com.sysania.seeme.R;
import com.sysania.seeme.activity.home.CommonWebActivity;
import com.sysania.seeme.activity.mine.adapter.KanExperienceListAdapter;
import com.sysania.seeme.activity.mine.bean.KanValueHistoryBean;
import com.sysania.seeme.activity.mine.bean.KanwoInfoBean;
import com.sysania.seeme.api.CommonApi;
import com.sysania.seeme.net.ApiUtil;
import com.sysania.seeme.net.LoadObserver;
import com.sysania.seeme.net.requesbean.RequestBodyUtils;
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

public class KanExperienceActivity extends BaseActivity {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.right_tv)
    TextView right_tv;
    @BindView(R.id.grade_tv)
    TextView grade_tv;
    @BindView(R.id.select_time_tv)
    TextView select_time_tv;
    @BindView(R.id.kanvalue_tv)
    TextView kanvalue_tv;
    /**
     * Backing list owned by this activity and handed to the adapter by reference, so it is changed
     * in place and followed by notifyDataSetChanged rather than replaced.
     */
    List<KanValueHistoryBean> list = new ArrayList<>();
    KanExperienceListAdapter adapter;
    /**
     * Next page to request, starting at 1; it only moves forward after a successful response with
     * a full page, so a failed request asks for the same page again on the next load-more.
     */
    private int page = 1;
    private int type = -1;
    private String mYear = "0";
    private String mMont = "0";
    private String mDay;
    private String birthday;
    /**
     * Month currently shown; it is also passed to the picker so it reopens on the last chosen
     * month instead of today.
     */
    private Calendar selectedDate;
    /**
     * Filter sent as yearMonth in the history request, always in yyyy-MM form (four-digit year,
     * hyphen, two-digit month), as produced by both initData and the picker.
     */
    private String yearMonth;
    private TimePickerView pvTime;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_kan_experience);
        ButterKnife.bind(this);
        setPTitle(this, findViewById(R.id.title_rl));

    }

    @Override
    protected void getDataFromLocal() {

    }

    @Override
    protected void initView() {
        title_tv.setText("看值");
        right_tv.setText("看值说明");
        right_tv.setTextColor(Color.parseColor("#FFCCCCCC"));
        mSmartRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh restarts from page 1, so the success handler clears the old rows
                // before adding the new ones.
                page = 1;
                userKanvalueHistory();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more keeps page as the previous full response left it and appends the next
                // batch.
                userKanvalueHistory();
            }
        });
        adapter = new KanExperienceListAdapter(this, list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // Starts the filter at the current month; the picker later replaces both selectedDate and
        // yearMonth.
        selectedDate = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        yearMonth = sdf.format(selectedDate.getTime());
        select_time_tv.setText(yearMonth);
        // The two requests run independently and either may return first; neither waits on the
        // other.
        userKanwoInfo();
        userKanvalueHistory();
    }

    @OnClick({R.id.title_back_iv, R.id.right_tv, R.id.select_time_tv,R.id.getKanValue_tv})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_iv:
                finish();
                break;
            case R.id.select_time_tv:
                ShowTimePicker();
                break;
            case R.id.right_tv:
                // Opens the shared web page screen with commonNum 5 to show the explanation text.
                startActivity(new Intent(this, CommonWebActivity.class).putExtra("commonNum", 5));
                break;
            case R.id.getKanValue_tv://获取看值
                // Request code 200 is passed, but onActivityResult checks only the result code.
                startActivityForResult(new Intent(this, KanValueTaskActivity.class),200);
                break;
        }
    }

    private void ShowTimePicker() {
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so (1970, 0, 1) is the first of January 1970; the picker
        // cannot go earlier than that or later than the moment held by endDate.
        startDate.set(1970, 0, 1);
        //计算结束时间
        Calendar endDate = Calendar.getInstance();
        // Outside taps do not dismiss this picker, so the custom finish and cancel buttons are the
        // only ways to close it; it opens at selectedDate within the 1970-to-now range.
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Only the year and month wheels are shown, so whatever day date carries is
                // dropped by the yyyy-MM format.
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                selectedDate = calendar;
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
                yearMonth = sdf.format(selectedDate.getTime());
                select_time_tv.setText(yearMonth);
                // A new month is a new result set, so paging restarts at 1 and the list is cleared
                // on success.
                page = 1;
                userKanvalueHistory();
            }
        })
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        RelativeLayout title_choise_ll = (RelativeLayout) v.findViewById(R.id.title_choise_ll);
                        TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        TextView title_pickerView = (TextView) v.findViewById(R.id.title_pickerView);
                        TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData passes the current wheel values to onTimeSelect
                                // above; the handler reads pvTime only when clicked, which is
                                // after build() has returned and the field is assigned.
                                pvTime.returnData();
                                pvTime.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancel dismisses without calling returnData, so the filter and
                                // the list stay as they were.
                                pvTime.dismiss();
                            }
                        });
                    }
                })
                .setType(new boolean[]{true, true, false, false, false, false})
                .setLabel("年", "月", "", "", "", "")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setOutSideCancelable(false)
                .setContentSize(20)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setDecorView(null)
                .setDividerColor(getResources().getColor(R.color.red))
                .setDividerType(WheelView.DividerType.WRAP)//分割线类型
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.WHITE)
                .setTitleColor(getResources().getColor(R.color.title))
                .setCancelColor(getResources().getColor(R.color.white))
                .setSubmitColor(getResources().getColor(R.color.line))
                .setTextColorCenter(getResources().getColor(R.color.title)).build();
        pvTime.show();
    }

    DatePicker.OnYearMonthDayPickListener listener = new DatePicker.OnYearMonthDayPickListener() {
        @Override
        public void onDatePicked(String year, String month, String day) {
            mYear = year;
            mMont = month;
            mDay = day;
            birthday = mYear + "-" + mMont + "-" + mDay;
        }
    };

    public void userKanwoInfo() {
        Map<String, Object> reqMap = new HashMap<>();
        // The request body is built from an empty map; no page or user id is added here.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RequestBodyUtils.getRequestBody(this, reqMap));
        ApiUtil.getApiconfig(CommonApi.class).userKanwoInfo(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<KanwoInfoBean>(this, false) {
                    @Override
                    public void onSuccess(KanwoInfoBean kanwoInfoBean, String message) {
                        closeLoading();
                        // Concatenating "" makes the value a String, so setText uses its text
                        // overload.
                        kanvalue_tv.setText(kanwoInfoBean.getKanvalue() + "");
                        // Wraps the level in full-width brackets; for example, grade 3 shows as "（
                        // LV3 ）".
                        grade_tv.setText("（ LV" + kanwoInfoBean.getGrade() + " ）");
                    }


                    @Override
                    public void onFailMsg(String failMessage, int code) {
                        closeLoading();
                        toast(failMessage);
                    }
                });
    }

    public void userKanvalueHistory() {
        // Needs a login object stored under "LOGINBEAN"; its user id is read without a null check,
        // so this must run only after login has saved it.
        LoginBean mLoginBean = (LoginBean) SharepUtils.getObject(this, "LOGINBEAN");
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("page", page);
        // rows is the page size; the success handler compares against the same 10 to decide
        // whether more pages exist.
        reqMap.put("rows", 10);
        reqMap.put("type", -1);
        reqMap.put("userId", mLoginBean.getUserId());
        reqMap.put("yearMonth", yearMonth);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RequestBodyUtils.getRequestBody(this, reqMap));
        ApiUtil.getApiconfig(CommonApi.class).userKanvalueHistory(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<List<KanValueHistoryBean>>(this, false) {
                    @Override
                    public void onSuccess(List<KanValueHistoryBean> kanwoInfoBeans, String message) {
                        mSmartRefreshLayout.finishRefresh();
                        mSmartRefreshLayout.finishLoadMore();
                        // Page 1 means a refresh or a new month, so earlier rows are discarded;
                        // later pages append to them.
                        if (page == 1) {
                            list.clear();
                        }
                        list.addAll(kanwoInfoBeans);
                        // A full batch of 10 suggests more rows, so load-more stays on and page
                        // moves forward: 10 rows on page 1 set page to 2. A shorter batch, such as
                        // 4 rows, turns load-more off and leaves page unchanged.
                        if (kanwoInfoBeans.size() >= 10) {
                            mSmartRefreshLayout.setEnableLoadMore(true);
                            page++;
                        } else {
                            mSmartRefreshLayout.setEnableLoadMore(false);
                        }
                        // An empty result hides the list completely rather than showing an empty
                        // RecyclerView.
                        if (list.size() > 0) {
                            mRecyclerView.setVisibility(View.VISIBLE);
                        } else {
                            mRecyclerView.setVisibility(View.GONE);
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailMsg(String failMessage, int code) {
                        // Both spinners are stopped on failure too, or the refresh header or
                        // footer would keep spinning; page is left alone, so a retry asks for the
                        // same page.
                        mSmartRefreshLayout.finishRefresh();
                        mSmartRefreshLayout.finishLoadMore();
                        closeLoading();
                        toast(failMessage);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 200 from the started screen closes this activity as well, whatever the
        // request code was.
        if (resultCode == 200){
            //关闭页面
            finish();
        }
    }
}
