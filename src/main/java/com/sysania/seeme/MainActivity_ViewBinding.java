/*
 * Connects MainActivity's annotated radio fields and its add_video click handler to views in an
 * inflated layout, and disconnects them again on unbind. The constructor fills each field from
 * source and keeps the add_video view, so that unbind can clear its listener.
 */
package com.sysania.seeme;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  private View view2131230799;

  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if no view has that id or if it is not of the given type, and
    // names the field in the message.
    target.rg_main = Utils.findRequiredViewAsType(source, R.id.rg_main, "field 'rg_main'", RadioGroup.class);
    target.rb_home = Utils.findRequiredViewAsType(source, R.id.rb_home, "field 'rb_home'", RadioButton.class);
    target.rb_pd = Utils.findRequiredViewAsType(source, R.id.rb_pd, "field 'rb_pd'", RadioButton.class);
    target.rb_exchange = Utils.findRequiredViewAsType(source, R.id.rb_exchange, "field 'rb_exchange'", RadioButton.class);
    target.rb_self = Utils.findRequiredViewAsType(source, R.id.rb_self, "field 'rb_self'", RadioButton.class);
    View view = Utils.findRequiredView(source, R.id.add_video, "method 'onClick'");
    view2131230799 = view;
    // DebouncingOnClickListener ignores clicks that arrive right after one it has just handled, so
    // a fast double tap reaches onClick once.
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
    // A second unbind call is rejected, because target is set to null at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rg_main = null;
    target.rb_home = null;
    target.rb_pd = null;
    target.rb_exchange = null;
    target.rb_self = null;

    view2131230799.setOnClickListener(null);
    view2131230799 = null;

    this.target = null;
  }
}
