package com.sysania.seeme.activity.mine.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysania.seeme.R;

public class MessageActivity_ViewBinding<T extends MessageActivity> implements Unbinder {
  protected T target;

  private View view2131231783;

  private View view2131231131;

  private View view2131230727;

  private View view2131230744;

  private View view2131231722;

  private View view2131230736;

  @UiThread
  public MessageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.fansCount_rl = Utils.findRequiredViewAsType(source, R.id.fansCount_rl, "field 'fansCount_rl'", RelativeLayout.class);
    target.fansCount_tv = Utils.findRequiredViewAsType(source, R.id.fansCount_tv, "field 'fansCount_tv'", TextView.class);
    target.praisedCount_rl = Utils.findRequiredViewAsType(source, R.id.praisedCount_rl, "field 'praisedCount_rl'", RelativeLayout.class);
    target.praisedCount_tv = Utils.findRequiredViewAsType(source, R.id.praisedCount_tv, "field 'praisedCount_tv'", TextView.class);
    target.commentCount_rl = Utils.findRequiredViewAsType(source, R.id.commentCount_rl, "field 'commentCount_rl'", RelativeLayout.class);
    target.commentCount_tv = Utils.findRequiredViewAsType(source, R.id.commentCount_tv, "field 'commentCount_tv'", TextView.class);
    target.systemmessageCount_rl = Utils.findRequiredViewAsType(source, R.id.systemmessageCount_rl, "field 'systemmessageCount_rl'", RelativeLayout.class);
    target.systemmessageCount_tv = Utils.findRequiredViewAsType(source, R.id.systemmessageCount_tv, "field 'systemmessageCount_tv'", TextView.class);
    target.KanDouCount_rl = Utils.findRequiredViewAsType(source, R.id.KanDouCount_rl, "field 'KanDouCount_rl'", RelativeLayout.class);
    target.KanDouCount_tv = Utils.findRequiredViewAsType(source, R.id.KanDouCount_tv, "field 'KanDouCount_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_back_iv, "method 'onClick'");
    view2131231783 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fans_rl, "method 'onClick'");
    view2131231131 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.Praise_rl, "method 'onClick'");
    view2131230744 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.Comment_rl, "method 'onClick'");
    view2131230727 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.systemmessage_rl, "method 'onClick'");
    view2131231722 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.KanDouMsg_rl, "method 'onClick'");
    view2131230736 = view;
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
    target.fansCount_rl = null;
    target.fansCount_tv = null;
    target.praisedCount_rl = null;
    target.praisedCount_tv = null;
    target.commentCount_rl = null;
    target.commentCount_tv = null;
    target.systemmessageCount_rl = null;
    target.systemmessageCount_tv = null;
    target.KanDouCount_rl = null;
    target.KanDouCount_tv = null;

    view2131231783.setOnClickListener(null);
    view2131231783 = null;
    view2131231131.setOnClickListener(null);
    view2131231131 = null;
    view2131230744.setOnClickListener(null);
    view2131230744 = null;
    view2131230727.setOnClickListener(null);
    view2131230727 = null;
    view2131231722.setOnClickListener(null);
    view2131231722 = null;
    view2131230736.setOnClickListener(null);
    view2131230736 = null;

    this.target = null;
  }
}
