/*
 * Binds the activity's label and two input fields, and routes clicks on the back and send views to
 * onViewClicked through debouncing listeners. The view constructor must run before the activity's
 * bound fields are used. unbind reverses the binding by nulling those fields and removing both
 * listeners, and it throws if called a second time.
 */
package com.brivazo.aidaniu.ui.activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivazo.aidaniu.R;

public class ImRedEnvelopesActivity_ViewBinding implements Unbinder {
    private ImRedEnvelopesActivity target;

    private View llBackView;
    private View sendButView;

    public ImRedEnvelopesActivity_ViewBinding(ImRedEnvelopesActivity target) {
        // Uses the window's decor view as the root in which the bound ids are searched.
        this(target, target.getWindow().getDecorView());
    }

    public ImRedEnvelopesActivity_ViewBinding(final ImRedEnvelopesActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with the quoted field or method name if the id is missing or of the
        // wrong type.
        target.balance_tv = Utils.findRequiredViewAsType(source, R.id.balance_tv, "field 'balance_tv'", TextView.class);
        target.input_leaving = Utils.findRequiredViewAsType(source, R.id.input_leaving, "field 'input_leaving'", EditText.class);
        target.input_amount = Utils.findRequiredViewAsType(source, R.id.input_amount, "field 'input_amount'", EditText.class);
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
        // Kept so unbind can detach this listener later.
        llBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.send_but, "method 'onViewClicked'");
        sendButView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        ImRedEnvelopesActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the rest makes a repeated unbind hit the exception above.
        this.target = null;

        target.balance_tv = null;
        target.input_leaving = null;
        target.input_amount = null;

        llBackView.setOnClickListener(null);
        llBackView = null;
        sendButView.setOnClickListener(null);
        sendButView = null;
    }
}
