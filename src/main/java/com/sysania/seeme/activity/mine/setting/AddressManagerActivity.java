/*
 * Lists addresses in a vertical RecyclerView and opens AddAddressActivity from the title bar's
 * right button. getDataFromLocal fills the list, creates the AddressManagerListAdapter and the
 * layout manager, and attaches a child-click listener. initView sets the title and right-button
 * texts, and onClick handles back and add.
 */
package com.sysania.seeme.activity.mine.setting;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melmemex.all.baselib.mvp.BaseActivity;
import com.sysania.seeme.R;
import com.sysania.seeme.adapter.mine.AddressManagerListAdapter;

import java.util.ArrayList;
import java.util.List;

public class AddressManagerActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView title_tv;

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.right_tv)
    TextView right_tv;

    /**
     * Backing list handed to the adapter; getDataFromLocal appends to it each time it runs.
     */
    List<String> list = new ArrayList<>();

    AddressManagerListAdapter adapter;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_address_manager);
        ButterKnife.bind(this);
        setPTitle(this, findViewById(R.id.title_rl));
    }

    @Override
    protected void getDataFromLocal() {
        // Four empty strings are added, giving the adapter four entries to show.
        list.add("");
        list.add("");
        list.add("");
        list.add("");
        adapter = new AddressManagerListAdapter(this, list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // These calls use mRecyclerView, so they depend on setContentView having bound the views
        // first; an unbound view would be null here.
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {

                }
            }
        });
    }

    @Override
    protected void initView() {
        title_tv.setText("地址管理");
        right_tv.setText("添加地址");

    }

    @Override
    protected void initData() {

    }

    @Override
    @OnClick({R.id.title_back_iv, R.id.right_tv})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.title_back_iv:
                finish();
                break;
            case R.id.right_tv:
                // Opens the add form with startActivity rather than for a result, and nothing here
                // reloads the list, so it is not rebuilt when the user returns.
                startActivity(new Intent(this, AddAddressActivity.class));
                break;
        }
    }
}
