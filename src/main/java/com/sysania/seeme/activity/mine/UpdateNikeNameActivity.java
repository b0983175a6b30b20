/*
 * Nickname editing screen: it loads the current name from the "name" extra, shows a live length
 * counter out of 20, and on save sends the text as the "name" field to the user-info update call.
 * A successful save sets result code 200 and closes the screen. A failure shows the server message
 * and leaves the screen open for another try.
 */
package com.sysania.seeme.activity.mine;

import android.text.Editable;
import android.text.TextUtils;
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

public class UpdateNikeNameActivity extends BaseActivity {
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
        setContentView(R.layout.activity_update_nike_name);
        setPTitle(this, findViewById(R.id.title_rl));
        ButterKnife.bind(this);
    }

    @Override
    protected void getDataFromLocal() {

    }

    @Override
    protected void initView() {
        title_tv.setText("修改昵称");
        right_tv.setText("保存");
        // The watcher is added before the initial text is set, so the setText below also fires
        // afterTextChanged and the counter shows the preloaded length at once, e.g. "abc" gives
        // 3/20.
        content_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Uses String.length(), which counts UTF-16 chars, so a character outside the
                // Basic Multilingual Plane counts as 2.
                countTextLength_tv.setText(s.toString().length()+"/20");
            }
        });
        // A missing extra gives null, which the EditText shows as empty text, and the counter as
        // 0/20.
        content_edt.setText(getIntent().getStringExtra("name"));
    }

    @Override
    protected void initData() {

    }



    @OnClick({R.id.title_back_iv,R.id.right_tv,R.id.iv_delete})
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_delete:
                // Clearing also fires the watcher, resetting the counter to 0/20.
                content_edt.setText("");
                break;
            case R.id.right_tv:
                // Only an empty string is rejected; text made only of spaces passes and is sent as
                // typed.
                if(TextUtils.isEmpty(content_edt.getText().toString())){
                    toast("请输入昵称");
                }else{
                    updateUserInfo();
                }
                break;
            case R.id.title_back_iv:
                finish();
                break;
        }
    }
    private void updateUserInfo() {
        showLoading("请稍等...");
        Map<String, Object> reqMap = new HashMap<>();
        // The raw text is sent without trimming.
        reqMap.put("name",content_edt.getText().toString());
        RequestBody requestBody =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                        RequestBodyUtils.getRequestBody(this, reqMap));

        ApiUtil.getApiconfig(MineApi.class)
                .updateUserInfo(requestBody)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<RsultData>(this, true) {
                    @Override
                    public void onSuccess(RsultData maps, String msg) {
                        closeLoading();
                        toast("提交成功");
                        // Result code 200 is the only signal to the caller; no data Intent is
                        // attached.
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
