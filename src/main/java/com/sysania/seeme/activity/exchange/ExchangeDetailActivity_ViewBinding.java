/*
 * Connects ExchangeDetailActivity's annotated view fields to views found under the source view and
 * routes clicks on four of them to the activity's onClick. The constructor looks up each required
 * view by id and casts it, keeping the four clickable views in private fields so their listeners
 * can be removed later. unbind clears all thirteen target view fields, removes the four listeners
 * and drops the target, and calling it a second time throws IllegalStateException.
 */
package com.sysania.seeme.activity.exchange;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysania.seeme.R;
import com.sysania.seeme.view.CircleImageView;

/**
 * The type parameter lets the same binding fill subclasses of the activity.
 */
public class ExchangeDetailActivity_ViewBinding<T extends ExchangeDetailActivity>
        implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; a null value is how unbind detects a repeated
     * call.
     */
    protected T target;
    /**
     * Each field holds one view given a listener in the constructor: view2131230879 is bommit_tv,
     * view2131230992 charge_tv, view2131231589 right_tv and view2131231783 the back button.
     */
    private View view2131231783;
    private View view2131231589;
    private View view2131230992;
    private View view2131230879;

    @UiThread
    public ExchangeDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Each required lookup fails with an exception that quotes the description string when the
        // view is missing or of the wrong type.
        target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
        // The submit view is looked up once and then used both for the field and for the listener,
        // so both refer to the same view.
        View view = Utils.findRequiredView(source, R.id.bommit_tv, "field 'bommit_tv' and method 'onClick'");
        target.bommit_tv = Utils.castView(view, R.id.bommit_tv, "field 'bommit_tv'", TextView.class);
        view2131230879 = view;
        // ButterKnife's debouncing listener drops a repeat click that arrives before it
        // re-enables, so a quick double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.headImg_civ = Utils.findRequiredViewAsType(source, R.id.headImg_civ, "field 'headImg_civ'", CircleImageView.class);
        target.currPrice_tv = Utils.findRequiredViewAsType(source, R.id.currPrice_tv, "field 'currPrice_tv'", TextView.class);
        target.name_tv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'name_tv'", TextView.class);
        target.count_tv = Utils.findRequiredViewAsType(source, R.id.count_tv, "field 'count_tv'", TextView.class);
        target.kanwo_number_tv = Utils.findRequiredViewAsType(source, R.id.kanwo_number_tv, "field 'kanwo_number_tv'", TextView.class);
        target.commission_rl = Utils.findRequiredViewAsType(source, R.id.commission_rl, "field 'commission_rl'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.charge_tv, "field 'charge_tv' and method 'onClick'");
        target.charge_tv = Utils.castView(view, R.id.charge_tv, "field 'charge_tv'", TextView.class);
        view2131230992 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.totalPrice_tv = Utils.findRequiredViewAsType(source, R.id.totalPrice_tv, "field 'totalPrice_tv'", TextView.class);
        target.charge_kandou_tv = Utils.findRequiredViewAsType(source, R.id.charge_kandou_tv, "field 'charge_kandou_tv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.right_tv, "field 'right_tv' and method 'onClick'");
        target.right_tv = Utils.castView(view, R.id.right_tv, "field 'right_tv'", TextView.class);
        view2131231589 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.passworld_edt = Utils.findRequiredViewAsType(source, R.id.passworld_edt, "field 'passworld_edt'", EditText.class);
        // The back button has a click binding but no field, so only the listener's view is kept.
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
        // Guards against a second unbind, after which the target would already be null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.title_tv = null;
        target.bommit_tv = null;
        target.headImg_civ = null;
        target.currPrice_tv = null;
        target.name_tv = null;
        target.count_tv = null;
        target.kanwo_number_tv = null;
        target.commission_rl = null;
        target.charge_tv = null;
        target.totalPrice_tv = null;
        target.charge_kandou_tv = null;
        target.right_tv = null;
        target.passworld_edt = null;

        // Removing the listeners stops the views from keeping the activity reachable through the
        // anonymous click handlers.
        view2131230879.setOnClickListener(null);
        view2131230879 = null;
        view2131230992.setOnClickListener(null);
        view2131230992 = null;
        view2131231589.setOnClickListener(null);
        view2131231589 = null;
        view2131231783.setOnClickListener(null);
        view2131231783 = null;

        this.target = null;
    }
}
