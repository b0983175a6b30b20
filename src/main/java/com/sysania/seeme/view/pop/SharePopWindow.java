/*
 * A full-width popup of share and action buttons that rises from the bottom of the host screen.
 * Each button sends a fixed integer code to the listener, and the popup then closes. Both show
 * variants dim the host activity window by setting its alpha to 0.8, and the dismiss listener
 * restores 1. The second variant also forces share_jb visible, sets share_delete from a bind
 * status and adds FLAG_DIM_BEHIND.
 */
package com.sysania.seeme.view.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.sysania.seeme.R;

public class SharePopWindow extends PopupWindow implements View.OnClickListener {

    private Context context;
    private OnClickListener onClickListener;
    /**
     * Host activity window whose alpha show() lowers and the dismiss listener restores.
     */
    private Window window = null;
    private LinearLayout share_delete;
    LinearLayout linear_jb;


    public SharePopWindow(Activity context, OnClickListener onClickListener) {
        this.context = context;
        this.window = context.getWindow();
        this.onClickListener = onClickListener;
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_window_share, null);
        // 设置View
        this.setContentView(view);
        // 设置宽高
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable plus outside-touchable with a background set lets a touch outside or a back
        // press dismiss the popup and run the alpha restore.
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // 设置外部可点击
        this.setOutsideTouchable(true);
        // 监听弹出关闭事件
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Only the alpha is reset here, whichever show variant opened the popup.
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.alpha = 1f;
                window.setAttributes(lp);
            }
        });
        view.findViewById(R.id.pop_cancel).setOnClickListener(this);
        view.findViewById(R.id.share_qq).setOnClickListener(this);
        view.findViewById(R.id.share_qq_friend).setOnClickListener(this);
        view.findViewById(R.id.share_wx).setOnClickListener(this);
        view.findViewById(R.id.share_wx_friend).setOnClickListener(this);
        view.findViewById(R.id.share_jb).setOnClickListener(this);
        view.findViewById(R.id.share_xz).setOnClickListener(this);
        linear_jb = view.findViewById(R.id.linear_jb);
        share_delete = view.findViewById(R.id.share_delete);
        view.findViewById(R.id.share_delete).setOnClickListener(this);
    }

    /**
     * Dims the host window first, then anchors the popup to the bottom of the window that contains
     * view.
     */
    public void show(View view) {
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 0.8f;
        window.setAttributes(lp);
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }
    /**
     * Expects a View visibility constant such as View.VISIBLE or View.GONE for the delete button.
     */
    public void setVisibleDelete(int visibility) {
        share_delete.setVisibility(visibility);
    }

    /**
     * Uses the same visibility constants for the linear_jb container.
     */
    public void setVisibleBottom(int visibility) {
        linear_jb.setVisibility(visibility);
    }

    /**
     * Always shows share_jb. bindStatus 1 hides share_delete, 2 shows it, and any other value
     * leaves it as it was. Both views are looked up in the popup's own content.
     */
    public void show(View view, int bindStatus) {
        getContentView().findViewById(R.id.share_jb).setVisibility(View.VISIBLE);
        switch (bindStatus) {
            case 1: {
                getContentView().findViewById(R.id.share_delete).setVisibility(View.GONE);
                break;
            }
            case 2: {
                getContentView().findViewById(R.id.share_delete).setVisibility(View.VISIBLE);
                break;
            }
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 0.8f;
        // Adds system dimming behind the popup on top of the lower alpha.
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(lp);
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View view) {
        // Codes sent: share_wx_friend 1, share_wx 2, share_qq 3, share_qq_friend 4, share_jb 6,
        // share_xz 7, share_delete 8. pop_cancel sends nothing.
        switch (view.getId()) {
            case R.id.pop_cancel:
                break;
            case R.id.share_delete:
                onClickListener.onClick(8);
                break;
            case R.id.share_qq:
                onClickListener.onClick(3);
                break;
            case R.id.share_qq_friend:
                onClickListener.onClick(4);
                break;
            case R.id.share_wx:
                onClickListener.onClick(2);
                break;
            case R.id.share_wx_friend:
                onClickListener.onClick(1);
                break;
            case R.id.share_jb:
                onClickListener.onClick(6);
                break;
            case R.id.share_xz:
                onClickListener.onClick(7);
                break;
        }
        // Every click closes the popup, including pop_cancel, and that also restores the host
        // window alpha.
        dismiss();
    }

    /**
     * Receives the integer code of the button that was tapped.
     */
    public interface OnClickListener {
        void onClick(int type);
    }
}
