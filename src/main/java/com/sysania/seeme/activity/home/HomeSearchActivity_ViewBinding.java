/*
 * Wires HomeSearchActivity's annotated fields and its onClick to views found under a source view.
 * The constructor looks up each required view, assigns it to the matching field, and routes taps
 * on the back, delete and search views to target.onClick through debouncing listeners. unbind
 * undoes this in reverse: it clears the fields, removes the three click listeners and drops the
 * target, so a second unbind throws.
 */
package com.sysania.seeme.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.donkingliang.labels.LabelsView;
import com.sysania.seeme.R;

public class HomeSearchActivity_ViewBinding<T extends HomeSearchActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the back view so unbind can remove its click listener; the next two fields do the same
   * for the delete and search views.
   */
  private View view2131230841;

  private View view2131231051;

  private View view2131231636;

  @UiThread
  public HomeSearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the quoted field name when the id is not found under
    // source or the view has another type.
    target.content_edt = Utils.findRequiredViewAsType(source, R.id.content_edt, "field 'content_edt'", EditText.class);
    target.search_labels = Utils.findRequiredViewAsType(source, R.id.search_labels, "field 'search_labels'", LabelsView.class);
    target.history_RecyclerView = Utils.findRequiredViewAsType(source, R.id.history_RecyclerView, "field 'history_RecyclerView'", RecyclerView.class);
    target.search_RecyclerView = Utils.findRequiredViewAsType(source, R.id.search_RecyclerView, "field 'search_RecyclerView'", RecyclerView.class);
    target.history_ll = Utils.findRequiredViewAsType(source, R.id.history_ll, "field 'history_ll'", LinearLayout.class);
    target.history_gone = Utils.findRequiredViewAsType(source, R.id.history_gone, "field 'history_gone'", LinearLayout.class);
    target.search_list_ll = Utils.findRequiredViewAsType(source, R.id.search_list_ll, "field 'search_list_ll'", LinearLayout.class);
    target.result_ll = Utils.findRequiredViewAsType(source, R.id.result_ll, "field 'result_ll'", LinearLayout.class);
    target.xTablayout = Utils.findRequiredViewAsType(source, R.id.xTablayout, "field 'xTablayout'", XTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onClick'");
    view2131230841 = view;
    // The debouncing listener ignores a tap that arrives while an earlier debounced tap is still
    // pending, so quick double taps call onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_tv, "method 'onClick'");
    view2131231051 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_tv, "method 'onClick'");
    view2131231636 = view;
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
    // target is set to null at the end of unbind, so this check makes any second call fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.content_edt = null;
    target.search_labels = null;
    target.history_RecyclerView = null;
    target.search_RecyclerView = null;
    target.history_ll = null;
    target.history_gone = null;
    target.search_list_ll = null;
    target.result_ll = null;
    target.xTablayout = null;
    target.viewPager = null;

    // Removing the listeners means the views no longer hold callbacks that point back at the
    // activity.
    view2131230841.setOnClickListener(null);
    view2131230841 = null;
    view2131231051.setOnClickListener(null);
    view2131231051 = null;
    view2131231636.setOnClickListener(null);
    view2131231636 = null;

    this.target = null;
  }
}
