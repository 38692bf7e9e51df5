/*
 * Connects FreeMakeAnAppointmentLawyerActivity's fields to the views of its layout. Clicks on the
 * book-now, more-lawyers and retry views all go to the activity's single onClick(View), which
 * tells them apart by view id. The constructor looks up each view under a root and stores it. The
 * three clickable views are also kept here, so unbind can remove their listeners after it nulls
 * the activity's fields.
 */
package com.brivazo.aidaniu.ui.activitys;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivazo.aidaniu.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;

public class FreeMakeAnAppointmentLawyerActivity_ViewBinding implements Unbinder {
  private FreeMakeAnAppointmentLawyerActivity target;

  private View tvMakeAnAppointmentLawyerNowView;
  private View tvMoreLawyerView;
  private View tvReConnectNetView;

  public FreeMakeAnAppointmentLawyerActivity_ViewBinding(
      FreeMakeAnAppointmentLawyerActivity target) {
    // Uses the window decor view as the root, so setContentView must already have run or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public FreeMakeAnAppointmentLawyerActivity_ViewBinding(
      final FreeMakeAnAppointmentLawyerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the quoted field, when the id is
    // missing or the view has another type.
    target.rv_make_an_appointment_lawyer = Utils.findRequiredViewAsType(source, R.id.rv_make_an_appointment_lawyer, "field 'rv_make_an_appointment_lawyer'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_make_an_appointment_lawyer_now, "field 'tv_make_an_appointment_lawyer_now' and method 'onClick'");
    target.tv_make_an_appointment_lawyer_now = Utils.castView(view, R.id.tv_make_an_appointment_lawyer_now, "field 'tv_make_an_appointment_lawyer_now'", TextView.class);
    tvMakeAnAppointmentLawyerNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing p0 through lets onClick switch on the clicked view's id; all three listeners
        // call the same method.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more_lawyer, "field 'tv_more_lawyer' and method 'onClick'");
    target.tv_more_lawyer = Utils.castView(view, R.id.tv_more_lawyer, "field 'tv_more_lawyer'", TextView.class);
    tvMoreLawyerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title bar and both layout panels are looked up only for their fields; they get no
    // listeners, so unbind only nulls them.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titleBar'", TitleBar.class);
    target.rl_data_layout = Utils.findRequiredViewAsType(source, R.id.rl_data_layout, "field 'rl_data_layout'", RelativeLayout.class);
    target.net_error_layout = Utils.findRequiredViewAsType(source, R.id.net_error_layout, "field 'net_error_layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_reConnectNet, "field 'tv_reConnectNet' and method 'onClick'");
    target.tv_reConnectNet = Utils.castView(view, R.id.tv_reConnectNet, "field 'tv_reConnectNet'", TextView.class);
    tvReConnectNetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FreeMakeAnAppointmentLawyerActivity target = this.target;
    // Guards against a second unbind, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_make_an_appointment_lawyer = null;
    target.tv_make_an_appointment_lawyer_now = null;
    target.tv_more_lawyer = null;
    target.titleBar = null;
    target.rl_data_layout = null;
    target.net_error_layout = null;
    target.tv_reConnectNet = null;

    // The listeners are removed so these views no longer hold callbacks into the activity after
    // unbind.
    tvMakeAnAppointmentLawyerNowView.setOnClickListener(null);
    tvMakeAnAppointmentLawyerNowView = null;
    tvMoreLawyerView.setOnClickListener(null);
    tvMoreLawyerView = null;
    tvReConnectNetView.setOnClickListener(null);
    tvReConnectNetView = null;
  }
}
