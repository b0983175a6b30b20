/*
 * Wires BindThridActivity's annotated fields and its three click targets to views found in the
 * layout passed to the constructor. bommit_tv and getCode_tv are both fields and click targets, so
 * each is looked up once, cast for the field and given a listener; the back button is only a click
 * target. Every listener forwards to target.onClick, which tells the views apart by id. unbind
 * nulls the eight fields, detaches the three listeners and clears target, so a second call throws
 * IllegalStateException.
 */
package com.sysania.seeme.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysania.seeme.R;

public class BindThridActivity_ViewBinding<T extends BindThridActivity> implements Unbinder {
  protected T target;

  /**
   * These click-target views are held only so that unbind can detach their listeners.
   */
  private View view2131230879;

  private View view2131231158;

  private View view2131231783;

  @UiThread
  public BindThridActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    View view;
    // findRequiredView throws if the id is missing from the layout, so a layout without this
    // button fails at bind time rather than on click.
    view = Utils.findRequiredView(source, R.id.bommit_tv, "field 'bommit_tv' and method 'onClick'");
    target.bommit_tv = Utils.castView(view, R.id.bommit_tv, "field 'bommit_tv'", TextView.class);
    view2131230879 = view;
    // The debouncing listener ignores repeated clicks until the main thread has handled the first
    // one, so a quick double tap does not send two requests.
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
    target.phone_edt = Utils.findRequiredViewAsType(source, R.id.phone_edt, "field 'phone_edt'", EditText.class);
    target.phone_tv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phone_tv'", TextView.class);
    target.inputCode_edt = Utils.findRequiredViewAsType(source, R.id.inputCode_edt, "field 'inputCode_edt'", EditText.class);
    target.linear_pwd = Utils.findRequiredViewAsType(source, R.id.linear_pwd, "field 'linear_pwd'", LinearLayout.class);
    target.account_pwd = Utils.findRequiredViewAsType(source, R.id.account_pwd, "field 'account_pwd'", EditText.class);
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
    // Guards against a second unbind, when target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title_tv = null;
    target.bommit_tv = null;
    target.getCode_tv = null;
    target.phone_edt = null;
    target.phone_tv = null;
    target.inputCode_edt = null;
    target.linear_pwd = null;
    target.account_pwd = null;

    view2131230879.setOnClickListener(null);
    view2131230879 = null;
    view2131231158.setOnClickListener(null);
    view2131231158 = null;
    view2131231783.setOnClickListener(null);
    view2131231783 = null;

    this.target = null;
  }
}
