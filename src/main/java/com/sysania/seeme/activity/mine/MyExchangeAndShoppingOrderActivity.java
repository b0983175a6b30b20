/*
 * Hosts two order lists, exchange orders and shopping orders, in one container and switches
 * between them with two tabs. getDataFromLocal creates both fragments once, and they are reused on
 * every switch. The exchange list is shown first. Each tab handler restyles both tabs' text and
 * icons, then asks FragmentUtil to show the chosen fragment under its own tag.
 */
package com.sysania.seeme.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melmemex.all.baselib.mvp.BaseActivity;
import com.melmemex.all.baselib.util.FragmentUtil;
import com.sysania.seeme.R;
import com.sysania.seeme.activity.mine.order.ExchangOrderFragment;
import com.sysania.seeme.activity.mine.order.ShoppingOrderFragment;

/**
 * 我的订单（包括兑换订单和购物订单）
 */
public class MyExchangeAndShoppingOrderActivity extends BaseActivity {
    @BindView(R.id.item_image1)
    ImageView item_image1;
    @BindView(R.id.item_image2)
    ImageView item_image2;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.item_str1)
    TextView item_str1;
    @BindView(R.id.item_str2)
    TextView item_str2;
    FragmentUtil fragmentUtil;
    ShoppingOrderFragment mShoppingOrderFragment;
    ExchangOrderFragment mExchangOrderFragment;
    /**
     * Records the active tab, 1 for exchange and 2 for shopping. Its initial value matches the
     * exchange fragment that is shown first.
     */
    private int choicePosition=1;

    @Override
    protected void setContentView() {
        //内容页面
        setContentView(R.layout.activity_my_exchange_and_shopping_order);
        //绑定
        ButterKnife.bind(this);
        //控制状态栏
        setPTitle(this, findViewById(R.id.title_rl));
    }

    @Override
    protected void getDataFromLocal() {
        fragmentUtil = new FragmentUtil();
        mExchangOrderFragment=new ExchangOrderFragment();
        mShoppingOrderFragment=new ShoppingOrderFragment();
        // When isExchange is true, the Position extra goes to the exchange fragment before it is
        // first shown. It defaults to 0 if the extra is missing.
        if (getIntent().getBooleanExtra("isExchange",false)){
            mExchangOrderFragment.setPosition(getIntent().getIntExtra("Position",0));
        }
        // The exchange list is shown before any tab is tapped, so the container starts filled.
        fragmentUtil.switchcont(this, mExchangOrderFragment, R.id.content_fl, "exchang");

    }

    @Override
    protected void initView() {

        title_tv.setText("我的订单");
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.title_back_iv, R.id.exchange_order_ll, R.id.shopping_order_ll})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back_iv:
                finish();
                break;

            case R.id.exchange_order_ll:
                //兑换订单
                choicePosition=1;
                // The two tab cases mirror each other. The chosen tab gets white text and the
                // other gets the muted color, and both icons change so the pair reflects the
                // selection.
                item_str1.setTextColor(getResources().getColor(R.color.colorTextWhite));
                item_str2.setTextColor(getResources().getColor(R.color.color_time));
                item_image1.setImageDrawable(getResources().getDrawable(R.drawable.icon_jhdd));
                item_image2.setImageDrawable(getResources().getDrawable(R.drawable.icon_scdd));
                fragmentUtil.switchcont(this, mExchangOrderFragment, R.id.content_fl, "exchang");
                break;
            case R.id.shopping_order_ll:
                //购物订单
                choicePosition=2;
                item_str1.setTextColor(getResources().getColor(R.color.color_time));
                item_str2.setTextColor(getResources().getColor(R.color.colorTextWhite));
                item_image1.setImageDrawable(getResources().getDrawable(R.drawable.icon_jhdd_h));
                item_image2.setImageDrawable(getResources().getDrawable(R.drawable.icon_scdd_b));
                fragmentUtil.switchcont(this, mShoppingOrderFragment, R.id.content_fl, "shopping");
                break;
        }
    }
}
