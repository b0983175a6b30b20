/*
 * Shows one platform complaint: it reads complainId from the launching Intent, fetches the
 * complaint over the network, and displays its text and up to three images, which open a zoomable
 * gallery when tapped. setContentView binds views and sets up the title bar, initView sets the
 * title, and initData reads the id and starts the request. The response is kept in mComplainInfo,
 * and the image URLs are collected in list; onClick depends on both and ignores image taps until
 * they are set.
 */
package com.sysania.seeme.activity.mine.order.exchange;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.liji.imagezoom.util.ImageZoom;
import com.melmemex.all.baselib.mvp.BaseActivity;
import com.sysania.seeme.R;
import com.sysania.seeme.activity.mine.bean.ComplainInfo;
import com.sysania.seeme.api.CommonApi;
import com.sysania.seeme.net.ApiUtil;
import com.sysania.seeme.net.LoadObserver;
import com.sysania.seeme.net.requesbean.RequestBodyUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 平台申诉
 *
 */
public class AppealDetailActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.content_edt)
    TextView content_edt;
    @BindView(R.id.img1)
    ImageView img1;
    @BindView(R.id.img2)
    ImageView img2;
    @BindView(R.id.img3)
    ImageView img3;

    /**
     * Stays -1 if the Intent has no complainId extra; the request is still sent with that value.
     */
    int complainId;

    private ComplainInfo mComplainInfo;
    /**
     * URLs of the non-empty images in img1, img2, img3 order; this is the gallery passed to
     * ImageZoom.
     */
    List<String> list = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_appeal_detail);
        ButterKnife.bind(this);
        setPTitle(this, findViewById(R.id.title_rl));
    }

    @Override
    protected void getDataFromLocal() {

    }

    @Override
    protected void initView() {
        title_tv.setText("平台申诉");
    }

    @Override
    protected void initData() {
        complainId = getIntent().getIntExtra("complainId",-1);
        exchangeComplain();
    }

    public void exchangeComplain(){
        // The loading dialog is closed in both onSuccess and onFailMsg.
        showLoading("请稍等...");
        CommonApi mApiconfig = ApiUtil.getApiconfig(CommonApi.class);
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        // The id goes to RequestBodyUtils as a string (42 becomes "42"), and the result is sent as
        // a JSON body.
        RequestBody body = RequestBody.create(JSON, RequestBodyUtils.getRequestBody(this,complainId+""));
        // The call runs on the io scheduler, and its callbacks arrive on the main thread, so they
        // can update views directly.
        mApiconfig.complainInfo(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<ComplainInfo>(this,false) {
                    @Override
                    public void onSuccess(ComplainInfo beans, String msg) {
                        closeLoading();
                        mComplainInfo = beans;
                        content_edt.setText(beans.getContent());
                        // INVISIBLE keeps the view's layout space, so the other images stay in
                        // their positions when one is missing.
                        if (TextUtils.isEmpty(beans.getImg1())){
                            img1.setVisibility(View.INVISIBLE);
                        } else {
                            RequestOptions options = new RequestOptions();
                            // If the image fails to load, the default head drawable is shown
                            // instead.
                            options.error(R.drawable.person_default_head);
                            Glide.with(context).load(beans.getImg1()).apply(options).into(img1);
                            // Only non-empty URLs are added; for example, if only img1 and img3
                            // are set, list holds those two and tapping img3 opens the second of
                            // two images.
                            list.add(beans.getImg1());
                        }
                        if (TextUtils.isEmpty(beans.getImg2())){
                            img2.setVisibility(View.INVISIBLE);
                        } else {
                            RequestOptions options = new RequestOptions();
                            options.error(R.drawable.person_default_head);
                            Glide.with(context).load(beans.getImg2()).apply(options).into(img2);
                            list.add(beans.getImg2());
                        }
                        if (TextUtils.isEmpty(beans.getImg3())){
                            img3.setVisibility(View.INVISIBLE);
                        } else {
                            RequestOptions options = new RequestOptions();
                            options.error(R.drawable.person_default_head);
                            Glide.with(context).load(beans.getImg3()).apply(options).into(img3);
                            list.add(beans.getImg3());
                        }
                    }

                    @Override
                    public void onFailMsg(String msg, int code) {
                        // On failure mComplainInfo stays null, so image taps remain ignored and
                        // only the back button works.
                        closeLoading();toast(msg);
                    }
                });
    }

    @Override
    @OnClick({R.id.title_back_iv, R.id.img1, R.id.img2, R.id.img3})
    public void onClick(View view) {
        // This guard ignores image taps until the response has arrived and prevents calls on a
        // null mComplainInfo; the back button always works.
        if (mComplainInfo == null && view.getId() != R.id.title_back_iv) return;
        switch (view.getId()) {
            case R.id.title_back_iv:
                finish();
                break;
            case R.id.img1:
                // Passes the tapped image's URL together with the full list, so the gallery opens
                // at that image among all available ones.
                ImageZoom.show(AppealDetailActivity.this, mComplainInfo.getImg1(), list );
                break;
            case R.id.img2:
                ImageZoom.show(AppealDetailActivity.this, mComplainInfo.getImg2(), list );
                break;
            case R.id.img3:
                ImageZoom.show(AppealDetailActivity.this, mComplainInfo.getImg3(), list );
                break;
            default:
                break;
        }
    }
}
