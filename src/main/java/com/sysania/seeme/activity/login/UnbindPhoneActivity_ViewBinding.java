/*
 * Connects UnbindPhoneActivity's annotated fields and its onClick handler to the views under a
 * given root, and undoes that wiring in unbind. The constructor looks up each required view and
 * assigns the target's fields. It gives the submit button, the code button and the back arrow a
 * debounced listener that forwards to target.onClick. Those three views are kept so unbind can
 * detach their listeners.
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

public class UnbindPhoneActivity_ViewBinding<T extends UnbindPhoneActivity> implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind call is detected.
   */
  protected T target;

  private View view2131230879;

  private View view2131231158;

  private View view2131231783;

  @UiThread
  public UnbindPhoneActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the view is missing or of another type, and the message names the
    // field.
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
        target.phone_edt = Utils.findRequiredViewAsType(source, R.id.phone_edt, "field 'phone_edt'", EditText.class);
        target.inputCode_edt = Utils.findRequiredViewAsType(source, R.id.inputCode_edt, "field 'inputCode_edt'", EditText.class);
        target.passworld_edt = Utils.findRequiredViewAsType(source, R.id.passworld_edt, "field 'passworld_edt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.bommit_tv, "field 'bommit_tv' and method 'onClick'");
        target.bommit_tv = Utils.castView(view, R.id.bommit_tv, "field 'bommit_tv'", TextView.class);
        view2131230879 = view;
        // ButterKnife's debouncing listener ignores a click that arrives while an earlier one is
        // still being dispatched, then forwards to the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
        });
        view = Utils.findRequiredView(source, R.id.getCode_tv, "field 'getCode_tv' and method 'onClick'");
        target.getCode_tv = Utils.castView(view, R.id.getCode_tv, "field 'getCode_tv'", TextView.class);
        view2131231158 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
        });
        // The back arrow has no field, so only its listener is wired.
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
    // A second unbind fails here instead of working on views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title_tv = null;
    target.phone_edt = null;
    target.inputCode_edt = null;
    target.passworld_edt = null;
    target.bommit_tv = null;
    target.getCode_tv = null;

    // Removing each listener drops that listener's reference to the target activity.
    view2131230879.setOnClickListener(null);
    view2131230879 = null;
    view2131231158.setOnClickListener(null);
    view2131231158 = null;
    view2131231783.setOnClickListener(null);
    view2131231783 = null;

    this.target = null;
  }
}
