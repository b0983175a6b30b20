/*
 * Lists claimable tasks page by page from the server and runs the flow for claiming one. Tapping
 * an item's claim button records its id in taskId, then checks in turn that an exchange password
 * exists, that today's task is done, and that real-name verification is signed. Only then does it
 * open the password dialog, whose entry is sent with taskId to claim the task. indexPage is shared
 * by refresh, load-more, reFreshData and a successful claim, and all of them reload through
 * taskList. mLoginBean must be loaded in initView before taskList or a claim reads its user id.
 */
package com.sysania.seeme.activity.home.task;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melmemex.all.baselib.bean.RsultData;
import com.melmemex.all.baselib.mvp.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.sysania.seeme.LoginBean;
import com.sysania.seeme.R;
import com.sysania.seeme.activity.home.adapter.TaskCentreListAdapter;
import com.sysania.seeme.activity.home.bean.CurrTeslTimeBean;
import com.sysania.seeme.activity.home.bean.TaskBean;
import com.sysania.seeme.activity.mine.RealNameAuthenticationActivity;
import com.sysania.seeme.activity.mine.bean.RealNameBean;
import com.sysania.seeme.activity.mine.setting.SetExchangePasswordActivity;
import com.sysania.seeme.api.CommonApi;
import com.sysania.seeme.api.MineApi;
import com.sysania.seeme.bean.login.UserInfoBean;
import com.sysania.seeme.event.VideoPlayEvent;
import com.sysania.seeme.net.ApiUtil;
import com.sysania.seeme.net.LoadObserver;
import com.sysania.seeme.net.requesbean.RequestBodyUtils;
import com.sysania.seeme.utils.SharepUtils;
import com.sysania.seeme.view.pop.DialogPay;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 任务大厅
 */
public class TaskCentreFragment extends BaseFragment {
    /**
     * Bundle keys under which newInstance stores its two strings; onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.no_data)
    LinearLayout no_data;
    private String mParam1;
    private String mParam2;
    TaskCentreListAdapter adapter;
    /**
     * The same list instance is passed to the adapter, so it is changed in place and the adapter
     * is told afterwards.
     */
    List<TaskBean> list=new ArrayList<>();
    /**
     * Next 1-based page to request. It is reset to 1 to replace the list and advanced only after a
     * full page arrives.
     */
    private int indexPage=1;
    LoginBean mLoginBean;
    /**
     * Holds only the success dialog, so the timer can dismiss it; the other dialog methods use
     * locals of the same name.
     */
    private  Dialog dialog;
    /**
     * Kept while the password dialog is open and cleared when it is dismissed, so the next claim
     * builds a fresh one.
     */
    private DialogPay dialogPay;
    /**
     * 任务id
     */
    private int taskId;
    private RealNameBean mRealNameBean;

