/*
 * Shows one of six explanatory or agreement texts in a WebView under a matching title, chosen by
 * the int extra "commonNum" that initData reads. Each case sets the title and calls its own fetch
 * method. That method sends an empty JSON request to the matching CommonApi endpoint on an IO
 * thread and handles the reply on the main thread. A successful reply is an HTML string that
 * SystemManager.updateWebViewContent rewrites before the WebView loads it; a failure shows the
 * server message as a toast. The views are bound in setContentView, so initView and initData need
 * it to have run first.
 */
package com.sysania.seeme.activity.home;

import android.view.View;
import android.webkit.WebView;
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
import com.sysania.seeme.utils.SystemManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 通用的网页说明页面
 */
public class CommonWebActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.mWebView)
    WebView mWebView;

    /**
     * Which text to show, taken from the "commonNum" extra; it is -1 when the extra is absent, and
     * -1 matches no case.
     */
    int commonNum;

    @Override
    protected void setContentView() {
        // The layout must be set before ButterKnife.bind, which looks up title_tv, mWebView and
        // the back icon in it.
        setContentView(R.layout.activity_common_web);
        ButterKnife.bind(this);
        setPTitle(this,  findViewById(R.id.title_rl));
    }

    @Override
    protected void getDataFromLocal() {

    }


    @Override
    protected void initView() {
        // Transparent so the activity's own background shows behind the loaded page instead of the
        // WebView's default fill.
        mWebView.setBackgroundColor(getResources().getColor(R.color.transparent));
    }


    @Override
    protected void initData() {
        commonNum = getIntent().getIntExtra("commonNum",-1);
        // Values outside 4–9 start no request, leaving the layout's default title and an empty
        // WebView; for example, a launch without the extra gives -1 and nothing loads.
        switch (commonNum){
            case 4://看豆说明 公共接口
                title_tv.setText("看豆说明");
                kandouNote();
                break;
            case 5://看值说明 公共接口
                title_tv.setText("看值说明");
                kanvalueNote();
                break;
            case 6://活跃度说明 公共接口
                title_tv.setText("活跃度说明");
                activeNote();
                break;
            case 7://交换规则说明 公共接口
                title_tv.setText("交换规则说明");
                exchangeNote();
                break;
            case 8://手续费说明 公共接口
                title_tv.setText("手续费说明");
                chargeNote();
                break;
            case 9://实名协议
                title_tv.setText("实名协议");
                realnameAgreement();
                break;
        }
    }

    @Override
    @OnClick({R.id.title_back_iv})
    public void onClick(View view) {
        // The back icon finishes the activity; no other view is routed to this handler.
        switch (view.getId()) {
            case R.id.title_back_iv:
                finish();
                break;
        }
    }



    /**
     * 看豆说明 公共接口
     */
    private void kandouNote() {
        // Both callbacks close this loading dialog, so every path out of the request needs its
        // closeLoading call.
        showLoading("请稍等...");
        Map<String, Object> reqMap = new HashMap<>();
        // The map stays empty; RequestBodyUtils.getRequestBody turns it into the JSON text sent as
        // the body, using this activity as context.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RequestBodyUtils.getRequestBody(this, reqMap));
        // The network call runs on an IO thread and results come back on the main thread, which
        // the WebView and the toast need.
        ApiUtil.getApiconfig(CommonApi.class).kandouNote(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadObserver<String>(this, true) {
            @Override
            public void onSuccess(String bean, String msg) {
                closeLoading();
                // The raw HTML from the server passes through SystemManager.updateWebViewContent
                // before display, with the same two true flags that every fetch method here
                // passes.
                String postContent = SystemManager.updateWebViewContent(CommonWebActivity.this, bean, true, true);
                // With null base and history URLs, the HTML loads as a standalone document decoded
                // as UTF-8.
                mWebView.loadDataWithBaseURL(null, postContent, "text/html", "utf-8", null);
            }

            @Override
            public void onFailMsg(String msg, int code) {
                closeLoading();
                // Shows the failure message that LoadObserver hands over.
                toast(msg);
            }
        });
    }

    /**
     * Same request-and-render steps as kandouNote, sent to the kanvalueNote endpoint for case 5.
     */
    private void kanvalueNote() {
        showLoading("请稍等...");
        Map<String, Object> reqMap = new HashMap<>();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RequestBodyUtils.getRequestBody(this, reqMap));
        ApiUtil.getApiconfig(CommonApi.class).kanvalueNote( body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadObserver<String>(this, true) {
            @Override
            public void onSuccess(String bean, String msg) {
                closeLoading();
                String postContent = SystemManager.updateWebViewContent(CommonWebActivity.this, bean, true, true);
                mWebView.loadDataWithBaseURL(null, postContent, "text/html", "utf-8", null);
            }

            @Override
            public void onFailMsg(String msg, int code) {
                closeLoading();
                toast(msg);
            }
        });
    }

    /**
     * Same request-and-render steps as kandouNote, sent to the activeNote endpoint for case 6.
     */
    private void activeNote() {
        showLoading("请稍等...");
        Map<String, Object> reqMap = new HashMap<>();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RequestBodyUtils.getRequestBody(this, reqMap));
        ApiUtil.getApiconfig(CommonApi.class).activeNote(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadObserver<String>(this, true) {
            @Override
            public void onSuccess(String bean, String msg) {
                closeLoading();
                String postContent = SystemManager.updateWebViewContent(CommonWebActivity.this, bean, true, true);
                mWebView.loadDataWithBaseURL(null, postContent, "text/html", "utf-8", null);
            }

            @Override
            public void onFailMsg(String msg, int code) {
                closeLoading();
                toast(msg);
            }
        });
    }

    /**
     * Same request-and-render steps as kandouNote, sent to the exchangeNote endpoint for case 7.
     */
    private void exchangeNote() {
        showLoading("请稍等...");
        Map<String, Object> reqMap = new HashMap<>();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RequestBodyUtils.getRequestBody(this, reqMap));
        ApiUtil.getApiconfig(CommonApi.class).exchangeNote( body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadObserver<String>(this, true) {
            @Override
            public void onSuccess(String bean, String msg) {
                closeLoading();
                String postContent = SystemManager.updateWebViewContent(CommonWebActivity.this, bean, true, true);
                mWebView.loadDataWithBaseURL(null, postContent, "text/html", "utf-8", null);
            }

            @Override
            public void onFailMsg(String msg, int code) {
             closeLoading();
             toast(msg);
            }
        });
    }

    /**
     * Same request-and-render steps as kandouNote, sent to the chargeNote endpoint for case 8.
     */
    private void chargeNote() {
        showLoading("请稍等...");
        Map<String, Object> reqMap = new HashMap<>();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RequestBodyUtils.getRequestBody(this, reqMap));
        ApiUtil.getApiconfig(CommonApi.class).chargeNote(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadObserver<String>(this, true) {
            @Override
            public void onSuccess(String bean, String msg) {
                closeLoading();
                String postContent = SystemManager.updateWebViewContent(CommonWebActivity.this, bean, true, true);
                mWebView.loadDataWithBaseURL(null, postContent, "text/html", "utf-8", null);
            }

            @Override
            public void onFailMsg(String msg, int code) {
                closeLoading();
                toast(msg);
            }
        });
    }

    /**
     * Fetches the real-name agreement for case 9; apart from the endpoint it repeats kandouNote's
     * steps, including the shared loading text.
     */
    private void realnameAgreement() {
        showLoading("请稍等...");
        Map<String, Object> reqMap = new HashMap<>();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RequestBodyUtils.getRequestBody(this, reqMap));
        ApiUtil.getApiconfig(CommonApi.class).realnameAgreement(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadObserver<String>(this, true) {
            @Override
            public void onSuccess(String bean, String msg) {
                closeLoading();
                String postContent = SystemManager.updateWebViewContent(CommonWebActivity.this, bean, true, true);
                mWebView.loadDataWithBaseURL(null, postContent, "text/html", "utf-8", null);
            }

            @Override
            public void onFailMsg(String msg, int code) {
                closeLoading();
                toast(msg);
            }
        });
    }


}
