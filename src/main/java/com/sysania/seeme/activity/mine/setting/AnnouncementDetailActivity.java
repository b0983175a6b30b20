/*
 * Shows one platform announcement. initView takes the announcement id from the launching intent,
 * and initData sends it through platNoticeDetail. On success the title bar shows the
 * announcement's title and its HTML content is rendered in a WebView. On failure the loading
 * indicator closes and the server message is shown as a toast.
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
import com.sysania.seeme.activity.mine.bean.AnnouncemenrBean;
import com.sysania.seeme.api.CommonApi;
import com.sysania.seeme.net.ApiUtil;
import com.sysania.seeme.net.LoadObserver;
import com.sysania.seeme.net.requesbean.RequestBodyUtils;
import com.sysania.seeme.utils.SystemManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AnnouncementDetailActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView title_tv;

    @BindView(R.id.mWebView)
    WebView mWebView;

    /**
     * Last loaded announcement, kept after the request returns.
     */
    AnnouncemenrBean mAnnouncemenrBean;
    /**
     * Announcement id from the "id" intent extra. It is the whole request body, so it must be set
     * before platNoticeDetail builds the request.
     */
    String id;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_announcement_detail);
        ButterKnife.bind(this);
        setPTitle(this, findViewById(R.id.title_rl));
    }

    @Override
    protected void getDataFromLocal() {

    }

    @Override
    protected void initView() {
        id = getIntent().getStringExtra("id");
    }

    @Override
    protected void initData() {
        platNoticeDetail();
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


    public void platNoticeDetail() {
        showLoading("请稍等...");
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        // The body is built from the raw id string rather than a key/value map.
        RequestBody requestBody = RequestBody.create(mediaType, RequestBodyUtils.getRequestBody(this, id));
        ApiUtil.getApiconfig(CommonApi.class).platNoticeDetail(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<AnnouncemenrBean>(this, false) {
                    @Override
                    public void onSuccess(AnnouncemenrBean models, String msg) {
                        closeLoading();
                        mAnnouncemenrBean = models;
                        title_tv.setText(mAnnouncemenrBean.getTitle());
                        // Makes the WebView background transparent so the screen behind shows
                        // through the rendered content.
                        mWebView.setBackgroundColor(getResources().getColor(R.color.transparent));
                        // SystemManager.updateWebViewContent prepares the raw content with both
                        // flags set to true, and the HTML it returns is what the WebView loads.
                        String postContent = SystemManager.updateWebViewContent(AnnouncementDetailActivity.this, mAnnouncemenrBean.getContent(), true, true);
                        // With null base and history URLs, the markup is loaded directly as UTF-8
                        // text/html, with no page address behind it.
                        mWebView.loadDataWithBaseURL(null, postContent, "text/html", "utf-8", null);

                    }

                    @Override
                    public void onFailMsg(String msg, int status) {
                        closeLoading();
                        toast(msg);
                    }
                });
    }


}
