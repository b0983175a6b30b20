/*
 * Enables the given submit button only while the watched text passes TextUtil.isDouble and parses
 * to a value above zero. It re-checks on every onTextChanged call, and blank text, text that fails
 * the check and zero all disable the button.
 */
package com.melmemex.all.baselib.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

import com.orhanobut.logger.Logger;

public class MoneyTextWatcher implements TextWatcher {
    Button mBtnSubmit;

    public MoneyTextWatcher(Button mBtnSubmit) {
        this.mBtnSubmit = mBtnSubmit;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Whitespace-only text counts as empty and disables the button before any parsing.
        if (s.toString().trim().length() > 0) {
            String m = s.toString();
            Logger.i("m=" + s);
            if (TextUtil.isDouble(m)) {
                Double money = Double.parseDouble(m);
                if (money > 0) {
                    mBtnSubmit.setEnabled(true);
                    Logger.i("money=" + money);
                } else {
                    mBtnSubmit.setEnabled(false);
                }
            } else {
                mBtnSubmit.setEnabled(false);
            }
        } else {
            mBtnSubmit.setEnabled(false);
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
