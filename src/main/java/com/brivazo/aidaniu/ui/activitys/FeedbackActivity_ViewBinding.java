/*
 * Connects FeedbackActivity's annotated fields and click handlers to its views and undoes that
 * wiring on unbind. The constructor looks up each view by id under a root view and stores it in
 * the activity field. Clicks on the submit and phone-number views go to the activity's methods,
 * and unbind clears those fields and listeners.
 */
package com.brivazo.aidaniu.ui.activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivazo.aidaniu.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  private View tvSubmitView;
  private View tvPhoneNumberView;

  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // Uses the window's decor view as the root, so lookups cover the whole activity layout;
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", TitleBar.class);
    // The phone-number view has no field in the activity, so only its listener is set, and the
    // view is kept here so unbind can clear it.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClickSumit'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
    // DebouncingOnClickListener ignores extra clicks that arrive before the current one has been
    // handled, so a quick double tap calls onClickSumit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSumit();
      }
    });
    target.et_yijianfankui_content = Utils.findRequiredViewAsType(source, R.id.et_yijianfankui_content, "field 'et_yijianfankui_content'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_phone_number, "method 'onClickPhone'");
    tvPhoneNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPhone();
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.tvSubmit = null;
    target.et_yijianfankui_content = null;

    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    tvPhoneNumberView.setOnClickListener(null);
    tvPhoneNumberView = null;
  }
}
