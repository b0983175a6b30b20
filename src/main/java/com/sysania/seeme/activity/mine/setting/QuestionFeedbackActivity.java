/*
 * Collects free-text feedback, shows a running character count, and posts the text to the feedback
 * endpoint. initView sets the titles and the counter watcher. The submit click refuses empty text,
 * then feedback sends the text under "keyword" and closes the screen once the server accepts it.
 */
package com.sysania.seeme.activity.mine.setting;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melmemex.all.baselib.mvp.BaseActivity;
import com.sysania.seeme.R;
import com.sysania.seeme.api.CommonApi;
import com.sysania.seeme.net.ApiUtil;
import com.sysania.seeme.net.LoadObserver;
import com.sysania.seeme.net.requesbean.RequestBodyUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class QuestionFeedbackActivity extends BaseActivity {
    @BindView(R.id.title_tv)              TextView title_tv;
    @BindView(R.id.bommit_tv)             TextView bommit_tv;
    /**
     * This is the input field, bound as a TextView; getText and addTextChangedListener are all
     * this code needs from it.
     */
    @BindView(R.id.content_edt)           TextView content_edt;
    @BindView(R.id.count_tv)              TextView count_tv;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_question_feedback);
        ButterKnife.bind(this);
        setPTitle(this, findViewById(R.id.title_rl));
    }

    @Override
    protected void getDataFromLocal() {

    }

    @Override
    protected void initView() {
        title_tv.setText("问题反馈");
        // The submit view in the title bar gets its label here.
        bommit_tv.setText("保存");
        content_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the current length against 200, e.g. 37 characters gives
                // "37/200"; this code does not cut longer text.
                count_tv.setText(s.length()+"/200");
            }
        });
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.title_back_iv,R.id.bommit_tv})
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.title_back_iv:
                finish();
                break;
            case R.id.bommit_tv:
                // Empty input stops here with a prompt, and no request is made.
                if(TextUtils.isEmpty(content_edt.getText().toString())){
                    toast("请输入反馈内容");
                    return;
                }
                feedback();
                break;
            default:
                break;
        }
    }

    public void feedback(){
        showLoading("请稍等...");
        Map<String,Object> reqMap = new HashMap<>();
        // The content is sent under "keyword"; RequestBodyUtils turns the map into the JSON string
        // posted as the body.
        reqMap.put("keyword",content_edt.getText().toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , RequestBodyUtils.getRequestBody(this,reqMap));
        ApiUtil.getApiconfig(CommonApi.class)
                .feedback(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<String>(this,false){
                    @Override
                    public void onSuccess(String beans, String msg) {
                        closeLoading();
                        toast(msg);
                        // The screen closes only on success; on failure it stays open with the
                        // text intact, so the user can send again.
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
