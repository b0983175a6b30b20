/*
 * Connects MallDetailActivity's annotated fields to views in the given source view and sends
 * clicks on title_back and mall_buy to its onClick. The constructor looks up each required view by
 * id and fails with the field name in the message if the view is missing or of the wrong type. It
 * keeps the two clickable views so unbind can detach their listeners. unbind clears the fields and
 * listeners and may run only once.
 */
package com.sysania.seeme.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.sysania.seeme.R;

public class MallDetailActivity_ViewBinding<T extends MallDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the mall_buy view so unbind can remove its listener.
   */
  private View view2131231373;

  /**
   * Holds the title_back view so unbind can remove its listener.
   */
  private View view2131231782;

  @UiThread
  public MallDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.mBanner, "field 'mBanner'", BGABanner.class);
    target.num_position = Utils.findRequiredViewAsType(source, R.id.num_position, "field 'num_position'", TextView.class);
    target.num_total = Utils.findRequiredViewAsType(source, R.id.num_total, "field 'num_total'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_back, "field 'title_back' and method 'onClick'");
    target.title_back = Utils.castView(view, R.id.title_back, "field 'title_back'", ImageView.class);
    view2131231782 = view;
    // The debouncing listener drops a quick repeat click before forwarding the click to the
    // activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.item_content = Utils.findRequiredViewAsType(source, R.id.item_content, "field 'item_content'", TextView.class);
    target.item_num = Utils.findRequiredViewAsType(source, R.id.item_num, "field 'item_num'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.mall_buy, "field 'mall_buy' and method 'onClick'");
    target.mall_buy = Utils.castView(view, R.id.mall_buy, "field 'mall_buy'", TextView.class);
    view2131231373 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    target.bg_rl = Utils.findRequiredViewAsType(source, R.id.bg_rl, "field 'bg_rl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBanner = null;
    target.num_position = null;
    target.num_total = null;
    target.title_back = null;
    target.item_content = null;
    target.item_num = null;
    target.webView = null;
    target.mall_buy = null;
    target.root = null;
    target.bg_rl = null;

    // Removing the listeners drops the views' references to the activity, which the listeners hold
    // through target.
    view2131231782.setOnClickListener(null);
    view2131231782 = null;
    view2131231373.setOnClickListener(null);
    view2131231373 = null;

    this.target = null;
  }
}
