/*
 * Binds UpdateNikeNameActivity's views from a root view and wires its save, back and delete views
 * to the activity's onClick through debouncing listeners. The constructor fills the target's
 * fields and keeps each clickable view in a field so that unbind can remove its listener. Unbind
 * then clears everything and throws if it is called a second time.
 */
package com.sysania.seeme.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysania.seeme.R;

public class UpdateNikeNameActivity_ViewBinding<T extends UpdateNikeNameActivity> implements Unbinder {
  /**
   * Set to null in unbind; that null is how a second unbind is detected.
   */
  protected T target;

  private View view2131231589;

  private View view2131231783;

  private View view2131231268;

  @UiThread
  public UpdateNikeNameActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    // right_tv is both a field and a click target, so it is looked up once, cast, then given a
    // listener.
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'right_tv' and method 'onClick'");
    target.right_tv = Utils.castView(view, R.id.right_tv, "field 'right_tv'", TextView.class);
    view2131231589 = view;
    // The debouncing listener ignores further taps until the main thread has handled the first, so
    // rapid repeated taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.content_edt = Utils.findRequiredViewAsType(source, R.id.content_edt, "field 'content_edt'", EditText.class);
    target.countTextLength_tv = Utils.findRequiredViewAsType(source, R.id.countTextLength_tv, "field 'countTextLength_tv'", TextView.class);
    // findRequiredView throws if the id is missing from the layout, naming the bound method in the
    // message.
    view = Utils.findRequiredView(source, R.id.title_back_iv, "method 'onClick'");
    view2131231783 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "method 'onClick'");
    view2131231268 = view;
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
    // Guards against a second unbind, after target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title_tv = null;
    target.right_tv = null;
    target.content_edt = null;
    target.countTextLength_tv = null;

    // Listeners are removed before the references are dropped, so the views no longer point back
    // to the activity.
    view2131231589.setOnClickListener(null);
    view2131231589 = null;
    view2131231783.setOnClickListener(null);
    view2131231783 = null;
    view2131231268.setOnClickListener(null);
    view2131231268 = null;

    this.target = null;
  }
}
