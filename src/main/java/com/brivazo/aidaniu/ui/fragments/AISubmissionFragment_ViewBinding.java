/*
 * Wires an AISubmissionFragment to its inflated layout. The constructor looks up each required
 * view in source, stores it in the matching fragment field, and attaches debouncing click
 * listeners that call the fragment's pay, business, cancel and share handlers. unbind undoes this
 * by nulling the fragment fields and detaching the four listeners. It is meant to run once after
 * construction; a second call throws because target is already cleared.
 */
package com.brivazo.aidaniu.ui.fragments;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivazo.aidaniu.R;

public class AISubmissionFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views. It is set to null in unbind so that a repeated unbind is
   * detected and the binding no longer references the fragment.
   */
  private AISubmissionFragment target;

  /**
   * Each view7f… field keeps a clicked view only so unbind can detach its listener, since unbind
   * nulls the fragment's own fields before reaching the listeners.
   */
  private View view7f0800aa;

  private View view7f080139;

  private View view7f08027a;

  private View view7f080118;

  public AISubmissionFragment_ViewBinding(final AISubmissionFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field if the id is absent
    // from source or the view has another type, so a layout mismatch fails at bind time rather
    // than later.
    target.tv_consulting_report = Utils.findRequiredViewAsType(source, R.id.tv_consulting_report, "field 'tv_consulting_report'", TextView.class);
    target.tv_amountFen = Utils.findRequiredViewAsType(source, R.id.tv_amountFen, "field 'tv_amountFen'", TextView.class);
    target.tv_Difference = Utils.findRequiredViewAsType(source, R.id.tv_Difference, "field 'tv_Difference'", TextView.class);
    // The description names both the field and the click method, so a failed lookup reports both
    // bindings at once.
    view = Utils.findRequiredView(source, R.id.btn_pay_recharge, "field 'btn_pay_recharge' and method 'onClickPayRecharge'");
    // The pay button is cast to TextView, not Button, so the layout may use any TextView subclass
    // for it.
    target.btn_pay_recharge = Utils.castView(view, R.id.btn_pay_recharge, "field 'btn_pay_recharge'", TextView.class);
    view7f0800aa = view;
    // Butter Knife's DebouncingOnClickListener drops rapid repeat taps, so a double tap does not
    // run onClickPayRecharge twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPayRecharge();
      }
    });
    target.order_title = Utils.findRequiredViewAsType(source, R.id.order_title, "field 'order_title'", TextView.class);
    target.tv_current_wallet_daniu = Utils.findRequiredViewAsType(source, R.id.tv_current_wallet_daniu, "field 'tv_current_wallet_daniu'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    target.ll_order_message_Detail = Utils.findRequiredViewAsType(source, R.id.ll_order_message_Detail, "field 'll_order_message_Detail'", LinearLayout.class);
    target.ll_web_view = Utils.findRequiredViewAsType(source, R.id.ll_web_view, "field 'll_web_view'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_go_business, "field 'btn_go_business' and method 'onClickGoBusiness'");
    target.btn_go_business = Utils.castView(view, R.id.btn_go_business, "field 'btn_go_business'", Button.class);
    view7f080139 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGoBusiness();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancle_pay, "field 'btn_cancle_pay' and method 'onCanclePay'");
    target.btn_cancle_pay = Utils.castView(view, R.id.btn_cancle_pay, "field 'btn_cancle_pay'", TextView.class);
    view7f08027a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCanclePay();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_advisory_opinion, "field 'iv_share_advisory_opinion' and method 'onClickShare'");
    target.iv_share_advisory_opinion = Utils.castView(view, R.id.iv_share_advisory_opinion, "field 'iv_share_advisory_opinion'", ImageView.class);
    view7f080118 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShare();
      }
    });
  }

  @Override
  public void unbind() {
    AISubmissionFragment target = this.target;
    // Reading target into a local before nulling the field lets the rest of the method clear the
    // fragment while the binding already counts as unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_consulting_report = null;
    target.tv_amountFen = null;
    target.tv_Difference = null;
    target.btn_pay_recharge = null;
    target.order_title = null;
    target.tv_current_wallet_daniu = null;
    target.webView = null;
    target.ll_order_message_Detail = null;
    target.ll_web_view = null;
    target.btn_go_business = null;
    target.btn_cancle_pay = null;
    target.iv_share_advisory_opinion = null;

    // Removing the listeners drops the anonymous classes' references to the fragment; the view
    // fields are then nulled as well.
    view7f0800aa.setOnClickListener(null);
    view7f0800aa = null;
    view7f080139.setOnClickListener(null);
    view7f080139 = null;
    view7f08027a.setOnClickListener(null);
    view7f08027a = null;
    view7f080118.setOnClickListener(null);
    view7f080118 = null;
  }
}
