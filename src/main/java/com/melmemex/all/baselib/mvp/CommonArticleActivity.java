/*
 * Article screen that shows its title from the intent. Its body text is set by the IArticleView
 * callbacks setTvContent, setName and onFail.
 */
package com.melmemex.all.baselib.mvp;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.melmemex.all.baselib.R;
import com.melmemex.all.baselib.observer.IArticleView;

/**
 * @描述 通用文章页面
 */
public class CommonArticleActivity extends BaseActivity implements IArticleView {
    private TextView tvTitle;
    private TextView tvContent;

    private String type;


    /**
     * The "title" and "type" extras put here are the keys that getDataFromLocal and initData read
     * back.
     */
    public static void startActivity(Context context, String title, String type) {
        Intent intent = new Intent(context, CommonArticleActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_article);
    }

    @Override
    protected void getDataFromLocal() {
        type = getIntent().getStringExtra("type");
    }

    @Override
    protected void initView() {
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
    }

    @Override
    protected void initData() {
        tvTitle.setText(getIntent().getStringExtra("title"));
    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public void setTvContent(String content) {
        // The content is rendered as HTML, and LinkMovementMethod makes its links clickable in the
        // TextView.
        tvContent.setText(Html.fromHtml(content));
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void setName(String name) {
        tvTitle.setText(name);
    }


    @Override
    public void onFail(String msg) {
        // On failure, the message replaces both the title and the content.
        tvTitle.setText(msg);
        tvContent.setText(msg);
    }
}
