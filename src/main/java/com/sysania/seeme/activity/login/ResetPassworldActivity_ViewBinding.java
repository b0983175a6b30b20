/*
 * Connects ResetPassworldActivity's view fields and click handler to its inflated layout;
 * ButterKnife.bind does this through this class. The constructor looks up each required view,
 * assigns it to the target and routes clicks on the submit and back views to target.onClick.
 * unbind undoes all of this and may run only once.
 */
package com.sysania.seeme.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysania.seeme.R;

public class ResetPassworldActivity_ViewBinding<T extends ResetPassworldActivity> implements Unbinder {
  protected T target;

  private View bommitTvView;

  private View titleBackIvView;

  @UiThread
  public ResetPassworldActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or has the wrong type, so a layout
    // without these views fails at bind time.
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.passworld_edt = Utils.findRequiredViewAsType(source, R.id.passworld_edt, "field 'passworld_edt'", EditText.class);
    target.afilpassworld_edt = Utils.findRequiredViewAsType(source, R.id.afilpassworld_edt, "field 'afilpassworld_edt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bommit_tv, "field 'bommit_tv' and method 'onClick'");
    target.bommit_tv = Utils.castView(view, R.id.bommit_tv, "field 'bommit_tv'", TextView.class);
    // The views are kept so that unbind can detach their listeners; title_back_iv has no field in
    // the activity, so this is its only reference.
    bommitTvView = view;
    // DebouncingOnClickListener drops a click that follows too closely on another, so a double tap
    // does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_back_iv, "method 'onClick'");
    titleBackIvView = view;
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
    // A null target means unbind has already run, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title_tv = null;
    target.passworld_edt = null;
    target.afilpassworld_edt = null;
    target.bommit_tv = null;

    bommitTvView.setOnClickListener(null);
    bommitTvView = null;
    titleBackIvView.setOnClickListener(null);
    titleBackIvView = null;

    this.target = null;
  }
}
