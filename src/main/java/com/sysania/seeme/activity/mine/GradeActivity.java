/*
 * Shows the user's level page: a header with the current grade, a horizontal list of every grade
 * with its progress, and an HTML note in a WebView. initData starts two independent requests.
 * userKanwoInfo stores the user's info in mKanwoInfoBean and only then calls gradeList, because
 * gradeList reads the grade and kanvalue from that field. gradeNote runs on its own and only fills
 * the WebView. Each request's failure handler closes the loading indicator and toasts the server
 * message.
 */
package com.sysania.seeme.activity.mine;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melmemex.all.baselib.mvp.BaseActivity;
import com.melmemex.all.baselib.util.DisplayCutout;
import com.sysania.seeme.R;
import com.sysania.seeme.activity.mine.adapter.GradeListAdapter;
import com.sysania.seeme.activity.mine.bean.GradLiseBean;
import com.sysania.seeme.activity.mine.bean.KanwoInfoBean;
import com.sysania.seeme.api.CommonApi;
import com.sysania.seeme.net.ApiUtil;
import com.sysania.seeme.net.LoadObserver;
import com.sysania.seeme.net.requesbean.RequestBodyUtils;
import com.sysania.seeme.utils.SystemManager;
import com.sysania.seeme.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class GradeActivity extends BaseActivity {
    /**
     * Created anew on each successful gradeList response, because it needs both the grade list and
     * the user's kanvalue.
     */
    GradeListAdapter adapter;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_grade);
        // Binds the @BindView fields below; the layout changes that follow and the later overrides
        // use them, so binding has to happen first.
        ButterKnife.bind(this);
        setPTitle(this, findViewById(R.id.title_rl));

        displayCutout = new DisplayCutout(this);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) bottom_ll.getLayoutParams();
        // The bottom panel's top edge is 280dp plus the status bar height down, while bg_ll below
        // is 300dp plus the same status bar height tall, so the panel overlaps the last 20dp of
        // the background whatever the cutout size.
        lp.setMargins(0, Utils.dip2px(this, 280) + displayCutout.getStatusBarHeight(this), 0, 0);
        bottom_ll.setLayoutParams(lp);
        bottom_ll.setBackgroundResource(R.drawable.shape_black_top_10);

        RelativeLayout.LayoutParams bg_lllp = (RelativeLayout.LayoutParams) bg_ll.getLayoutParams();
        bg_lllp.height = Utils.dip2px(this, 300) + displayCutout.getStatusBarHeight(this);
        bg_ll.setLayoutParams(bg_lllp);
    }

    @Override
    protected void getDataFromLocal() {

    }

    @Override
    protected void initView() {
        // Configures the WebView that gradeNote later fills with an HTML string through
        // loadDataWithBaseURL.
        mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        mWebView.getSettings().setJavaScriptEnabled(true); //支持js
        title_tv.setText("等级");
        line.setVisibility(View.GONE);
        mWebView.setBackgroundColor(getResources().getColor(R.color.transparent));

    }

    @Override
    protected void initData() {

        // Not awaited: gradeNote starts at once, and the two responses can arrive in either order
        // because they write to different views.
        userKanwoInfo();

        gradeNote();

    }

    @Override
    @OnClick({R.id.title_back_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back_iv:
                finish();
                break;
        }
    }

    @BindView(R.id.grade_tv) TextView grade_tv;
    @BindView(R.id.intro_tv) TextView intro_tv;
    @BindView(R.id.line) View line;
    @BindView(R.id.title_tv) TextView title_tv;
    @BindView(R.id.mRecyclerView) RecyclerView mRecyclerView;
    @BindView(R.id.mWebView) WebView mWebView;
    @BindView(R.id.bg_ll) LinearLayout bg_ll;
    @BindView(R.id.bottom_ll) LinearLayout bottom_ll;
    private DisplayCutout displayCutout;

    /**
     * Null until userKanwoInfo succeeds; gradeList dereferences it, so in this class gradeList is
     * called only from that success handler.
     */
    private KanwoInfoBean mKanwoInfoBean;
    private List<GradLiseBean> list = new ArrayList<>();

    //获取等级列表
    public void gradeList() {
        Map<String, Object> reqMap = new HashMap<>();
        // The request map is empty, so the body carries only what RequestBodyUtils builds for this
        // context.
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                RequestBodyUtils.getRequestBody(this, reqMap));
        ApiUtil.getApiconfig(CommonApi.class)
                .gradeList(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<List<GradLiseBean>>(this, false) {
                    @Override
                    public void onSuccess(List<GradLiseBean> gradLiseBeans, String msg) {

                        // When entry i's num equals the user's grade, its rightsNote fills the
                        // privilege text and entries 0 to i-1 get progress 100. For example, nums
                        // 1,2,3,4 with grade 3 match at i=2, so the entries with num 1 and 2 show
                        // full. If no num matches, the intro text and preset progress are left
                        // unchanged. The order of the server list decides which entries count as
                        // lower.
                        for (int i = 0; i < gradLiseBeans.size(); i++) {
                            if (gradLiseBeans.get(i).getNum() == mKanwoInfoBean.getGrade()) {
                                intro_tv.setText("特权：" + gradLiseBeans.get(i).getRightsNote() + "手续费");
                                for (int j = 0; j < i; j++) {
                                    gradLiseBeans.get(j).setProgress(100);
                                }
                            }
                        }

                        // The adapter receives the list with the progress values set above, plus
                        // the user's kanvalue.
                        adapter = new GradeListAdapter(GradeActivity.this, gradLiseBeans, mKanwoInfoBean.getKanvalue());
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(GradeActivity.this);
                        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        mRecyclerView.setLayoutManager(linearLayoutManager);
                        mRecyclerView.setAdapter(adapter);

                    }

                    @Override
                    public void onFailMsg(String msg, int code) {
                        GradeActivity.this.closeLoading();
                        toast(msg);
                    }
                });
    }

    //获取等级说明
    public void gradeNote() {
        Map<String, Object> reqMap = new HashMap<>();
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                RequestBodyUtils.getRequestBody(this, reqMap));
        ApiUtil.getApiconfig(CommonApi.class)
                .gradeNote(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<String>(this, false) {
                    @Override
                    public void onSuccess(String bean, String msg) {
                        // SystemManager prepares the raw HTML before display; with a null base
                        // URL, relative links in the note resolve against about:blank.
                        String postContent = SystemManager.updateWebViewContent(GradeActivity.this, bean, true, true);
                        mWebView.loadDataWithBaseURL(null, postContent, "text/html", "utf-8", null);

                    }

                    @Override
                    public void onFailMsg(String msg, int code) {
                        GradeActivity.this.closeLoading();
                        toast(msg);
                    }
                });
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
                        mKanwoInfoBean = kanwoInfoBean;
                        closeLoading();
                        grade_tv.setText("LV " + kanwoInfoBean.getGrade());

                        // Chained here rather than started from initData, so that mKanwoInfoBean
                        // is set before gradeList's success handler reads it.
                        gradeList();
                    }

                    @Override
                    public void onFailMsg(String msg, int code) {
                        GradeActivity.this.closeLoading();
                        toast(msg);
                    }
                });
    }

}
