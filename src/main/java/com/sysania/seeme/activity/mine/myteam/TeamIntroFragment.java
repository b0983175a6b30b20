/*
 * Shows team grade levels as stacked cards, with an HTML explanation in a WebView below them.
 * initView sets up the card layout and its adapter over an empty list, then calls reFrachData.
 * That method is also called by TeamActivity when this tab is selected. reFrachData starts two
 * independent requests. One replaces the card data, and the other loads the server HTML through
 * SystemManager into the WebView.
 */
package com.sysania.seeme.activity.mine.myteam;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dak.weakview.adapter.WeakCurrencyAdapter;
import com.dak.weakview.adapter.viewholder.WeakCurrencyViewHold;
import com.dak.weakview.layout.WeakCardOverlapLayout;
import com.melmemex.all.baselib.mvp.BaseFragment;
import com.sysania.seeme.R;
import com.sysania.seeme.activity.home.bean.TeamGradeBean;
import com.sysania.seeme.api.CommonApi;
import com.sysania.seeme.net.ApiUtil;
import com.sysania.seeme.net.LoadObserver;
import com.sysania.seeme.net.requesbean.RequestBodyUtils;
import com.sysania.seeme.utils.SystemManager;
import com.sysania.seeme.view.NoScrollWebView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class TeamIntroFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    @BindView(R.id.mWeakCardOverlapLayout)
    WeakCardOverlapLayout mWeakCardOverlapLayout;
    /**
     * Created in initView. Its data always comes from the strings list.
     */
    private WeakCurrencyAdapter<TeamGradeBean> adapter;
    @BindView(R.id.mWebView)
    NoScrollWebView mWebView;

    public TeamIntroFragment() {
        // Required empty public constructor
    }

    public static TeamIntroFragment newInstance(String param1, String param2) {
        TeamIntroFragment fragment = new TeamIntroFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_team_intro, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void getDataFromLocal() {

    }

    /**
     * This is the backing list for the card adapter. It is cleared and refilled on each successful
     * grade request, then passed to refreshData again.
     */
    List<TeamGradeBean> strings = new ArrayList<>();

    @Override
    protected void initView() {
        // The layout gets a negative stack-up height of -50, and parent child clipping is switched
        // off.
        mWeakCardOverlapLayout.setViewStackUpHeight(-50);
        mWeakCardOverlapLayout.setParentClipChild(false);
        // The item click listener is empty, so tapping a card does nothing.
        mWeakCardOverlapLayout.setOnItemClickListener(new WeakCardOverlapLayout.OnItemClickListener() {
            @Override
            public void onWeakItemClickListener(int viewGId, View clickView) {

            }
        });

        // Each card is built from item_team_intro_list_layout and filled in notifyItemView.
        adapter = new WeakCurrencyAdapter<TeamGradeBean>(getContext(), R.layout.item_team_intro_list_layout) {

            @Override
            public void notifyItemView(WeakCurrencyViewHold holder, TeamGradeBean item, int position) {
                // With no task name, "无" is shown and awardKandou_tv is not set for that card.
                if (TextUtils.isEmpty(item.getTaskName())) {
                    holder.setText(R.id.taskName_tv, "无");

                } else {
                    // The charge goes through Double.valueOf and %.0f, so it shows as a whole
                    // number. For example, 12.4 becomes "12%" and 12.5 becomes "13%".
                    holder.setText(R.id.taskName_tv, "一个" + item.getTaskName() + "，全球" + String.format("%.0f", Double.valueOf(item.getCharge())) + "%分红");
                    holder.setText(R.id.awardKandou_tv, "1.奖励" + item.getAwardKandou() + "看豆，" + item.getAwardActive() + "个活跃度");
                }
                holder.setText(R.id.name_tv, item.getName());
                holder.setText(R.id.termActiveRegion_tv, item.getTermActiveRegion());
                holder.setText(R.id.smallActiveRegion_tv, item.getSmallActiveRegion());

            }

        };
        mWeakCardOverlapLayout.setAdapter(adapter);

        // An empty list is set first so the layout has an adapter state before the network reply
        // arrives.
        adapter.refreshData(strings);
        reFrachData();
    }

    /**
     * The two requests run independently, and each shows and closes its own loading dialog. If the
     * grade list fails, the HTML note can still load, and the reverse also holds.
     */
    public void reFrachData() {
        termGradeList();
        termActiveNote();
    }

    @Override
    protected void lazyLoad() {

    }

    public void termActiveNote() {
        showLoading("请稍等...");
        Map<String, Object> reqMap = new HashMap<>();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RequestBodyUtils.getRequestBody(getContext(), reqMap));
        ApiUtil.getApiconfig(CommonApi.class).termActiveNote(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<String>(this, false) {
                    @Override
                    public void onSuccess(String bean, String msg) {
                        closeLoading();
                        // A transparent background lets the fragment background show behind the
                        // HTML.
                        mWebView.setBackgroundColor(getResources().getColor(R.color.transparent));
                        String postContent = SystemManager.updateWebViewContent(getActivity(), bean, true, true);
                        // A null base URL and null history URL load the processed string as a
                        // standalone UTF-8 HTML page.
                        mWebView.loadDataWithBaseURL(null, postContent, "text/html", "utf-8", null);
                    }

                    @Override
                    public void onFailMsg(String msg, int code) {
                        closeLoading();
                        toast(msg);
                    }
                });
    }


    public void termGradeList() {
        showLoading("请稍等...");
        Map<String, Object> reqMap = new HashMap<>();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RequestBodyUtils.getRequestBody(getContext(), reqMap));
        ApiUtil.getApiconfig(CommonApi.class).termGradeList(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<List<TeamGradeBean>>(this, false) {
                    @Override
                    public void onSuccess(List<TeamGradeBean> beans, String msg) {
                        closeLoading();
                        // Clearing before addAll replaces the cards rather than appending, so
                        // repeated tab selections do not duplicate them.
                        strings.clear();
                        strings.addAll(beans);
                        adapter.refreshData(strings);
                    }

                    @Override
                    public void onFailMsg(String msg, int code) {
                        closeLoading();
                        toast(msg);
                    }
                });
    }
}
