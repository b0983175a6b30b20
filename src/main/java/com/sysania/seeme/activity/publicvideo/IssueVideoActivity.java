/*
 * Lets the user publish a recorded video: the file path, cover path, duration and bitrate arrive
 * as intent extras, and the screen collects a category, a location and a caption. On start it
 * fetches an upload signature from the app server. Tapping publish uploads the video and cover to
 * Tencent VOD with that signature through TXUGCPublish. When the upload succeeds, it sends the
 * returned video id, cover URL and play URL, plus the form data, to the app server. A progress
 * dialog spans both steps, and the current uploader is kept in a field so a cancelled upload's
 * result is dropped.
 */
package com.sysania.seeme.activity.publicvideo;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.search.core.PoiInfo;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.melmemex.all.baselib.bean.RsultData;
import com.melmemex.all.baselib.mvp.BaseActivity;
import com.tencent.liteav.demo.common.view.VideoWorkProgressFragment;
import com.sysania.seeme.R;
import com.sysania.seeme.activity.mine.MyVideoActivity;
import com.sysania.seeme.activity.publicvideo.bean.VideoTypeBean;
import com.sysania.seeme.api.PublicVideoApi;
import com.sysania.seeme.net.ApiUtil;
import com.sysania.seeme.net.LoadObserver;
import com.sysania.seeme.net.requesbean.RequestBodyUtils;
import com.sysania.seeme.net.upVideo.net.TXUGCPublish;
import com.sysania.seeme.net.upVideo.net.TXUGCPublishTypeDef;
import com.sysania.seeme.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class IssueVideoActivity extends BaseActivity {


    @BindView(R.id.img)
    ImageView img;

    @BindView(R.id.content_edt)
    EditText content_edt;

    /**
     * Display names for the picker, kept index-aligned with VideoTypeBeans so a picker index maps
     * straight to a bean.
     */
    private List<String> videoTypes = new ArrayList<>();
    private OptionsPickerView pvTypeCustomOptions;
    /**
     * Initial picker index; the shown code never assigns it, so the picker always opens on the
     * first category.
     */
    private int selectMarryOp;
    @BindView(R.id.video_type_tv)
    TextView video_type_tv;
    private List<VideoTypeBean> VideoTypeBeans = new ArrayList<>();
    private VideoTypeBean selectVideoType;

    private long durTime = 0;
    private String videoPath = "";
    private String thumbPath = "";

    @BindView(R.id.address_tv)
    TextView address_tv;

    @BindView(R.id.title_tv)
    TextView title_tv;

    /**
     * These three are filled from the Tencent upload result and only then sent to the app server
     * by publishVideo.
     */
    private String publishCover = "";
    private String publishVideo = "";
    private String publishId = "";

    /**
     * Null when no location was chosen or the user picked the "no location" option; publishVideo
     * then omits city and coordinates.
     */
    private PoiInfo mPoiInfo;
    /**
     * Upload signature from authToken; an empty value makes the publish button re-request it
     * instead of uploading.
     */
    private String signature;
    private VideoWorkProgressFragment mWorkLoadingProgress;
    /**
     * Identity of the upload whose result still counts; cleared by the stop button and replaced by
     * each new upload.
     */
    private TXUGCPublish mTxugcPublish;
    private String bgmId;
    private String back_musicId;
    int bitrate;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_issue_video);
        ButterKnife.bind(this);
        setPTitle(this, findViewById(R.id.title_rl));
    }

    @Override
    protected void getDataFromLocal() {

    }

    @Override
    protected void initView() {
        title_tv.setText("发布");
        Intent intent = getIntent();
        videoPath = intent.getStringExtra("path");
        thumbPath = intent.getStringExtra("coverpath");
        durTime = intent.getLongExtra("duration",0);
        durTime = getIntent().getLongExtra("duration", 0);
        bitrate = getIntent().getIntExtra("bitrate", -1);
        // The cover is loaded without animation or placeholder/error images and cached on disk.
        Glide.with(this).load(Utils.getStringValue(thumbPath)).apply(new RequestOptions().dontAnimate().placeholder(null).error(null).diskCacheStrategy(DiskCacheStrategy.ALL)).into(img);
    }

    /**
     * 获取腾讯点播 鉴权
     */
    private void authToken() {
        Map<String, Object> reqMap = new HashMap<>();
        RequestBody body =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RequestBodyUtils.getRequestBody(this, reqMap));
        ApiUtil.getApiconfig(PublicVideoApi.class).authToken(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<String>(this, true) {
                    @Override
                    public void onSuccess(String maps, String msg) {
                        closeLoading();
                        // Stored only; the user has to tap publish again, and upVideo reads it
                        // then.
                        signature = maps;
                    }

                    @Override
                    public void onFailMsg(String msg, int code) {
                        closeLoading();
                        toast(msg);
                    }
                });
    }

    /**
     * 视频分类
     */
    private void videoType() {
        Map<String, Object> reqMap = new HashMap<>();
        RequestBody body =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RequestBodyUtils.getRequestBody(this, reqMap));
        ApiUtil.getApiconfig(PublicVideoApi.class).videoType(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<List<VideoTypeBean>>(this, true) {
                    @Override
                    public void onSuccess(List<VideoTypeBean> maps, String msg) {
                        closeLoading();
                        // The server list replaces the beans outright and the name list is rebuilt
                        // in the same order, so both stay index-aligned.
                        VideoTypeBeans = maps;
                        videoTypes.clear();
                        for (int i = 0; i < maps.size(); i++) {
                            videoTypes.add(maps.get(i).getName());
                        }
                        // The picker is rebuilt and shown after every successful fetch, so each
                        // tap on the category row hits the server first.
                        showTypePickerView();
                    }

                    @Override
                    public void onFailMsg(String msg, int code) {
                        closeLoading();
                        toast(msg);
                    }
                });
    }

    /**
     * 发布短视频
     */
    private void publishVideo() {
        // Both callbacks below close this loading view.
        showLoading("请稍等...");
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("bitrate", bitrate);

        // City, latitude and longitude are sent only when a POI was returned; otherwise the
        // request carries no location fields.
        if (mPoiInfo != null) {
            reqMap.put("city", mPoiInfo.getCity());
            reqMap.put("lat", mPoiInfo.getLocation().latitude);
            reqMap.put("lgt", mPoiInfo.getLocation().longitude);
        }
        reqMap.put("name", content_edt.getText().toString());
        reqMap.put("typeId", selectVideoType.getId());
        reqMap.put("videoId", publishId);
        reqMap.put("cover", publishCover);
        reqMap.put("playUrl", publishVideo);
        // A background music id may have been stored earlier under this key; it is sent only when
        // non-empty and cleared after a successful publish so it is not reused.
        back_musicId = Utils.getStringValue(Utils.getString(this,"back_musicId"));
        if (!TextUtils.isEmpty(back_musicId)) {
            reqMap.put("bgmId", back_musicId);
        }

        RequestBody body =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RequestBodyUtils.getRequestBody(this, reqMap));
        ApiUtil.getApiconfig(PublicVideoApi.class).publishVideo(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<RsultData>(this, true) {
                    @Override
                    public void onSuccess(RsultData maps, String msg) {
                        closeLoading();
                        toast(msg);
                        // Opens the user's video list, broadcasts a plain string event for
                        // listeners to refresh, then closes this screen.
                        startActivity(new Intent(IssueVideoActivity.this, MyVideoActivity.class));
                        //发布短视频  通知母页面刷新 我得短视频列表
                        EventBus.getDefault().post("video_publish_success");
                        Utils.putString(IssueVideoActivity.this,"back_musicId","");
                        finish();

                    }

                    @Override
                    public void onFailMsg(String msg, int code) {
                        closeLoading();
                        // Safe to dismiss here because publishVideo is only reached from the
                        // upload callback, after the dialog was created and shown.
                        mWorkLoadingProgress.dismiss();
                        toast(msg);
                    }
                });
    }


    @Override
    protected void initData() {
        // The signature is requested up front so that the first tap on publish can usually upload
        // at once.
        authToken();
    }

    /**
     * 上传腾讯
     */
    private void upVideo() {
        // The dialog is created once and reused for later uploads from this screen.
        if (null == mWorkLoadingProgress) {
            initWorkLoadingProgress();
        }
        mWorkLoadingProgress.setProgress(5);
        mWorkLoadingProgress.setProgress(0);
        // Not cancelable, so the only way to close it mid-upload is the stop button, which also
        // invalidates the upload.
        mWorkLoadingProgress.setCancelable(false);
        mWorkLoadingProgress.show(getSupportFragmentManager(), "progress_dialog");


        // Each call makes a fresh uploader bound to the application context and records it as the
        // current one.
        final TXUGCPublish txugcPublish = new TXUGCPublish(IssueVideoActivity.this.getApplicationContext(), "customID");
        mTxugcPublish = txugcPublish;
        txugcPublish.setListener(new TXUGCPublishTypeDef.ITXVideoPublishListener() {

            @Override
            public void onPublishProgress(long uploadBytes, long totalBytes) {
                // Upload progress is scaled so the bar stays below the publish step: only
                // percentages above 15 are shown, minus 10. For example, 60 of 200 bytes gives 30
                // and the bar shows 20; a full upload gives 100 and shows 90. Up to 15 percent the
                // bar stays at 0.
                int numberv = (int)((uploadBytes * 100.0)/totalBytes);
                if (numberv>15){
                    mWorkLoadingProgress.setProgress(numberv-10);
                }


            }

            @Override
            public void onPublishComplete(TXUGCPublishTypeDef.TXPublishResult result) {
                // Ignores results from an upload that was stopped (field nulled) or replaced by a
                // newer upVideo call.
                if (txugcPublish != mTxugcPublish) {
                    return;
                }
                // A non-zero return code means the upload failed; the dialog closes and the SDK's
                // message is shown.
                if (result.retCode != 0) {
                    mWorkLoadingProgress.dismiss();
                    toast(result.descMsg);
                    return;
                }
                // The bar holds at 90 while the app server records the video; the dialog is not
                // dismissed on the success path here.
                mWorkLoadingProgress.setProgress(90);
                publishCover = result.coverURL;
                publishVideo = result.videoURL;
                publishId = result.videoId;
                publishVideo();
            }
        });

        TXUGCPublishTypeDef.TXPublishParam param = new TXUGCPublishTypeDef.TXPublishParam();
        param.signature = signature;
        param.videoPath = videoPath;
        param.coverPath = thumbPath;
        txugcPublish.publishVideo(param);


    }


    /**
     * 上传视频进度
     */
    private void initWorkLoadingProgress() {
        if (null == mWorkLoadingProgress) {
            mWorkLoadingProgress = new VideoWorkProgressFragment();
            mWorkLoadingProgress = VideoWorkProgressFragment.newInstance("视频上传中...");
            mWorkLoadingProgress.setOnClickStopListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This closes the dialog and drops the current upload so its result is not published.
                    mTxugcPublish = null;
                    mWorkLoadingProgress.dismiss();
                }
            });
        }
        mWorkLoadingProgress.setProgress(0);
    }



    @Override
    @OnClick({R.id.title_back_iv, R.id.select_type, R.id.publicVideo_tv,R.id.add_address_rl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back_iv:        //返回
                finish();
                break;
            case R.id.select_type:          //视频分类
                videoType();
                break;
            case R.id.add_address_rl:       //选择位置信息
                // Request code 200 is matched in onActivityResult below.
                startActivityForResult(new Intent(this, SelectAddressActivity.class), 200);
                break;
            case R.id.publicVideo_tv:       //发布
                // The checks run in order (category, then location text, then signature), and the
                // first failure stops the tap.
                if (selectVideoType == null) {
                    toast("请选择视频类型");
                    return;
                }
                // Checks the label, not mPoiInfo, so the "no location" choice still counts as
                // filled in.
                if (TextUtils.isEmpty(address_tv.getText().toString())) {
                    toast("请添加位置");
                    return;
                }
                // With no signature yet, the tap only refetches it; the user must tap again to
                // upload.
                if (TextUtils.isEmpty(signature)) {
                    authToken();
                    return;
                }
                upVideo();
                break;
        }
    }

    /**
     * 选择 类型
     */
    private void showTypePickerView() {// 弹出选择器
        pvTypeCustomOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 indexes VideoTypeBeans directly, which works because videoTypes was
                // built from it in the same order.
                selectVideoType = VideoTypeBeans.get(options1);
                video_type_tv.setText(selectVideoType.getName());
            }
        })
                .setLayoutRes(R.layout.pickerview_custom_options,
                        new CustomListener() {
                            @Override
                            public void customLayout(View v) {
                                RelativeLayout layout = (RelativeLayout) v.findViewById(R.id.rv_topbar);
                                final TextView tvSubmit = (TextView) v.findViewById(R.id.btnSubmit);
                                TextView tvTitle = (TextView) v.findViewById(R.id.tvTitle);
                                tvTitle.setText("");
                                TextView ivCancel = (TextView) v.findViewById(R.id.btnCancel);
                                tvSubmit.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // returnData fires the select listener above with the
                                        // current wheel position before the picker closes.
                                        pvTypeCustomOptions.returnData();
                                        pvTypeCustomOptions.dismiss();
                                    }
                                });

                                ivCancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        pvTypeCustomOptions.dismiss();
                                    }
                                });

                            }
                        })
                .setContentTextSize(20)
                .setDividerColor(Color.LTGRAY)
                .setSelectOptions(selectMarryOp, 0)
                .setOutSideCancelable(false)
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.WHITE)
                .setTitleColor(getResources().getColor(R.color.title))
                .setCancelColor(getResources().getColor(R.color.white))
                .setSubmitColor(getResources().getColor(R.color.line))
                .setTextColorCenter(getResources().getColor(R.color.title))
                .build();

        // Single-level picker: only the first wheel is used, so options2 and options3 in the
        // listener carry no meaning.
        pvTypeCustomOptions.setPicker(videoTypes);
        pvTypeCustomOptions.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (200 == requestCode) {
            // SelectAddressActivity reports a choice with result code 200; any other result leaves
            // the previous location and label unchanged.
            if (resultCode == 200) {
                mPoiInfo = data.getParcelableExtra("PoiInfo");
                if (mPoiInfo != null) {
                    address_tv.setText(mPoiInfo.getName());
                } else {
                    // A null POI is the explicit "don't show my location" choice; the label is set
                    // so the publish check passes while mPoiInfo stays null.
                    address_tv.setText("不显示我的位置");
                }
            }
        }
    }


}
