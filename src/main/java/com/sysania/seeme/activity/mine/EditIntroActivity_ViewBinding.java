/*
 * Connects EditIntroActivity's annotated fields to the views in the given layout and routes clicks
 * on right_tv and title_back_iv to its onClick. The constructor looks up each view by id and
 * throws if one is missing. unbind reverses this by nulling the fields, removing both click
 * listeners and dropping the target, and it can run only once.
 */
package com.sysania.seeme.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysania.seeme.R;

public class EditIntroActivity_ViewBinding<T extends EditIntroActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can clear the click listener on right_tv.
     */
    private View view2131231589;
    /**
     * Holds the back button, which has no field on the target but still needs its listener cleared
     * in unbind.
     */
    private View view2131231783;

    @UiThread
    public EditIntroActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.right_tv, "field 'right_tv' and method 'onClick'");
        target.right_tv = Utils.castView(view, R.id.right_tv, "field 'right_tv'", TextView.class);
        view2131231589 = view;
        // The debouncing listener drops quick repeat clicks before they reach onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.content_edt = Utils.findRequiredViewAsType(source, R.id.content_edt, "field 'content_edt'", EditText.class);
        target.countTextLength_tv = Utils.findRequiredViewAsType(source, R.id.countTextLength_tv, "field 'countTextLength_tv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.title_back_iv, "method 'onClick'");
        view2131231783 = view;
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
        // A second unbind finds the target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.title_tv = null;
        target.right_tv = null;
        target.content_edt = null;
        target.countTextLength_tv = null;

        view2131231589.setOnClickListener(null);
        view2131231589 = null;
        view2131231783.setOnClickListener(null);
        view2131231783 = null;

        this.target = null;
    }
}
