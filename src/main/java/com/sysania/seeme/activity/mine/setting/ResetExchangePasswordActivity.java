/*
 * Shows the reset exchange password layout and nothing more; it has no input handling or requests.
 */
package com.sysania.seeme.activity.mine.setting;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.sysania.seeme.R;

public class ResetExchangePasswordActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_exchange_password);
    }
}
