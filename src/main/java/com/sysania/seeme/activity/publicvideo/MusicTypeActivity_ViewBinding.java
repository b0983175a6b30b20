/*
 * Binds the music category screen's title, back button, refresh layout, list and empty-state view
 * into fields of its activity using ButterKnife lookups. The constructor fills the fields from the
 * source view. unbind() nulls them again and drops the target, and a second unbind throws.
 */
package com.sysania.seeme.activity.publicvideo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sysania.seeme.R;

public class MusicTypeActivity_ViewBinding<T extends MusicTypeActivity> implements Unbinder {
  /**
   * Null after unbind(), which marks the bindings as cleared.
   */
  protected T target;

  /**
   * Must run on the UI thread. Any of the five ids missing from source, or bound to a view of
   * another class, makes the lookup throw an exception naming the field.
   */
  @UiThread
  public MusicTypeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleName_tv = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName_tv'", TextView.class);
    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.no_data = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'no_data'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against double release: the first call already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleName_tv = null;
    target.back_iv = null;
    target.mSmartRefreshLayout = null;
    target.recyclerView = null;
    target.no_data = null;

    this.target = null;
  }
}
