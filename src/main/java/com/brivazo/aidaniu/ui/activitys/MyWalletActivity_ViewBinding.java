/*
 * Binds MyWalletActivity's three action rows, the balance text and the title bar by id. Each row
 * gets a debounced listener that calls its handler: recharge, detail or card list. The id
 * ll_my_card is stored in the field ll_cash_withdrawal and calls onClickCashWithdrawal, so the id
 * and the names differ for that row. unbind nulls all five fields, removes the three listeners and
 * can run only once.
 */
package com.brivazo.aidaniu.ui.activitys;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivazo.aidaniu.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;

/**
 * 我的钱包
 */
public class MyWalletActivity_ViewBinding implements Unbinder {
  private MyWalletActivity target;

  /**
   * There is one reference per clickable row so that unbind can remove each listener; the balance
   * text and title bar have no listeners and need none.
   */
  private View viewRecharge;
  private View viewDetail;
  private View viewCard;

  public MyWalletActivity_ViewBinding(MyWalletActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyWalletActivity_ViewBinding(final MyWalletActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_recharge, "field 'll_recharge' and method 'onClickRecharge'");
    target.ll_recharge = Utils.castView(view, R.id.ll_recharge, "field 'll_recharge'", LinearLayout.class);
    viewRecharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRecharge();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_detail, "field 'll_detail' and method 'onClickDetail'");
    target.ll_detail = Utils.castView(view, R.id.ll_detail, "field 'll_detail'", LinearLayout.class);
    viewDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDetail();
      }
    });
    // The lookup uses id ll_my_card but writes into ll_cash_withdrawal. The description string
    // carries the field and method names for the failure message.
    view = Utils.findRequiredView(source, R.id.ll_my_card, "field 'll_cash_withdrawal' and method 'onClickCashWithdrawal'");
    target.ll_cash_withdrawal = Utils.castView(view, R.id.ll_my_card, "field 'll_cash_withdrawal'", LinearLayout.class);
    viewCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCashWithdrawal();
      }
    });
    target.tv_total_assets = Utils.findRequiredViewAsType(source, R.id.tv_total_assets, "field 'tv_total_assets'", TextView.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", TitleBar.class);
  }

  @Override
  public void unbind() {
    MyWalletActivity target = this.target;
    // A second unbind finds target cleared and throws instead of touching nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_recharge = null;
    target.ll_detail = null;
    target.ll_cash_withdrawal = null;
    target.tv_total_assets = null;
    target.mTitleBar = null;

    viewRecharge.setOnClickListener(null);
    viewRecharge = null;
    viewDetail.setOnClickListener(null);
    viewDetail = null;
    viewCard.setOnClickListener(null);
    viewCard = null;
  }
}