    public TaskCentreFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment TaskCentreFragment.
     */
    public static TaskCentreFragment newInstance(String param1, String param2) {
        TaskCentreFragment fragment = new TaskCentreFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the no-argument constructor.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_task_centre, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void getDataFromLocal() {

    }

    @Override
    protected void initView() {
        // Read from stored preferences under "LOGINBEAN"; taskList, called at the end of this
        // method, needs it for the user id.
        mLoginBean = (LoginBean) SharepUtils.getObject(getContext(),"LOGINBEAN");

        //为SmartRefreshLayout设置监听器
        mSmartRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts at page 1, so the result replaces the list. Load-more
                // keeps the page already advanced by the last full result.
                indexPage = 1;
                taskList();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                taskList();
            }
        });



        adapter = new TaskCentreListAdapter(getContext(),list);

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getContext());
        linearLayoutManager2
                .setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager2);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped row's id is saved before the view check, so it is in place once the
                // later asynchronous steps reach validatePayPwd.
                taskId = list.get(position).getId();
                switch (view.getId()){
                    case R.id.get_task_tv:
                       UserInfoBean mUserInfoBean = (UserInfoBean) SharepUtils.getObject(getContext(),"USERINFO");
                        // A value of 0 sends the user to set the exchange password first. Any
                        // other value starts the claim checks.
                        if (mUserInfoBean.getHasPayPwd()==0){
                            showNotice();
                        }else {
                            //查询是否完成当前任务
                            todayTopTaskInfo();
                        }
                        break;
                }
            }
        });

        // The first page is requested as soon as the view is set up.
        taskList();

    }

    /**查询是否完成当前任务*/
    private void todayTopTaskInfo() {
        // The loading indicator opened here is closed in both callbacks of this request.
        showLoading("请稍等...");
        // The map is empty; any request fields come from RequestBodyUtils.
        Map<String, Object> reqMap = new HashMap<>();
        RequestBody body =
                RequestBody.create
                        (MediaType.parse("application/json; charset=utf-8")
                                , RequestBodyUtils.getRequestBody(getContext(), reqMap));
        ApiUtil.getApiconfig(CommonApi.class)
                .todayTopTaskInfo(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<CurrTeslTimeBean>(this,true) {
                    @Override
                    public void onSuccess(CurrTeslTimeBean bean, String msg) {
                       closeLoading();
                        if (bean!=null){
                            // The claim is blocked only when both durations are positive. For
                            // example, look 30 and rest 10 shows the toast, while rest 0, or a
                            // null bean, moves on to the verification check.
                            if (bean.getLookDuration()>0&&bean.getRestDuration()>0){
                                toast("需要将今日任务完成后才能领取");
                            }else {
                                realnameInfo();
                            }
                        }else {
                            realnameInfo();
                        }
                    }

                    @Override
                    public void onFailMsg(String msg, int code) {
                        closeLoading();
                        toast(msg);
                    }
                });
    }


    /**获取实名认证信息*/
    public void realnameInfo() {
        Map<String, Object> reqMap = new HashMap<>();
        RequestBody body =
                RequestBody.create
                        (MediaType.parse("application/json; charset=utf-8")
                                ,  RequestBodyUtils.getRequestBody(getContext(), reqMap));

        ApiUtil.getApiconfig(MineApi.class)
                .realnameInfo(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<RealNameBean>(this,false) {
                    @Override
                    public void onSuccess(RealNameBean bean, String msg) {
                        mRealNameBean=bean;
                        if (mRealNameBean!=null){
                            // The state is read only when an ID card number is present. States 0
                            // and 3 ask for verification, state 2 opens the password dialog, and
                            // any other value shows nothing.
                            if (!TextUtils.isEmpty(bean.getIdCard())){
                                switch (bean.getState()){
                                    case 0://待签约
                                        showNoRealNotice();
                                        break;
                                    case 1://拒签
                                        break;
                                    case 2://已签约
                                        showDialogPay();
                                        break;
                                    case 3://签约失败
                                        showNoRealNotice();
                                        break;
                                }
                            }else {
                                showNoRealNotice();
                            }

                        }else {
                            // A missing verification record is treated as unverified.
                            showNoRealNotice();
                        }

                    }

                    @Override
                    public void onFailMsg(String msg, int code) {
                        closeLoading();
                        toast(msg);
                    }
                });
    }


    /**未实名认证*/
    private void showNoRealNotice() {
        // Declared final so the button listeners below can dismiss this same dialog.
        final Dialog dialog=new Dialog(getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_common_notice_layout, null);

        TextView mTextView=view.findViewById(R.id.content_tv);
        mTextView.setText("需要实名认证才能领取任务");

        TextView cancle_tv=view.findViewById(R.id.cancle_tv);
        TextView commit_tv=view.findViewById(R.id.commit_tv);
        commit_tv.setText("去认证");
        cancle_tv.setText("取消");
        view.findViewById(R.id.commit_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (!hasApplication()) {
                    showNoAlipaytice();
                    return;
                }else {
                    startActivityForResult(new Intent(getContext(),RealNameAuthenticationActivity.class),400);
                }
            }
        });
        cancle_tv.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            dialog.dismiss();
          }
        });
        dialog.setContentView(view);
        dialog.show();

    }

    /**
     * 未安装支付宝提示
     */
    private void showNoAlipaytice() {
        // This reuses the common two-button layout as a one-button notice by hiding the cancel
        // view and relabelling the commit view.
        final Dialog dialog=new Dialog(getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_common_notice_layout, null);
        TextView mTextView=view.findViewById(R.id.content_tv);
        mTextView.setText("未安装支付宝,需要安装支付宝以进行身份验证");
        view.findViewById(R.id.cancle_tv).setVisibility(View.GONE);
        TextView cancle_tv=view.findViewById(R.id.commit_tv);
        cancle_tv.setText("确定");
        view.findViewById(R.id.commit_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        dialog.show();

    }

    /**
     * 是否已安装支付宝
     *
     * @return true 为已经安装
     */
    private boolean hasApplication() {
        PackageManager manager = getContext().getPackageManager();
        Intent action = new Intent(Intent.ACTION_VIEW);
        action.setData(Uri.parse("alipays://"));
        List<ResolveInfo> list = manager.queryIntentActivities(action,
                PackageManager.GET_RESOLVED_FILTER);
        if (list != null && list.size() > 0) {
            return true;
        }
        return false;
    }



    /**
     * Called by the host activity when this tab is selected. Resetting to page 1 makes the next
     * result replace the list instead of appending to it.
     */
    public void reFreshData(){
        indexPage=1;
        taskList();
    }

    /**设置交易密码*/
    private void showNotice() {
        final Dialog dialog=new Dialog(getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_common_notice_layout, null);

        TextView mTextView=view.findViewById(R.id.content_tv);
        mTextView.setText("未设置交换密码,是否确认设置?");

        view.findViewById(R.id.cancle_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        TextView cancle_tv=view.findViewById(R.id.commit_tv);
        cancle_tv.setText("确认");
        // Confirming closes the notice and opens the screen for setting the exchange password; the
        // claim does not continue on its own afterwards.
        view.findViewById(R.id.commit_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                startActivity(new Intent(getContext(), SetExchangePasswordActivity.class));
            }
        });
        dialog.setContentView(view);
        dialog.show();

    }


    /**
     * 输入密码领取任务
     */
    private void showDialogPay() {
        // Reuses the open dialog, so repeated taps do not stack dialogs.
        if (dialogPay == null) {
            dialogPay = new DialogPay(getActivity(), new DialogPay.ChoiceListener() {
                @Override
                public void onClick(String password) {
                    // The entered password goes straight to the claim request for the current
                    // taskId.
                    validatePayPwd(password);
                }

                @Override
                public void onDismiss() {
                    // Clearing the field here is what lets the next showDialogPay create a new
                    // dialog.
                    dialogPay.dismiss();
                    dialogPay = null;
                }
            });
        }
        dialogPay.show();
    }


    /**领取任务*/
    private void validatePayPwd(String password) {
        showLoading("请稍等...");
        Map<String, Object> reqMap = new HashMap<>();
        // The request pairs the password with the last tapped taskId and the stored user id.
        reqMap.put("payPwd", password);
        reqMap.put("taskId", taskId);
        reqMap.put("userId", mLoginBean.getUserId());
        RequestBody body =
                RequestBody.create
                        (MediaType.parse("application/json; charset=utf-8")
                                , RequestBodyUtils.getRequestBody(getContext(), reqMap));
        ApiUtil.getApiconfig(CommonApi.class)
                .gainTask(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<RsultData>(this,true) {
                    @Override
                    public void onSuccess(RsultData maps, String msg) {
                       closeLoading();
                        // A successful claim shows the success popup, posts a VideoPlayEvent with
                        // "TaskSUCCSE" and 0 on the default EventBus, and reloads the list from
                        // page 1.
                        showSuccseDialog();
                        EventBus.getDefault().post(new VideoPlayEvent("TaskSUCCSE",0));
                        indexPage=1;
                        taskList();
                    }

                    @Override
                    public void onFailMsg(String msg, int code) {
                        closeLoading();
                        toast(msg);
                    }
                });
    }



 /**
  * A single timer of 3000 ms with 1000 ms ticks; the ticks do nothing. When it finishes, it closes
  * the success dialog if that dialog is still showing. Each start restarts the countdown.
  */
 CountDownTimer   timer=new CountDownTimer(3000,1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            if (dialog!=null&&dialog.isShowing()){
                dialog.dismiss();
            }
        }
    };
    /**领取成功后弹窗*/
    private void showSuccseDialog() {
        // Each call replaces the field, so the timer always targets the newest success dialog.
        dialog=new Dialog(getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_succse_layout, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        dialog.show();
        // Dismissing the dialog by hand cancels the countdown, so the timer does not fire after
        // the dialog is already gone.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                timer.cancel();
            }
        });
        timer.start();
    }

    @Override
    protected void lazyLoad() {

    }


    /**
     * Requests up to 10 rows of page indexPage for the logged-in user.
     */
    private void taskList(){
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("page",indexPage);
        reqMap.put("rows",10);
        reqMap.put("userId",mLoginBean.getUserId());
        RequestBody body =
                RequestBody.create
                        (MediaType.parse("application/json; charset=utf-8")
                                , RequestBodyUtils.getRequestBody(getContext(), reqMap));
        ApiUtil.getApiconfig(CommonApi.class)
                .taskList(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<List<TaskBean>>(this,false) {
                    @Override
                    public void onSuccess(List<TaskBean> taskBeans, String msg) {
                      closeLoading();
                        mSmartRefreshLayout.finishRefresh();
                        mSmartRefreshLayout.finishLoadMore();
                        // Page 1 replaces the list; any later page appends to it.
                        if (indexPage==1){
                            list.clear();
                        }
                        list.addAll(taskBeans);
                        adapter.notifyDataSetChanged();
                        // A full page means more may follow, so the page counter advances and
                        // load-more stays on. For example, 10 rows on page 1 sets indexPage to 2;
                        // if page 2 then returns 4 rows, indexPage stays 2 and load-more is turned
                        // off.
                        if (taskBeans.size()>=10){
                            indexPage++;
                            mSmartRefreshLayout.setEnableLoadMore(true);
                        }else {
                            mSmartRefreshLayout.setEnableLoadMore(false);
                        }

                        // The list view is hidden whenever the accumulated list is empty.
                        if (list.size()>0){
                            recyclerView.setVisibility(View.VISIBLE);
                        }else {
                            recyclerView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailMsg(String msg, int code) {
                        closeLoading();
                        // Both spinners are stopped on failure. indexPage is unchanged, so the
                        // next load-more asks for the same page again.
                        mSmartRefreshLayout.finishRefresh();
                        mSmartRefreshLayout.finishLoadMore();
                        toast(msg);
                    }
                });
    }
}
