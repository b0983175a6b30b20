/*
 * Generated ButterKnife binder for FragmentNearby. Its constructor assigns the fragment's four
 * view fields from the inflated layout and sends clicks on the city selector to onClick. unbind
 * reverses both steps, and it may run only once per binding.
 */
package com.sysania.seeme.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sysania.seeme.R;

public class FragmentNearby_ViewBinding<T extends FragmentNearby> implements Unbinder {
  protected T target;

  private View selectCityView;

  @UiThread
  public FragmentNearby_ViewBinding(final T target, View source) {
    this.target = target;

    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView_v = Utils.findRequiredViewAsType(source, R.id.recyclerView_v, "field 'recyclerView_v'", RecyclerView.class);
    target.locationCity_tv = Utils.findRequiredViewAsType(source, R.id.locationCity_tv, "field 'locationCity_tv'", TextView.class);
    target.noData_ll = Utils.findRequiredViewAsType(source, R.id.noData_ll, "field 'noData_ll'", LinearLayout.class);

    View view = Utils.findRequiredView(source, R.id.select_city_rl, "method 'onClick'");
    selectCityView = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so the city picker
    // is not opened twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSmartRefreshLayout = null;
    target.recyclerView_v = null;
    target.locationCity_tv = null;
    target.noData_ll = null;

    // The click listener is removed so that the view no longer refers to the fragment after
    // unbinding.
    selectCityView.setOnClickListener(null);
    selectCityView = null;

    this.target = null;
  }
}
