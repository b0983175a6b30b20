/*
 * Assigns each annotated view field of the fragment from the view with the matching id in the
 * inflated layout, and sets them all back to null on unbind. The binding is created with the
 * fragment as target, which unbind later clears.
 */
package com.sysania.seeme.activity.exchange;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sysania.seeme.R;

/**
 * Holds the fragment whose fields it fills; it becomes null after unbind.
 */
public class ExchangeInFragment_ViewBinding<T extends ExchangeInFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ExchangeInFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup requires a view with that id and type; the quoted field description is used in
    // the error raised when one is missing or has another type.
    target.maxPrice_tv = Utils.findRequiredViewAsType(source, R.id.maxPrice_tv, "field 'maxPrice_tv'", TextView.class);
    target.minPrice_tv = Utils.findRequiredViewAsType(source, R.id.minPrice_tv, "field 'minPrice_tv'", TextView.class);
    target.curPrice_tv = Utils.findRequiredViewAsType(source, R.id.curPrice_tv, "field 'curPrice_tv'", TextView.class);
    target.dealKandouCount_tv = Utils.findRequiredViewAsType(source, R.id.dealKandouCount_tv, "field 'dealKandouCount_tv'", TextView.class);
    target.pubKandouCount_tv = Utils.findRequiredViewAsType(source, R.id.pubKandouCount_tv, "field 'pubKandouCount_tv'", TextView.class);
    target.isHide_ll = Utils.findRequiredViewAsType(source, R.id.isHide_ll, "field 'isHide_ll'", LinearLayout.class);
    target.upDown_tv = Utils.findRequiredViewAsType(source, R.id.upDown_tv, "field 'upDown_tv'", TextView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.maxPrice_tv = null;
    target.minPrice_tv = null;
    target.curPrice_tv = null;
    target.dealKandouCount_tv = null;
    target.pubKandouCount_tv = null;
    target.isHide_ll = null;
    target.upDown_tv = null;
    target.mSmartRefreshLayout = null;
    target.mRecyclerView = null;

    // Clearing target stops the binding from keeping the fragment reachable and makes any further
    // unbind call throw.
    this.target = null;
  }
}
