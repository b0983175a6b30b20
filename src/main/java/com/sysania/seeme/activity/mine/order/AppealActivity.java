/*
 * Lets the user file a complaint about an exchange order, identified by the exchangeNo extra, with
 * text and up to three images. Images are picked in a three-column grid whose backing list,
 * mSelectedDatas, ends with an empty-string placeholder cell while fewer than three are chosen;
 * the picker result and the delete button both rebuild that list. On submit each chosen image is
 * uploaded separately, and the returned server paths land in img1 to img3 by list index. The
 * upload that completes the set calls exchangeComplain, which posts the text and paths and hands
 * the exchange number back to the caller.
 */
package com.sysania.seeme.activity.mine.order;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.melmemex.all.baselib.bean.RsultData;
import com.melmemex.all.baselib.mvp.BaseActivity;
import com.sysania.seeme.R;
import com.sysania.seeme.activity.mine.adapter.exchange.upImgListAdapter;
import com.sysania.seeme.api.CommonApi;
import com.sysania.seeme.api.RegisterApi;
import com.sysania.seeme.bean.login.UpImageBean;
import com.sysania.seeme.bean.login.UserInfoBean;
import com.sysania.seeme.net.ApiUtil;
import com.sysania.seeme.net.LoadObserver;
import com.sysania.seeme.net.MultipartBodyUtil;
import com.sysania.seeme.net.requesbean.RequestBodyUtils;
import com.sysania.seeme.utils.SharepUtils;
import com.sysania.seeme.utils.SpaceItemDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class AppealActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.content_edt)
    EditText content_edt;
    @BindView(R.id.right_tv)
    TextView right_tv;
    @BindView(R.id.count_tv)
    TextView count_tv;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecycleSelected;
    private upImgListAdapter mSelectedAdatper;
    /**
     * Local file paths of the chosen images, in display order, plus a trailing "" placeholder that
     * draws the add cell while fewer than three paths are present; the adapter shows this same
     * list, so every change must be followed by notifyDataSetChanged.
     */
    private List<String> mSelectedDatas;

    /**
     * Order number passed in by the opening screen; it is sent with the complaint and returned in
     * the result.
     */
    String exchangeNo;

    private List<String> imgUrls = new ArrayList<>();
    /**
     * Server paths returned by the uploads of list positions 0, 1 and 2; each stays empty until
     * that upload succeeds and is reset before each submit.
     */
    private String img1,img2,img3;


    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_appeal);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        setPTitle(this,findViewById(R.id.title_rl));
    }

    @Override
    protected void getDataFromLocal() {
        // Read here so it is set before any submit; it is null if the extra was not supplied.
        exchangeNo = getIntent().getStringExtra("exchangeNo");

    }

    @Override
    protected void initView() {
        title_tv.setText("平台申诉");
        right_tv.setText("提交");
        content_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the current length over 200 and is updated after each edit,
                // e.g. 37 characters give "37/200".
                count_tv.setText(s.length() + "/200");
            }
        });
        // The list starts with only the placeholder, so the grid opens with a single add cell.
        mSelectedDatas = new ArrayList<>();
        mSelectedDatas.add("");
        // Three columns, so the full set of three images fits on one row.
        mRecycleSelected.setLayoutManager(new GridLayoutManager(this, 3));
        mSelectedAdatper = new upImgListAdapter(this, mSelectedDatas);
        mRecycleSelected.setAdapter(mSelectedAdatper);
        mRecycleSelected.addItemDecoration(new SpaceItemDecoration(8));

        mSelectedAdatper.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the last cell opens the picker; it is the placeholder whenever fewer than
                // three images are chosen.
                if (mSelectedDatas.size() - 1 == position) {
                    // The cap is 4 minus the list size, placeholder included: with no images (size
                    // 1) three may be picked, and with two images plus the placeholder (size 3)
                    // one. Request code 101 is matched in onActivityResult, which reads the
                    // compressed path this configuration produces.
                    PictureSelector.create(AppealActivity.this)
                            .openGallery(PictureMimeType.ofImage())
                            .maxSelectNum(4 - mSelectedDatas.size())
                            .previewImage(true)
                            .withAspectRatio(1, 1)
                            .enableCrop(false)
                            .compress(true)
                            .showCropFrame(true)
                            .minimumCompressSize(100)
                            .isCamera(true)
                            .forResult(101);
                }
            }
        });
        mSelectedAdatper.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.delelte:
                        // Removes the tapped image, strips any placeholder, then re-adds one at
                        // the end if fewer than three entries remain, so the add cell stays last;
                        // e.g. deleting one of three images leaves two paths plus a new
                        // placeholder.
                        mSelectedDatas.remove(position);
                        for (int i = 0; i < mSelectedDatas.size(); i++) {
                            if (TextUtils.isEmpty(mSelectedDatas.get(i))) {
                                mSelectedDatas.remove(i);
                            }
                        }
                        if (mSelectedDatas.size() < 3) {
                            mSelectedDatas.add("");
                        }
                        adapter.notifyDataSetChanged();
                        break;
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.right_tv, R.id.title_back_iv})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back_iv:
                finish();
                break;
            case R.id.right_tv:
                // Text is required; images are optional.
                if (TextUtils.isEmpty(content_edt.getText().toString())){
                    toast("请填写申诉内容");
                    return;
                }
                // Cleared so that paths uploaded by an earlier submit attempt are not counted as
                // done for this one.
                img1 = null;
                img2 = null;
                img3 = null;
                // More than one entry means at least one real path, since a lone entry can only be
                // the placeholder; with no images the complaint is sent at once, without
                // uploading.
                if (mSelectedDatas.size() > 1){
                    for (int i = 0; i < mSelectedDatas.size(); i++){
                        if (!TextUtils.isEmpty(mSelectedDatas.get(i))){
                            // Each path is uploaded with its list index, which decides the img
                            // slot its result fills; the uploads run concurrently.
                            upload(mSelectedDatas.get(i),i);
                        }
                    }
                }else {
                    exchangeComplain();
                }
                break;
        }
    }

    /**
     * Sends one image as the multipart field "file" under a timestamped .jpg name, with bizType
     * "complain". The request runs on the io scheduler and its callbacks arrive on the main
     * thread.
     */
    private void upload(String path,int pistiont) {
        showLoading("上传中...");
        ArrayList<MultipartBody.Part> parts = new ArrayList<>();
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", System.currentTimeMillis() + ".jpg"
                , RequestBody.create(MediaType.parse("image/*"), new File(path)));
        parts.add(filePart);
        parts.add(MultipartBodyUtil.toRequestBodyOfText("bizType", "complain"));
        ApiUtil.getApiconfig(RegisterApi.class).upload(parts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<UpImageBean>(this, false) {
                    @Override
                    public void onSuccess(UpImageBean bean, String msg) {
                        // A null result leaves its slot empty and skips the completion check.
                        if (bean == null) return;
                        switch (pistiont){
                            case 0:
                                img1 = bean.getImagePath();
                                break;
                            case 1:
                                img2 = bean.getImagePath();
                                break;
                            case 2:
                                img3 = bean.getImagePath();
                                break;
                        }
                        // submit once every selected image has been uploaded
                        if (mSelectedDatas.size() == 3){
                            // With three entries, an empty last entry means two images plus the
                            // placeholder, so slots 1 and 2 suffice; otherwise there are three
                            // images and all three slots are needed. Whichever upload finishes
                            // last sees the full set and submits.
                            if (TextUtils.isEmpty(mSelectedDatas.get(2))){
                                if (!TextUtils.isEmpty(img1)&&!TextUtils.isEmpty(img2)){
                                    exchangeComplain();
                                }
                            }else {
                                if (!TextUtils.isEmpty(img1)&&!TextUtils.isEmpty(img2)&&!TextUtils.isEmpty(img3)){
                                    exchangeComplain();
                                }
                            }
                        }else {
                            // Any other size here is two entries, one image and the placeholder,
                            // so size minus 2 is 0 and the single upload submits on success.
                            if (mSelectedDatas.size()-2 == pistiont){
                                exchangeComplain();
                            }
                        }
                    }

                    @Override
                    public void onFailMsg(String msg, int code) {
                        // Only the loading indicator is closed; slots filled by other uploads stay
                        // set until the next submit clears them.
                        closeLoading();
                        toast(msg);
                    }
                });
    }

    /**
     * Posts the complaint as a JSON body that RequestBodyUtils builds from the map; on success it
     * returns result code 200 with the exchange number and closes the screen.
     */
    public void exchangeComplain() {
        showLoading("请稍等...");
        // The user id comes from the user object stored under "USERINFO".
        UserInfoBean mUserInfoBean = (UserInfoBean) SharepUtils.getObject(AppealActivity.this, "USERINFO");
        Map<String,Object> reqMap = new HashMap<>();
        reqMap.put("exchangeNo",exchangeNo);
        reqMap.put("content",content_edt.getText().toString());
        reqMap.put("userId",mUserInfoBean.getUserId());
        // Only uploaded images are sent, so a complaint with one image carries just img1.
        if (!TextUtils.isEmpty(img1))reqMap.put("img1",img1);
        if (!TextUtils.isEmpty(img2))reqMap.put("img2",img2);
        if (!TextUtils.isEmpty(img3))reqMap.put("img3",img3);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RequestBodyUtils.getRequestBody(AppealActivity.this, reqMap));
        ApiUtil.getApiconfig(CommonApi.class).exchangeComplain(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<RsultData>(this, false) {
                    @Override
                    public void onSuccess(RsultData beans, String msg) {
                        closeLoading();
                        toast("提交成功");
                        Intent intent = new Intent();
                        intent.putExtra("exchangeNo", exchangeNo);
                        // The caller receives code 200, not RESULT_OK, together with exchangeNo to
                        // identify the appealed order.
                        AppealActivity.this.setResult(200, intent);
                        finish();
                    }

                    @Override
                    public void onFailMsg(String msg,int code) {
                        closeLoading();
                        toast(msg);
                    }

                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the list unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 101:
                    if (data != null) {
                        // The placeholder is removed first so new paths are appended after the
                        // existing images; it is re-added at the end if fewer than three entries
                        // result.
                        for (int i = 0; i < mSelectedDatas.size(); i++) {
                            if (TextUtils.isEmpty(mSelectedDatas.get(i))) {
                                mSelectedDatas.remove(i);
                            }
                        }
                        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                        for (int i = 0; i < selectList.size(); i++) {
                            // The compressed copy is used, matching the compress(true) option set
                            // when the picker was opened.
                            String path = selectList.get(i).getCompressPath();
                            mSelectedDatas.add(path);
                        }
                        if (mSelectedDatas.size() < 3) {
                            mSelectedDatas.add("");
                        }
                        mSelectedAdatper.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }
}
