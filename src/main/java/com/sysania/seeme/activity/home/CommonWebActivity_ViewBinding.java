/*
 * Wires CommonWebActivity's two view fields and its back-icon click to views found under the given
 * root when ButterKnife.bind runs, and undoes that in unbind. Each lookup is required, so a layout
 * lacking title_tv, mWebView or title_back_iv fails at bind time. Clicks pass through
 * DebouncingOnClickListener before they reach onClick.
 */
package com.sysania.seeme.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysania.seeme.R;

public class CommonWebActivity_ViewBinding<T extends CommonWebActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener from the back icon.
   */
  private View view2131231783;

  @UiThread
  public CommonWebActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", WebView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.title_back_iv, "method 'onClick'");
    view2131231783 = view;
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
    // A second unbind call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title_tv = null;
    target.mWebView = null;

    view2131231783.setOnClickListener(null);
    view2131231783 = null;

    this.target = null;
  }
}
