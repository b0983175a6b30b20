/*
 * Lets the user edit their profile intro. The current text arrives in the "intro" extra, and a
 * live counter shows its length out of 200. Save posts only the "intro" field to updateUserInfo;
 * on success it sets result code 200 and closes, and on failure it shows the server message and
 * stays open.
 */
package com.sysania.seeme.activity.mine;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melmemex.all.baselib.bean.RsultData;
import com.melmemex.all.baselib.mvp.BaseActivity;
import com.sysania.seeme.R;
import com.sysania.seeme.api.MineApi;
import com.sysania.seeme.net.ApiUtil;
import com.sysania.seeme.net.LoadObserver;
import com.sysania.seeme.net.requesbean.RequestBodyUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

//修改简介
public class EditIntroActivity extends BaseActivity {


    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.right_tv)
    TextView right_tv;
    @BindView(R.id.content_edt)
    EditText content_edt;

    @BindView(R.id.countTextLength_tv)
    TextView countTextLength_tv;


    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_edit_intro);
        ButterKnife.bind(this);
        setPTitle(this, findViewById(R.id.title_rl));
    }

    @Override
    protected void getDataFromLocal() {

    }

    @Override
    protected void initView() {
        title_tv.setText("修改简介");
        right_tv.setText("保存");

        // The watcher is attached before the initial text is set, so setting the text also fills
        // the counter; a 12-character intro shows "12/200".
        content_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the characters of the whole current text against a fixed 200.
                countTextLength_tv.setText(s.toString().length() + "/200");
            }
        });

        // A missing extra leaves the field empty and the counter at "0/200".
        content_edt.setText(getIntent().getStringExtra("intro"));
    }

    @Override
    protected void initData() {

    }


    @OnClick({R.id.title_back_iv, R.id.right_tv})
    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.title_back_iv:
                finish();
                break;
            case R.id.right_tv:
                updateUserInfo();
                break;
        }
    }

    private void updateUserInfo() {
        showLoading("请稍等...");
        final Map<String, Object> reqMap = new HashMap<>();
        // Sends the text exactly as typed, including an empty string.
        reqMap.put("intro", content_edt.getText().toString());//用户简介
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RequestBodyUtils.getRequestBody(EditIntroActivity.this, reqMap));
        ApiUtil.getApiconfig(MineApi.class).updateUserInfo(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<RsultData>(EditIntroActivity.this, true) {
                    @Override
                    public void onSuccess(RsultData maps, String msg) {
                        closeLoading();
                        toast("提交成功");
                        // 200 is a plain result code, not RESULT_OK, so the caller has to compare
                        // against 200.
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
}
