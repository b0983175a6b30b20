/*
 * Shows stream errors as a toast with the throwable's message and leaves subscription and
 * completion silent, so no loading state appears; failure codes in responses still arrive through
 * onFailMsg.
 */
package com.melmemex.all.baselib.util.rxjavaUtil;

import com.melmemex.all.baselib.mvp.IToastView;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public abstract class ToastObserver<T> extends BaseObserver<T> {

    IToastView toastView;

    public ToastObserver(IToastView toastView) {
        this.toastView = toastView;
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {

    }

    @Override
    public void onError(@NonNull Throwable e) {
        toastView.toast(e.getMessage());
    }

    @Override
    public void onComplete() {

    }
}
