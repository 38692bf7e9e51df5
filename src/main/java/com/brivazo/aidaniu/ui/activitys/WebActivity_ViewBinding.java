/*
 * Fills WebActivity's fields from a root view and sends clicks on six views to the one method
 * starFaQi, passing the clicked view so that method has to tell them apart. Eight views become
 * fields, while tv_start_renming and tv_start_lvshi are bound only as click targets without a
 * field. Each click view is kept here so unbind can remove its listener after nulling the fields,
 * and unbind may run only once.
 */
package com.brivazo.aidaniu.ui.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivazo.aidaniu.R;
import com.brivazo.aidaniu.ui.view.DragFloatActionButton;

public class WebActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; null means the bindings were already cleared.
     */
    private WebActivity target;

    /**
     * One per listener, six in all, kept so unbind can reach them.
     */
    private View tvBottomButtonView;
    private View fbMakeView;
    private View imBackView;
    private View imMoveView;
    private View tvStartRenmingView;
    private View tvStartLvshiView;

    public WebActivity_ViewBinding(WebActivity target) {
        // Searches the window's decor view, so the layout must be set before this runs or the
        // required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    public WebActivity_ViewBinding(final WebActivity target, View source) {
        this.target = target;

        View view;
        // Field only, with no click handler.
        target.tv_consulting_report = Utils.findRequiredViewAsType(source, R.id.tv_consulting_report, "field 'tv_consulting_report'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_bottom_button, "field 'tv_bottom_button' and method 'starFaQi'");
        target.tv_bottom_button = Utils.castView(view, R.id.tv_bottom_button, "field 'tv_bottom_button'", TextView.class);
        tvBottomButtonView = view;
        // The clicked view p0 is passed as it is; every listener in this class calls the same
        // starFaQi.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.starFaQi(p0);
            }
        });
        target.all_layout = Utils.findRequiredViewAsType(source, R.id.all_layout, "field 'all_layout'", RelativeLayout.class);
        target.rl_bottom_button = Utils.findRequiredViewAsType(source, R.id.rl_bottom_button, "field 'rl_bottom_button'", RelativeLayout.class);
        // fb_make goes to the same handler as tv_bottom_button, so starFaQi sees both.
        view = Utils.findRequiredView(source, R.id.fb_make, "field 'fb_make' and method 'starFaQi'");
        target.fb_make = Utils.castView(view, R.id.fb_make, "field 'fb_make'", DragFloatActionButton.class);
        fbMakeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.starFaQi(p0);
            }
        });
        // Field only, with no click handler.
        target.rl_title_layoutr = Utils.findRequiredViewAsType(source, R.id.rl_title_layoutr, "field 'rl_title_layoutr'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.im_back, "field 'im_back' and method 'starFaQi'");
        target.im_back = Utils.castView(view, R.id.im_back, "field 'im_back'", ImageView.class);
        imBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.starFaQi(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.im_move, "field 'im_move' and method 'starFaQi'");
        target.im_move = Utils.castView(view, R.id.im_move, "field 'im_move'", ImageView.class);
        imMoveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.starFaQi(p0);
            }
        });
        // The description names just the method, because this view has no field in WebActivity.
        view = Utils.findRequiredView(source, R.id.tv_start_renming, "method 'starFaQi'");
        tvStartRenmingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.starFaQi(p0);
            }
        });
        // Bound the same way as tv_start_renming: a click target with no field.
        view = Utils.findRequiredView(source, R.id.tv_start_lvshi, "method 'starFaQi'");
        tvStartLvshiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.starFaQi(p0);
            }
        });
    }

    @Override
    public void unbind() {
        WebActivity target = this.target;
        // A second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_consulting_report = null;
        target.tv_bottom_button = null;
        target.all_layout = null;
        target.rl_bottom_button = null;
        target.fb_make = null;
        target.rl_title_layoutr = null;
        target.im_back = null;
        target.im_move = null;

        // Listeners are removed through the views kept in this object, since the activity's fields
        // are already null.
        tvBottomButtonView.setOnClickListener(null);
        tvBottomButtonView = null;
        fbMakeView.setOnClickListener(null);
        fbMakeView = null;
        imBackView.setOnClickListener(null);
        imBackView = null;
        imMoveView.setOnClickListener(null);
        imMoveView = null;
        tvStartRenmingView.setOnClickListener(null);
        tvStartRenmingView = null;
        tvStartLvshiView.setOnClickListener(null);
        tvStartLvshiView = null;
    }
}
