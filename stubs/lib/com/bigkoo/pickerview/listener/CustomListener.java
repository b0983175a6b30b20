// Replacement (own stand-in) for Android-PickerView 3.x CustomListener: receives the inflated
// custom layout so the caller can wire its buttons.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
