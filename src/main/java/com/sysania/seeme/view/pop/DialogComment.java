/*
 * Shows a bottom-anchored dialog for one video's comments, with paging, expandable replies, likes,
 * an emoticon panel and a text box for posting. show() stores the video id, builds a new adapter
 * over the shared dataList, resets the page to 1 and fetches; pull-to-refresh and load-more reuse
 * the same fetch. Sending posts a top-level comment when commentId is empty and a reply otherwise,
 * then reloads page 1 after 300 ms. Like and reply-page responses patch matching entries in
 * dataList in place and redraw. When the dialog closes, the listener receives the total count from
 * the last list response.
 */
package com.sysania.seeme.view.pop;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melmemex.all.baselib.bean.RsultData;
import com.melmemex.all.baselib.mvp.IBaseView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.sysania.seeme.LoginBean;
import com.sysania.seeme.R;
import com.sysania.seeme.activity.home.adapter.CommentGroupAdapter;
import com.sysania.seeme.activity.home.bean.CommentBean;
import com.sysania.seeme.activity.home.bean.CommentsBean;
import com.sysania.seeme.api.PublicVideoApi;
import com.sysania.seeme.emoj.EmoticonClickListener;
import com.sysania.seeme.emoj.EmoticonsFuncView;
import com.sysania.seeme.emoj.PageSetAdapter;
import com.sysania.seeme.emoj.PageSetEntity;
import com.sysania.seeme.emoj.SimpleCommonUtils;
import com.sysania.seeme.net.ApiUtil;
import com.sysania.seeme.net.LoadObserver;
import com.sysania.seeme.net.requesbean.RequestBodyUtils;
import com.sysania.seeme.utils.SharepUtils;
import com.sysania.seeme.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Passed as the IBaseView to every LoadObserver below; of those view callbacks, only toast(String)
 * does anything.
 */
public class DialogComment implements TextView.OnEditorActionListener, EmoticonsFuncView.OnEmoticonsPageViewListener, IBaseView {

    private Activity context;
    String authorId;
    private Dialog dialog;
    private Toast toast1;
    private OnClickListener listener;
    private CommentGroupAdapter adapter;
    RecyclerView recyclerView;
    ImageView bottom_im;
    private final EditText bottom_reply;
    SmartRefreshLayout refreshLayout;
    EmoticonsFuncView view_epv;
    LinearLayout emoticonPanel;
    TextView dialog_title, dialogTitle;
    TextView send_tv;
    /**
     * Total-count text from the most recent list response, starting at "0"; handed to
     * listener.dismiss whenever the dialog closes.
     */
    private String commentCount = "0";
    /**
     * Set by prepareEmoticon so the emoticon pages are built only on the first opening of the
     * panel.
     */
    private boolean isEmoticonReady;
    private Window window = null;
    /**
     * The adapter holds this same list, so every network callback changes it in place and then
     * calls notifyDataSetChanged instead of swapping in a new list.
     */
    private List<CommentsBean> dataList = new ArrayList<>();
    /**
     * Next list page to request. It resets to 1 on show, on refresh and after a successful send,
     * and advances only when a full page of 10 arrives.
     */
    private int indexPage = 1;
    /**
     * Video id set by show(); sendMsg does nothing while it is empty, and every request includes
     * it.
     */
    private String linkIds = "";
    /**
     * Empty makes sendMsg call videoComment; an item tap sets it and a tap on the title clears it.
     */
    private String commentId = "";//回复的主评论ID
    private String commentRid = "0";//回复ID 0为回复主评论
    private final LoginBean mLoginBean;
    /**
     * Per top-level comment id, the reply list last built by commentReplyList; later reply pages
     * keep part of it instead of refetching earlier pages.
     */
    private Map<String, List<CommentsBean.ReplyListBean>> beanMap = new HashMap<>();

