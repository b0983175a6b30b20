/*
 * Shows places near the device and returns the one the user taps, or null when they choose to hide
 * their location. onCreate wires the list, the hide button and the back button, then calls
 * nearby(). nearby() takes the first last-known position from the enabled providers and
 * reverse-geocodes it on a background thread into up to ten PoiInfo rows, each with its distance
 * in meters. The rows are then appended on the UI thread. Back finishes without setting a result.
 */
package com.sysania.seeme.activity.publicvideo;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysania.seeme.R;
import com.sysania.seeme.activity.publicvideo.adapter.SelectAddressListAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择位置：附近的地点（Android 的定位和地理编码给出），或“不显示我的位置”；结果 200 带回 PoiInfo（不显示时为 null）
 */
public class SelectAddressActivity extends Activity {
    /**
     * Backs the adapter and is indexed by the click position, so it must stay in the adapter's
     * order; it is only changed on the UI thread.
     */
    private final List<PoiInfo> places = new ArrayList<>();
    private SelectAddressListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_address);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SelectAddressListAdapter(this, places);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                choose(places.get(position));
            }
        });
        // Hiding still answers with code 200; the caller tells it apart from a pick only by the
        // null extra.
        findViewById(R.id.hide_address_tv).setOnClickListener(v -> choose(null));
        // No setResult here, so the caller gets the activity's default cancelled code rather than
        // 200.
        findViewById(R.id.title_back_iv).setOnClickListener(v -> finish());
        nearby();
    }

    private void choose(PoiInfo place) {
        // With place null the "PoiInfo" key is still put, holding a null value.
        setResult(200, new Intent().putExtra("PoiInfo", place));
        finish();
    }

    /** Lists the places around the last known position; none without a position or a geocoder. */
    private void nearby() {
        LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
        Location found = null;
        try {
            // Providers are visited in the order getProviders returns; once one gives a non-null
            // fix, later providers are iterated but not queried.
            for (String provider : manager.getProviders(true)) if (found == null) found = manager.getLastKnownLocation(provider);
        } catch (SecurityException e) {
            // Without location permission the list stays empty and nothing is shown to the user.
            return;
        }
        final Location here = found;
        // Lists nothing when no provider had a fix or the platform has no geocoding backend.
        if (here == null || !Geocoder.isPresent()) return;
        // Reverse geocoding blocks on I/O, so it runs on its own thread, away from the UI thread.
        new Thread(() -> {
            List<PoiInfo> near = new ArrayList<>();
            try {
                // Asks for at most 10 addresses; the result may be fewer, empty or null.
                List<Address> addresses = new Geocoder(this).getFromLocation(here.getLatitude(), here.getLongitude(), 10);
                if (addresses != null) for (Address a : addresses) {
                    PoiInfo p = new PoiInfo();
                    p.name = a.getFeatureName();
                    p.address = a.getAddressLine(0);
                    p.city = a.getLocality();
                    p.location = new LatLng(a.getLatitude(), a.getLongitude());
                    // distanceBetween writes the distance in meters into meters[0]; for example,
                    // 123.7 is truncated to 123 by the int cast.
                    float[] meters = new float[1];
                    Location.distanceBetween(here.getLatitude(), here.getLongitude(), a.getLatitude(), a.getLongitude(), meters);
                    p.distance = (int) meters[0];
                    near.add(p);
                }
            } catch (IOException e) {
                // The exception can only come from getFromLocation, before the loop, so near is
                // empty and the UI step adds nothing.
                e.printStackTrace();
            }
            runOnUiThread(() -> {
                // Appends rather than replaces, so running nearby twice would list each place
                // twice.
                places.addAll(near);
                adapter.notifyDataSetChanged();
            });
        }).start();
    }
}
