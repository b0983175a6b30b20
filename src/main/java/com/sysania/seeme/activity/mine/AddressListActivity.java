/*
 * Shows the signed-in user's shipping addresses in a paged list and lets the user add, edit,
 * delete or mark one as default. onRefresh picks the page number. getAddressList fetches that page
 * ten rows at a time into dataList, and showData hands dataList to the adapter, building the
 * adapter and its row callbacks on first use. Edit opens AdressAddActivity with the entry as JSON.
 * Delete (after a confirm dialog) and set-default both go through deleteAddress to the
 * changeAddress endpoint and then reload page 1. When started with status 1, a successful
 * set-default returns the chosen address to the caller and closes.
 */
package com.sysania.seeme.activity.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.melmemex.all.baselib.mvp.BaseActivity;
import com.sysania.seeme.LoginBean;
import com.sysania.seeme.R;
import com.sysania.seeme.activity.mine.adapter.AddressListAdapter;
import com.sysania.seeme.activity.mine.bean.AddressItemEntity;
import com.sysania.seeme.api.MineApi;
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

//地址列表
public class AddressListActivity extends BaseActivity implements SwipyRefreshLayout.OnRefreshListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.right_tv)
    TextView right_tv;
    //刷新
    @BindView(R.id.swipeRefresh)
    SwipyRefreshLayout swipeRefresh;

    private AddressListAdapter adapter;
    @BindView(R.id.no_data)
    LinearLayout no_data;
    /**
     * Read from the "status" extra in setContentView; only the value 1 changes behaviour, in the
     * success branch of deleteAddress.
     */
    private int status = 0;//0 去编辑  1 返回

    /**
     * Accumulates every loaded page; the adapter is handed this list, and the edit, delete and
     * set-default callbacks index into it by row position.
     */
    private List<AddressItemEntity> dataList = new ArrayList<>();

    /**
     * Last page that loaded successfully; a bottom pull requests the one after it.
     */
    private int position = 1;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_address_list);
        ButterKnife.bind(this);
        setPTitle(this, findViewById(R.id.title_rl));
        status = getIntent().getIntExtra("status", 0);

    }

    @Override
    protected void getDataFromLocal() {

    }

    @Override
    protected void initView() {
        title_tv.setText("地址管理");
        right_tv.setText("添加地址");
        swipeRefresh.setOnRefreshListener(this);
        // Loads page 1 at once so the list fills without a pull.
        onRefresh(SwipyRefreshLayoutDirection.TOP);

    }

    @Override
    protected void initData() {

    }


    @OnClick({R.id.title_back_iv, R.id.right_tv})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.title_back_iv:
                finish();
                break;

            case R.id.right_tv:
                // Opens the form with no "data" extra, so it starts in add mode.
                Utils.startActivity(AddressListActivity.this, new Intent(AddressListActivity.this, AdressAddActivity.class));
                break;
        }
    }

    /**
     * 获取地址列表
     */
    private void getAddressList(final int position) {

        // Fetches one page of ten addresses for the user saved under "LOGINBEAN", on an IO thread,
        // with the results handled on the main thread.
        showLoading("请稍等...");
        LoginBean mLoginBean = (LoginBean) SharepUtils.getObject(AddressListActivity.this, "LOGINBEAN");
        final Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("page", position);
        reqMap.put("rows", 10);
        reqMap.put("userId", mLoginBean.getUserId());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RequestBodyUtils.getRequestBody(AddressListActivity.this, reqMap));
        ApiUtil.getApiconfig(MineApi.class).listAddress(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<List<AddressItemEntity>>(AddressListActivity.this, true) {
                    @Override
                    public void onSuccess(List<AddressItemEntity> maps, String msg) {
                        Log.e("retrofitBack", "=======calcCharge======" + maps);
                        closeLoading();
                        swipeRefresh.setRefreshing(false);
                        // Page 1 replaces the list and later pages append. For example, after
                        // pages 1 and 2 the list holds up to 20 rows, and a top pull clears them
                        // before adding the fresh first page.
                        if (position == 1) {
                            dataList.clear();
                        }
                        // Only a successful load advances the page counter, so after a failed
                        // request for page 3 the counter stays at 2 and the next bottom pull asks
                        // for page 3 again.
                        AddressListActivity.this.position = position;
                        dataList.addAll(maps);
                        showData();
                    }

                    @Override
                    public void onFailMsg(String msg, int code) {
                        closeLoading();
                        toast(msg);
                        swipeRefresh.setRefreshing(false);
                        // Rows loaded earlier stay visible on failure; the empty view shows only
                        // when nothing has loaded.
                        no_data.setVisibility(dataList.size() > 0 ? View.GONE : View.VISIBLE);

                    }
                });


    }

    private void showData() {
        closeLoading();
        no_data.setVisibility(dataList.size() > 0 ? View.GONE : View.VISIBLE);
        // The first call sets up the layout manager, adapter and row callbacks once; later calls
        // only hand over dataList and redraw.
        if (adapter != null) {
            adapter.dataList = dataList;
            adapter.notifyDataSetChanged();
        } else {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(linearLayoutManager);
            adapter = new AddressListAdapter(this, dataList);
            recyclerView.setAdapter(adapter);
            adapter.setOnClick(new AddressListAdapter.OnClickListener() {
                @Override
                public void edit(int position) {
                    Intent intent = new Intent(AddressListActivity.this, AdressAddActivity.class);
                    Gson gson = new Gson();
                    // The entry travels as JSON in the "data" extra, which AdressAddActivity
                    // parses back into an AddressItemEntity to enter edit mode.
                    String str = gson.toJson(dataList.get(position));
                    intent.putExtra("data", str);
                    Utils.startActivity(AddressListActivity.this, intent);
                }

                @Override
                public void delete(int position) {
                    // Deletion waits for confirmation in the dialog.
                    showCancleExchange(position);

                }

                @Override
                public void setNormal(int position) {
                    // Type "1" makes this entry the default; see deleteAddress for how the type is
                    // sent.
                    deleteAddress(position, "1");
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 each time the screen comes back, so changes saved in
        // AdressAddActivity show up.
        onRefresh(SwipyRefreshLayoutDirection.TOP);

    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // A top pull resets to page 1; any other direction requests the page after the last one
        // loaded, so position 2 gives index 3.
        int index = 1;
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            position = index;
        } else {
            index = position + 1;
        }
        getAddressList(index);
    }


    /**
     * 更改地址
     */
    private void deleteAddress(final int position, final String type) {

        // Sends the entry's current fields back to changeAddress with its id. An empty type, which
        // the delete dialog passes, adds opType 1 and keeps the entry's own type. A non-empty
        // type, such as "1" from set-default, replaces it.
        showLoading("请稍等...");
        LoginBean mLoginBean = (LoginBean) SharepUtils.getObject(AddressListActivity.this, "LOGINBEAN");
        final Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("address", dataList.get(position).getAddress());
        reqMap.put("detailAddress", dataList.get(position).getDetailAddress());
        reqMap.put("id", dataList.get(position).getId());
        reqMap.put("name", dataList.get(position).getName());
        reqMap.put("phone", dataList.get(position).getPhone());

        if (TextUtils.isEmpty(type)) {
            reqMap.put("opType", 1);
            reqMap.put("type", dataList.get(position).getType());
        } else {
            reqMap.put("type", type);
        }
        reqMap.put("userId", mLoginBean.getUserId());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RequestBodyUtils.getRequestBody(AddressListActivity.this, reqMap));
        ApiUtil.getApiconfig(MineApi.class).changeAddress(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<String>(AddressListActivity.this, true) {
                    @Override
                    public void onSuccess(String maps, String msg) {


                        // When status is 1, a successful set-default returns the chosen entry as
                        // JSON under "data" with RESULT_OK and closes instead of reloading.
                        if (type.equalsIgnoreCase("1") && status == 1) {
                            Gson gson = new Gson();
                            String str = gson.toJson(dataList.get(position));
                            Intent intent = new Intent();
                            intent.putExtra("data", str);
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        } else {
                            toast(msg);
                            // Every other success shows the server message and reloads page 1 so
                            // the list matches the server.
                            onRefresh(SwipyRefreshLayoutDirection.TOP);
                            Log.e("retrofitBack", "=======calcCharge======" + maps);
                        }

                    }

                    @Override
                    public void onFailMsg(String msg, int code) {
                        closeLoading();
                        toast(msg);
                    }
                });


    }

    /**
     * 删除确认
     */
    private void showCancleExchange(final int position) {

        // Builds the confirm dialog from the shared notice layout with its title hidden. Only
        // Confirm triggers the delete, and both buttons dismiss the dialog.
        final Dialog dialog = new Dialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_common_notice_layout, null);
        view.findViewById(R.id.title_tv).setVisibility(View.GONE);
        TextView content_tv = (TextView) view.findViewById(R.id.content_tv);
        content_tv.setText("确认是否删除");
        TextView cancle_tv = (TextView) view.findViewById(R.id.cancle_tv);
        TextView commit_tv = (TextView) view.findViewById(R.id.commit_tv);
        commit_tv.setText("确认");
        cancle_tv.setText("取消");
        view.findViewById(R.id.commit_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the adapter row captured when the dialog was opened.
                deleteAddress(position, "");
                dialog.dismiss();
            }
        });
        cancle_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

}
