/*
 * A two-step picker over the R.array.provinces resource. initView lists each province as a row.
 * Tapping a province retitles the screen and replaces the rows with that province's cities.
 * Tapping a city hands both names back through picked. Every row comes from addRow, which inflates
 * item_select_city into content_ll.
 */
package com.sysania.seeme.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melmemex.all.baselib.mvp.BaseActivity;
import com.sysania.seeme.R;

/**
 * Picks a province, then one of its cities; answers result 200 with "province" and "city".
 */
public class SelectCityActivity extends BaseActivity {
    TextView title_tv;
    TextView locationCity_tv;
    LinearLayout content_ll;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_select_city);
        ButterKnife.bind(this);
        setPTitle(this, findViewById(R.id.title_rl));
    }

    @Override
    protected void getDataFromLocal() {

    }

    @Override
    protected void initView() {
        title_tv.setText("选择城市");
        for (String line : getResources().getStringArray(R.array.provinces)) {
            // Each entry must look like "Province:CityA,CityB": parts[0] is the province and
            // parts[1] the comma-separated cities, so "A:B,C" shows row A and then rows B and C.
            // An entry without ':' still shows its row but throws ArrayIndexOutOfBoundsException
            // when tapped.
            final String[] parts = line.split(":");
            addRow(parts[0], new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    title_tv.setText(parts[0]);
                    content_ll.removeAllViews();
                    for (final String city : parts[1].split(",")) {
                        addRow(city, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                picked(parts[0], city);
                            }
                        });
                    }
                }
            });
        }
    }

    private void addRow(String name, View.OnClickListener listener) {
        TextView row = (TextView) getLayoutInflater().inflate(R.layout.item_select_city, content_ll, false);
        row.setText(name);
        row.setOnClickListener(listener);
        content_ll.addView(row);
    }

    protected void picked(String province, String city) {
        setResult(200, new Intent().putExtra("province", province).putExtra("city", city));
        finish();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        // Any click that reaches this handler closes the screen without setting a result.
        finish();
    }
}
