/*
 * Shows one help topic. initData reads the HelpBean extra, puts its title with a "1." prefix in
 * name_tv, and renders its HTML content in a transparent WebView after passing it through
 * SystemManager.updateWebViewContent.
 */
package com.sysania.seeme.activity.mine.setting;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melmemex.all.baselib.mvp.BaseActivity;
import com.sysania.seeme.R;
import com.sysania.seeme.activity.mine.bean.HelpBean;
import com.sysania.seeme.utils.SystemManager;

public class HelpDetailActivity extends BaseActivity {
    HelpBean mHelpBean;
    @BindView(R.id.mWebView)
    WebView mWebView;
    @BindView(R.id.name_tv)
    TextView name_tv;
    @BindView(R.id.title_tv)
    TextView title_tv;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_help_detail);
        ButterKnife.bind(this);

        setPTitle(this, findViewById(R.id.title_rl));
    }

    @Override
    protected void getDataFromLocal() {

    }

    @Override
    protected void initView() {
        title_tv.setText("帮助与反馈");
    }

    @Override
    protected void initData() {
        // Expects the HelpBean extra that HelpAndQuestionActivity puts on the intent under the
        // same key; it is cast from the serializable extra.
        mHelpBean = (HelpBean) getIntent().getSerializableExtra("HelpBean");
        name_tv.setText("1."+mHelpBean.getTitle());
        mWebView.setBackgroundColor(getResources().getColor(R.color.transparent));
        String postContent = SystemManager.updateWebViewContent(HelpDetailActivity.this, mHelpBean.getContent(), true, true);
        // A null base URL and a null history URL load the string as inline HTML, decoded as UTF-8.
        mWebView.loadDataWithBaseURL(null, postContent, "text/html", "utf-8", null);

    }

    @OnClick({R.id.title_back_iv})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back_iv:
                finish();
                break;
        }
    }
}
