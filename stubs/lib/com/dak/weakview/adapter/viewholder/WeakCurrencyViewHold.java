// Replaces weakview's WeakCurrencyViewHold (com.dak.weakview): stand-in holder of one card's views.
package com.dak.weakview.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

public class WeakCurrencyViewHold {
    private final View itemView;

    public WeakCurrencyViewHold(View itemView) {
        this.itemView = itemView;
    }

    public void setText(int viewId, String text) {
        ((TextView) itemView.findViewById(viewId)).setText(text);
    }
}
