/*
 * Connects AgreementActivity's annotated fields and back-button handler to views in the inflated
 * layout, for use by ButterKnife.bind. The constructor looks up each required view and installs a
 * debouncing click listener that forwards to target.onClick. unbind reverses this by nulling the
 * fields and clearing the listener, and it throws if called a second time.
 */
package com.sysania.seeme.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysania.seeme.R;

public class AgreementActivity_ViewBinding<T extends AgreementActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove the listener from the back button.
   */
  private View view2131231783;

  @UiThread
  public AgreementActivity_ViewBinding(final T target, View source) {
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title_tv = null;
    target.mWebView = null;

    view2131231783.setOnClickListener(null);
    view2131231783 = null;

    this.target = null;
  }
}
