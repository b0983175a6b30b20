/*
 * Connects an AppealActivity to the views of its layout. The constructor looks up each field's
 * view by id, failing if one is missing or of the wrong type, and routes clicks on right_tv and
 * title_back_iv to target.onClick through debouncing listeners. unbind undoes this by nulling the
 * fields, detaching both listeners and dropping the target; a second call throws.
 */
package com.sysania.seeme.activity.mine.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysania.seeme.R;

public class AppealActivity_ViewBinding<T extends AppealActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the listener from right_tv.
   */
  private View view2131231589;

  /**
   * Kept for title_back_iv for the same reason.
   */
  private View view2131231783;

  @UiThread
  public AppealActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.content_edt = Utils.findRequiredViewAsType(source, R.id.content_edt, "field 'content_edt'", EditText.class);
    // right_tv is both a bound field and a click source, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'right_tv' and method 'onClick'");
    target.right_tv = Utils.castView(view, R.id.right_tv, "field 'right_tv'", TextView.class);
    view2131231589 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.count_tv = Utils.findRequiredViewAsType(source, R.id.count_tv, "field 'count_tv'", TextView.class);
    target.mRecycleSelected = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecycleSelected'", RecyclerView.class);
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
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.title_tv = null;
    target.content_edt = null;
    target.right_tv = null;
    target.count_tv = null;
    target.mRecycleSelected = null;

    view2131231589.setOnClickListener(null);
    view2131231589 = null;
    view2131231783.setOnClickListener(null);
    view2131231783 = null;

    this.target = null;
  }
}
