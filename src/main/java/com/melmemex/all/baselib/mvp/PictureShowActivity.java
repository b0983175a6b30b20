/*
 * Full-screen image viewer. Either start method puts a list of image addresses under the "url"
 * extra; the multi-image one also puts a start index under "position". onCreate reads both extras,
 * and initView builds one page per address, loads each image through GlideUtils, and gives the
 * prebuilt pages to a ViewPager. That ViewPager's adapter only adds and removes those same view
 * objects. A page-change listener keeps the "n/total" counter current, and tapping any image or
 * pressing back closes the screen.
 */
package com.melmemex.all.baselib.mvp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmemex.all.baselib.R;
import com.melmemex.all.baselib.util.glide.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class PictureShowActivity extends AppCompatActivity {

    /**
     * Replaced by the intent's list in onCreate; views is filled in the same order, so index i of
     * both lists always refers to the same picture.
     */
    private List<String> urls=new ArrayList<>();
    private List<View> views=new ArrayList<>();
    private TextView tvNum;
    private ViewPager vp;
    /**
     * Start page. It stays 0 for the single-image start method, because that path puts no
     * "position" extra and the field's value is the default that is read.
     */
    private int position=0;
    /**
     * 图片预览页
     */
    public static void start(Context context,String url){
        Intent intent=new Intent(context,PictureShowActivity.class);
        ArrayList<String> urls=new ArrayList<>();
        urls.add(url);
        intent.putStringArrayListExtra("url",urls);
        context.startActivity(intent);
    }

    /**
     * 查看多张图片
     */
    public static void start(Context context,ArrayList<String> url,int position){
        Intent intent=new Intent(context,PictureShowActivity.class);
        intent.putStringArrayListExtra("url",url);
        intent.putExtra("position",position);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View decorView = getWindow().getDecorView();
        // The fullscreen flag is applied to the decor view before the layout is set.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        setContentView(R.layout.activity_picture_show);
        urls=getIntent().getStringArrayListExtra("url");
        position=getIntent().getIntExtra("position",position);
        initView();
    }

    private void initView(){
        vp=findViewById(R.id.vp);
        tvNum=findViewById(R.id.tv_num);
        // Every page is inflated and its image requested up front, so the adapter never inflates
        // later; n addresses mean n image loads at creation.
        for (int i=0;i<urls.size();i++){
            View view=getLayoutInflater().inflate(R.layout.item_vp_picture,null);
            ImageView img=(ImageView)view.findViewById(R.id.img);
            GlideUtils.setImage(this,urls.get(i),img);
            // Tapping the picture itself closes the viewer.
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            views.add(view);
        }

        vp.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
                // Pages are keyed by the view objects themselves, which is why instantiateItem
                // returns the very view it adds.
                return view==o;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(views.get(position));
                return views.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The view is only detached; it stays in views and is added back when the pager
                // needs that page again.
                container.removeView(views.get(position));
            }
        });

        // The counter starts at page one. If a later start index was passed, setCurrentItem below
        // fires onPageSelected and overwrites this.
        tvNum.setText("1/"+urls.size());

        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Shows the zero-based index one-based: page index 2 of 5 displays "3/5".
                tvNum.setText(position+1+"/"+urls.size());
            }
        });

        vp.setCurrentItem(position);
    }

    @Override
    public void onBackPressed() {
        // Back just finishes, the same as tapping an image.
        finish();
    }
}
