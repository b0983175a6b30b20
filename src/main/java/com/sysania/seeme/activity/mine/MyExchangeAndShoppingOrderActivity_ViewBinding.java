/*
 * Wires the order screen's views into the activity. The constructor looks up five display views by
 * id, stores them in the target's fields, and hooks three clickable views so each tap is forwarded
 * to the target's onClick. The three clickable views are kept in fields so unbind can detach their
 * listeners. Unbind clears every reference and may run only once, after construction.
 */
package com.sysania.seeme.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysania.seeme.R;

public class MyExchangeAndShoppingOrderActivity_ViewBinding<T extends MyExchangeAndShoppingOrderActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the listener, since the target has no field for this view.
   */
  private View titleBackIvView;

  private View exchangeOrderLlView;

  private View shoppingOrderLlView;

  @UiThread
  public MyExchangeAndShoppingOrderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // If the id is missing from the layout or the view has another type, findRequiredViewAsType
    // throws an exception naming the field, so a layout change fails at bind time rather than as a
    // later null.
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.item_str1 = Utils.findRequiredViewAsType(source, R.id.item_str1, "field 'item_str1'", TextView.class);
    target.item_str2 = Utils.findRequiredViewAsType(source, R.id.item_str2, "field 'item_str2'", TextView.class);
    target.item_image1 = Utils.findRequiredViewAsType(source, R.id.item_image1, "field 'item_image1'", ImageView.class);
    target.item_image2 = Utils.findRequiredViewAsType(source, R.id.item_image2, "field 'item_image2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.title_back_iv, "method 'onClick'");
    titleBackIvView = view;
    // DebouncingOnClickListener drops taps that arrive in quick succession, so one tap on back or
    // an order entry runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exchange_order_ll, "method 'onClick'");
    exchangeOrderLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shopping_order_ll, "method 'onClick'");
    shoppingOrderLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag and is cleared at the end, so a second unbind throws here
    // instead of touching the view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title_tv = null;
    target.item_str1 = null;
    target.item_str2 = null;
    target.item_image1 = null;
    target.item_image2 = null;

    titleBackIvView.setOnClickListener(null);
    titleBackIvView = null;
    exchangeOrderLlView.setOnClickListener(null);
    exchangeOrderLlView = null;
    shoppingOrderLlView.setOnClickListener(null);
    shoppingOrderLlView = null;

    this.target = null;
  }
}
