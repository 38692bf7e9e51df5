/*
 * Binds the recharge screen's views from a root view into fields of RechargeOneActivity, and
 * routes clicks on three of them to its handler methods. The constructor looks up each id under
 * the root and assigns the matching activity field. It also keeps the clickable views in its own
 * fields. unbind nulls those activity fields and removes the listeners, and it may be called only
 * once: a second call throws IllegalStateException.
 */
package com.brivazo.aidaniu.ui.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivazo.aidaniu.R;

public class RechargeOneActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which also marks the binding as used so that a second unbind is rejected.
     */
    private RechargeOneActivity target;

    /**
     * Clickable views are held here only so that unbind can detach their listeners.
     */
    private View btnRechargeOneView;
    private View tvSwitchRechargeDaniuView;
    private View tvSwitchRechargeCashView;

    public RechargeOneActivity_ViewBinding(RechargeOneActivity target) {
        // Uses the window's decor view as the search root, so every id must already be present in
        // the activity's content.
        this(target, target.getWindow().getDecorView());
    }

    public RechargeOneActivity_ViewBinding(final RechargeOneActivity target, View source) {
        this.target = target;

        View view;
        // Throws with this description if the id is not found under source, so a layout without
        // this view fails at bind time rather than later with a null field.
        view = Utils.findRequiredView(source, R.id.btn_recharge_one, "field 'btn_recharge_one' and method 'onClickRechargeOne'");
        target.btn_recharge_one = Utils.castView(view, R.id.btn_recharge_one, "field 'btn_recharge_one'", Button.class);
        btnRechargeOneView = view;
        // The debouncing listener drops a repeat click that arrives before the previous one has
        // been handled on the main thread, so a double tap does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickRechargeOne();
            }
        });
        target.ed_recharge_cash = Utils.findRequiredViewAsType(source, R.id.ed_recharge_cash, "field 'ed_recharge_cash'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_switch_recharge_daniu, "field 'tv_switch_recharge_daniu' and method 'onClickRechargeDaniu'");
        target.tv_switch_recharge_daniu = Utils.castView(view, R.id.tv_switch_recharge_daniu, "field 'tv_switch_recharge_daniu'", TextView.class);
        tvSwitchRechargeDaniuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickRechargeDaniu();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_switch_recharge_cash, "field 'tv_switch_recharge_cash' and method 'onClickRechargeCash'");
        target.tv_switch_recharge_cash = Utils.castView(view, R.id.tv_switch_recharge_cash, "field 'tv_switch_recharge_cash'", TextView.class);
        tvSwitchRechargeCashView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickRechargeCash();
            }
        });
        // il_daniu and il_cash are bound as plain View with no cast, so any view type in the
        // layout satisfies them.
        target.il_daniu = Utils.findRequiredView(source, R.id.il_daniu, "field 'il_daniu'");
        target.il_cash = Utils.findRequiredView(source, R.id.il_cash, "field 'il_cash'");
    }

    @Override
    public void unbind() {
        RechargeOneActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so that a repeat call hits the exception above.
        this.target = null;

        target.btn_recharge_one = null;
        target.ed_recharge_cash = null;
        target.tv_switch_recharge_daniu = null;
        target.tv_switch_recharge_cash = null;
        target.il_daniu = null;
        target.il_cash = null;

        // Listeners are removed so the anonymous classes stop referencing the activity through
        // target.
        btnRechargeOneView.setOnClickListener(null);
        btnRechargeOneView = null;
        tvSwitchRechargeDaniuView.setOnClickListener(null);
        tvSwitchRechargeDaniuView = null;
        tvSwitchRechargeCashView.setOnClickListener(null);
        tvSwitchRechargeCashView = null;
    }
}
