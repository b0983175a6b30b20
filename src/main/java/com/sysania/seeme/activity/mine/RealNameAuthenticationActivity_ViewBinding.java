/*
 * Connects RealNameAuthenticationActivity's annotated fields and click handler to the views under
 * a given root. The constructor looks up each view by ID, then assigns it to a field or wires it,
 * and unbind undoes all of it. Four clickable views send their clicks to the activity's single
 * onClick. Each is kept in its own field so unbind can detach its listener. unbind may run once; a
 * second call finds target null and throws.
 */
package com.sysania.seeme.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysania.seeme.R;

public class RealNameAuthenticationActivity_ViewBinding<T extends RealNameAuthenticationActivity> implements Unbinder {
  protected T target;

  private View view2131230879;

  private View view2131231783;

  private View view2131231475;

  private View view2131230813;

  @UiThread
  public RealNameAuthenticationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the layout lacks the ID or the view has a different type, so
    // the layout must contain every bound view.
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.name_edt = Utils.findRequiredViewAsType(source, R.id.name_edt, "field 'name_edt'", EditText.class);
    target.card_name_edt = Utils.findRequiredViewAsType(source, R.id.card_name_edt, "field 'card_name_edt'", EditText.class);
    target.card_number_edt = Utils.findRequiredViewAsType(source, R.id.card_number_edt, "field 'card_number_edt'", EditText.class);
    target.IDnumber_edt = Utils.findRequiredViewAsType(source, R.id.IDnumber_edt, "field 'IDnumber_edt'", EditText.class);
    target.Alipay_number_edt = Utils.findRequiredViewAsType(source, R.id.Alipay_number_edt, "field 'Alipay_number_edt'", EditText.class);
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.mCheckBox, "field 'mCheckBox'", CheckBox.class);
    // bommit_tv is both a field and a click source, so it is looked up once and then cast; the
    // other three click sources are held only in the view fields.
    view = Utils.findRequiredView(source, R.id.bommit_tv, "field 'bommit_tv' and method 'onClick'");
    target.bommit_tv = Utils.castView(view, R.id.bommit_tv, "field 'bommit_tv'", TextView.class);
    view2131230879 = view;
    // The debouncing listener drops a click that follows another bound click too closely. It
    // passes the clicked view to onClick, whose switch on the view's ID picks the branch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.step0_ll = Utils.findRequiredViewAsType(source, R.id.step0_ll, "field 'step0_ll'", LinearLayout.class);
    target.step1_ll = Utils.findRequiredViewAsType(source, R.id.step1_ll, "field 'step1_ll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.title_back_iv, "method 'onClick'");
    view2131231783 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_tv, "method 'onClick'");
    view2131231475 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.agreement_tv, "method 'onClick'");
    view2131230813 = view;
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
    target.name_edt = null;
    target.card_name_edt = null;
    target.card_number_edt = null;
    target.IDnumber_edt = null;
    target.Alipay_number_edt = null;
    target.mCheckBox = null;
    target.bommit_tv = null;
    target.step0_ll = null;
    target.step1_ll = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // activity.
    view2131230879.setOnClickListener(null);
    view2131230879 = null;
    view2131231783.setOnClickListener(null);
    view2131231783 = null;
    view2131231475.setOnClickListener(null);
    view2131231475 = null;
    view2131230813.setOnClickListener(null);
    view2131230813 = null;

    // Clearing target last is what makes a second unbind throw.
    this.target = null;
  }
}
