/*
 * Binds SubmissionFragment's view fields and click handlers to the views of an inflated layout, in
 * the ButterKnife style. The constructor finds each view by id in source, stores it in the
 * fragment's field, and wires a debounced click listener that calls the matching fragment method.
 * The views that get listeners are kept so that unbind can detach them. unbind nulls the
 * fragment's fields and listeners once and throws on a second call.
 */
package com.brivazo.aidaniu.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivazo.aidaniu.R;

public class SubmissionFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null to mark the bindings as cleared.
   */
  private SubmissionFragment target;

  /**
   * Keep the clicked views so unbind can remove their listeners. The two start buttons have no
   * field in the fragment, so clickRenming and clickLvshi are the only references to them.
   */
  private View clickPayRecharge;

  private View clickCancelPay;

  private View clickShare;

  private View clickRenming;

  private View clickLvshi;

  @UiThread
  public SubmissionFragment_ViewBinding(final SubmissionFragment target, View source) {
    this.target = target;

    target.tv_consulting_report = Utils.findRequiredViewAsType(source, R.id.tv_consulting_report, "field 'tv_consulting_report'", TextView.class);
    target.tv_amountFen = Utils.findRequiredViewAsType(source, R.id.tv_amountFen, "field 'tv_amountFen'", TextView.class);
    target.tv_Difference = Utils.findRequiredViewAsType(source, R.id.tv_Difference, "field 'tv_Difference'", TextView.class);
    View view;
    // A required lookup throws IllegalStateException with the quoted description if the id is
    // missing from the layout. The view is looked up once and then used both as the field and as
    // the listener owner.
    view = Utils.findRequiredView(source, R.id.btn_pay_recharge, "field 'btn_pay_recharge' and method 'onClickPayRecharge'");
    target.btn_pay_recharge = Utils.castView(view, R.id.btn_pay_recharge, "field 'btn_pay_recharge'", TextView.class);
    clickPayRecharge = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap calls
    // onClickPayRecharge once.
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
    view = Utils.findRequiredView(source, R.id.btn_cancle_pay, "field 'btn_cancle_pay' and method 'onCanclePay'");
    target.btn_cancle_pay = Utils.castView(view, R.id.btn_cancle_pay, "field 'btn_cancle_pay'", TextView.class);
    clickCancelPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCanclePay();
      }
    });
    target.rl_botoom_look = Utils.findRequiredViewAsType(source, R.id.rl_botoom_look, "field 'rl_botoom_look'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_share_advisory_opinion, "field 'iv_share_advisory_opinion' and method 'onClickShare'");
    target.iv_share_advisory_opinion = Utils.castView(view, R.id.iv_share_advisory_opinion, "field 'iv_share_advisory_opinion'", ImageView.class);
    clickShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShare();
      }
    });
    // Both start buttons pass the clicked view, since starFaQi chooses its branch by the view id.
    view = Utils.findRequiredView(source, R.id.tv_start_renming, "method 'starFaQi'");
    clickRenming = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.starFaQi(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start_lvshi, "method 'starFaQi'");
    clickLvshi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.starFaQi(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SubmissionFragment target = this.target;
    // A second unbind call fails here instead of clearing the fields twice.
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
    target.btn_cancle_pay = null;
    target.rl_botoom_look = null;
    target.iv_share_advisory_opinion = null;

    // Removing the listeners means the views no longer hold the fragment through the click
    // callbacks.
    clickPayRecharge.setOnClickListener(null);
    clickPayRecharge = null;
    clickCancelPay.setOnClickListener(null);
    clickCancelPay = null;
    clickShare.setOnClickListener(null);
    clickShare = null;
    clickRenming.setOnClickListener(null);
    clickRenming = null;
    clickLvshi.setOnClickListener(null);
    clickLvshi = null;
  }
}
