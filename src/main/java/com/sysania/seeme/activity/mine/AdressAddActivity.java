/*
 * Form for creating or editing one shipping address. When the "data" extra holds an address as
 * JSON, the screen starts in edit mode with its fields and id filled in; otherwise id stays empty
 * and saving adds a new address. The region text comes back from SelectCityActivity. Saving checks
 * the four text fields in order, posts them with the default flag to the changeAddress endpoint,
 * and closes on success, leaving AddressListActivity to reload when it resumes.
 */
package com.sysania.seeme.activity.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.melmemex.all.baselib.mvp.BaseActivity;
import com.sysania.seeme.LoginBean;
import com.sysania.seeme.R;
import com.sysania.seeme.activity.mine.bean.AddressItemEntity;
import com.sysania.seeme.api.MineApi;
import com.sysania.seeme.net.ApiUtil;
import com.sysania.seeme.net.LoadObserver;
import com.sysania.seeme.net.requesbean.RequestBodyUtils;
import com.sysania.seeme.utils.SharepUtils;
import com.sysania.seeme.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

//添加/编辑地址
public class AdressAddActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView title_tv;

    @BindView(R.id.address_name)
    TextView address_name;
    @BindView(R.id.address_phone)
    TextView address_phone;


    @BindView(R.id.address_city)
    TextView address_city;

    @BindView(R.id.address_detail)
    TextView address_detail;


    @BindView(R.id.sure)
    TextView sure;

    @BindView(R.id.address_normal)
    CheckBox address_normal;

    /**
     * Non-null only in edit mode; set in setContentView from the "data" extra and read in
     * initView.
     */
    private AddressItemEntity entity;
    private String province = "";
    private String city = "";


    /**
     * Empty for a new address; in edit mode it holds the entry's id as text, which is sent as "id"
     * on save.
     */
    private String id="";

    /**
     * Sent as "type"; addNewWork recomputes it from the checkbox before every save.
     */
    private String type="0";//默认地址 0:否 1:是


    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_address_add);
        ButterKnife.bind(this);
        setPTitle(this, findViewById(R.id.title_rl));
        String data = getIntent().getStringExtra("data");
        Gson gson = new Gson();
        // Parses only when the extra is present and non-empty; AddressListActivity's edit callback
        // puts the entry's JSON here.
        if (!Utils.getStringValue(data).isEmpty()) {
            entity = gson.fromJson(data, AddressItemEntity.class);
        }
    }

    @Override
    protected void getDataFromLocal() {

    }

    @Override
    protected void initView() {
        title_tv.setText("添加地址");
        if (entity != null) {
            title_tv.setText("编辑地址");
        }
        title_tv.setOnClickListener(this);
        sure.setOnClickListener(this);
        address_city.setOnClickListener(this);
        if (entity != null) {
            address_name.setText(entity.getName());
            address_phone.setText(entity.getPhone());
            address_city.setText(entity.getAddress());
            address_detail.setText(entity.getDetailAddress());
            // Type 1 marks the default address, so the checkbox starts ticked only for that value.
            type  = ""+entity.getType();
            address_normal.setChecked(entity.getType()==1);
            id= ""+entity.getId();
        }
    }

    @Override
    protected void initData() {

    }


    @OnClick({R.id.title_back_iv, R.id.sure,R.id.address_city})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.title_back_iv:
                finish();
                break;

            case R.id.address_city:
                // Request code 500 is matched in onActivityResult to pick up the chosen region.
                startActivityForResult(new Intent(AdressAddActivity.this, SelectCityActivity.class), 500);

                break;

            case R.id.sure:
                addNewWork();
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 200 from the picker is accepted. The region shows as province-city, so
        // province "A" and city "B" give "A-B", and that label text is what later goes out as
        // "address".
        if (requestCode == 500 && resultCode == 200) {
            province = data.getStringExtra("province");
            city = data.getStringExtra("city");
            address_city.setText(province + "-" + city);

        }
    }
    /**
     * 更改地址
     */
    private void addNewWork() {
        String name = address_name.getText().toString();
        String phone = address_phone.getText().toString();
        String detail = address_detail.getText().toString();
        String address = address_city.getText().toString();
        boolean b = address_normal.isChecked();
        // The checkbox state overrides the type loaded in initView.
        type = b?"1":"0";

        // Checks run in the order name, phone, region, detail; the first empty one shows its
        // prompt and stops the save before any request.
        if (TextUtils.isEmpty(Utils.getStringValue(name))) {
            Toast.makeText(this, "请填写收货人姓名", Toast.LENGTH_SHORT).show();

            return;
        }
        if (TextUtils.isEmpty(Utils.getStringValue(phone))) {
            Toast.makeText(this, "请输入收货人联系电话", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(Utils.getStringValue(address))) {
            Toast.makeText(this, "请选择所在地区", Toast.LENGTH_SHORT).show();

            return;
        }
        if (TextUtils.isEmpty(Utils.getStringValue(detail))) {
            Toast.makeText(this, "请填写详细地址", Toast.LENGTH_SHORT).show();
            return;
        }
        showLoading("请稍等...");
        LoginBean mLoginBean = (LoginBean) SharepUtils.getObject(AdressAddActivity.this, "LOGINBEAN");
        final Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("address", address);//所在地区
        reqMap.put("detailAddress", detail);//详细地址
        reqMap.put("id", id);//地址id
        reqMap.put("name", name);//收货人名字
        reqMap.put("phone", phone);//收货人电话
        reqMap.put("type", type);
        reqMap.put("userId", mLoginBean.getUserId());//用户usID
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RequestBodyUtils.getRequestBody(AdressAddActivity.this, reqMap));
        // This is the same endpoint AddressListActivity uses for delete and set-default, but here
        // opType is never sent.
        ApiUtil.getApiconfig(MineApi.class).changeAddress(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<String>(AdressAddActivity.this, true) {
                    @Override
                    public void onSuccess(String maps, String msg) {
                        Log.e("retrofitBack", "=======calcCharge======" + maps);
                        closeLoading();
                        // Closing returns to the address list, whose onResume reloads page 1.
                        finish();
                    }

                    @Override
                    public void onFailMsg(String msg, int code) {
                        closeLoading();
                        toast(msg);
                    }
                });


    }
}
