/*
 * Runs a search screen whose edit box decides which of three panels is visible: history and hot
 * labels when it is empty, live suggestions while the user types, and tabbed video and user
 * results once a keyword is chosen. Hot labels, suggestions, history entries and the search button
 * all end in searchKeyword, which writes the keyword into the box and hands it to both result
 * fragments. All but the history tap also push the keyword into a history list stored through
 * SPUtils, kept to at most five entries with duplicates removed. The isSearchList flag is shared
 * by searchKeyword and the text watcher, so text set by code shows results instead of starting a
 * new suggestion request. Hot labels and suggestions come from PublicVideoApi calls made on an io
 * thread, with results handled on the main thread.
 */
package com.sysania.seeme.activity.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.donkingliang.labels.LabelsView;
import com.melmemex.all.baselib.mvp.BaseActivity;
import com.sysania.seeme.FragmentAdapter;
import com.sysania.seeme.R;
import com.sysania.seeme.activity.home.adapter.HomeHistroyListAdapter;
import com.sysania.seeme.activity.home.adapter.HomeSearchListAdapter;
import com.sysania.seeme.activity.home.bean.HotSearchBean;
import com.sysania.seeme.api.PublicVideoApi;
import com.sysania.seeme.net.ApiUtil;
import com.sysania.seeme.net.LoadObserver;
import com.sysania.seeme.net.requesbean.RequestBodyUtils;
import com.sysania.seeme.utils.SPUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class HomeSearchActivity extends BaseActivity {
    @BindView(R.id.content_edt)
    EditText content_edt;
    @BindView(R.id.search_labels)
    LabelsView search_labels;
    @BindView(R.id.history_RecyclerView)
    RecyclerView history_RecyclerView;
    @BindView(R.id.history_ll)
    LinearLayout history_ll;
    @BindView(R.id.search_list_ll)
    LinearLayout search_list_ll;
    @BindView(R.id.result_ll)
    LinearLayout result_ll;
    @BindView(R.id.search_RecyclerView)
    RecyclerView search_RecyclerView;
    @BindView(R.id.xTablayout)
    XTabLayout xTablayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.history_gone)
    LinearLayout history_gone;

    /**
     * In-memory history shown by histroyListAdapter; after each addition it is cleared and
     * refilled from SPUtils so the screen matches what was stored.
     */
    List<String> historyList;
    HomeHistroyListAdapter histroyListAdapter;
    HomeSearchListAdapter searchListAdapter;

    private String searchContent;
    SearchVideoFragment mSearchVideoFragment;
    SearchPersonFragment mSearchPersonFragment;
    /**
     * Set to true by searchKeyword just before it writes into content_edt; the text watcher reads
     * it once and resets it to false.
     */
    private boolean isSearchList;
    /**
     * Index of the last tab the user picked; it starts at 0, so the first tab (videos) opens
     * first.
     */
    private int position;
    private FragmentAdapter fragmentAdapter;
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_home_search);
        ButterKnife.bind(this);
        setPTitle(this, findViewById(R.id.title_rl));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void getDataFromLocal() {

    }

    @Override
    protected void initView() {
        content_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty box, including one the user has just cleared, goes back to the history
                // and hot-label panel.
                if (s.length() < 1) {
                    showHistoryAndHotListView();
                } else {
                    // True only when searchKeyword filled the box, so the text set by code opens
                    // the result tabs; typed text instead shows the suggestion panel and asks the
                    // server for suggestions.
                    if (isSearchList){
                        showSearchResultListView();
                        isSearchList = false;
                    }else {
                        showFuzzySearchList();
                        searchSuggestList(content_edt.getText().toString());
                    }
                }
            }
        });
    }

    private void showFuzzySearchList() {
        history_ll.setVisibility(View.GONE);
        result_ll.setVisibility(View.GONE);
        search_list_ll.setVisibility(View.VISIBLE);
    }

    private void showHistoryAndHotListView() {
        history_ll.setVisibility(View.VISIBLE);
        search_list_ll.setVisibility(View.GONE);
        result_ll.setVisibility(View.GONE);
    }

    private void showSearchResultListView() {
        history_ll.setVisibility(View.GONE);
        search_list_ll.setVisibility(View.GONE);
        result_ll.setVisibility(View.VISIBLE);
    }
    
    @Override
    protected void initData() {
        // Cleared first so that calling initData again does not add a second pair of tabs. Titles
        // and fragments are added in the same order, so index 0 is the video tab and index 1 is
        // the user tab.
        fragments.clear();
        titleList.clear();
        mSearchVideoFragment = new SearchVideoFragment();
        mSearchPersonFragment = new SearchPersonFragment();
        titleList.add("视频");
        titleList.add("用户");
        fragments.add(mSearchVideoFragment);
        fragments.add(mSearchPersonFragment);
        fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments,
                titleList);
        viewPager.setAdapter(fragmentAdapter);
        xTablayout.setupWithViewPager(viewPager);
        try {
            // With two pages, a limit equal to the page count keeps both fragments alive while
            // switching tabs.
            viewPager.setOffscreenPageLimit(titleList.size());
        } catch (Exception e) {

        }
        xTablayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {

                position = tab.getPosition();
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });
        // position is still 0 here unless a tab was already selected.
        viewPager.setCurrentItem(position);

        initHistory();

        fuzzySearch();

        search_labels.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                // The label index lines up with hotSeatchList because hotList builds the labels
                // from that same list.
                searchKeyword(hotSeatchList.get(position));

                // The history keeps at most five entries. For example, with [a,b,c,d,e] and
                // keyword c, the last entry is dropped to give [a,b,c,d], then c is added in front
                // to give [c,a,b,c,d], and the dedupe below leaves [c,a,b,d].
                if (historyList.size() > 4) {
                    historyList.remove(historyList.size() - 1);
                    historyList.add(0, hotSeatchList.get(position));
                } else {
                    historyList.add(0, hotSeatchList.get(position));
                }
                // LinkedHashSet keeps the first occurrence of each string in order, so the new
                // entry at index 0 survives and any older copy is dropped.
                Set<String> middleLinkedHashSet = new LinkedHashSet<>(historyList);
                List<String> afterHashSetList = new ArrayList<>(middleLinkedHashSet);
                SPUtils.setHomeHistoryList(HomeSearchActivity.this, afterHashSetList);

                // Reloaded from storage so the in-memory list holds the deduplicated order.
                List<String> list = SPUtils.getHomeHistoryList(HomeSearchActivity.this);
                historyList.clear();
                historyList.addAll(list);
                histroyListAdapter.notifyDataSetChanged();
                history_gone.setVisibility(View.VISIBLE);

            }
        });

        hotList();
    }

    private void fuzzySearch() {
        // The suggestion panel shows searchList, which searchSuggestList replaces each time a
        // response arrives.
        searchListAdapter = new HomeSearchListAdapter(this, searchList);
        LinearLayoutManager searchLayoutManager = new LinearLayoutManager(this);
        searchLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        search_RecyclerView.setLayoutManager(searchLayoutManager);
        search_RecyclerView.setAdapter(searchListAdapter);
        searchListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                closeKeyWord();
                // searchKeyword fills the box with the suggestion; the flag it sets makes the
                // watcher switch to the results panel instead of requesting new suggestions.
                searchKeyword(searchList.get(position));

                // Same capped, deduplicated history update as the hot-label click above.
                if (historyList.size() > 4) {
                    historyList.remove(historyList.size() - 1);
                    historyList.add(0, searchList.get(position));
                } else {
                    historyList.add(0, searchList.get(position));
                }
                Set<String> middleLinkedHashSet = new LinkedHashSet<>(historyList);
                List<String> afterHashSetList = new ArrayList<>(middleLinkedHashSet);
                SPUtils.setHomeHistoryList(HomeSearchActivity.this, afterHashSetList);

                List<String> list = SPUtils.getHomeHistoryList(HomeSearchActivity.this);
                historyList.clear();
                historyList.addAll(list);
                histroyListAdapter.notifyDataSetChanged();
                history_gone.setVisibility(View.VISIBLE);
            }
        });
    }

    private void initHistory() {
        historyList = (ArrayList) SPUtils.getHomeHistoryList(this);
        histroyListAdapter = new HomeHistroyListAdapter(this, historyList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        history_RecyclerView.setLayoutManager(linearLayoutManager);
        history_RecyclerView.setAdapter(histroyListAdapter);

        // The history block is shown only while at least one entry exists; the same check follows
        // every change to the list.
        if (historyList.size() > 0){
            history_gone.setVisibility(View.VISIBLE);
        }else {
            history_gone.setVisibility(View.GONE);
        }

        histroyListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.delete_iv:
                        // Removes by adapter position, then stores a deduplicated copy;
                        // historyList itself is not reloaded here.
                        historyList.remove(position);
                        Set<String> middleLinkedHashSet = new LinkedHashSet<>(historyList);
                        List<String> afterHashSetList = new ArrayList<>(middleLinkedHashSet);
                        SPUtils.setHomeHistoryList(HomeSearchActivity.this,afterHashSetList);
                        histroyListAdapter.notifyDataSetChanged();
                        if (historyList.size() > 0){
                            history_gone.setVisibility(View.VISIBLE);
                        }else {
                            history_gone.setVisibility(View.GONE);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        histroyListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a history entry only runs the search; the stored order stays as it is.
                searchKeyword(historyList.get(position));
            }
        });
    }

    /**
     * The flag must be set before setText because the text watcher runs during setText and checks
     * it there.
     */
    private void searchKeyword(String keyword){
        isSearchList = true;
        content_edt.setText(keyword);
        mSearchVideoFragment.setKeyword(keyword);
        mSearchPersonFragment.setKeyword(keyword);
    }

    @OnClick({R.id.back_iv, R.id.delete_tv, R.id.search_tv})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.delete_tv:
                historyList.clear();
                SPUtils.setHomeHistoryList(this,historyList);
                histroyListAdapter.notifyDataSetChanged();
                if (historyList.size() > 0){
                    history_gone.setVisibility(View.VISIBLE);
                }else {
                    history_gone.setVisibility(View.GONE);
                }
                break;
            case R.id.search_tv:
                String result = content_edt.getText().toString();
                // An empty box does nothing; a non-empty one is recorded in history before the
                // search runs.
                if (!TextUtils.isEmpty(result)) {
                    searchContent = result;

                    // Same five-entry cap and dedupe as the label and suggestion clicks.
                    if (historyList.size() > 4) {
                        historyList.remove(historyList.size() - 1);
                        historyList.add(0, searchContent);
                    } else {
                        historyList.add(0, searchContent);
                    }
                    Set<String> middleLinkedHashSet = new LinkedHashSet<>(historyList);
                    List<String> afterHashSetList = new ArrayList<>(middleLinkedHashSet);
                    SPUtils.setHomeHistoryList(HomeSearchActivity.this, afterHashSetList);

                    List<String> list = SPUtils.getHomeHistoryList(HomeSearchActivity.this);
                    historyList.clear();
                    historyList.addAll(list);
                    histroyListAdapter.notifyDataSetChanged();
                    if (historyList.size() > 0){
                        history_gone.setVisibility(View.VISIBLE);
                    }else {
                        history_gone.setVisibility(View.GONE);
                    }

                    // Runs the search after the history is saved, so the stored list already holds
                    // this keyword.
                    searchKeyword(searchContent);
                    closeKeyWord();
                }
                break;
            default:
                break;
        }
    }

    List<String> hotSeatchList = new ArrayList<>();

    /*热门搜索List*/
    public void hotList() {
        // The request carries no fields of its own; RequestBodyUtils builds the JSON body from the
        // context and the empty map.
        Map<String, Object> reqMap = new HashMap<>();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                RequestBodyUtils.getRequestBody(context, reqMap));
        ApiUtil.getApiconfig(PublicVideoApi.class).hotList(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadObserver<List<HotSearchBean>>(this, false) {
            @Override
            public void onSuccess(List<HotSearchBean> maps, String msg) {
                // Cleared first so a repeated call replaces the labels instead of appending to
                // them.
                hotSeatchList.clear();
                for (int i = 0; i < maps.size(); i++) {
                    hotSeatchList.add(maps.get(i).getName());
                }
                search_labels.setLabels(hotSeatchList);
            }

            @Override
            public void onFailMsg(String msg, int code) {
                toast(msg);
            }
        });
    }

    List<String> searchList = new ArrayList<>();
    /*模糊查询*/
    public void searchSuggestList(String keyword) {
        Map<String, Object> reqMap = new HashMap<>();
        // The typed text is the only field sent; this is called on every typed change that leaves
        // the box non-empty.
        reqMap.put("keyword",keyword);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                RequestBodyUtils.getRequestBody(context, reqMap));
        ApiUtil.getApiconfig(PublicVideoApi.class).searchSuggestList(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadObserver<List<String>>(this, false) {
            @Override
            public void onSuccess(List<String> maps, String msg) {
                // The server list replaces the previous suggestions in full.
                searchList.clear();
                searchList.addAll(maps);
                searchListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailMsg(String msg, int code) {
                toast(msg);
            }
        });
    }

    /**
     * Field initializers run when the activity is constructed, so these lists exist before
     * initData clears and fills them.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();
}
