/*
 * Shows a result screen that carries an order linkId read from the launching intent. Its actions
 * are: go back; post a MallEvent with a close tag before leaving; or open the order detail screen
 * for that linkId. Each action finishes this activity.
 */
package com.sysania.seeme.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melmemex.all.baselib.mvp.BaseActivity;
import com.sysania.seeme.R;
import com.sysania.seeme.activity.mine.bean.MallEvent;
import com.sysania.seeme.activity.mine.order.OrderDetailActivity;
import com.sysania.seeme.utils.Utils;

import org.greenrobot.eventbus.EventBus;

public class MallOkActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.order_mall)
    TextView order_mall;
    @BindView(R.id.order_detail)
    TextView order_detail;
    private String linkId;
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_pay_ok);
        //绑定
        ButterKnife.bind(this);
        setPTitle(this,findViewById(R.id.title_rl));
        // The linkId is only passed on to OrderDetailActivity, and it is null if the launcher left
        // out the extra.
        linkId=getIntent().getStringExtra("linkId");
    }

    @Override
    protected void getDataFromLocal() {

    }

    @Override
    protected void initView() {

        order_mall.setOnClickListener(this);
        order_detail.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    @OnClick({R.id.title_back_iv, R.id.order_mall, R.id.order_detail})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_iv:
                finish();
                break;
            case R.id.order_mall:
                // Subscribers of MallEvent get this event on the bus before this screen finishes.
                EventBus.getDefault().post(new MallEvent("", "close_MallDetailActivity"));
                finish();
                break;
            case R.id.order_detail:
                // The order detail screen is started before finish(), so it takes this screen's
                // place in the back stack.
                Intent mIntent=new Intent(this, OrderDetailActivity.class);
                mIntent.putExtra("linkId",linkId);
                Utils.startActivity(MallOkActivity.this,mIntent);
                finish();
                break;
        }
    }
}
