/*
 * Observer base that shows a loading indicator on subscribe and closes it on error or completion,
 * unless it was built with isShowLoad set to false. Errors become a toast: HTTP errors show the
 * status code followed by a message, JSON parse errors show the parser's message, and all other
 * errors show a network hint.
 */
package com.sysania.seeme.net;

import android.util.Log;

import com.google.gson.JsonSyntaxException;
import com.melmemex.all.baselib.mvp.IBaseView;
import com.melmemex.all.baselib.util.rxjavaUtil.BaseObserver;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import retrofit2.HttpException;

/**
 * 适合需要在交互中必须显示和消失loading的异步请求交互
 */
public abstract class LoadObserver<T> extends BaseObserver<T> {
    IBaseView iBase2View;
    private boolean isShowLoad = true;

    public LoadObserver(IBaseView iBase2View) {
        this.iBase2View = iBase2View;
    }

    public LoadObserver(IBaseView iBase2View, boolean isShowLoad) {
        this.iBase2View = iBase2View;
        this.isShowLoad = isShowLoad;
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        // Loading is hidden only in onError or onComplete, and one of these ends the stream.
        if (isShowLoad)
        iBase2View.showLoading(null);
    }

    @Override
    public void onError(@NonNull Throwable e) {
        if (e instanceof HttpException) {
            HttpException exception = (HttpException) e;
            String msg = exception.response().message();

            int code = exception.response().code();
            // Only 404, 500 and 502 replace the server's own message; e.g. a 500 toasts
            // "500服务器异常", while a 403 toasts 403 followed by the response's reason phrase.
            switch (code) {
                case 404:
                    msg = "Not Found";
                    break;
                case 500:
                    msg = "服务器异常";
                    break;
                case 502:
                    msg = "服务器维护中...";
                    break;
                default:
                    break;
            }
            iBase2View.toast(code + msg);
        } else if (e instanceof JsonSyntaxException) {
            Log.i("msg",String.valueOf(e.getMessage()));

            iBase2View.toast("后台问题接口返回有点问题：" + e.getMessage());
        } else {
            Log.i("msg",String.valueOf(e.getMessage()));
            iBase2View.toast("网络连接错误，请检测你的网络设置！");
        }
        if (isShowLoad)
        iBase2View.closeLoading();
    }

    @Override
    public void onComplete() {
        if (isShowLoad)
        iBase2View.closeLoading();
    }
}
