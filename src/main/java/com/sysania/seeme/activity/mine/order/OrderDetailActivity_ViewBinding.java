/*
 * Binds the views of an order detail screen to fields of an OrderDetailActivity and routes clicks
 * on three of its views to the activity's onClick, in the Butter Knife Unbinder style. The
 * constructor looks up each view by id in the source view and casts it to TextView or ImageView;
 * if a view is missing or has the wrong type, Butter Knife fails, and the quoted description names
 * the field in the error. The three clickable views are kept in private fields so that unbind can
 * detach their listeners. unbind nulls every bound field and listener and may run only once.
 */
package com.sysania.seeme.activity.mine.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysania.seeme.R;

public class OrderDetailActivity_ViewBinding<T extends OrderDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the item_cancel view so unbind can remove its listener; the next two fields do the same
   * for item_sure and title_back_iv.
   */
  private View view2131231229;

  private View view2131231261;

  private View view2131231783;

  @UiThread
  public OrderDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.address_name = Utils.findRequiredViewAsType(source, R.id.address_name, "field 'address_name'", TextView.class);
    target.address_detail = Utils.findRequiredViewAsType(source, R.id.address_detail, "field 'address_detail'", TextView.class);
    target.address_more = Utils.findRequiredViewAsType(source, R.id.address_more, "field 'address_more'", TextView.class);
    target.email_num = Utils.findRequiredViewAsType(source, R.id.email_num, "field 'email_num'", TextView.class);
    target.email_name = Utils.findRequiredViewAsType(source, R.id.email_name, "field 'email_name'", TextView.class);
    target.item_image = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'item_image'", ImageView.class);
    target.item_name = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'item_name'", TextView.class);
    target.item_type = Utils.findRequiredViewAsType(source, R.id.item_type, "field 'item_type'", TextView.class);
    target.item_price = Utils.findRequiredViewAsType(source, R.id.item_price, "field 'item_price'", TextView.class);
    target.item_num = Utils.findRequiredViewAsType(source, R.id.item_num, "field 'item_num'", TextView.class);
    target.order_num = Utils.findRequiredViewAsType(source, R.id.order_num, "field 'order_num'", TextView.class);
    target.order_time = Utils.findRequiredViewAsType(source, R.id.order_time, "field 'order_time'", TextView.class);
    target.order_more = Utils.findRequiredViewAsType(source, R.id.order_more, "field 'order_more'", TextView.class);
    target.order_all = Utils.findRequiredViewAsType(source, R.id.order_all, "field 'order_all'", TextView.class);
    target.order_more_title = Utils.findRequiredViewAsType(source, R.id.order_more_title, "field 'order_more_title'", TextView.class);
    target.total_number = Utils.findRequiredViewAsType(source, R.id.total_number, "field 'total_number'", TextView.class);
    target.total_price = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'total_price'", TextView.class);
    // The view is found and cast in separate steps because the same reference is stored in the
    // activity's field, kept here, and given a listener.
    view = Utils.findRequiredView(source, R.id.item_cancel, "field 'item_cancel' and method 'onClick'");
    target.item_cancel = Utils.castView(view, R.id.item_cancel, "field 'item_cancel'", TextView.class);
    view2131231229 = view;
    // Butter Knife's debouncing listener drops rapid repeat clicks before forwarding to the
    // activity's onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_sure, "field 'item_sure' and method 'onClick'");
    target.item_sure = Utils.castView(view, R.id.item_sure, "field 'item_sure'", TextView.class);
    view2131231261 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // title_back_iv has no field on the activity; it only gets a click listener, so the only
    // reference kept is the one in this class.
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
    // target is nulled at the end of this method, so a second unbind call fails here instead of
    // touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title_tv = null;
    target.address_name = null;
    target.address_detail = null;
    target.address_more = null;
    target.email_num = null;
    target.email_name = null;
    target.item_image = null;
    target.item_name = null;
    target.item_type = null;
    target.item_price = null;
    target.item_num = null;
    target.order_num = null;
    target.order_time = null;
    target.order_more = null;
    target.order_all = null;
    target.order_more_title = null;
    target.total_number = null;
    target.total_price = null;
    target.item_cancel = null;
    target.item_sure = null;

    // Removing the listeners drops the anonymous classes that still hold the activity through the
    // captured target.
    view2131231229.setOnClickListener(null);
    view2131231229 = null;
    view2131231261.setOnClickListener(null);
    view2131231261 = null;
    view2131231783.setOnClickListener(null);
    view2131231783 = null;

    this.target = null;
  }
}
