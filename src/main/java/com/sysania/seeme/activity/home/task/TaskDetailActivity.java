/*
 * Shows one task's month calendar of daily entries with its HTML rule text, and lets the user
 * catch up on a missed day. initData reads the task id and fires two independent requests.
 * userTaskDetail stores its response in mTaskDetailBean and only then builds the calendar;
 * taskRule loads its HTML into the WebView. Clicking a day stores that day's date and task number
 * in missDate and taskNo. todayTopTaskInfo then checks whether today's task still has time left
 * and, if not, calls missLook. On success missLook posts a VideoPlayEvent, sets result code 200
 * and closes the screen.
 */
package com.sysania.seeme.activity.home.task;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.othershe.calendarview.bean.DateBean;
import com.othershe.calendarview.bean.TaskDetailBean;
import com.othershe.calendarview.listener.OnPagerChangeListener;
import com.othershe.calendarview.listener.OnSingleChooseListener;
import com.othershe.calendarview.utils.CalendarUtil;
import com.othershe.calendarview.weiget.CalendarView;
import com.melmemex.all.baselib.bean.RsultData;
import com.melmemex.all.baselib.mvp.BaseActivity;
import com.sysania.seeme.LoginBean;
import com.sysania.seeme.R;
import com.sysania.seeme.activity.home.bean.CurrTeslTimeBean;
import com.sysania.seeme.api.CommonApi;
import com.sysania.seeme.event.VideoPlayEvent;
import com.sysania.seeme.net.ApiUtil;
import com.sysania.seeme.net.LoadObserver;
import com.sysania.seeme.net.requesbean.RequestBodyUtils;
import com.sysania.seeme.utils.SharepUtils;
import com.sysania.seeme.utils.SystemManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class TaskDetailActivity extends BaseActivity {
    @BindView(R.id.calendar)
    CalendarView calendarView;

    /**
     * Today's date as an int array; index 0 is the year, 1 the month and 2 the day, as the header
     * text and the setInitDate and setSingleDate strings below use them.
     */
    private int[] cDate = CalendarUtil.getCurrentDate();
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.mWebView)
    WebView mWebView;

    /**
     * Read from the taskId intent extra in initData; the bare string becomes the whole request
     * body of userTaskDetail.
     */
    String taskId;
    /**
     * Set only when userTaskDetail succeeds; initCalendarData dereferences it, so the calendar
     * cannot be built before that response arrives.
     */
    TaskDetailBean mTaskDetailBean;
    /**
     * Day and task number of the last clicked calendar cell; missLook sends both, so they are set
     * in the click handler before the todayTopTaskInfo and missLook chain starts.
     */
    private String missDate;
    private String taskNo;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_task_detail);
        // Binding has to follow setContentView so the @BindView fields can find their views in the
        // inflated layout.
        ButterKnife.bind(this);
        setPTitle(this, findViewById(R.id.title_rl));
    }

    @Override
    protected void getDataFromLocal() {

    }

    @Override
    protected void initView() {
        // Transparent background so the rule HTML sits over the layout behind the WebView instead
        // of a white box.
        mWebView.setBackgroundColor(getResources().getColor(R.color.transparent));
        mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        title_tv.setText("任务详情");
    }


    /**
     * Builds the calendar from mTaskDetailBean, so it runs only from the userTaskDetail success
     * callback. Each daily entry is keyed by its dayDate with dashes turned into dots, the same
     * dotted form used for every date passed to the calendar; if two entries share a dayDate, the
     * later one wins.
     */
    private void initCalendarData() {
        HashMap<String, TaskDetailBean.TaskDailyListBean> map = new HashMap<>();
        for (int i = 0; i < mTaskDetailBean.getTaskDailyList().size(); i++) {
            map.put(mTaskDetailBean.getTaskDailyList().get(i).getDayDate().replace("-", "."), mTaskDetailBean.getTaskDailyList().get(i));
        }
        // Only the first two dash-separated parts are used for the month range, so a start time of
        // the form year-month-day gives year.month for the visible range and the full dotted
        // year.month.day for the clickable range. Each time string needs at least one dash, or
        // index 1 throws.
        String[] startTime = mTaskDetailBean.getStartTime().split("-");
        String[] endTime = mTaskDetailBean.getEndTime().split("-");
        // The calendar opens on today's month and preselects today, whatever the task's own start
        // and end are.
        calendarView
                .setSpecifyMap(map) //设置任务签到数据
                .setStartEndDate(startTime[0] + "." + startTime[1],
                        endTime[0] + "." + endTime[1])//设置起始日期
                .setDisableStartEndDate(mTaskDetailBean.getStartTime().replace("-", "."),
                        mTaskDetailBean.getEndTime().replace("-", "."))//设置可点击的起始日期
                .setInitDate(cDate[0] + "." + cDate[1])
                .setSingleDate(cDate[0] + "." + cDate[1] + "." + cDate[2])
                .init();

        // The header starts at today's month to match setInitDate; the two listeners below rewrite
        // it when the page changes or a day is chosen.
        title.setText(cDate[0] + "年" + cDate[1] + "月");
        calendarView.setOnPagerChangeListener(new OnPagerChangeListener() {
            @Override
            public void onPagerChanged(int[] date) {
                title.setText(date[0] + "年" + date[1] + "月");
            }
        });
        calendarView.setOnSingleChooseListener(new OnSingleChooseListener() {
            @Override
            public void onSingleChoose(View view, DateBean date) {
                title.setText(date.getSolar()[0] + "年" + date.getSolar()[1] + "月");
                if (date.getType() == 1) {//当前月可选才操作
                }
            }

            @Override
            public void onClick(View view, DateBean date) {

                // The day's values are kept in fields because missLook runs later, after the
                // todayTopTaskInfo response returns.
                missDate = date.getmTaskDailyListBean().getDayDate();
                taskNo = date.getmTaskDailyListBean().getTaskNo();
                todayTopTaskInfo();

            }
        });
    }

    /**
     * Gate for catching up, sent with an empty parameter map. A positive restDuration means
     * today's task still has time left, so only a toast is shown telling the user to finish it
     * first. Zero, a negative value or a null response goes on to missLook. On failure the loading
     * dialog closes, the server message is shown and missLook is not called.
     */
    private void todayTopTaskInfo() {
        showLoading("请稍等...");
        Map<String, Object> reqMap = new HashMap<>();
        final RequestBody body =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RequestBodyUtils.getRequestBody(this, reqMap));
        // The request runs on the IO scheduler and its callbacks on the main thread, where the UI
        // calls in onSuccess and onFailMsg have to run.
        ApiUtil.getApiconfig(CommonApi.class).todayTopTaskInfo(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<CurrTeslTimeBean>(this, true) {
                    @Override
                    public void onSuccess(CurrTeslTimeBean bean, String msg) {
                        closeLoading();
                        if (bean != null) {
                            if (bean.getRestDuration() > 0) {
                                toast("需要将今日任务完成后才能补看");
                            } else {
                                missLook();
                            }
                        }else {
                            missLook();
                        }
                    }

                    @Override
                    public void onFailMsg(String msg, int code) {
                        closeLoading();
                        toast(msg);
                    }
                });
    }

    /**
     * Fetches the rule text with an empty parameter map. The returned string is passed through
     * SystemManager.updateWebViewContent and then loaded into the WebView as UTF-8 HTML.
     */
    private void taskRule() {
        showLoading("请稍等...");
        Map<String, Object> reqMap = new HashMap<>();
        final RequestBody body =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RequestBodyUtils.getRequestBody(this, reqMap));
        ApiUtil.getApiconfig(CommonApi.class).missTaskRule(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<String>(this, true) {
                    @Override
                    public void onSuccess(String bean, String msg) {
                        closeLoading();
                        String postContent = SystemManager.updateWebViewContent(TaskDetailActivity.this, bean, true, true);
                        mWebView.loadDataWithBaseURL(null, postContent, "text/html", "utf-8", null);
                    }

                    @Override
                    public void onFailMsg(String msg, int code) {
                        closeLoading();
                        toast(msg);
                    }
                });

    }

    /**
     * Submits the catch-up for missDate and taskNo together with the user id of the login object
     * saved under LOGINBEAN. On success it posts a VideoPlayEvent tagged TaskSUCCSE with value 0,
     * sets result code 200 and finishes. TaskGoingFragment reacts to that code by finishing its
     * own host activity.
     */
    private void missLook() {
        LoginBean mLoginBean = (LoginBean) SharepUtils.getObject(this, "LOGINBEAN");
        showLoading("请稍等...");
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("missDate", missDate);
        reqMap.put("taskNo", taskNo);
        reqMap.put("userId", mLoginBean.getUserId());
        final RequestBody body =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RequestBodyUtils.getRequestBody(this, reqMap));
        ApiUtil.getApiconfig(CommonApi.class).missLook(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<RsultData>(this, true) {
                    @Override
                    public void onSuccess(RsultData bean, String msg) {
                        closeLoading();
                        EventBus.getDefault().post(new VideoPlayEvent("TaskSUCCSE", 0));
                        setResult(200);
                        finish();
                    }

                    @Override
                    public void onFailMsg(String msg, int code) {
                        closeLoading();
                        toast(msg);
                    }
                });
    }

    @Override
    protected void initData() {
        // The two requests that follow run independently and may finish in either order; neither
        // reads the other's result.
        taskId = getIntent().getStringExtra("taskId");
        userTaskDetail();
        taskRule();
    }

    @Override
    @OnClick({R.id.last_iv, R.id.next_tv, R.id.title_back_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.last_iv:
                calendarView.lastMonth();
                break;
            case R.id.next_tv:
                calendarView.nextMonth();
                break;
            case R.id.title_back_iv:
                finish();
                break;
        }
    }


    /**
     * Unlike the other requests, the body is built from the bare taskId string rather than a map.
     * A successful response replaces mTaskDetailBean and immediately builds the calendar. On
     * failure the calendar is never initialised and only a toast is shown.
     */
    private void userTaskDetail() {
        showLoading("请稍等...");
        final RequestBody body =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RequestBodyUtils.getRequestBody(this, taskId));
        ApiUtil.getApiconfig(CommonApi.class).userTaskDetail(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<TaskDetailBean>(this, true) {
                    @Override
                    public void onSuccess(TaskDetailBean bean, String msg) {
                        closeLoading();
                        mTaskDetailBean = bean;
                        initCalendarData();
                    }

                    @Override
                    public void onFailMsg(String msg, int code) {
                        closeLoading();
                        toast(msg);
                    }
                });

    }

}
