/*
 * Shows platform announcements as rows of title, publish time and content, with the content
 * HTML-decoded first. The stored user info is read once when the adapter is built.
 */
package com.sysania.seeme.activity.mine.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sysania.seeme.R;
import com.sysania.seeme.activity.mine.bean.AnnouncemenrBean;
import com.sysania.seeme.bean.login.UserInfoBean;
import com.sysania.seeme.utils.HtmlUtil;
import com.sysania.seeme.utils.SharepUtils;

import java.util.List;

/**
 * 平台公告列表
 */

public class PlatfortAnnouncementListAdapter extends BaseQuickAdapter<AnnouncemenrBean, BaseViewHolder> {

    private Context context;
    UserInfoBean mUserInfoBean;
public PlatfortAnnouncementListAdapter(Context context, List<AnnouncemenrBean> data){
        super(R.layout.item_announcement_layout,data);
        this.context=context;

    // Reads the saved object under "USERINFO" and casts it. A stored object of another type would
    // throw a ClassCastException here.
    mUserInfoBean = (UserInfoBean) SharepUtils.getObject(context,"USERINFO");
        }

@Override
protected void convert(BaseViewHolder helper,AnnouncemenrBean item){

        helper.setText(R.id.title_tv,item.getTitle());

        helper.setText(R.id.time_tv,item.getPublishTime());

        // Runs the raw content through HtmlUtil.htmlDecode before display. Title and time are
        // shown unchanged.
        helper.setText(R.id.content_tv, HtmlUtil.htmlDecode(item.getContent()));


        }
        }
