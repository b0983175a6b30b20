/*
 * Loading dialog that shows itself as soon as it is built: each constructor stores the optional
 * message and listeners, then calls initializeView, which inflates the layout, applies them and
 * calls show. The setShowMsg overloads change the text later and show again, and onStop dismisses
 * the dialog if it is still showing.
 */
package com.melmemex.all.baselib.customView;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.melmemex.all.baselib.R;

/**
 * LoadingDialog.java 加载对话框
 */
public class LoadingDialog extends Dialog {
    private String showMsg;
    private OnCancelListener mCanncelListener;
    private OnDismissListener mDismissListener;
    private TextView loadMsg;

    public LoadingDialog(Context context, String showMsg) {
        super(context, R.style.dialogTheme);
        this.showMsg = showMsg;
        initializeView();
    }

    public LoadingDialog(Context context) {
        super(context, R.style.dialogTheme);
        initializeView();
    }

    public LoadingDialog(Context context, OnDismissListener dismislistener, String showMsg) {
        super(context, R.style.dialogTheme);
        mDismissListener = dismislistener;
        this.showMsg = showMsg;
        initializeView();
    }

    public LoadingDialog(Context context, OnDismissListener dismislistener, OnCancelListener cancleListener, String showMsg) {
        super(context, R.style.dialogTheme);
        mDismissListener = dismislistener;
        mCanncelListener = cancleListener;
        this.showMsg = showMsg;
        initializeView();
    }

    private void initializeView() {
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.loading_dialog_layout, null);
        loadMsg = (TextView) view.findViewById(R.id.loadingdialog_msg_tv);
        // A null message keeps whatever text the layout defines.
        if (showMsg != null) {
            loadMsg.setText(showMsg);
        }
        setContentView(view);

        // Listeners are applied here, not in the constructors, because the fields are assigned
        // before initializeView runs; a null listener leaves the dialog without one.
        if (mCanncelListener != null) {
            setOnCancelListener(mCanncelListener);
        }
        if (mDismissListener != null) {
            setOnDismissListener(mDismissListener);
        }
        // The back key still cancels the dialog, which triggers the cancel listener, but a tap
        // outside does not.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        show();
    }

    public void setShowMsg(int resid) {
        // A resource id of 0 falls back to the loading string through the String overload, which
        // itself calls show, so show runs twice on this path.
        if (resid == 0) {
            setShowMsg(getContext().getString(R.string.loading));
        } else {
            loadMsg.setText(resid);
        }
        show();
    }

    public void setShowMsg(String msg) {
        if (msg == null) {
            msg = getContext().getString(R.string.loading);
        }
        loadMsg.setText(msg);
        show();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (isShowing()) {
            dismiss();
        }
    }

    public TextView getMsgTextView() {
        return loadMsg;
    }
}
