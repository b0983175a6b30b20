/*
 * Detail screen with an image pager, a title, content text and an optional date. Either
 * startActivity overload packs the images into a "pics" list extra. getDataFromLocal reads the
 * extras back, initView binds an image pager adapter whose taps open PictureShowActivity, and
 * initData fills the texts. Time arrives as a string of epoch seconds, and it is shown as
 * yyyy-MM-dd or hidden when it is not valid.
 */
package com.melmemex.all.baselib.mvp;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melmemex.all.baselib.R;
import com.melmemex.all.baselib.adapter.HomeVPAdapter;
import com.melmemex.all.baselib.util.TextUtil;
import com.melmemex.all.baselib.util.glide.GlideUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

/**
 * @描述 通用详情
 */
public class CommonDetailActivity extends BaseActivity {
    private LinearLayout llDot;
    private ViewPager vp;
    private HomeVPAdapter<String> homeVPAdapter;

    private ArrayList<String> pics;

    private TextView title, tvTime;
    private String titleStr, content, time;

    private TextView tvContent;


    public static void startActivity(Context context, String pics, String titleStr, String content, String time) {
        Intent intent = new Intent(context, CommonDetailActivity.class);
        // Splits a comma-separated string, so "a,b" becomes [a, b]. An empty string yields one
        // empty entry, not an empty list.
        ArrayList<String> picList = new ArrayList<>(Arrays.asList(pics.split(",")));
        intent.putStringArrayListExtra("pics", picList);
        intent.putExtra("titleStr", titleStr);
        intent.putExtra("content", content);
        intent.putExtra("time", time);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, ArrayList<String> pics, String titleStr, String content, String time) {
        Intent intent = new Intent(context, CommonDetailActivity.class);
        intent.putStringArrayListExtra("pics", pics);
        intent.putExtra("titleStr", titleStr);
        intent.putExtra("content", content);
        intent.putExtra("time", time);
        context.startActivity(intent);
    }


    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_common_detail);
    }

    @Override
    protected void getDataFromLocal() {
        // Copied into a new list, which the adapter receives in initView.
        pics = new ArrayList<>(getIntent().getStringArrayListExtra("pics"));
        titleStr = getIntent().getStringExtra("titleStr");
        content = getIntent().getStringExtra("content");
        time = getIntent().getStringExtra("time");
    }

    @Override
    protected void initView() {
        title = findViewById(R.id.title);
        vp = findViewById(R.id.vp);
        tvContent = findViewById(R.id.tv_content);
        tvTime = findViewById(R.id.tv_time);
        llDot = findViewById(R.id.ll_dot);
        // The adapter gets the pager and the dot container along with the pics list, and it builds
        // one page per image through getItemView.
        homeVPAdapter = new HomeVPAdapter<String>(context, pics, vp, llDot) {
            @Override
            public View getItemView(String data, int position) {
                ImageView imageView = new ImageView(context);
                GlideUtils.setRoundImageView(context, data, imageView, 10, 331, 135);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                imageView.setLayoutParams(layoutParams);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap reopens the full "pics" list from the intent and passes the page
                        // position minus one as the start index.
                        PictureShowActivity.start(context, getIntent().getStringArrayListExtra("pics"), position - 1);
                    }
                });
                return imageView;
            }
        };
    }

    @Override
    protected void initData() {
        title.setText(titleStr);
        tvContent.setText(content);
        // When TextUtil.isValidate rejects the time, the time view is removed from the layout
        // instead of showing an empty line.
        if (TextUtil.isValidate(time)) {
            tvTime.setText(secondTest(time));
        } else {
            tvTime.setVisibility(View.GONE);
        }
    }

    /**
     * A string that cannot be parsed as a long, such as "abc", returns an empty string instead of
     * throwing.
     */
    public String secondTest(String se) {
        long second;
        String s = "";
        try {
            second = Long.valueOf(se).longValue();
        } catch (Exception e) {

            return s;
        }
        s = secondToDate(second, "yyyy-MM-dd");
        return s;
    }


    private String secondToDate(long second, String patten) {
        Calendar calendar = Calendar.getInstance();
        // The input is in seconds, so it is multiplied by 1000 for milliseconds; for example, 60
        // becomes 60000. SimpleDateFormat then formats it in the default time zone.
        calendar.setTimeInMillis(second * 1000l);
        Date date = calendar.getTime();
        SimpleDateFormat format = new SimpleDateFormat(patten);
        String dateString = format.format(date);
        return dateString;
    }

    @Override
    public void onClick(View v) {

    }
}
