/*
 * Main-screen activity that asks for a second back press within 3 seconds before the app exits.
 */
package com.melmemex.all.baselib.mvp;

import com.melmemex.all.baselib.R;

public abstract class BaseMainActivity extends BaseActivity {
    private long firstClick;

    @Override
    public void onBackPressed() {
        long secondClick = System.currentTimeMillis();
        // firstClick starts at 0, so the first press always shows the toast. A second press within
        // 3000 ms, for example 1200 ms later, goes through to super.onBackPressed.
        if ((secondClick - firstClick) > 3000) {
            toast(getString(R.string.click_and_exit_app));
            firstClick = secondClick;
        } else {
            super.onBackPressed();
        }

    }
}
