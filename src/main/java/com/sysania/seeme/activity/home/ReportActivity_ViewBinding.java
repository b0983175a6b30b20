/*
 * Connects the report screen's views to fields of a ReportActivity and sends clicks on the submit
 * text, back icon and type row to its onClick. Views that carry listeners are also kept here so
 * unbind can detach them. unbind clears everything and throws if it is called a second time.
 */
package com.sysania.seeme.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysania.seeme.R;

public class ReportActivity_ViewBinding<T extends ReportActivity> implements Unbinder {
  protected T target;

  private View right_tvView;

  private View title_back_ivView;

  private View select_type_rlView;

  /**
   * The lookups throw when an id is missing or the view has the wrong type, so a layout without
   * these ids fails when binding is constructed.
   */
  @UiThread
  public ReportActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    // right_tv is looked up once and serves both as the activity field and as the submit click
    // source.
    View view = Utils.findRequiredView(source, R.id.right_tv, "field 'right_tv' and method 'onClick'");
    target.right_tv = Utils.castView(view, R.id.right_tv, "field 'right_tv'", TextView.class);
    right_tvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.type_name = Utils.findRequiredViewAsType(source, R.id.type_name, "field 'type_name'", TextView.class);
    target.content_edt = Utils.findRequiredViewAsType(source, R.id.content_edt, "field 'content_edt'", EditText.class);
    target.textLength_tv = Utils.findRequiredViewAsType(source, R.id.textLength_tv, "field 'textLength_tv'", TextView.class);
    // The back icon and type row only need click handling, so their views are referenced only by
    // this binding.
    view = Utils.findRequiredView(source, R.id.title_back_iv, "method 'onClick'");
    title_back_ivView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_type_rl, "method 'onClick'");
    select_type_rlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // this.target is null after a first unbind, and this check turns a repeat call into an
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title_tv = null;
    target.right_tv = null;
    target.type_name = null;
    target.content_edt = null;
    target.textLength_tv = null;

    // Detaching the listeners stops the views from holding this binding and the activity after
    // unbinding.
    right_tvView.setOnClickListener(null);
    right_tvView = null;
    title_back_ivView.setOnClickListener(null);
    title_back_ivView = null;
    select_type_rlView.setOnClickListener(null);
    select_type_rlView = null;

    this.target = null;
  }
}
