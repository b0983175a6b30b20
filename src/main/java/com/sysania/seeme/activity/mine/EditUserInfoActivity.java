/*
 * Shows the signed-in user's profile (nickname, avatar, city, birthday, gender, intro) and saves
 * changes to it. initData calls userInfo, which fills the views and caches every field in member
 * variables. Gender, birthday, city and avatar edits each change one cached field and then call
 * updateUserInfo, which sends all cached fields together and reloads the profile on success.
 * Nickname and intro are edited in other screens started with request code 400, and the profile is
 * reloaded when they return result code 200. A new avatar first goes through upload, whose
 * returned path replaces the cached avatar before the update is sent.
 */
package com.sysania.seeme.activity.mine;

import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.DatePicker;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.melmemex.all.baselib.bean.RsultData;
import com.melmemex.all.baselib.mvp.BaseActivity;
import com.sysania.seeme.R;
import com.sysania.seeme.api.MineApi;
import com.sysania.seeme.api.RegisterApi;
import com.sysania.seeme.bean.login.UpImageBean;
import com.sysania.seeme.bean.login.UserInfoBean;
import com.sysania.seeme.net.ApiUtil;
import com.sysania.seeme.net.LoadObserver;
import com.sysania.seeme.net.MultipartBodyUtil;
import com.sysania.seeme.net.requesbean.RequestBodyUtils;
import com.sysania.seeme.view.CircleImageView;
import com.sysania.seeme.view.dialog.CustomHeaderDataPicker;
import com.sysania.seeme.view.dialog.SelectSexDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class EditUserInfoActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.name_tv)
    TextView name_tv;
    @BindView(R.id.headImg_civ)
    CircleImageView headImg_civ;
    /**
     * Nickname cached from the last profile load. Nothing on this screen edits it; it is sent back
     * unchanged with every update.
     */
    String name;
    /**
     * Full avatar string from the server or the upload response, which may list several paths
     * separated by commas; it is sent back whole.
     */
    private String avatar;
    @BindView(R.id.city_tv)
    TextView city_tv;
    @BindView(R.id.bron_tv)
    TextView bron_tv;
    @BindView(R.id.sex_tv)
    TextView sex_tv;
    @BindView(R.id.intro_tv)
    TextView intro_tv;
    SelectSexDialog mSelectSexDialog;
    /**
     * Gender code shown as 男 when 0 and as 女 for any other value. It is set from the dialog's type
     * and from the server.
     */
    int gender;
    private String province;
    private String city;
    /**
     * Birthday parts kept as strings for preselecting the date picker. They stay null until a
     * birthday is loaded or picked.
     */
    private String mYear;
    private String mMont;
    private String mDay;
    /**
     * Joined as year-month-day and sent as is in updates.
     */
    private String birthday;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_edit_user_info);
        ButterKnife.bind(this);
        setPTitle(this, findViewById(R.id.title_rl));



    }

    @Override
    protected void getDataFromLocal() {

    }

    @Override
    protected void initView() {
        title_tv.setText("编辑资料");
        // Picking a gender saves it at once: the dialog's type becomes the cached gender and a
        // full update is sent.
        mSelectSexDialog = new SelectSexDialog(this);
        mSelectSexDialog.setListener(new SelectSexDialog.OnClickListener() {
            @Override
            public void OnClickListener(int type, String sex) {
                gender = type;
                mSelectSexDialog.dismiss();
                updateUserInfo();
            }
        });
    }

    @Override
    protected void initData() {
        userInfo();
    }

    /**
     * ButterKnife routes clicks on each listed view to this method.
     */
    @OnClick({R.id.edit_intro_rl, R.id.headImg_civ, R.id.select_age_rl, R.id.select_city_rl, R.id.select_sex_rl, R.id.updateNikeName_rl, R.id.title_back_iv})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back_iv:
                finish();
                break;
            case R.id.edit_intro_rl:

                // Request code 400 is shared with the nickname screen, so a successful return from
                // either only triggers a reload.
                startActivityForResult(new Intent(this, EditIntroActivity.class)
                        .putExtra("intro", intro_tv.getText().toString()), 400);

                break;
            case R.id.select_sex_rl:
                mSelectSexDialog.show();
                break;
            case R.id.updateNikeName_rl:
                startActivityForResult(new Intent(this, UpdateNikeNameActivity.class)
                        .putExtra("name", name_tv.getText().toString()), 400);
                break;
            case R.id.headImg_civ:
                // Allows a single image from the gallery or camera, cropped to a square, with
                // result code 101 handled in onActivityResult.
                PictureSelector.create(EditUserInfoActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(1)
                        .previewImage(false)
                        .withAspectRatio(1, 1)
                        .enableCrop(true)
                        .compress(false)
                        .showCropFrame(false)
                        .minimumCompressSize(100)
                        .isCamera(true)
                        .forResult(101);
                break;
            case R.id.select_city_rl:
                startActivityForResult(new Intent(this, SelectCityActivity.class), 500);
                break;
            case R.id.select_age_rl:
                // Today's date is formatted as yyyy-MM-dd and split on "-" into year, month and
                // day, which become the picker's upper bound, so no future birthday can be chosen.
                String data = new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis());
                CustomHeaderDataPicker picker = new CustomHeaderDataPicker(this, 0);
                picker.setGravity(Gravity.BOTTOM);
                picker.setCanceledOnTouchOutside(true);
                picker.setUseWeight(true);
                picker.setRangeStart(1971, 1, 1);//开始范围 年.月.日
                picker.setRangeEnd(Integer.parseInt(data.split("-")[0]), Integer.parseInt(data.split("-")[1]), Integer.parseInt(data.split("-")[2]));//结束范围 年.月.日
                // Preselects only when all three parts are known, either loaded from the server or
                // picked earlier.
                if (mYear != null && mMont != null && mDay != null) {
                    picker.setSelectedItem(Integer.parseInt(mYear), Integer.parseInt(mMont), Integer.parseInt(mDay)); //初始化选择 年.月.日
                }
                picker.setResetWhileWheel(false);
                picker.setDividerColor(getResources().getColor(R.color.red));//线颜色
                picker.setLabel("", "", "");//修改默认单位
                picker.setOnDatePickListener(listener);
                picker.setTextColor(Color.parseColor("#FF222222"));
                picker.setTopBackgroundColor(Color.TRANSPARENT);
                picker.setBackgroundColor(Color.WHITE);
                picker.setTopLineColor(Color.parseColor("#FFF1F1F1"));
                picker.show();
                break;
        }
    }

    /**
     * Stores the picked parts as strings and shows the joined birthday right away, before the
     * server has confirmed it, then sends the update.
     */
    DatePicker.OnYearMonthDayPickListener listener = new DatePicker.OnYearMonthDayPickListener() {
        @Override
        public void onDatePicked(String year, String month, String day) {
            mYear = year;
            mMont = month;
            mDay = day;
            birthday = mYear + "-" + mMont + "-" + mDay;
            bron_tv.setText(birthday);
            updateUserInfo();
        }
    };

    /**
     * Builds the full profile from the cached fields plus the intro currently shown. Every edit
     * resends all of them, so values not yet loaded by userInfo go out as null or as the default
     * gender 0.
     */
    private void updateUserInfo() {
        showLoading("请稍等...");

        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("intro", intro_tv.getText().toString());
        reqMap.put("avatar", avatar);
        reqMap.put("gender", gender);
        reqMap.put("name", name);
        reqMap.put("birthday", birthday);
        reqMap.put("province", province);
        reqMap.put("city", city);


        // RequestBodyUtils turns the map into the JSON text of the request body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RequestBodyUtils.getRequestBody(this, reqMap));
        ApiUtil.getApiconfig(MineApi.class).updateUserInfo(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<RsultData>(this, true) {
                    @Override
                    public void onSuccess(RsultData maps, String msg) {
                        closeLoading();
                        toast("提交成功");
                        // Reloading after success makes the views match what the server stored.
                        userInfo();
                    }

                    @Override
                    public void onFailMsg(String msg, int code) {
                        closeLoading();
                        toast(msg);

                    }
                });
    }


    /**
     * Requests the profile with an empty JSON map. It runs on start, after every successful
     * update, and after the nickname or intro screens return.
     */
    public void userInfo() {


        Map<String, Object> reqMap = new HashMap<>();

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RequestBodyUtils.getRequestBody(this, reqMap));
        ApiUtil.getApiconfig(RegisterApi.class).userInfo(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<UserInfoBean>(this, false) {
                    @Override
                    public void onSuccess(UserInfoBean userInfoBean, String msg) {
                        // Also closes the spinner opened by updateUserInfo when this reload
                        // follows an update.
                        closeLoading();
                        String head = userInfoBean.getAvatar();
                        name_tv.setText(userInfoBean.getName());
                        name = userInfoBean.getName();
                        RequestOptions options = new RequestOptions();
                        options.error(R.drawable.person_default_head);
                        // Only the first comma-separated path is shown; a failed load shows the
                        // default head image.
                        String img = userInfoBean.getAvatar().split(",")[0];
                        Glide.with(context).load(img).apply(options).into(headImg_civ);
                        avatar = userInfoBean.getAvatar();
                        // The address is expected as province-city. It is split only when longer
                        // than one character, e.g. "A-B" gives province "A" and city "B".
                        if (userInfoBean.getAddress().length() > 1) {
                            province = userInfoBean.getAddress().split("-")[0];
                            city = userInfoBean.getAddress().split("-")[1];
                        }
                        city_tv.setText(userInfoBean.getAddress());
                        intro_tv.setText(userInfoBean.getIntro());
                        birthday = userInfoBean.getBirthday();

                        // The year-month-day string is split into the three picker parts.
                        if (userInfoBean.getBirthday().length() > 1) {
                            mYear = userInfoBean.getBirthday().split("-")[0];
                            mMont = userInfoBean.getBirthday().split("-")[1];
                            mDay = userInfoBean.getBirthday().split("-")[2];
                        }
                        bron_tv.setText(birthday);
                        if (userInfoBean.getGender() == 0) {
                            sex_tv.setText("男");
                        } else {
                            sex_tv.setText("女");
                        }

                        gender = userInfoBean.getGender();


                    }

                    @Override
                    public void onFailMsg(String msg, int code) {
                        closeLoading();
                        toast(msg);

                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // getCutPath is the cropped file. It is shown locally at once and then uploaded;
        // maxSelectNum(1) limits the loop to one item.
        if (resultCode == RESULT_OK && requestCode == 101) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            for (int i = 0; i < selectList.size(); i++) {
                String path = selectList.get(i).getCutPath();
                Glide.with(this).load(path).into(headImg_civ);
                upload(path);
            }
        }
        // The nickname and intro screens send no update through this activity, so a return with
        // result code 200 only reloads.
        if (requestCode == 400 && resultCode == 200) {

            userInfo();
        }

        // The city screen returns province and city extras, which replace the cached pair before a
        // full update is sent.
        if (requestCode == 500 && resultCode == 200) {

            province = data.getStringExtra("province");
            city = data.getStringExtra("city");
            updateUserInfo();
        }

    }

    /**
     * Sends the image as a multipart file part named "file" with a timestamp .jpg name, plus a
     * "type" text part set to "avatar".
     */
    private void upload(String path) {
        showLoading("上传中...");


        List<MultipartBody.Part> parts=new ArrayList<>();
        MultipartBody.Part filePart=MultipartBody.Part.createFormData("file",System.currentTimeMillis()+".jpg", RequestBody.create(MediaType.parse("image/*"), new File(path)));
        parts.add(filePart);
        parts.add(MultipartBodyUtil.toRequestBodyOfText("type", "avatar"));

        ApiUtil.getApiconfig(RegisterApi.class).upload(parts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<UpImageBean>(this, false) {
                    @Override
                    public void onSuccess(UpImageBean map, String msg) {

                        // A null response keeps the previous avatar, but the update is still sent;
                        // that update reopens and finally closes the spinner.
                        if (map != null) {
                            avatar = map.getImagePath();
                        }
                        updateUserInfo();
                    }

                    @Override
                    public void onFailMsg(String msg, int code) {
                        closeLoading();
                        toast(msg);
                    }
                });
    }

}
