/*
 * Shows one of two server-supplied HTML notes in a WebView. The integer argument picks which
 * endpoint is called. TeamActivity creates two instances, with types 1 and 2, and calls
 * reFrashData when their tabs are selected; initView makes the first call once the view is bound.
 * Both request methods post an empty JSON map and hand the returned string to SystemManager before
 * loading it into the WebView.
 */
package com.sysania.seeme.activity.mine.myteam;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melmemex.all.baselib.mvp.BaseFragment;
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

public class BigAndSmallTeamFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * With 1, reFrashData calls smallAreaNote; with any other value it calls bigAreaNote. That
     * includes 0, the default when no arguments were set.
     */
    private int type;
    private String mParam2;
    @BindView(R.id.mWebView)
    WebView mWebView;
    /**
     * Arguments go in a Bundle so they are available again in onCreate when the fragment is
     * recreated.
     */
    public static BigAndSmallTeamFragment newInstance(int param1, String param2) {
        BigAndSmallTeamFragment fragment = new BigAndSmallTeamFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.activity_big_and_small_team, container, false);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    protected void getDataFromLocal() {

    }

    @Override
    protected void initView() {
        reFrashData();
    }

    /**
     * Called from initView and again each time the matching tab is selected in TeamActivity, so
     * every call sends a new request. A tab selected before the view exists (TeamActivity opening
     * on this page) is left to initView.
     */
    public void reFrashData(){
        // mWebView is assigned only by ButterKnife.bind in setContentView, so a call made earlier
        // sends no request.
        if (mWebView == null) {
            return;
        }
        if (type == 1) {
            smallAreaNote();
        } else {
            bigAreaNote();
        }
    }
    /**
     * Posts an empty parameter map, wrapped as UTF-8 JSON by RequestBodyUtils. Unlike
     * smallAreaNote, it opens no loading dialog before the request.
     */
    public void bigAreaNote() {
        Map<String, Object> reqMap = new HashMap<>();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RequestBodyUtils.getRequestBody(getContext(), reqMap));
        ApiUtil.getApiconfig(CommonApi.class).bigAreaNote(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<String>(this, false) {
                    @Override
                    public void onSuccess(String bean, String msg) {
                        closeLoading();
                        // A transparent background lets the fragment's own background show behind
                        // the loaded HTML.
                        mWebView.setBackgroundColor(getResources().getColor(R.color.transparent));
                        // The raw HTML from the server is passed through
                        // SystemManager.updateWebViewContent with both flags true, and the result
                        // is what gets displayed.
                        String postContent = SystemManager.updateWebViewContent(getActivity(), bean, true, true);
                        // A null base URL and null history URL load the string as a standalone
                        // UTF-8 HTML page.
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
     * Same request and display flow as bigAreaNote against the small-area endpoint, but it shows a
     * "please wait" dialog first.
     */
    public void smallAreaNote() {
        showLoading("请稍等...");
        Map<String, Object> reqMap = new HashMap<>();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RequestBodyUtils.getRequestBody(getContext(), reqMap));
        ApiUtil.getApiconfig(CommonApi.class).smallAreaNote(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<String>(this, false) {
                    @Override
                    public void onSuccess(String bean, String msg) {
                        closeLoading();
                        mWebView.setBackgroundColor(getResources().getColor(R.color.transparent));
                        String postContent = SystemManager.updateWebViewContent(getActivity(), bean, true, true);
                        mWebView.loadDataWithBaseURL(null, postContent, "text/html", "utf-8", null);
                    }

                    @Override
                    public void onFailMsg(String msg, int code) {
                        // The dialog opened above is closed on failure too, and the server message
                        // is shown as a toast.
                        closeLoading();
                        toast(msg);
                    }
                });
    }
    @Override
    protected void lazyLoad() {

    }
}
