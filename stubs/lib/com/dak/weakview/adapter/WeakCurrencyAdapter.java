// Replaces weakview's WeakCurrencyAdapter (com.dak.weakview): a small stand-in filling the cards of a
// WeakCardOverlapLayout from a list, one layout per card.
package com.dak.weakview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dak.weakview.adapter.viewholder.WeakCurrencyViewHold;
import com.dak.weakview.layout.WeakCardOverlapLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class WeakCurrencyAdapter<T> {
    private final Context context;
    private final int layoutRes;
    private final List<T> data = new ArrayList<>();
    private WeakCardOverlapLayout layout;

    public WeakCurrencyAdapter(Context context, int layoutRes) {
        this.context = context;
        this.layoutRes = layoutRes;
    }

    public abstract void notifyItemView(WeakCurrencyViewHold holder, T item, int position);

    public void refreshData(List<T> list) {
        data.clear();
        data.addAll(list);
        if (layout != null) layout.refresh();
    }

    public void attach(WeakCardOverlapLayout layout) {
        this.layout = layout;
    }

    public int getCount() {
        return data.size();
    }

    public View createView(ViewGroup parent, int position) {
        View view = LayoutInflater.from(context).inflate(layoutRes, parent, false);
        notifyItemView(new WeakCurrencyViewHold(view), data.get(position), position);
        return view;
    }
}
