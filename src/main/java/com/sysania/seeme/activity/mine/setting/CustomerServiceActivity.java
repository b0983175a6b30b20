/*
 * Shows customer-service contacts loaded from the server by customerCenterInfo(). The chat contact
 * ids go into list first, and the service phone number is appended as the last entry. A tap on any
 * row but the last opens a chat through a URL scheme when isQQClientAvailable finds the chat app
 * installed, and shows a toast otherwise. A tap on the last row stores that number in phone and
 * opens a confirmation dialog. Confirming places the call through callPhone(), asking for
 * CALL_PHONE first where needed and resuming in onRequestPermissionsResult.
 */
package com.sysania.seeme.activity.mine.setting;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melmemex.all.baselib.mvp.BaseActivity;
import com.sysania.seeme.R;
import com.sysania.seeme.activity.mine.bean.CustomerBean;
import com.sysania.seeme.adapter.mine.CustionerServiceListAdapter;
import com.sysania.seeme.api.CommonApi;
import com.sysania.seeme.net.ApiUtil;
import com.sysania.seeme.net.LoadObserver;
import com.sysania.seeme.net.requesbean.RequestBodyUtils;

import com.melmemex.all.baselib.util.rxjavaUtil.BResponse;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CustomerServiceActivity extends BaseActivity {
    CustionerServiceListAdapter adapter;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.title_tv)
    TextView title_tv;
    /**
     * The adapter renders this same list, so entries added in onSuccess appear once
     * notifyDataSetChanged runs.
     */
    List<String> list = new ArrayList<>();
    /**
     * Number taken from the last row; callPhone reads it, so it is set before the dialog opens.
     */
    private String phone;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_customer_service);
        ButterKnife.bind(this);

        setPTitle(this, findViewById(R.id.title_rl));
    }

    @Override
    protected void getDataFromLocal() {
        adapter = new CustionerServiceListAdapter(CustomerServiceActivity.this, list);
        /* 创建布局管理 */
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(CustomerServiceActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The last index holds the phone because onSuccess appends the number after all
                // contact ids. With 3 ids and one number, positions 0 to 2 open chats and position
                // 3 offers a call.
                if (position != list.size() - 1) {
                    // The tapped id is appended to the chat URL; the intent starts only when the
                    // installed-app check passes.
                    String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + list.get(position);
                    boolean qqClientAvailable = isQQClientAvailable(CustomerServiceActivity.this);
                    if (qqClientAvailable) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } else {
                        toast("您的QQ版本过低或您当前未安装QQ,请安装最新版QQ后再试");
                    }
                } else {
                    phone = list.get(position);
                    showNotice();
                }
            }
        });
    }

    @Override
    protected void initView() {
        title_tv.setText("客服中心");
    }

    @Override
    protected void initData() {
        customerCenterInfo();
    }

    @OnClick({R.id.title_back_iv})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back_iv:
                finish();
                break;
        }
    }

    private void showNotice() {
        final Dialog dialog = new Dialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_common_notice_layout, null);
        ((TextView) view.findViewById(R.id.content_tv)).setText("确定要拨打客服电话？");
        TextView cancle_tv = view.findViewById(R.id.cancle_tv);
        cancle_tv.setText("取消");
        cancle_tv.setOnClickListener(new View.OnClickListener() {  //单击事件
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        ((TextView) view.findViewById(R.id.commit_tv)).setText("确定");
        view.findViewById(R.id.commit_tv).setOnClickListener(new View.OnClickListener() {  //单击事件
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // From API 23 the call permission is granted at runtime. When it is missing, this
                // click requests it with request code 1 and the call is placed once it is granted.
                if (Build.VERSION.SDK_INT >= 23) {
                    int checkCallPhonePermission = checkSelfPermission(Manifest.permission.CALL_PHONE);
                    if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1);
                    } else {
                        callPhone();
                    }
                } else {
                    callPhone();
                }
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }


    /**
     * Builds a tel: intent from phone and starts it only when CALL_PHONE is granted; otherwise it
     * does nothing, so the permission request in showNotice leads back here through
     * onRequestPermissionsResult.
     */
    private void callPhone() {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            startActivity(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 matches the one used in showNotice. The call is placed only when the
        // first result is a grant; a denial or an empty result array does nothing.
        if (requestCode == 1 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callPhone();
        }
    }


    /**
     * No parameters are needed, so an empty map is passed through RequestBodyUtils to form the
     * JSON body.
     */
    private void customerCenterInfo() {
        showLoading("请稍等...");
        Map<String, Object> reqMap = new HashMap<>();

        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                RequestBodyUtils.getRequestBody(this, reqMap));

        Observable<BResponse<CustomerBean>> observable = ApiUtil.getApiconfig(CommonApi.class)
                .customerCenterInfo(body);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new LoadObserver<CustomerBean>(this, true) {
                            @Override
                            public void onSuccess(CustomerBean bean, String msg) {
                                closeLoading();
                                // Contact ids are added before the phone so that the phone lands
                                // on the last index, which the click handler treats as the call
                                // row.
                                list.addAll(bean.getQqList());
                                list.add(bean.getTel());
                                adapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onFailMsg(String msg, int code) {
                                closeLoading();
                                toast(msg);
                            }
                        });
    }


    /**
     * Walks the installed packages and returns true on the first one whose name matches the chat
     * app's package name; a null package list or no match gives false.
     */
    public static boolean isQQClientAvailable(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }
}
