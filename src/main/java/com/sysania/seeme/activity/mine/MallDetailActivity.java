/*
 * Shows one shop item chosen by the "linkId" intent extra: an image banner with a position
 * counter, the price, the name, an HTML description in a WebView and a buy button. setContentView
 * reads linkId and registers with EventBus; initData then calls goodsDetail, whose success stores
 * the item in entity and calls initBaseView to fill the views. Buying goes to OrderSureActivity,
 * either straight away with quantity 1 when getHasAttr() is not 1, or through DialogMallType,
 * which supplies the chosen ids, quantity and choice text. A MallEvent tagged
 * "close_MallDetailActivity" finishes the activity, and onDestroy unregisters it from EventBus.
 */
package com.sysania.seeme.activity.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.bingoogolapple.bgabanner.BGAViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.melmemex.all.baselib.mvp.BaseActivity;
import com.melmemex.all.baselib.util.DisplayCutout;
import com.sysania.seeme.LoginBean;
import com.sysania.seeme.R;
import com.sysania.seeme.activity.mine.bean.MallDetailEntity;
import com.sysania.seeme.activity.mine.bean.MallEvent;
import com.sysania.seeme.api.MallApi;
import com.sysania.seeme.net.ApiUtil;
import com.sysania.seeme.net.LoadObserver;
import com.sysania.seeme.net.requesbean.RequestBodyUtils;
import com.sysania.seeme.utils.SharepUtils;
import com.sysania.seeme.utils.SystemManager;
import com.sysania.seeme.utils.Utils;
import com.sysania.seeme.view.dialog.DialogMallType;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MallDetailActivity extends BaseActivity {

    @BindView(R.id.item_content)
    TextView item_content;
    @BindView(R.id.mall_buy)
    TextView mall_buy;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.item_num)
    TextView item_num;
    @BindView(R.id.root)
    RelativeLayout root;
    @BindView(R.id.bg_rl)
    RelativeLayout bg_rl;
    @BindView(R.id.mBanner)
    BGABanner mBanner;
    @BindView(R.id.num_position)
    TextView num_position;
    @BindView(R.id.num_total)
    TextView num_total;
    @BindView(R.id.title_back)
    ImageView title_back;
    /**
     * Read from the intent in setContentView and sent as the "linkId" key of the detail request.
     */
    private String linkId;
    /**
     * Null until goodsDetail succeeds; onClick ignores the buy button while it is null.
     */
    private MallDetailEntity entity;
    private DialogMallType mallType;
    /**
     * Passed as "idList" on the no-attribute purchase path.
     */
    private String idList = "";



    /**
     * JavaScript URL built in initBaseView and run by MyWebViewClient each time a page finishes
     * loading.
     */
    private String css;
    private String text = "<p></p><p><img src=\"https://img.alicdn.com/imgextra/i3/686947088/O1CN01nTozbj22ELozB6PRp_!!686947088.jpg\" style=\"max-width:50%;border-radius:8px;\"></p><p><img src=\"https://img.alicdn.com/imgextra/i4/686947088/O1CN01IUyzK622ELowz3oYU_!!686947088.jpg\" style=\"max-width:50%;border-radius:8px;\"></p><p><img src=\"https://img.alicdn.com/imgextra/i3/686947088/O1CN01WL57eu22ELovqlVeC_!!686947088.jpg\" style=\"max-width:50%;border-radius:8px;\"></p><p><img src=\"https://img.alicdn.com/imgextra/i1/686947088/O1CN01fXVrIf22ELoyNsw0d_!!686947088.jpg\" style=\"max-width:50%;border-radius:8px;\"></p><p><img src=\"https://img.alicdn.com/imgextra/i3/686947088/O1CN014RtU0P22ELovqli82_!!686947088.jpg\" style=\"max-width:50%;border-radius:8px;\"></p><p><img src=\"https://img.alicdn.com/imgextra/i3/686947088/O1CN01iWVEme22ELowbloji_!!686947088.jpg\" style=\"max-width:50%;border-radius:8px;\"></p><p><img src=\"https://img.alicdn.com/imgextra/i3/686947088/O1CN01MfRDcu22ELozJKlCM_!!686947088.jpg\" style=\"max-width:50%;border-radius:8px;\"></p><p><img src=\"https://img.alicdn.com/imgextra/i2/686947088/O1CN01jb5Pp322ELowz5tRS_!!686947088.jpg\" style=\"max-width:50%;border-radius:8px;\"></p><p><img src=\"https://img.alicdn.com/imgextra/i3/686947088/O1CN01M5hsdf22ELoyNtCfh_!!686947088.jpg\" style=\"max-width:50%;border-radius:8px;\"></p><p><img src=\"https://img.alicdn.com/imgextra/i1/686947088/O1CN01Dk6xju22ELoy0PenW_!!686947088.jpg\" style=\"max-width:50%;border-radius:8px;\"></p><p><img src=\"https://img.alicdn.com/imgextra/i4/686947088/O1CN01ilnHPa22ELoyJsbN9_!!686947088.jpg\" style=\"max-width:50%;border-radius:8px;\"></p><p><img src=\"https://img.alicdn.com/imgextra/i3/686947088/O1CN01kIuMfs22ELoy0Pn8T_!!686947088.jpg\" style=\"max-width:50%;border-radius:8px;\"></p><p><img src=\"https://img.alicdn.com/imgextra/i3/686947088/O1CN01L1cp6E22ELoyJqiyB_!!686947088.jpg\" style=\"max-width:50%;border-radius:8px;\"></p><p><img src=\"https://img.alicdn.com/imgextra/i2/686947088/O1CN01lFLMdJ22ELp0YbcWl_!!686947088.jpg\" style=\"max-width:50%;border-radius:8px;\"></p><p><img src=\"https://img.alicdn.com/imgextra/i4/686947088/O1CN01TUJHki22ELovqoKLB_!!686947088.jpg\" style=\"max-width:50%;border-radius:8px;\"></p><p><img src=\"https://img.alicdn.com/imgextra/i4/686947088/O1CN01VcmKwf22ELp0J9L2d_!!686947088.jpg\" style=\"max-width:50%;border-radius:8px;\"></p><p></p><p><br></p>";
    DisplayCutout displayCutout;


    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_mall_detail);
        ButterKnife.bind(this);
        displayCutout = new DisplayCutout(this);
        // The header height is 257dp plus the status bar height. For example, at density 3 with a
        // 72px status bar the height is 771 + 72 = 843px. The cast assumes bg_rl sits inside a
        // LinearLayout and throws ClassCastException otherwise.
        LinearLayout.LayoutParams bg_lllp = (LinearLayout.LayoutParams) bg_rl.getLayoutParams();
        bg_lllp.height = Utils.dip2px(this, 257) + displayCutout.getStatusBarHeight(this);
        bg_rl.setLayoutParams(bg_lllp);
        setPTitle(this, findViewById(R.id.title_back));
        linkId = getIntent().getStringExtra("linkId");
        // Registration here is paired with the unregister call in onDestroy, so the subscriber
        // lives exactly as long as the activity.
        EventBus.getDefault().register(this);
        Log.e("retrofitBack", "====linkId==2===" + linkId);
    }

    @Override
    protected void getDataFromLocal() {

    }

    @Override
    protected void initView() {
        // The view binding also sets click listeners on these two views. A view keeps only the
        // last listener set, and both listeners end in onClick.
        title_back.setOnClickListener(this);
        mall_buy.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        goodsDetail();

    }

    @OnClick({R.id.mall_buy, R.id.title_back})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mall_buy:
                // Guards against a tap before the detail request has returned.
                if (entity != null) {
                    if (entity.getHasAttr() == 1) {
                        showMallType();
                    } else {
                        // The JSON form of entity is built only for the log line below.
                        Gson gson = new Gson();
                        String str = gson.toJson(entity);
                        MallDetailEntity mMallDetailEntity = entity;
                        Log.e("SKDVNDSLV", "=====1=====" + str);
                        Intent intent = new Intent(this, OrderSureActivity.class);
                        intent.putExtra("data", mMallDetailEntity);
                        intent.putExtra("idList",idList);
                        // Without attributes the order is fixed at quantity 1 with an empty choice
                        // text.
                        intent.putExtra("number",1);
                        intent.putExtra("choiceStr","");
                        Utils.startActivity(this, intent);
                    }
                }
                break;
            case R.id.title_back:
                finish();
                break;
        }
    }

    private void showMallType() {
        mallType = new DialogMallType(this, new DialogMallType.OnClickListener() {
            @Override
            public void onClick(String idList, int number, String choiceStr) {
                Gson gson = new Gson();
                String str = gson.toJson(entity);
                Log.e("SKDVNDSLV", "=====1=====" + str);
                // The dialog is dismissed and dropped first, so a later buy tap builds a fresh
                // one.
                mallType.dismiss();
                mallType = null;
                MallDetailEntity mMallDetailEntity = entity;
                // mMallDetailEntity is the same object as entity, so this empties the description
                // on the stored item as well as in the extra.
                mMallDetailEntity.setDetail("");
                Intent intent = new Intent(MallDetailActivity.this, OrderSureActivity.class);
                intent.putExtra("data", mMallDetailEntity);
                intent.putExtra("idList",idList);
                intent.putExtra("number",number);
                intent.putExtra("choiceStr",choiceStr);
                startActivity(intent);
            }
        });
        // The dialog is shown over root and receives entity to build its attribute choices.
        mallType.show(root, entity);

    }

    private void goodsDetail() {
        // The saved login object must exist, because getUserId is called on it without a check.
        LoginBean mLoginBean = (LoginBean) SharepUtils.getObject(this, "LOGINBEAN");
        showLoading("请稍等...");
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("linkId", linkId);
        // Asks for page 1 with 10 rows.
        reqMap.put("page", 1);
        reqMap.put("rows", 10);
        reqMap.put("userId", mLoginBean.getUserId());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RequestBodyUtils.getRequestBody(this, reqMap));
        ApiUtil.getApiconfig(MallApi.class).goodsDetail(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) // 操作ui主线程
                .subscribe(new LoadObserver<MallDetailEntity>(this, true) {

                    @Override
                    public void onSuccess(MallDetailEntity maps, String msg) {
                        entity = maps;
                        // entity is assigned before initBaseView, which reads it.
                        initBaseView();
                        Log.e("retrofitBack", "=======maps======" + maps);
                        closeLoading();

                    }

                    @Override
                    public void onFailMsg(String msg, int code) {
                        closeLoading();
                        toast(msg);
                    }
                });
    }

    private void initBaseView() {
        if (entity != null) {
            if (entity.getImages().size() > 0) {
                if (entity.getImages().size() > 0) {

                    // num_total is set once to the image count, and num_position supplies the "n/"
                    // part of the counter.
                    num_total.setText(entity.getImages().size() + "");
                    mBanner.setAdapter(new BGABanner.Adapter() {
                        @Override
                        public void fillBannerItem(BGABanner banner, View view, Object model, int position) {
                            try {
                                // Each banner item view is an ImageView. Any exception while
                                // loading is swallowed, and the item stays blank.
                                ImageView imageView = (ImageView) view;
                                ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_CROP);
                                Glide.with(MallDetailActivity.this) // 保证Glide加载的Activity的生命周期
                                        .load(model)
                                        .apply(new RequestOptions()
                                                .dontAnimate()
                                                .placeholder(null)
                                                .error(null)
                                                .diskCacheStrategy(DiskCacheStrategy.ALL))
                                        .into(imageView);
                            } catch (Exception e) {

                            }
                        }
                    });
                    // With one image autoplay is off, so the banner stays still; with two or more
                    // it cycles.
                    if (entity.getImages().size() == 1) {
                        mBanner.setAutoPlayAble(false);
                    } else {
                        mBanner.setAutoPlayAble(true);
                    }
                    // The selected position is zero-based, so the counter reads position + 1
                    // followed by "/", and num_total holds the total. For example, the third of
                    // five images shows "3/" and "5".
                    num_position.setText("1/");
                    mBanner.setOnPageChangeListener(new BGAViewPager.SimpleOnPageChangeListener() {
                        @Override
                        public void onPageSelected(int position) {
                            num_position.setText(position + 1 + "/");
                        }
                    });
                    // Each image entry becomes a banner model, which fillBannerItem hands to
                    // Glide's load.
                    mBanner.setData(entity.getImages(), null);
                    mBanner.setDelegate(new BGABanner.Delegate() {
                        @Override
                        public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {

                        }
                    });
                }
            }
            // The price is followed by the unit text; for example, a price of 120 shows "120看豆".
            item_num.setText(entity.getPrice() + "看豆");
            item_content.setText(entity.getName());
            // The script adds a link element whose href is an inline data: stylesheet. The
            // stylesheet forces white text, black backgrounds on div and form controls,
            // transparent backgrounds on text elements, and bold undecorated links.
            css = "javascript: (function() {\n" +
                    "  \n" +
                    "    css = document.createElement('link');\n" +
                    "    css.id = 'xxx_browser_2014';\n" +
                    "    css.rel = 'stylesheet';\n" +
                    "    css.href = 'data:text/css,html,body,applet,object,h1,h2,h3,h4,h5,h6,blockquote,pre,abbr,acronym,address,big,cite,code,del,dfn,em,font,img,ins,kbd,q,p,s,samp,small,strike,strong,sub,sup,tt,var,b,u,i,center,dl,dt,dd,ol,ul,li,fieldset,form,label,legend,table,caption,tbody,tfoot,thead,th,td{background:rgba(255,0,0,0) !important;color:#fff !important;border-color:#A0A0A0 !important;}" +
                    "div,input,button,textarea,select,option,optgroup{background-color:#000 !important;color:#fff !important;border-color:#A0A0A0 !important;}" +
                    "a,a *{color:#ffffff !important; text-decoration:none !important;font-weight:bold !important;background-color:rgba(255,0,0,0) !important;}a:active,a:hover,a:active *,a:hover *{color:#1F72D0 !important;background-color:rgba(255,0,0,0) !important;}p,span{font color:#FF0000 !important;color:#ffffff !important;background-color:rgba(255,0,0,0) !important;}html{-webkit-filter: contrast(100%);}';\n" +
                    "    document.getElementsByTagName('head')[0].appendChild(css);\n" +
                    "  \n" +
                    "})();";
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);//开启JavaScript
            webSettings.setAllowFileAccess(false);//禁止读取本地文件
            webSettings.setBuiltInZoomControls(false); // 设置内置的缩放控件。若为false，则该WebView不可缩放
            webSettings.setDisplayZoomControls(false); // 隐藏原生的缩放控件
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//允许https页面加载http资源
                webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            // The wide viewport with overview mode scales the page so its width fits the view.
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            // A zero background color plus near-zero alpha lets the activity background show
            // through the page.
            webView.setBackgroundColor(0); // 设置背景色
            webView.getBackground().setAlpha(1); // 设置填充透明度 范围：0-255
            webView.setWebViewClient(new MyWebViewClient());
            // The item's HTML description is first rewritten by
            // SystemManager.updateWebViewContent, then loaded as UTF-8 HTML with no base URL.
            String postContent = SystemManager.updateWebViewContent(this, entity.getDetail(), true, true) ;
            webView.loadDataWithBaseURL(null, postContent, "text/html", "utf-8", null);
        }

    }

    /**
     * Injects the stylesheet after each load and keeps link navigation inside this WebView.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // Runs after every finished page, including pages reached by tapping links, so those
            // pages get the same styling.
            view.loadUrl(css);
            view.loadUrl("javascript:function()");
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true always cancels the default handling. http and https links are
            // reloaded in this view, and any other scheme, such as "tel:123", does nothing.
            if (isWebUrl(url)) {
                view.loadUrl(url);
            }
            return true;
        }

        private boolean isWebUrl(String url) {
            if (url == null) {
                return false;
            }
            String scheme = Uri.parse(url).getScheme();
            return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
        }
    }

    private String getHtmlData(String bodyHTML) {// 将css样式添加到html文件中
        // The viewport locks the page to the device width with user zoom off, and the style zeroes
        // margins on every element.
        String head = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{img.style.maxWidth = '100%'; img.style.height = 'auto';border-radius:'none'}*{margin:0px;}</style></head>";
        return "<html>" + head + "<body>" + bodyHTML + "</body></html>";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    // 主线程执行
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MallEvent event) {
        // The tag is matched without regard to case; other tags are ignored.
        String tag=event.getTag();
        if (tag.equalsIgnoreCase("close_MallDetailActivity")) {
            finish();
        }
    }

}
