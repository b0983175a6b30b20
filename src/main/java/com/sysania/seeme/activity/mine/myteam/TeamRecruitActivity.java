/*
 * Shows the user's team invite card and lets them share a screenshot of it. initData posts a
 * request for invite info. On success, the avatar, name and invite code are filled in, the share
 * URL is drawn as a QR code, and a web share object is kept. Tapping the share button captures the
 * whole window as a bitmap and opens a pop-up. The chosen item sends that bitmap through the Umeng
 * share SDK to WEIXIN, WEIXIN_CIRCLE, QZONE or QQ, and shareListener reports the outcome as a
 * toast.
 */
package com.sysania.seeme.activity.mine.myteam;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melmemex.all.baselib.mvp.BaseActivity;
import com.sysania.seeme.R;
import com.sysania.seeme.activity.mine.bean.UserInviteInfoBean;
import com.sysania.seeme.api.RegisterApi;
import com.sysania.seeme.net.ApiUtil;
import com.sysania.seeme.net.LoadObserver;
import com.sysania.seeme.net.requesbean.RequestBodyUtils;
import com.sysania.seeme.utils.PlatformUtil;
import com.sysania.seeme.view.CircleImageView;
import com.sysania.seeme.view.pop.SharePopWindow;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 团队招募
 */
