/*
 * Binds FragmentFollow's refresh layout, grid and two panels to views under the root passed to
 * ButterKnife.bind, and forwards debounced clicks on login_tv to onClick. Every lookup is
 * required, so a missing id makes the bind fail. unbind nulls the same fields and removes the
 * click listener, and it may be called only once.
 */
package com.sysania.seeme.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sysania.seeme.R;

public class FragmentFollow_ViewBinding<T extends FragmentFollow> implements Unbinder {
  protected T target;

  /**
   * Held so that unbind can remove the login button's listener.
   */
  private View view2131231364;

  @UiThread
  public FragmentFollow_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup also checks the view's class, so an id that points at a different widget type
    // fails here.
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView_v = Utils.findRequiredViewAsType(source, R.id.recyclerView_v, "field 'recyclerView_v'", RecyclerView.class);
    target.no_login_ll = Utils.findRequiredViewAsType(source, R.id.no_login_ll, "field 'no_login_ll'", LinearLayout.class);
    target.noData_ll = Utils.findRequiredViewAsType(source, R.id.noData_ll, "field 'noData_ll'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.login_tv, "method 'onClick'");
    view2131231364 = view;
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
    // A repeated unbind throws, because the first call clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSmartRefreshLayout = null;
    target.recyclerView_v = null;
    target.no_login_ll = null;
    target.noData_ll = null;

    view2131231364.setOnClickListener(null);
    view2131231364 = null;

    this.target = null;
  }
}
