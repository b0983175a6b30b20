/*
 * Shows the add-address form with a back button and a save button. ButterKnife binds the title and
 * save views after the layout is set, initView writes their texts, and a back tap finishes the
 * screen.
 */
package com.sysania.seeme.activity.mine.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melmemex.all.baselib.mvp.BaseActivity;
import com.sysania.seeme.R;

public class AddAddressActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView title_tv;

    @BindView(R.id.bommit_tv)
    TextView bommit_tv;


    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_add_address);
        // Binding must come after setContentView, since the annotated fields are looked up in that
        // layout and would otherwise stay null.
        ButterKnife.bind(this);
        setPTitle(this, findViewById(R.id.title_rl));
    }

    @Override
    protected void getDataFromLocal() {

    }

    @Override
    protected void initView() {
        title_tv.setText("添加地址");
        bommit_tv.setText("保存");

    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.title_back_iv, R.id.bommit_tv})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back_iv:
                finish();
                break;
            case R.id.bommit_tv:

                break;
        }
    }
}