    public DialogComment(Activity context, String userIds, OnClickListener listener) {
        this.context = context;
        window = context.getWindow();
        this.listener = listener;
        this.authorId = userIds;
        // The user id in this object is sent with the list, comment and reply requests, so those
        // calls depend on it having been saved under this key.
        mLoginBean = (LoginBean) SharepUtils.getObject(context, "LOGINBEAN");
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_comment, null);
        // dialogTitle and dialog_title are looked up by the same id, so both fields refer to one
        // view.
        dialogTitle = view.findViewById(R.id.dialog_title);
        bottom_reply = view.findViewById(R.id.bottom_reply);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        view_epv = view.findViewById(R.id.view_epv);
        emoticonPanel = view.findViewById(R.id.emoticonPanel);
        dialog_title = view.findViewById(R.id.dialog_title);
        bottom_im = view.findViewById(R.id.bottom_im);
        send_tv = view.findViewById(R.id.send);
        dialog = new Dialog(context, R.style.custom_dialog);
        bottom_reply.setOnEditorActionListener(this);
        bottom_reply.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only non-empty text switches the send button to the active style. Deleting back
                // to empty leaves the style alone; the inactive style is set by the focus listener
                // below.
                if (s.toString().length() > 0) {
                    send_tv.setVisibility(View.VISIBLE);
                    send_tv.setBackgroundResource(R.drawable.shape_buttom_gb);
                    send_tv.setTextColor(Color.parseColor("#FFFFFFFF"));
                }
            }
        });
        send_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMsg();
            }
        });
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Page 1 makes the success handler clear dataList before adding results, so a
                // refresh replaces the list instead of appending to it.
                indexPage = 1;
                videoCommentList();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Uses indexPage as the last full page left it, so the request returns the next 10
                // items.
                videoCommentList();
            }
        });
        dialog_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops the reply target so the next send becomes a top-level comment; commentRid
                // is left as is because only replyComment reads it.
                commentId = "";
                bottom_reply.setHint("说点什么吧~");
            }
        });
        bottom_im.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between the emoticon panel and the soft keyboard. Clearing focus before
                // showing the panel keeps the focus listener from hiding the panel again.
                if (emoticonPanel.getVisibility() == View.VISIBLE) {
                    emoticonPanel.setVisibility(View.GONE);
                    Utils.showSoftInput(bottom_reply);
                } else {
                    Utils.KeyBoard(bottom_reply, "1");
                    bottom_reply.clearFocus();
                    emoticonPanel.setVisibility(View.VISIBLE);
                    if (!isEmoticonReady) {
                        prepareEmoticon();
                    }
                }
            }
        });
        bottom_reply.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Regaining focus hides the emoticon panel and shows the send button in its
                // inactive style until text is typed.
                if (hasFocus) {
                    emoticonPanel.setVisibility(View.GONE);
                    send_tv.setVisibility(View.VISIBLE);
                    send_tv.setBackgroundResource(R.drawable.shape_buttom_gb2);
                    send_tv.setTextColor(Color.parseColor("#FF816B77"));
                }
            }
        });
        view.findViewById(R.id.cancle_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogComment.this.dismiss();
            }
        });
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the list closes the keyboard and panel; returning false leaves the
                // event to the RecyclerView, so scrolling still works.
                hideSoft();
                return false;
            }
        });
        // The screen width is used below so the dialog content spans the full width at the bottom
        // of the screen.
        Display d = this.window.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        int width = d.getWidth();
        int height = d.getHeight();
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.AnimBottom);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Fires for every kind of dismissal: the close icon, a back press or a touch
                // outside, since the dialog is cancelable.
                listener.dismiss(commentCount);
            }
        });
    }

    /**
     * Closes the keyboard, clears focus, and hides both the emoticon panel and the send button.
     * List gestures and item actions call it.
     */
    private void hideSoft() {
        Utils.KeyBoard(bottom_reply, "1");
        bottom_reply.clearFocus();
        emoticonPanel.setVisibility(View.GONE);
        send_tv.setVisibility(View.GONE);
    }

    /**
     * Builds the emoji page set with a click listener bound to bottom_reply and registers this
     * class for page changes; the callbacks at the end are empty.
     */
    private void prepareEmoticon() {
        if (emoticonPanel != null) {
            EmoticonClickListener emoticonClickListener = SimpleCommonUtils.getCommonEmoticonClickListener(bottom_reply);
            PageSetAdapter pageSetAdapter = new PageSetAdapter();//表情适配器
            SimpleCommonUtils.addEmojiPageSetEntity(pageSetAdapter, emoticonClickListener);//添加表情
            view_epv.setOnIndicatorListener(this);//表情页面切换监听
            view_epv.setAdapter(pageSetAdapter);//表情适配器
            isEmoticonReady = true;//表情已加载

        }
    }

    /**
     * userId is not read. A new adapter is attached on each call, but it wraps the same dataList.
     * An exception from dialog.show() is caught and dropped, and the list request has already
     * started by then.
     */
    public void show(String videoId, String userId) {
        linkIds = videoId;
        initView();
        indexPage = 1;
        videoCommentList();
        try {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Dismissing runs the onDismiss listener, which reports commentCount to the caller.
     */
    public void dismiss() {
        if (dialog.isShowing()) dialog.dismiss();
    }

    @Override
    public void showLoadState() {

    }

    @Override
    public void showContentState() {

    }

    @Override
    public void showErrorState(String error) {

    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void closeLoading() {

    }

    /**
     * Inflates a custom centered layout for each message, but reuses one Toast instance and swaps
     * its view, so each call replaces the previous content.
     */
    @Override
    public void toast(String msg) {
        LayoutInflater inflater = context.getLayoutInflater();
        View layout = inflater.inflate(R.layout.mb_toast, null);
        TextView textView = layout.findViewById(R.id.tv_msg);
        textView.setText(msg);
        if (toast1 == null) {
            toast1 = new Toast(context);
        }
        toast1.setGravity(Gravity.CENTER, 0, 0);// 设置居中
        toast1.setDuration(Toast.LENGTH_SHORT);
        toast1.setView(layout);
        toast1.show();
    }

    @Override
    public void toast(int resID) {

    }

    /**
     * Consumes every editor action without sending; a post is made only through the send button.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return true;
    }

    /**
     * Returns true only when a request was started. No video id means a silent false; empty text
     * shows a toast and returns false. Otherwise the box is cleared and the keyboard hidden before
     * the request.
     */
    private boolean sendMsg() {
        boolean isSend = false;
        String reply = bottom_reply.getText().toString();
        if (linkIds.isEmpty()) return isSend;
        if (reply.isEmpty()) {
            Utils.showShortToast("评论类容不能为空");
        } else {
            isSend = true;
            bottom_reply.setText("");
            Utils.KeyBoard(bottom_reply, "1");
            if (commentId.isEmpty()) {
                videoComment(reply);
            } else {
                replyComment(reply);
            }
        }
        return isSend;
    }

    /**
     * 视频评论列表
     */
    private void videoCommentList() {
        // Requests page indexPage with 10 rows for the current video and user; the paging check in
        // onSuccess relies on this row count.
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("page", indexPage);
        reqMap.put("rows", 10);
        reqMap.put("videoId", linkIds);
        reqMap.put("userId", mLoginBean.getUserId());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RequestBodyUtils.getRequestBody(context, reqMap));
        ApiUtil.getApiconfig(PublicVideoApi.class)
                .commentList(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<CommentBean>(this, false) {
                    @Override
                    public void onSuccess(CommentBean maps, String msg) {
                        commentCount = maps.getTotalCountStr();
                        dialogTitle.setText(maps.getTotalCountStr() + "条回复");
                        // Only page 1 clears the list. For example, page 1 with 10 items sets
                        // indexPage to 2 and enables load more; a later page with 4 items is
                        // appended, disables load more and leaves indexPage unchanged.
                        if (indexPage == 1) dataList.clear();
                        dataList.addAll(maps.getList());
                        if (maps.getList().size() >= 10) {
                            indexPage++;
                            refreshLayout.setEnableLoadMore(true);
                        } else {
                            refreshLayout.setEnableLoadMore(false);
                        }
                        adapter.notifyDataSetChanged();
                        // Both indicators are finished because one handler serves refresh and
                        // load-more, and the response does not say which triggered it.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onFailMsg(String msg, int code) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        toast(msg);
                    }
                });
    }

    private void initView() {
        // Runs on each show(); the listener below maps item taps, likes, reply expansion and
        // collapse onto the request methods.
        adapter = new CommentGroupAdapter(context, authorId, dataList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setLisenter(new CommentGroupAdapter.OnItemClickLisenter() {
            @Override
            public void onClickItem(String conmmentI, String name, String conmmentRid) {//点击评论
                hideSoft();
                // Tapping an item makes the next send a reply to that comment, with the tapped
                // reply's id as commentRid.
                bottom_reply.setHint("评论@" + name);
                commentId = conmmentI;
                commentRid = conmmentRid;
            }

            @Override
            public void onCollect(String conmmentId) {
                hideSoft();
                commentPraise(conmmentId);
            }

            @Override
            public void onLodMore(String commentId, int total) {
                hideSoft();
                commentReplyList(commentId, total);
            }

            @Override
            public void offList(String commentId1, int total) {
                // Collapses a comment's expanded replies back to its first reply only, matching
                // ids without regard to case.
                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i).getCommentId().equalsIgnoreCase(commentId1)) {
                        CommentsBean.ReplyListBean mReplyListBean = dataList.get(i).getReplyList().get(0);
                        dataList.get(i).getReplyList().clear();
                        dataList.get(i).getReplyList().add(mReplyListBean);
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        });
    }

    //发视频评论
    private void videoComment(String content) {
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("videoId", linkIds);
        reqMap.put("content", content);
        reqMap.put("userId", mLoginBean.getUserId());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RequestBodyUtils.getRequestBody(context, reqMap));
        ApiUtil.getApiconfig(PublicVideoApi.class)
                .videoComment(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<RsultData>(this, false) {
                    @Override
                    public void onSuccess(RsultData maps, String msg) {
                        // Appends the award value to the tip only when it is positive.
                        String tip = "评论成功";
                        if (maps.getAwardKanvalue() > 0)
                            tip += " +" + maps.getAwardKanvalue() + "看值";
                        toast(tip);
                        // After a 300 ms delay it reloads page 1, so the new comment appears and
                        // the count updates.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                indexPage = 1;
                                videoCommentList();
                            }
                        }, 300);
                    }

                    @Override
                    public void onFailMsg(String msg, int code) {
                        toast(msg);
                    }
                });
    }

    //发视频回复
    private void replyComment(String content) {
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("videoId", linkIds);
        reqMap.put("content", content);
        reqMap.put("commentId", commentId);
        reqMap.put("commentRid", commentRid);
        reqMap.put("userId", mLoginBean.getUserId());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RequestBodyUtils.getRequestBody(context, reqMap));
        ApiUtil.getApiconfig(PublicVideoApi.class)
                .replyComment(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<RsultData>(this, false) {
                    @Override
                    public void onSuccess(RsultData maps, String msg) {
                        // Same reload as a new comment, but the toast never carries an award
                        // value.
                        toast("评论成功");
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                indexPage = 1;
                                videoCommentList();
                            }
                        }, 300);
                    }

                    @Override
                    public void onFailMsg(String msg, int code) {
                        toast(msg);
                    }
                });
    }

    //评论回复
    private void commentReplyList(final String commentId, int num) {
        // Derives the reply page from the count passed in, with 10 per page: a count of 0 to 9
        // gives page 1, and 23 gives page 3.
        final int page = num / 10 + 1;
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("videoId", linkIds);
        reqMap.put("commentId", commentId);
        reqMap.put("page", page);
        reqMap.put("rows", 10);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RequestBodyUtils.getRequestBody(context, reqMap));
        ApiUtil.getApiconfig(PublicVideoApi.class)
                .commentReplyList(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<List<CommentsBean.ReplyListBean>>(this, false) {
                    @Override
                    public void onSuccess(List<CommentsBean.ReplyListBean> listBeans, String msg) {
                        List<CommentsBean.ReplyListBean> data = new ArrayList<>();
                        // Page 1 replaces the stored replies. A later page keeps the largest
                        // multiple of 5 of those stored: with 12 stored, the first 10 are kept and
                        // the new page is appended after them.
                        if (page != 1) {
                            int num = beanMap.get(commentId).size() / 5;
                            for (int i = 0; i < num * 5; i++) {
                                data.add(beanMap.get(commentId).get(i));
                            }
                        }
                        data.addAll(listBeans);
                        // The merged list is stored for the next page and becomes the reply list
                        // of the matching comment.
                        beanMap.put(commentId, data);
                        for (int i = 0; i < dataList.size(); i++) {
                            if (dataList.get(i).getCommentId().equalsIgnoreCase(commentId)) {
                                dataList.get(i).setReplyList(data);
                                adapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }

                    @Override
                    public void onFailMsg(String msg, int code) {
                        toast(msg);
                    }
                });
    }


    //点赞视频评论
    private void commentPraise(final String commentId) {
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("videoId", linkIds);
        reqMap.put("commentId", commentId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RequestBodyUtils.getRequestBody(context, reqMap));
        ApiUtil.getApiconfig(PublicVideoApi.class)
                .praiseComment(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<String>(this, false) {
                    @Override
                    public void onSuccess(String msg, String msg1) {
                        for (int i = 0; i < dataList.size(); i++) {
                            if (dataList.get(i).getCommentId().equalsIgnoreCase(commentId)) {
                                // Flips the like state locally after the server accepts it. With
                                // praise 0 and count "5" it becomes praise 1 and "6"; unliking
                                // subtracts 1 but never goes below 0.
                                int s = Utils.getNum(dataList.get(i).getPraiseNum());
                                if (dataList.get(i).getPraise() == 0) {
                                    s += 1;
                                    dataList.get(i).setPraise(1);
                                } else {
                                    if (s != 0) s -= 1;
                                    dataList.get(i).setPraise(0);
                                }
                                dataList.get(i).setPraiseNum(s + "");
                                adapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }

                    @Override
                    public void onFailMsg(String msg, int code) {
                        toast(msg);
                    }
                });
    }

    /**
     * Emoticon page callbacks are required by the interface and are left empty.
     */
    @Override
    public void emoticonSetChanged(PageSetEntity pageSetEntity) {

    }

    @Override
    public void playTo(int position, PageSetEntity pageSetEntity) {

    }

    @Override
    public void playBy(int oldPosition, int newPosition, PageSetEntity pageSetEntity) {

    }

    /**
     * Callback for the host: dismiss receives the latest comment total, and onClick is not called
     * anywhere in this class.
     */
    public interface OnClickListener {
        void onClick(int type);

        void dismiss(String commentCount);
    }
}
