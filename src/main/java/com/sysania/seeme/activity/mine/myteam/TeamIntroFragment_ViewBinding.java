/*
 * Binds the views of TeamIntroFragment's layout: the constructor looks up the web view and the
 * card overlap layout in the given root view and assigns them to the fragment's fields, and unbind
 * sets those fields back to null.
 */
package com.sysania.seeme.activity.mine.myteam;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dak.weakview.layout.WeakCardOverlapLayout;
import com.sysania.seeme.R;
import com.sysania.seeme.view.NoScrollWebView;

public class TeamIntroFragment_ViewBinding<T extends TeamIntroFragment> implements Unbinder {
  protected T target;

  @UiThread
  public TeamIntroFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", NoScrollWebView.class);
    target.mWeakCardOverlapLayout = Utils.findRequiredViewAsType(source, R.id.mWeakCardOverlapLayout, "field 'mWeakCardOverlapLayout'", WeakCardOverlapLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works only once, because target is set to null at its end and a second call finds it
    // empty and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWebView = null;
    target.mWeakCardOverlapLayout = null;

    this.target = null;
  }
}
