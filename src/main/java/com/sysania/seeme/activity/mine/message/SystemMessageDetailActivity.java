/*
 * Shows the title and body of one message, taken from whichever of two Serializable intent extras
 * is present. initData fills the text views that setContentView binds, and the back button closes
 * the screen.
 */
package com.sysania.seeme.activity.mine.message;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melmemex.all.baselib.mvp.BaseActivity;
import com.sysania.seeme.R;
import com.sysania.seeme.activity.mine.bean.KanDouMsgBean;
import com.sysania.seeme.activity.mine.bean.SystemMsgBean;

/**
 * 消息详情
 */
public class SystemMessageDetailActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.content_tv)
    TextView content_tv;
    SystemMsgBean mSystemMsgBean;
    KanDouMsgBean mKanDouMsgBean;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_system_message_detail);
        ButterKnife.bind(this);
        setPTitle(this, findViewById(R.id.title_rl));
    }

    @Override
    protected void getDataFromLocal() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // The system-message extra wins. The other extra is read only when this one is absent, and
        // if neither is present the views keep their layout text.
        mSystemMsgBean = (SystemMsgBean) getIntent().getSerializableExtra("SystemMsgBean");
        if (mSystemMsgBean != null) {
            title_tv.setText(mSystemMsgBean.getTitle());
            content_tv.setText(mSystemMsgBean.getContent());
        }else {
            mKanDouMsgBean = (KanDouMsgBean) getIntent().getSerializableExtra("KanDouMsgBean");
            if (mKanDouMsgBean != null) {
                title_tv.setText(mKanDouMsgBean.getTitle());
                content_tv.setText(mKanDouMsgBean.getContent());
            }
        }
    }

    /**
     * Only the back arrow is bound here, so the switch has this one case.
     */
    @OnClick({R.id.title_back_iv})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_iv:
                finish();
                break;
        }
    }


}
