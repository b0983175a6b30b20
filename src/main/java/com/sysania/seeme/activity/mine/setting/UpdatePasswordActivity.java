/*
 * Shows the login-password change screen. The layout is inflated and bound, the title is set to
 * 修改登录密码 and the submit view is labelled 提交. Clicks on the back and submit views reach onClick,
 * where the back view finishes the activity.
 */
package com.sysania.seeme.activity.mine.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melmemex.all.baselib.mvp.BaseActivity;
import com.sysania.seeme.R;

public class UpdatePasswordActivity extends BaseActivity {
    @BindView(R.id.bommit_tv)
    TextView bommit_tv;
    @BindView(R.id.title_tv)
    TextView title_tv;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_update_password);
        // bind comes after setContentView so that the views it looks up are already inflated.
        ButterKnife.bind(this);
        setPTitle(this, findViewById(R.id.title_rl));

    }

    @Override
    protected void getDataFromLocal() {

    }

    @Override
    protected void initView() {
        title_tv.setText("修改登录密码");
        bommit_tv.setText("提交");
    }

    @Override
    protected void initData() {

    }

    @Override
    @OnClick({R.id.title_back_iv, R.id.bommit_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_iv:
                finish();
                break;
            case R.id.bommit_tv:
                break;
        }
    }
}
