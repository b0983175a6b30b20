/*
 * Connects the person home page screen's layout views to the fields of a PersonHomePageActivity
 * and routes their clicks to its single onClick(View) method. The constructor finds each required
 * view by id, casts it to the field's declared type, and attaches a debouncing click listener
 * wherever a click binding exists. It also keeps the views that carry listeners in its own fields,
 * because unbind needs them later to detach those listeners. unbind clears the activity fields and
 * the listeners, and it may be called only once per binding.
 */
package com.sysania.seeme.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sysania.seeme.R;
import com.sysania.seeme.view.CircleImageView;

/**
 * The type parameter lets a subclass of PersonHomePageActivity reuse this binding, because the
 * fields are set through T.
 */
public class PersonHomePageActivity_ViewBinding<T extends PersonHomePageActivity> implements Unbinder {
  /**
   * This holds the bound activity until unbind runs. It becomes null after unbind, and unbind uses
   * that null to detect a second call.
   */
  protected T target;

  /**
   * This field and the eight like it below keep references to the views that have click listeners,
   * so unbind can detach each listener even though some of those views have no field in the
   * activity.
   */
  private View fansCount_tvView;

  private View attentCount_tvView;

  private View videoCount_tvView;

  private View likeVideo_tvView;

  private View attentRela_tvView;

  private View back_rlView;

  private View share_ivView;

  private View fansCount_tv2View;

  private View attentCount_tv2View;

  @UiThread
  public PersonHomePageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.transparen_iv = Utils.findRequiredViewAsType(source, R.id.transparen_iv, "field 'transparen_iv'", ImageView.class);
    target.bg_civ = Utils.findRequiredViewAsType(source, R.id.bg_civ, "field 'bg_civ'", CircleImageView.class);
    target.back_bg = Utils.findRequiredViewAsType(source, R.id.back_bg, "field 'back_bg'", CircleImageView.class);
    target.bg_img = Utils.findRequiredViewAsType(source, R.id.bg_img, "field 'bg_img'", ImageView.class);
    target.headImg_civ = Utils.findRequiredViewAsType(source, R.id.headImg_civ, "field 'headImg_civ'", CircleImageView.class);
    target.name_tv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'name_tv'", TextView.class);
    target.kanwo_number_tv = Utils.findRequiredViewAsType(source, R.id.kanwo_number_tv, "field 'kanwo_number_tv'", TextView.class);
    target.intro_tv = Utils.findRequiredViewAsType(source, R.id.intro_tv, "field 'intro_tv'", TextView.class);
    target.city_tv = Utils.findRequiredViewAsType(source, R.id.city_tv, "field 'city_tv'", TextView.class);
    target.age_tv = Utils.findRequiredViewAsType(source, R.id.age_tv, "field 'age_tv'", TextView.class);
    target.praisedCount_tv = Utils.findRequiredViewAsType(source, R.id.praisedCount_tv, "field 'praisedCount_tv'", TextView.class);
    // A view that is both a field and a click target is looked up once as a plain View. It is then
    // cast for the field and kept as the View for the listener, so one lookup serves both
    // purposes.
    View view = Utils.findRequiredView(source, R.id.fansCount_tv, "field 'fansCount_tv' and method 'onClick'");
    target.fansCount_tv = Utils.castView(view, R.id.fansCount_tv, "field 'fansCount_tv'", TextView.class);
    fansCount_tvView = view;
    // All click listeners here forward to target.onClick, so the activity must tell the sources
    // apart by view id. The debouncing base class drops a second click that arrives before its
    // posted re-enable runs, which keeps a double tap from firing twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.attentCount_tv, "field 'attentCount_tv' and method 'onClick'");
    target.attentCount_tv = Utils.castView(view, R.id.attentCount_tv, "field 'attentCount_tv'", TextView.class);
    attentCount_tvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.videoCount_tv, "field 'videoCount_tv' and method 'onClick'");
    target.videoCount_tv = Utils.castView(view, R.id.videoCount_tv, "field 'videoCount_tv'", TextView.class);
    videoCount_tvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two are looked up without a type, so the activity fields only need to be View.
    target.videoCount_view = Utils.findRequiredView(source, R.id.videoCount_view, "field 'videoCount_view'");
    target.likeVideo_view = Utils.findRequiredView(source, R.id.likeVideo_view, "field 'likeVideo_view'");
    view = Utils.findRequiredView(source, R.id.likeVideo_tv, "field 'likeVideo_tv' and method 'onClick'");
    target.likeVideo_tv = Utils.castView(view, R.id.likeVideo_tv, "field 'likeVideo_tv'", TextView.class);
    likeVideo_tvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.attentRela_tv, "field 'attentRela_tv' and method 'onClick'");
    target.attentRela_tv = Utils.castView(view, R.id.attentRela_tv, "field 'attentRela_tv'", TextView.class);
    attentRela_tvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.grade_tv = Utils.findRequiredViewAsType(source, R.id.grade_tv, "field 'grade_tv'", TextView.class);
    target.no_data = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'no_data'", LinearLayout.class);
    // This view and the three after it have click bindings but no fields, so only the binding's
    // own field references them.
    view = Utils.findRequiredView(source, R.id.back_rl, "method 'onClick'");
    back_rlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_iv, "method 'onClick'");
    share_ivView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // fansCount_tv2 and attentCount_tv2 feed the same onClick as fansCount_tv and attentCount_tv,
    // so the activity sees their own ids.
    view = Utils.findRequiredView(source, R.id.fansCount_tv2, "method 'onClick'");
    fansCount_tv2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.attentCount_tv2, "method 'onClick'");
    attentCount_tv2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here instead of dereferencing the view fields, which the first call
    // set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the activity's view fields stops the activity from keeping the layout alive after
    // unbinding.
    target.mSmartRefreshLayout = null;
    target.transparen_iv = null;
    target.bg_civ = null;
    target.back_bg = null;
    target.bg_img = null;
    target.headImg_civ = null;
    target.name_tv = null;
    target.kanwo_number_tv = null;
    target.intro_tv = null;
    target.city_tv = null;
    target.age_tv = null;
    target.praisedCount_tv = null;
    target.fansCount_tv = null;
    target.attentCount_tv = null;
    target.videoCount_tv = null;
    target.videoCount_view = null;
    target.likeVideo_view = null;
    target.likeVideo_tv = null;
    target.attentRela_tv = null;
    target.recyclerView = null;
    target.grade_tv = null;
    target.no_data = null;

    // Detaching each listener breaks the link from the view back to this binding and the target,
    // and only then is the stored view dropped.
    fansCount_tvView.setOnClickListener(null);
    fansCount_tvView = null;
    attentCount_tvView.setOnClickListener(null);
    attentCount_tvView = null;
    videoCount_tvView.setOnClickListener(null);
    videoCount_tvView = null;
    likeVideo_tvView.setOnClickListener(null);
    likeVideo_tvView = null;
    attentRela_tvView.setOnClickListener(null);
    attentRela_tvView = null;
    back_rlView.setOnClickListener(null);
    back_rlView = null;
    share_ivView.setOnClickListener(null);
    share_ivView = null;
    fansCount_tv2View.setOnClickListener(null);
    fansCount_tv2View = null;
    attentCount_tv2View.setOnClickListener(null);
    attentCount_tv2View = null;

    // This is cleared last, so the null check above marks the binding as already used.
    this.target = null;
  }
}
