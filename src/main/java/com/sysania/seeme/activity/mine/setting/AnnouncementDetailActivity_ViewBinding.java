/*
 * Binds an AnnouncementDetailActivity's views from a source view. The constructor looks up the
 * title text, the web view and the back button, and fails if any of them is absent. It stores the
 * first two on the target and routes back-button clicks through a debouncing listener to
 * target.onClick. unbind reverses all of this and may run only once.
 */
package com.sysania.seeme.activity.mine.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysania.seeme.R;

public class AnnouncementDetailActivity_ViewBinding<T extends AnnouncementDetailActivity> implements Unbinder {
  protected T target;

  private View titleBackIv;

  @UiThread
  public AnnouncementDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", WebView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.title_back_iv, "method 'onClick'");
    titleBackIv = view;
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
    // A cleared target means unbind was already called, so a second call is rejected rather than
    // silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title_tv = null;
    target.mWebView = null;

    titleBackIv.setOnClickListener(null);
    titleBackIv = null;

    this.target = null;
  }
}
