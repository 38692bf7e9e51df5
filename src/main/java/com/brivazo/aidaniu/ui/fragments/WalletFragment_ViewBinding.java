/*
 * Binds WalletFragment's three clickable rows and its total-assets label, and routes clicks from
 * ll_recharge, ll_detail and ll_my_card to onClickRecharge, onClickDetail and
 * onClickCashWithdrawal. Each row's View is kept so that unbind can clear its listener after
 * nulling the fragment fields. unbind throws IllegalStateException if it is called a second time.
 */
package com.brivazo.aidaniu.ui.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivazo.aidaniu.R;

public class WalletFragment_ViewBinding implements Unbinder {
  /**
   * Bound fragment; null after unbind, which makes any repeat call fail.
   */
  private WalletFragment target;

  /**
   * These three View fields exist only so unbind can remove the click listeners set in the
   * constructor.
   */
  private View llRechargeView;

  private View llDetailView;

  private View llMyCardView;

  public WalletFragment_ViewBinding(final WalletFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_recharge, "field 'll_recharge' and method 'onClickRecharge'");
    target.ll_recharge = Utils.castView(view, R.id.ll_recharge, "field 'll_recharge'", LinearLayout.class);
    llRechargeView = view;
    // Debounced listener, so a quick double tap does not open RechargeActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRecharge();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_detail, "field 'll_detail' and method 'onClickDetail'");
    target.ll_detail = Utils.castView(view, R.id.ll_detail, "field 'll_detail'", LinearLayout.class);
    llDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDetail();
      }
    });
    // The card row is wired to onClickCashWithdrawal; renaming either method would require
    // changing this callback.
    view = Utils.findRequiredView(source, R.id.ll_my_card, "field 'll_my_card' and method 'onClickCashWithdrawal'");
    target.ll_my_card = Utils.castView(view, R.id.ll_my_card, "field 'll_my_card'", LinearLayout.class);
    llMyCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCashWithdrawal();
      }
    });
    target.tv_total_assets = Utils.findRequiredViewAsType(source, R.id.tv_total_assets, "field 'tv_total_assets'", TextView.class);
  }

  @Override
  public void unbind() {
    WalletFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a second unbind reaches the guard and throws.
    this.target = null;

    target.ll_recharge = null;
    target.ll_detail = null;
    target.ll_my_card = null;
    target.tv_total_assets = null;

    // Detaching the listeners releases the anonymous classes that reference the fragment.
    llRechargeView.setOnClickListener(null);
    llRechargeView = null;
    llDetailView.setOnClickListener(null);
    llDetailView = null;
    llMyCardView.setOnClickListener(null);
    llMyCardView = null;
  }
}
