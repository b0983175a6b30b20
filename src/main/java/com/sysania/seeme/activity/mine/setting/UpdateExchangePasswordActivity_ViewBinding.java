/*
 * Connects UpdateExchangePasswordActivity's title, submit and three password fields to its views,
 * and routes clicks on the submit, back and reset-link views to onClick. Each lookup is required,
 * so a layout missing any of these ids fails inside the constructor. unbind nulls the fields,
 * removes the three listeners and clears target; calling it a second time throws.
 */
package com.sysania.seeme.activity.mine.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysania.seeme.R;

public class UpdateExchangePasswordActivity_ViewBinding<T extends UpdateExchangePasswordActivity> implements Unbinder {
  protected T target;

  /**
   * Submit view, kept so unbind can detach its listener.
   */
  private View view2131230879;

  /**
   * Back view, which has a click handler but no field.
   */
  private View view2131231783;

  /**
   * Reset-link view, which has a click handler only; through onClick it starts the reset flow.
   */
  private View view2131231572;

  @UiThread
  public UpdateExchangePasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    // Found once and then cast, because it serves both the bommit_tv field and a listener.
    view = Utils.findRequiredView(source, R.id.bommit_tv, "field 'bommit_tv' and method 'onClick'");
    target.bommit_tv = Utils.castView(view, R.id.bommit_tv, "field 'bommit_tv'", TextView.class);
    view2131230879 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.oldpassworld_edt = Utils.findRequiredViewAsType(source, R.id.oldpassworld_edt, "field 'oldpassworld_edt'", EditText.class);
    target.passworld_edt = Utils.findRequiredViewAsType(source, R.id.passworld_edt, "field 'passworld_edt'", EditText.class);
    target.afilpassworld_edt = Utils.findRequiredViewAsType(source, R.id.afilpassworld_edt, "field 'afilpassworld_edt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.title_back_iv, "method 'onClick'");
    view2131231783 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.resetExchangePassword_tv, "method 'onClick'");
    view2131231572 = view;
    // All three listeners pass the clicked view along, so the switch on getId in onClick picks the
    // action.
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
    // Guards against a second unbind after target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title_tv = null;
    target.bommit_tv = null;
    target.oldpassworld_edt = null;
    target.passworld_edt = null;
    target.afilpassworld_edt = null;

    view2131230879.setOnClickListener(null);
    view2131230879 = null;
    view2131231783.setOnClickListener(null);
    view2131231783 = null;
    view2131231572.setOnClickListener(null);
    view2131231572 = null;

    this.target = null;
  }
}
