/*
 * Shows the user's completed real-name record. realnameInfo runs on start with an empty JSON
 * request, then fills name, phone, bank card and ID card rows, masking the numbers so only their
 * first three and last four characters stay visible. The bank row is hidden when no bank name is
 * returned. The back button closes the screen.
 */
package com.sysania.seeme.activity.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melmemex.all.baselib.mvp.BaseActivity;
import com.sysania.seeme.R;
import com.sysania.seeme.activity.mine.bean.RealNameBean;
import com.sysania.seeme.api.MineApi;
import com.sysania.seeme.net.ApiUtil;
import com.sysania.seeme.net.LoadObserver;
import com.sysania.seeme.net.requesbean.RequestBodyUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

// 实名认证完成（已实名认证）
public class FinishRealNameAuthenticationActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.name_tv)
    TextView name_tv;
    @BindView(R.id.phone_tv)
    TextView phone_tv;
    @BindView(R.id.card_name_tv)
    TextView card_name_tv;
    @BindView(R.id.IDCard_tv)
    TextView IDCard_tv;
    /**
     * Last record returned by realnameInfo; the success callback reads every field from it.
     */
    private RealNameBean mRealNameBean;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_finish_real_name_authentication);
        ButterKnife.bind(this);
        setPTitle(this, findViewById(R.id.title_rl));


    }

    @Override
    protected void getDataFromLocal() {

    }

    @Override
    protected void initView() {
        title_tv.setText("实名认证");
    }

    @Override
    protected void initData() {
        realnameInfo();

    }
    public void realnameInfo() {


        Map<String, Object> reqMap = new HashMap<>();

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RequestBodyUtils.getRequestBody(this, reqMap));
        ApiUtil.getApiconfig(MineApi.class).realnameInfo(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<RealNameBean>(this, false) {
                    @Override
                    public void onSuccess(RealNameBean bean, String msg) {
                        mRealNameBean =bean;
                        closeLoading();
                        name_tv.setText("姓名："+mRealNameBean.getName());
                        // Keeps the first three and last four characters with four stars between
                        // them, e.g. "ABCDEFGHIJK" becomes "ABC****HIJK". The star count is fixed
                        // and does not depend on the length.
                        phone_tv.setText("手机号："+mRealNameBean.getPhone().substring(0,3)+"****"+mRealNameBean.getPhone().substring(mRealNameBean.getPhone().length()-4, mRealNameBean.getPhone().length()));
                       // TextUtils.isEmpty treats both null and "" as no bank name, so the card
                       // row is removed from the layout.
                       if (TextUtils.isEmpty(mRealNameBean.getBankName())){
                           card_name_tv.setVisibility(View.GONE);
                       }else {
                           // The card number is shown after the bank name with eight fixed stars
                           // between its first three and last four characters.
                           card_name_tv.setText(mRealNameBean.getBankName()+"："+mRealNameBean.getBankCard().substring(0,3)+"********"+mRealNameBean.getBankCard().substring(mRealNameBean.getBankCard().length()-4, mRealNameBean.getBankCard().length()));
                       }
                        // The ID number shows its first three and last four characters with ten
                        // stars between them.
                        IDCard_tv.setText("身份证号："+mRealNameBean.getIdCard().substring(0,3)+"**********"+mRealNameBean.getIdCard().substring(mRealNameBean.getIdCard().length()-4, mRealNameBean.getIdCard().length()));
                    }

                    @Override
                    public void onFailMsg(String msg, int code) {
                        closeLoading();
                        toast(msg);

                    }
                });
    }
    /**
     * Only the back button is bound, and it simply finishes the activity.
     */
    @OnClick({R.id.title_back_iv})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back_iv:
                finish();
                break;
        }
    }
}