public class TeamRecruitActivity extends BaseActivity {
    @BindView(R.id.headImg_civ)
    CircleImageView headImg_civ;
    @BindView(R.id.name_tv)
    TextView name_tv;
    @BindView(R.id.inviterCode_tv)
    TextView inviterCode_tv;
    @BindView(R.id.image_iv)
    ImageView image_iv;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.bommit_tv)
    TextView bommit_tv;
    /**
     * Rebuilt on every share tap, so it only holds the pop-up shown last.
     */
    private SharePopWindow mSharePopWindow;
    @BindView(R.id.count_ll)
    LinearLayout count_ll;
    /**
     * Stays null until the invite-info request succeeds, which is why onClick checks it before
     * setting the title, thumbnail and description.
     */
    private UMWeb web;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_team_recruit);
        // Binding right after the layout is inflated fills the @BindView fields before any later
        // step touches them.
        ButterKnife.bind(this);
        setPTitle(this, findViewById(R.id.title_rl));
    }

    @Override
    protected void getDataFromLocal() {

    }

    @Override
    protected void initView() {
        title_tv.setText("团队招募");
        bommit_tv.setText("分享");
    }

    @Override
    protected void initData() {
        userInviteInfo();
    }

    public void userInviteInfo() {
        showLoading("请稍等...");
        Map<String, Object> reqMap = new HashMap<>();
        // The map has no entries. getRequestBody turns it, together with this context, into the
        // string that is sent as a UTF-8 JSON body.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RequestBodyUtils.getRequestBody(this, reqMap));
        // The call runs on the io scheduler and the callbacks run on the main thread, which
        // onSuccess and onFailMsg need because they update views.
        ApiUtil.getApiconfig(RegisterApi.class)
                .userInviteInfo(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<UserInviteInfoBean>(this, false) {
                    @Override
                    public void onSuccess(UserInviteInfoBean beans, String msg) {
                        closeLoading();
                        RequestOptions options = new RequestOptions();
                        options.error(R.drawable.person_default_head);
                        // Splitting on commas means only the first of several listed URLs is
                        // loaded; for example "a.png,b.png" loads a.png. If loading fails, the
                        // default head drawable is shown instead.
                        Glide.with(context).load(beans.getAvatar().split(",")[0]).apply(options).into(headImg_civ);
                        name_tv.setText(beans.getName());
                        inviterCode_tv.setText("邀请码：" + beans.getCode());
                        // Encodes the share URL as a 115 by 115 pixel QR bitmap, with null passed
                        // as the logo.
                        Bitmap mBitmap = CodeUtils.createImage(beans.getShareUrl(), 115, 115, null);
                        image_iv.setImageBitmap(mBitmap);
                        web = new UMWeb(beans.getShareUrl());
                    }

                    @Override
                    public void onFailMsg(String msg, int code) {
                        // The failure path closes the loading dialog too, then toasts the message
                        // it received.
                        closeLoading();
                        toast(msg);
                    }
                });
    }

    @OnClick({R.id.title_back_iv, R.id.bommit_tv})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_iv:
                finish();
                break;
            case R.id.bommit_tv://分享

                // The shared image is the window as it looks at tap time, so the QR code appears
                // in it only if the request has already succeeded.
                Bitmap bitmap = capture(this);
                final UMImage mUMImage2 = new UMImage(this, bitmap);
                // The app logo serves only as the thumbnail of the web object, not as the shared
                // image.
                UMImage mUMImage = new UMImage(this, R.drawable.logo_1);

                if (web != null) {
                    web.setTitle("");//标题
                    web.setThumb(mUMImage);  //缩略图
                    web.setDescription("");//描述
                }
                // A new pop-up is made on each tap. Item 1 maps to WEIXIN, 2 to WEIXIN_CIRCLE, 3
                // to QZONE and 4 to QQ, and any other value does nothing.
                mSharePopWindow = new SharePopWindow(this, new SharePopWindow.OnClickListener() {
                    @Override
                    public void onClick(int item) {
                        switch (item) {
                            case 1:
                                // Each branch first checks that the matching client app is
                                // installed; if it is not, a long toast is shown and nothing is
                                // shared.
                                if (PlatformUtil.isWeChatAvailable(TeamRecruitActivity.this)) {
                                    new ShareAction(TeamRecruitActivity.this)
                                            .withMedias(mUMImage2)
                                            .setPlatform(SHARE_MEDIA.WEIXIN)
                                            .setCallback(shareListener)
                                            .share();
                                } else {
                                    Toast.makeText(TeamRecruitActivity.this, "暂未安装微信应用", Toast.LENGTH_LONG).show();
                                }
                                break;
                            case 2:
                                if (PlatformUtil.isWeChatAvailable(TeamRecruitActivity.this)) {
                                    new ShareAction(TeamRecruitActivity.this).withMedia(mUMImage2).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(shareListener).share();
                                } else {
                                    Toast.makeText(TeamRecruitActivity.this, "暂未安装微信应用", Toast.LENGTH_LONG).show();
                                }
                                break;
                            case 3:
                                if (PlatformUtil.isQQClientAvailable(TeamRecruitActivity.this)) {
                                    new ShareAction(TeamRecruitActivity.this).withMedia(mUMImage2).setPlatform(SHARE_MEDIA.QZONE).setCallback(shareListener).share();
                                } else {
                                    Toast.makeText(TeamRecruitActivity.this, "暂未安装QQ应用", Toast.LENGTH_LONG).show();
                                }
                                break;
                            case 4:
                                if (PlatformUtil.isQQClientAvailable(TeamRecruitActivity.this)) {
                                    new ShareAction(TeamRecruitActivity.this).withMedia(mUMImage2).setPlatform(SHARE_MEDIA.QQ).setCallback(shareListener).share();
                                } else {
                                    Toast.makeText(TeamRecruitActivity.this, "暂未安装QQ应用", Toast.LENGTH_LONG).show();
                                }
                                break;

                        }
                    }
                });
                // GONE is passed to the pop-up's bottom visibility before it is shown anchored to
                // count_ll.
                mSharePopWindow.setVisibleBottom(View.GONE);
                mSharePopWindow.show(count_ll);
                break;
        }

    }

    /**
     * Enabling the drawing cache lets getDrawingCache render the decor view, so the bitmap covers
     * the whole window, title bar included.
     */
    public static Bitmap capture(Activity activity) {
        // 获取屏幕
        View dView = activity.getWindow().getDecorView();
        dView.setDrawingCacheEnabled(true);
        Bitmap bmp = dView.getDrawingCache();
        return bmp;
    }

    /**
     * All four share targets use this one listener. Each outcome shows a long toast, while onStart
     * does nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(TeamRecruitActivity.this, "分享成功", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The error toast adds the throwable's message after the failure text.
            Toast.makeText(TeamRecruitActivity.this, "失败" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(TeamRecruitActivity.this, "取消分享", Toast.LENGTH_LONG).show();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passing the result on to the share SDK after the default handling lets clients that
        // report back through an activity result finish the share and reach shareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}
