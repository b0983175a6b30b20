/*
 * Fixed two-button confirmation dialog whose message depends on type. Type 0 shows the
 * partner-joined text and any other value shows the request-declined text. The constructor stores
 * both callbacks and builds the view at once, so the dialog is ready to show when construction
 * returns.
 */
package com.melmemex.all.baselib.pop;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.melmemex.all.baselib.R;
import com.melmemex.all.baselib.util.DensityUtil;

public class AgreeDialog extends Dialog {
    private View.OnClickListener onRightClickListener;//确定按钮点击回调
    private View.OnClickListener onLiftClickListener;//取消按钮点击回调
    private TextView tvContent;
    private Button btCancel, btSure;
    private int type;

    /**
     * Both listeners are invoked without a null check, so callers must pass non-null ones.
     */
    public AgreeDialog(@NonNull Context context,int type, View.OnClickListener onRightClickListener, View.OnClickListener onLiftOnClickListener) {
        super(context);
        this.type=type;
        this.onRightClickListener = onRightClickListener;
        this.onLiftClickListener = onLiftOnClickListener;
        init();
    }

    private void init() {
        View view= LayoutInflater.from(getContext()).inflate(R.layout.dialog_agree,null);
        tvContent=view.findViewById(R.id.tv_title);
        btCancel=view.findViewById(R.id.bt_cancel);
        btSure=view.findViewById(R.id.bt_sure);
        setContentView(view);
        //修改窗口宽度
        WindowManager.LayoutParams lp=this.getWindow().getAttributes();
        // The width comes from DensityUtil.dip2px for 300 and is written back to the window after
        // setContentView has attached the layout.
        lp.width= DensityUtil.dip2px(getContext(),300);
        this.getWindow().setAttributes(lp);
        //点击外部不能取消
        setCanceledOnTouchOutside(false);

        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's callback runs before cancel, so it runs while the dialog is still
                // showing; the right button below follows the same order.
                onLiftClickListener.onClick(v);
                cancel();
            }
        });
        // Only the exact value 0 selects the joined message; 1, -1 or any other int selects the
        // declined one.
        if(type==0){
            tvContent.setText("伙伴加入成功，等待旅程出发吧！");
        }else {
            tvContent.setText("您已拒绝该拼车申请，等待旅程出发吧！");
        }


        btSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightClickListener.onClick(v);
                cancel();
            }
        });
    }
}
