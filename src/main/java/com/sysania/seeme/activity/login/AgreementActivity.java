/*
 * Shows a text document in a WebView under a title bar, chosen by the integer extra "commonNum".
 * initData branches on that number: -1 only sets a fixed title, 4 fetches a plain HTML string
 * through kandouNote, and any other value fetches a titled record through commonData. Both
 * requests run on the io scheduler and deliver to the main thread, where the loading dialog is
 * closed and the HTML is loaded into mWebView. On failure the server message is toasted instead.
 */
package com.sysania.seeme.activity.login;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melmemex.all.baselib.mvp.BaseActivity;
import com.sysania.seeme.R;
import com.sysania.seeme.api.CommonApi;
import com.sysania.seeme.bean.login.CommonInfoBean;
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

public class AgreementActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.mWebView)
    WebView mWebView;

    /**
     * Document selector read from the launching intent; it is -1 when the extra is absent.
     */
    int commonNum;
    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // Each branch below writes to title_tv or mWebView, so this depends on ButterKnife.bind in
        // setContentView having already run.
        commonNum = getIntent().getIntExtra("commonNum", -1);
        // With -1 no request is made, so the WebView stays empty and only the fixed title shows.
        if(commonNum == -1) {
            title_tv.setText("实名协议");
        }else {
            if(commonNum == 4) {
                title_tv.setText("看豆说明");
                kandouNote();
            }else {
                commonData();
            }
        }
    }

    @Override
    protected void getDataFromLocal() {

    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_agreement);
        // Binds the annotated fields and the back-button click; it must follow setContentView so
        // the views exist to be found.
        ButterKnife.bind(this);
        setPTitle(this, findViewById(R.id.title_rl));
    }

    @OnClick({R.id.title_back_iv})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_iv:
                finish();
                break;
        }
    }

    /**
     * 获取commonNum内容
     */
    private void commonData() {
        showLoading("请稍等...");
        Map<String, Object> reqMap = new HashMap<>();
        // The selector is the only parameter, so commonNum 2, for example, asks for document 2,
        // and the reply supplies both the title and the content.
        reqMap.put("commonNum", commonNum);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RequestBodyUtils.getRequestBody(this, reqMap));
        ApiUtil.getApiconfig(CommonApi.class).commonData(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<CommonInfoBean>(this, true) {
                    @Override
                    public void onSuccess(CommonInfoBean result, String msg) {
                        closeLoading();
                        title_tv.setText(result.getName());
                        // A transparent background lets the layout behind show through the page.
                        mWebView.setBackgroundColor(getResources().getColor(R.color.transparent));
                        String postContent = SystemManager.updateWebViewContent(AgreementActivity.this, result.getContent(), true, true);
                        // With a null base URL, relative links and resources inside the content
                        // have no origin to resolve against.
                        mWebView.loadDataWithBaseURL(null, postContent, "text/html", "utf-8",null);

                    }

                    @Override
                    public void onFailMsg(String msg, int code) {
                        closeLoading();
                        toast(msg);
                    }
                });

    }

    private void kandouNote() {
        showLoading("请稍等...");
        // An empty map: this endpoint takes no parameters of its own.
        Map<String, Object> reqMap = new HashMap<>();

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RequestBodyUtils.getRequestBody(this, reqMap));
        ApiUtil.getApiconfig(CommonApi.class).kandouNote(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<String>(this, true) {
                    @Override
                    public void onSuccess(String result, String msg) {
                        closeLoading();
                        // The string result is loaded as it arrives, without the
                        // updateWebViewContent step and without changing the background or title.
                        mWebView.loadDataWithBaseURL(null, result, "text/html", "utf-8",null);

                    }

                    @Override
                    public void onFailMsg(String msg, int code) {
                        closeLoading();
                        toast(msg);
                    }
                });

    }
}
