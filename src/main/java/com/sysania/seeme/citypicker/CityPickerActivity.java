package com.sysania.seeme.citypicker;

import android.content.Intent;

import com.sysania.seeme.activity.mine.SelectCityActivity;

/**
 * The city picker of the nearby feed: the same lists, answering RESULT_OK with "picked_city".
 */
public class CityPickerActivity extends SelectCityActivity {
    @Override
    protected void picked(String province, String city) {
        setResult(RESULT_OK, new Intent().putExtra("picked_city", city));
        finish();
    }
}
