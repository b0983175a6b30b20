/*
 * Screen for reporting a video, whose id comes from the launching intent. Tapping the type row
 * fetches the list of report reasons from the server, fills a wheel picker with their content
 * strings, and records the chosen reason's id. Tapping the right-hand title text checks that both
 * reason text and a type are present, then posts the text, reason id, logged-in user id and video
 * id. The list of beans and the list of display strings are kept in the same order, so a picker
 * index can be mapped back to a bean.
 */
package com.sysania.seeme.activity.home;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.melmemex.all.baselib.mvp.BaseActivity;
import com.sysania.seeme.LoginBean;
import com.sysania.seeme.R;
import com.sysania.seeme.activity.home.bean.ReportTypeBean;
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

/**
 * Clicks from the back icon, the type row and the submit text all arrive in onClick.
 */
public class ReportActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.right_tv)
    TextView right_tv;
    /**
     * The id of the video being reported. It is read from the "videoId" extra and sent unchanged
     * with the report.
     */
    String videoId;

    @BindView(R.id.type_name)
    TextView type_name;
    @BindView(R.id.content_edt)
    EditText content_edt;
    @BindView(R.id.textLength_tv)
    TextView textLength_tv;
    /**
     * These are the display strings handed to the picker. It is cleared and refilled on each
     * fetch, and index i matches reportTypeBeans.get(i).
     */
    private List<String> reportTypes = new ArrayList<>();
    /**
     * The last fetched reason list is replaced on every tap of the type row. The picker callback
     * indexes it by position.
     */
    List<ReportTypeBean> reportTypeBeans;
    /**
     * The picker is built anew each time the list arrives. Its own submit and cancel buttons reach
     * it through this field.
     */
    private OptionsPickerView pvTypeCustomOptions;
    ReportTypeBean selectReportTypeBean;
    /**
     * The chosen reason id is stored as text. It stays null until a type is picked, and that null
     * is what blocks submission.
     */
    private String reasonId;
    /**
     * The index of the last picked option, used to preselect the wheel when the picker reopens. It
     * starts at 0, the first entry.
     */
    private int selectMarryOp;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_report);
        // The view fields that initView uses are filled only by this bind call, so this must run
        // before them.
        ButterKnife.bind(this);
        setPTitle(this, findViewById(R.id.title_rl));
        videoId = getIntent().getStringExtra("videoId");
    }

    @Override
    protected void getDataFromLocal() {

    }

    @Override
    protected void initView() {
        title_tv.setText("举报");
        right_tv.setText("提交");

        // The counter shows the current length against 200. For example, 37 typed characters
        // display as "37/200".
        content_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                textLength_tv.setText(s.toString().length() + "/200");
            }
        });

    }

    @Override
    protected void initData() {

    }

    @Override
    @OnClick({R.id.title_back_iv, R.id.select_type_rl, R.id.right_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back_iv:
                finish();
                break;
            case R.id.right_tv:
                // The reason text is checked before the type, so an empty box is reported first
                // even when no type is chosen.
                if (TextUtils.isEmpty(content_edt.getText().toString())) {
                    toast("请输入举报原因");
                } else if (TextUtils.isEmpty(reasonId)) {
                    toast("请选择举报类型");
                } else {
                    complainVideo();
                }
                break;
            case R.id.select_type_rl:
                // The keyboard is closed before the picker opens so that it does not cover the
                // wheel.
                closeKeyWord();
                complainReasonList();
                break;
        }
    }

    //获取举报类型
    private void complainReasonList() {
        // The map is empty because the reason list needs no parameters. It is still wrapped
        // through RequestBodyUtils into a JSON body.
        final Map<String, Object> reqMap = new HashMap<>();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                RequestBodyUtils.getRequestBody(this, reqMap));

        // The request runs on the IO scheduler and the callbacks run on the main thread. The
        // callbacks touch views and open the picker.
        ApiUtil.getApiconfig(PublicVideoApi.class)
                .complainReasonList(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<List<ReportTypeBean>>(ReportActivity.this,false) {
                    @Override
                    public void onSuccess(List<ReportTypeBean> beans, String msg) {
                        // The bean list is kept so a later selection can be mapped back to its id,
                        // and the strings are rebuilt from it in the same order.
                        reportTypeBeans = beans;
                        closeLoading();
                        reportTypes.clear();
                        for (int i = 0; i < reportTypeBeans.size(); i++) {
                            reportTypes.add(reportTypeBeans.get(i).getContent());
                        }
                        // The picker opens only after a successful fetch. On failure the server
                        // message is shown and no picker appears.
                        showTypePickerView();
                    }

                    @Override
                    public void onFailMsg(String msg, int code) {
                        closeLoading();
                        toast(msg);
                    }
                });
    }

    private void showTypePickerView() {
        // options1 is the wheel index. Because reportTypes was built from reportTypeBeans in
        // order, index 2 selects the third bean, and its content and id become the shown type and
        // reasonId. setSelectOptions(selectMarryOp, 0) reopens the picker at the previous choice.
        // setOutSideCancelable(false) means only the custom cancel button closes it without
        // choosing.
        pvTypeCustomOptions = new OptionsPickerView.Builder(ReportActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                selectReportTypeBean = reportTypeBeans.get(options1);
                type_name.setText(selectReportTypeBean.getContent());
                // Concatenating with an empty string turns the id into text; for example, id 5
                // becomes "5". This makes the empty check in onClick work.
                reasonId = "" + selectReportTypeBean.getId();
                selectMarryOp = options1;
            }
        })
                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        RelativeLayout rvTopBar = (RelativeLayout) v.findViewById(R.id.rv_topbar);
                        TextView tvSubmit = (TextView) v.findViewById(R.id.btnSubmit);
                        TextView tvTitle = (TextView) v.findViewById(R.id.tvTitle);
                        tvTitle.setText("举报类型");
                        TextView ivCancel = (TextView) v.findViewById(R.id.btnCancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData reports the wheel's current position to the select
                                // listener above, so the type is stored before the picker closes.
                                pvTypeCustomOptions.returnData();
                                pvTypeCustomOptions.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvTypeCustomOptions.dismiss();
                            }
                        });
                    }
                })
                .setContentTextSize(20)
                .setDividerColor(getResources().getColor(R.color.red))
                .setDividerType(WheelView.DividerType.WRAP)
                .setSelectOptions(selectMarryOp, 0)
                .setOutSideCancelable(false)
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.WHITE)


                .setTitleColor(getResources().getColor(R.color.title))
                .setCancelColor(getResources().getColor(R.color.white))
                .setSubmitColor(getResources().getColor(R.color.line))
                .setTextColorCenter(getResources().getColor(R.color.title))
                .build();
        // The wheel shows the content strings. A selection gives back only the index, which then
        // looks up the bean.
        pvTypeCustomOptions.setPicker(reportTypes);
        pvTypeCustomOptions.show();
    }


    //举报提交
    private void complainVideo() {

        // The loading dialog opens here and is closed in both result callbacks.
        showLoading("请稍等...");
        // The user id comes from the login object saved under "LOGINBEAN".
        LoginBean mLoginBean = (LoginBean) SharepUtils.getObject(ReportActivity.this, "LOGINBEAN");

        // The body sends four keys: the report text, the reason id as a string, the user id, and
        // the video id from the intent.
        final Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("content", content_edt.getText().toString());
        reqMap.put("reasonId", reasonId);
        reqMap.put("userId", mLoginBean.getUserId());
        reqMap.put("videoId", videoId);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                RequestBodyUtils.getRequestBody(this, reqMap));

        ApiUtil.getApiconfig(PublicVideoApi.class)
                .complainVideo(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<String>(ReportActivity.this,true) {
                    @Override
                    public void onSuccess(String bean, String msg) {
                        closeLoading();
                        toast(msg);
                        // The screen closes only on success. On failure it stays open with the
                        // text and type kept, so the user can resubmit.
                        finish();
                    }

                    @Override
                    public void onFailMsg(String msg, int code) {
                        closeLoading();
                        toast(msg);
                    }
                });
    }

}
