/*
 * Binds the views of a music detail screen into fields of its activity with ButterKnife's lookup
 * helpers, and releases them again. The constructor resolves each id in the given source view once
 * and writes the result into the target. unbind() later nulls those same fields and drops the
 * target. The two must run in that order, and unbind only once.
 */
package com.sysania.seeme.activity.publicvideo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.sysania.seeme.R;

public class MusicDetailActivity_ViewBinding<T extends MusicDetailActivity> implements Unbinder {
  /**
   * The activity whose fields get filled in; it is set to null by unbind(), which is how a second
   * unbind is detected.
   */
  protected T target;

  /**
   * Must run on the UI thread. Each lookup throws an exception naming the field if its id is
   * absent from source or the view is not of the requested class, so a layout missing any of these
   * fourteen ids cannot be bound.
   */
  @UiThread
  public MusicDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.content_rl = Utils.findRequiredViewAsType(source, R.id.content_rl, "field 'content_rl'", RelativeLayout.class);
    target.title_back = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'title_back'", ImageView.class);
    target.title_share = Utils.findRequiredViewAsType(source, R.id.title_share, "field 'title_share'", ImageView.class);
    target.item_image = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'item_image'", ImageView.class);
    target.music_rel = Utils.findRequiredViewAsType(source, R.id.music_rel, "field 'music_rel'", RelativeLayout.class);
    target.music_cover = Utils.findRequiredViewAsType(source, R.id.music_cover, "field 'music_cover'", ImageView.class);
    target.music_play = Utils.findRequiredViewAsType(source, R.id.music_play, "field 'music_play'", ImageView.class);
    target.music_num = Utils.findRequiredViewAsType(source, R.id.music_num, "field 'music_num'", TextView.class);
    target.music_name = Utils.findRequiredViewAsType(source, R.id.music_name, "field 'music_name'", TextView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipyRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.musci_collect = Utils.findRequiredViewAsType(source, R.id.musci_collect, "field 'musci_collect'", LinearLayout.class);
    target.title_collect = Utils.findRequiredViewAsType(source, R.id.title_collect, "field 'title_collect'", ImageView.class);
    target.music_camera = Utils.findRequiredViewAsType(source, R.id.music_camera, "field 'music_camera'", TextView.class);
  }

  /**
   * Subclasses that override this must call super so the target's view fields are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds the target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.content_rl = null;
    target.title_back = null;
    target.title_share = null;
    target.item_image = null;
    target.music_rel = null;
    target.music_cover = null;
    target.music_play = null;
    target.music_num = null;
    target.music_name = null;
    target.swipeRefresh = null;
    target.recyclerView = null;
    target.musci_collect = null;
    target.title_collect = null;
    target.music_camera = null;

    // Dropping the reference means this binder no longer keeps the activity reachable once its
    // views are released.
    this.target = null;
  }
}
