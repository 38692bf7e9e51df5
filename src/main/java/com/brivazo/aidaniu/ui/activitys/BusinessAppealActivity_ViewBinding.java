/*
 * Attaches a BusinessAppealActivity to its layout. It binds the ll_back field, sends back clicks
 * to onClickBusinessAppealBack and sends clicks on the submit button to onClickSubmitClaim. Both
 * clickable views are kept in this binding so unbind can detach their listeners. unbind throws if
 * it is called a second time.
 */
package com.brivazo.aidaniu.ui.activitys;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivazo.aidaniu.R;

public class BusinessAppealActivity_ViewBinding implements Unbinder {
  private BusinessAppealActivity target;

  private View llBackClick;

  private View btnSubmitClaimClick;

  public BusinessAppealActivity_ViewBinding(BusinessAppealActivity target) {
    // Searches the activity's whole window for the ids, so the content view must be set before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public BusinessAppealActivity_ViewBinding(final BusinessAppealActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onClickBusinessAppealBack'");
    target.ll_back = Utils.castView(view, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    llBackClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBusinessAppealBack();
      }
    });
    // The submit button is looked up only to attach its handler; no activity field receives it.
    view = Utils.findRequiredView(source, R.id.btn_submit_claim, "method 'onClickSubmitClaim'");
    btnSubmitClaimClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubmitClaim();
      }
    });
  }

  @Override
  public void unbind() {
    BusinessAppealActivity target = this.target;
    // target is set to null on the first unbind, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // ll_back is the only view field this binding fills, so it is the only one cleared.
    target.ll_back = null;

    // Removing both listeners keeps clicks from reaching the activity after unbind.
    llBackClick.setOnClickListener(null);
    llBackClick = null;
    btnSubmitClaimClick.setOnClickListener(null);
    btnSubmitClaimClick = null;
  }
}
