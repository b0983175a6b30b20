/*
 * Binds TeamRecruitActivity's layout. The constructor finds each required view in source and
 * assigns the matching fields, then routes clicks on the share button and the back icon to
 * target.onClick through debouncing listeners. unbind sets the fields to null, detaches both
 * listeners and clears target, so a second unbind throws.
 */
package com.sysania.seeme.activity.mine.myteam;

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
import com.sysania.seeme.view.CircleImageView;

public class TeamRecruitActivity_ViewBinding<T extends TeamRecruitActivity> implements Unbinder {
  protected T target;

  /**
   * Both views are kept so unbind can remove their click listeners; the back icon has no field on
   * the target.
   */
  private View bommitTvView;
  private View titleBackIvView;

  @UiThread
  public TeamRecruitActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.count_ll = Utils.findRequiredViewAsType(source, R.id.count_ll, "field 'count_ll'", LinearLayout.class);
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.headImg_civ = Utils.findRequiredViewAsType(source, R.id.headImg_civ, "field 'headImg_civ'", CircleImageView.class);
    target.name_tv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'name_tv'", TextView.class);
    target.inviterCode_tv = Utils.findRequiredViewAsType(source, R.id.inviterCode_tv, "field 'inviterCode_tv'", TextView.class);
    target.image_iv = Utils.findRequiredViewAsType(source, R.id.image_iv, "field 'image_iv'", ImageView.class);
    View view;
    // The share button is found once as a plain View for the listener, then cast to TextView for
    // the field.
    view = Utils.findRequiredView(source, R.id.bommit_tv, "field 'bommit_tv' and method 'onClick'");
    target.bommit_tv = Utils.castView(view, R.id.bommit_tv, "field 'bommit_tv'", TextView.class);
    bommitTvView = view;
    // DebouncingOnClickListener ignores a click that comes before the previous one has been
    // handled, so a double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.count_ll = null;
    target.title_tv = null;
    target.headImg_civ = null;
    target.name_tv = null;
    target.inviterCode_tv = null;
    target.image_iv = null;
    target.bommit_tv = null;

    // Clearing the listeners drops the anonymous classes that hold the target, so the views no
    // longer reference it.
    bommitTvView.setOnClickListener(null);
    bommitTvView = null;
    titleBackIvView.setOnClickListener(null);
    titleBackIvView = null;

    this.target = null;
  }
}
