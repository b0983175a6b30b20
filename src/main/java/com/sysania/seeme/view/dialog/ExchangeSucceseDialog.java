/*
 * Bottom-anchored dialog that shows the counterpart's details after an exchange match. The
 * constructor sizes it to the display width with a slide animation. setSucceseBean then fills it,
 * showing the buyer's details when the stored login user is the seller and the seller's details
 * otherwise. Both the cancel and confirm controls only call the registered listener; neither
 * closes the dialog by itself, so the listener is expected to call dismiss.
 */
package com.sysania.seeme.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.sysania.seeme.LoginBean;
import com.sysania.seeme.R;
import com.sysania.seeme.activity.exchange.bean.ExchangeMachSucceseBean;
import com.sysania.seeme.utils.SharepUtils;
import com.sysania.seeme.utils.Utils;
import com.sysania.seeme.view.CircleImageView;

public class ExchangeSucceseDialog {
    private OnClickListener listener;
    private final View view;
    private Dialog dialog;
    private Window window = null;
    private Context context;
    private final TextView bommit_tv;
    /**
     * Holds the bean last passed to setSucceseBean; it is null until then.
     */
    ExchangeMachSucceseBean succeseBean;
    CircleImageView headImg_civ;
    TextView
            name_tv,
            sellerAlipay_tv,
            sellerRealName_tv,
            price_tv;

    public ExchangeSucceseDialog(Activity act) {
        this.context = act;
        window = act.getWindow();
        dialog = new Dialog(act, R.style.custom_dialog);
        view = LayoutInflater.from(act).inflate(R.layout.dialog_exchange_succse, null);
        headImg_civ = view.findViewById(R.id.headImg_civ);
        name_tv = view.findViewById(R.id.name_tv);
        sellerAlipay_tv = view.findViewById(R.id.sellerAlipay_tv);
        sellerRealName_tv = view.findViewById(R.id.sellerRealName_tv);
        price_tv = view.findViewById(R.id.price_tv);
        bommit_tv = view.findViewById(R.id.bommit_tv);
        bommit_tv.setText("知道了");

        // The content width comes from the default display of the activity's window.
        Display display = window.getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        display.getHeight();

        // This local shadows the activity-window field, so the settings below apply to the
        // dialog's own window.
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimBottom);
        // A back press or an outside touch closes the dialog without calling the listener.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view, new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));

        view.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.OnClickListener();
                }
            }
        });

        bommit_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.OnClickListener();
                }
            }
        });
    }

    public OnClickListener getListener() {
        return listener;
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Checks isShowing first, so calling this while the dialog is hidden does nothing.
     */
    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * A single no-argument callback is shared by both buttons, so the receiver cannot tell which
     * one was pressed.
     */
    public interface OnClickListener {
        void OnClickListener();
    }

    public ExchangeMachSucceseBean getSucceseBean() {
        return succeseBean;
    }

    public void setSucceseBean(ExchangeMachSucceseBean succeseBean) {
        this.succeseBean = succeseBean;
        // Expects a login bean cached under LOGINBEAN. The seller id is turned into a string by
        // concatenation before comparing, so seller id 42 matches user id "42".
        LoginBean mLoginBean = (LoginBean) SharepUtils.getObject(context, "LOGINBEAN");
        if (mLoginBean.getUserId().equals(succeseBean.getSellerId() + "")) {
            //卖家
            Glide.with(context).load(Utils.getStringValue(succeseBean.getBuyerAvatar()))
                    .apply(new RequestOptions().dontAnimate()
                            .placeholder(null)
                            .error(null)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)).into(headImg_civ);
            name_tv.setText(succeseBean.getBuyerName());
            // Shows the buyer's Alipay account followed by the phone number in parentheses.
            sellerAlipay_tv.setText("支付宝" + succeseBean.getBuyerAlipay() + "（手机号" + succeseBean.getBuyerPhone() + "）");
            // The first character of the name is masked; an empty name throws. The id card must be
            // at least 4 characters: it shows the first four, twelve asterisks and the last three.
            sellerRealName_tv.setText("姓名("
                    + "*" + succeseBean.getBuyerRealName().substring(1) + "）身份证" +
                    succeseBean.getBuyerIdcard().substring(0, 4) + "************" +
                    succeseBean.getBuyerIdcard().substring(succeseBean.getBuyerIdcard().length() - 3, succeseBean.getBuyerIdcard().length()));

            // Formats the price with two decimals in the default locale, so 12.5 shows as ¥12.50.
            price_tv.setText("¥" + String.format("%.2f", succeseBean.getExchangePrice()));

        } else {
            //买家
            Glide.with(context).load(Utils.getStringValue(succeseBean.getSellerAvatar()))
                    .apply(new RequestOptions().dontAnimate()
                            .placeholder(null)
                            .error(null)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)).into(headImg_civ);
            name_tv.setText(succeseBean.getSellerName());
            sellerAlipay_tv.setText("支付宝" + succeseBean.getSellerAlipay() + "（手机号" + succeseBean.getSellerPhone() + "）");
            // The seller's name and id card have the same length requirements and masking as the
            // buyer fields in the other branch.
            sellerRealName_tv.setText("姓名("
                    + "*" + succeseBean.getSellerRealName().substring(1) + "）身份证" +
                    succeseBean.getSellerIdcard().substring(0, 4) + "************" +
                    succeseBean.getSellerIdcard().substring(succeseBean.getSellerIdcard().length() - 3, succeseBean.getSellerIdcard().length()));
            price_tv.setText("¥" + String.format("%.2f", succeseBean.getExchangePrice()));

        }

    }
}
