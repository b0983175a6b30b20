package com.sysania.seeme.activity.mine.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melmemex.all.baselib.mvp.BaseActivity;
import com.sysania.seeme.R;
import com.sysania.seeme.activity.mine.bean.MsgBean;
import com.sysania.seeme.api.CommonApi;
import com.sysania.seeme.net.ApiUtil;
import com.sysania.seeme.net.LoadObserver;
import com.sysania.seeme.net.requesbean.RequestBodyUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MessageActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView title_tv;

    @BindView(R.id.fansCount_rl)
    RelativeLayout fansCount_rl;
    @BindView(R.id.fansCount_tv)
    TextView fansCount_tv;

    @BindView(R.id.praisedCount_rl)
    RelativeLayout praisedCount_rl;
    @BindView(R.id.praisedCount_tv)
    TextView praisedCount_tv;

    @BindView(R.id.commentCount_rl)
    RelativeLayout commentCount_rl;
    @BindView(R.id.commentCount_tv)
    TextView commentCount_tv;

    @BindView(R.id.systemmessageCount_rl)
    RelativeLayout systemmessageCount_rl;
    @BindView(R.id.systemmessageCount_tv)
    TextView systemmessageCount_tv;

    @BindView(R.id.KanDouCount_rl)
    RelativeLayout KanDouCount_rl;
    @BindView(R.id.KanDouCount_tv)
    TextView KanDouCount_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);
        setPTitle(this, findViewById(R.id.title_rl));
    }

    @Override
    protected void getDataFromLocal() {

    }

    @Override
    protected void initView() {
        title_tv.setText("消息");

    }

    @Override
    protected void initData() {

    }

    @Override
    @OnClick({R.id.title_back_iv, R.id.systemmessage_rl, R.id.fans_rl, R.id.Praise_rl, R.id.Comment_rl, R.id.KanDouMsg_rl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back_iv:
                finish();
                break;
            case R.id.fans_rl://--粉丝
                startActivity(new Intent(this, FansMessageActivity.class));
                break;
            case R.id.Praise_rl://--赞
                startActivity(new Intent(this, PraiseMessageActivity.class));
                break;
            case R.id.Comment_rl://评论
                startActivity(new Intent(this, CommentMessageActivity.class));
                break;
            case R.id.systemmessage_rl:
                startActivity(new Intent(this, SystemMessageActivity.class));
                break;
            case R.id.KanDouMsg_rl://--看豆
                startActivity(new Intent(this, KanDouMessageActivity.class));
                break;

        }
    }

    /**
     * 消息总数
     */
    public void newMessages() {
        Map<String, Object> reqMap = new HashMap<>();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RequestBodyUtils.getRequestBody(this, reqMap));
        ApiUtil.getApiconfig(CommonApi.class).newMessages(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<MsgBean>(this, false) {
                    @Override
                    public void onSuccess(MsgBean msgBean, String msg) {
                        closeLoading();
                        if (msgBean.getHasNewPraiseMsg() > 0) {
                            praisedCount_rl.setVisibility(View.VISIBLE);
                            praisedCount_tv.setText(msgBean.getHasNewPraiseMsg() + "");
                        } else {
                            praisedCount_rl.setVisibility(View.GONE);
                            praisedCount_tv.setText("0");
                        }

                        if (msgBean.getHasNewFansMsg() > 0) {
                            fansCount_rl.setVisibility(View.VISIBLE);
                            fansCount_tv.setText(msgBean.getHasNewFansMsg() + "");
                        } else {
                            fansCount_rl.setVisibility(View.GONE);
                            fansCount_tv.setText("0");
                        }

                        if (msgBean.getHasNewCommentMsg() > 0) {
                            commentCount_rl.setVisibility(View.VISIBLE);
                            commentCount_tv.setText(msgBean.getHasNewCommentMsg() + "");
                        } else {
                            commentCount_rl.setVisibility(View.GONE);
                            commentCount_tv.setText("0");
                        }

                        if (msgBean.getHasNewSysMsg() > 0) {
                            systemmessageCount_rl.setVisibility(View.VISIBLE);
                            systemmessageCount_tv.setText(msgBean.getHasNewSysMsg()+"");
                        } else {
                            systemmessageCount_rl.setVisibility(View.GONE);
                        }
                        
                        if (msgBean.getHasNewKdMsg() > 0) {
                            KanDouCount_rl.setVisibility(View.VISIBLE);
                            KanDouCount_tv.setText(msgBean.getHasNewKdMsg()+"");
                        } else {
                            KanDouCount_rl.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailMsg(String msg, int code) {
                        closeLoading();
                        toast(msg);
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        newMessages();
    }
}
