/*
 * Connects OrderSureActivity to its layout. The constructor looks up each view by id, assigns it
 * to the matching field of target, and puts click listeners on sure, address_linear and
 * title_back_iv that forward to target.onClick. It keeps those three views so unbind can detach
 * their listeners, then unbind clears every field.
 */
package com.sysania.seeme.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysania.seeme.R;

/**
 * Generic over T so subclasses of OrderSureActivity can use these bindings; target becomes null
 * once unbound.
 */
public class OrderSureActivity_ViewBinding<T extends OrderSureActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the listener set on this view.
   */
  private View sureView;

  private View addressLinearView;

  private View titleBackIvView;

  @UiThread
  public OrderSureActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // view is reused for each of the three clickable views, which are looked up as a plain View
    // for the listener and then cast for the field.
    View view;
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.item_image = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'item_image'", ImageView.class);
    target.item_name = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'item_name'", TextView.class);
    target.item_price = Utils.findRequiredViewAsType(source, R.id.item_price, "field 'item_price'", TextView.class);
    target.item_type = Utils.findRequiredViewAsType(source, R.id.item_type, "field 'item_type'", TextView.class);
    target.item_num = Utils.findRequiredViewAsType(source, R.id.item_num, "field 'item_num'", TextView.class);
    target.price_mall = Utils.findRequiredViewAsType(source, R.id.price_mall, "field 'price_mall'", TextView.class);
    target.price_more = Utils.findRequiredViewAsType(source, R.id.price_more, "field 'price_more'", TextView.class);
    target.price_total = Utils.findRequiredViewAsType(source, R.id.price_total, "field 'price_total'", TextView.class);
    // The description string goes into the exception message if source lacks this id.
    view = Utils.findRequiredView(source, R.id.sure, "field 'sure' and method 'onClick'");
    target.sure = Utils.castView(view, R.id.sure, "field 'sure'", TextView.class);
    sureView = view;
    // DebouncingOnClickListener ignores a click that comes too soon after the previous one, so a
    // quick double tap on sure reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.address_linear, "field 'address_linear' and method 'onClick'");
    target.address_linear = Utils.castView(view, R.id.address_linear, "field 'address_linear'", LinearLayout.class);
    addressLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.address_title = Utils.findRequiredViewAsType(source, R.id.address_title, "field 'address_title'", TextView.class);
    target.address_name = Utils.findRequiredViewAsType(source, R.id.address_name, "field 'address_name'", TextView.class);
    target.address_detail = Utils.findRequiredViewAsType(source, R.id.address_detail, "field 'address_detail'", TextView.class);
    target.address_more = Utils.findRequiredViewAsType(source, R.id.address_more, "field 'address_more'", TextView.class);
    // title_back_iv has no field in the activity, only the listener, so it is kept just in
    // titleBackIvView.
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
    // A second unbind throws, because the first one ends by setting target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title_tv = null;
    target.item_image = null;
    target.item_name = null;
    target.item_price = null;
    target.item_type = null;
    target.item_num = null;
    target.price_mall = null;
    target.price_more = null;
    target.price_total = null;
    target.sure = null;
    target.address_linear = null;
    target.address_title = null;
    target.address_name = null;
    target.address_detail = null;
    target.address_more = null;

    // Listeners are removed before the references are dropped, so the views stop holding the
    // anonymous listeners that capture target.
    sureView.setOnClickListener(null);
    sureView = null;
    addressLinearView.setOnClickListener(null);
    addressLinearView = null;
    titleBackIvView.setOnClickListener(null);
    titleBackIvView = null;

    this.target = null;
  }
}
