/*
 * Connects AdvisoryHomeFragmment to its layout. The constructor fills mCBanner and rollView from
 * the source view and gives six layouts a DebouncingOnClickListener that forwards to
 * target.onViewClicked, which chooses the action by view id. Each of those views is kept in its
 * own field so unbind can later remove its listener. unbind clears the target's view fields and
 * the listeners, and a second call throws IllegalStateException because the target is already
 * null.
 */
package com.brivazo.aidaniu.ui.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.donkingliang.banner.CustomBanner;
import com.brivazo.aidaniu.R;
import com.brivazo.aidaniu.ui.view.UpRollView;

public class AdvisoryHomeFragmment_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, and that null is what marks the bindings as cleared.
     */
    private AdvisoryHomeFragmment target;

    /**
     * Held only so unbind can remove the listener from the same view it was set on.
     */
    private View view7f0900d7;
    private View view7f0900ea;
    private View view7f09004b;
    private View view7f0900e7;
    private View view7f090059;
    private View view7f0900df;

    public AdvisoryHomeFragmment_ViewBinding(final AdvisoryHomeFragmment target, View source) {
        this.target = target;

        View view;
        // The string names the field in the error raised when the view is missing or has the wrong
        // type.
        target.mCBanner = Utils.findRequiredViewAsType(source, R.id.mCBanner, "field 'mCBanner'", CustomBanner.class);
        target.rollView = Utils.findRequiredViewAsType(source, R.id.roll_tv, "field 'rollView'", UpRollView.class);
        view = Utils.findRequiredView(source, R.id.civil_consultation_layout, "method 'onViewClicked'");
        view7f0900d7 = view;
        // Repeated clicks are filtered here before onViewClicked sees them, on top of the
        // fragment's own isFastTimeClick checks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.criminal_consultation_layout, "method 'onViewClicked'");
        view7f0900ea = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.administrative_consultation_layout, "method 'onViewClicked'");
        view7f09004b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.contract_creation_layout, "method 'onViewClicked'");
        view7f0900e7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ask_and_answer_layout, "method 'onViewClicked'");
        view7f090059 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The legal service layout gets the same forwarding; it is handled differently only inside
        // onViewClicked.
        view = Utils.findRequiredView(source, R.id.consult_layout, "method 'onViewClicked'");
        view7f0900df = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local first so the field can be cleared before the views are reset.
        AdvisoryHomeFragmment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCBanner = null;
        target.rollView = null;

        // The listeners are removed so the views no longer hold references to the fragment.
        view7f0900d7.setOnClickListener(null);
        view7f0900d7 = null;
        view7f0900ea.setOnClickListener(null);
        view7f0900ea = null;
        view7f09004b.setOnClickListener(null);
        view7f09004b = null;
        view7f0900e7.setOnClickListener(null);
        view7f0900e7 = null;
        view7f090059.setOnClickListener(null);
        view7f090059 = null;
        view7f0900df.setOnClickListener(null);
        view7f0900df = null;
    }
}
