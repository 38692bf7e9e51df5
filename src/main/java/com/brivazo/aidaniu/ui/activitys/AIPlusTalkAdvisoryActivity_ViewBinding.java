/*
 * Connects AIPlusTalkAdvisoryActivity's fields to its layout views and routes taps on the three
 * tab labels to its click methods. The one-argument constructor searches the window's decor view,
 * and the two-argument form searches any given root. Each required lookup throws if the id is
 * missing, and the message names the field and method. unbind clears the fields and detaches the
 * listeners once; a second call throws IllegalStateException.
 */
package com.brivazo.aidaniu.ui.activitys;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivazo.aidaniu.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;

public class AIPlusTalkAdvisoryActivity_ViewBinding implements Unbinder {
  private AIPlusTalkAdvisoryActivity target;

  /**
   * Kept so unbind can detach the listener after the target's fields are cleared.
   */
  private View tvTalkAdvisoryView;

  private View tvSubmissionView;

  private View tvBusinessView;

  public AIPlusTalkAdvisoryActivity_ViewBinding(AIPlusTalkAdvisoryActivity target) {
    // The decor view contains the content view, so this must run after setContentView, as onCreate
    // does.
    this(target, target.getWindow().getDecorView());
  }

  public AIPlusTalkAdvisoryActivity_ViewBinding(final AIPlusTalkAdvisoryActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_talk_advisory, "field 'tv_talk_advisory' and method 'onClickTalkAdvisory'");
    target.tv_talk_advisory = Utils.castView(view, R.id.tv_talk_advisory, "field 'tv_talk_advisory'", TextView.class);
    tvTalkAdvisoryView = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a double tap
    // does not run a handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTalkAdvisory();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submission, "field 'tv_submission' and method 'onClickSubmission'");
    target.tv_submission = Utils.castView(view, R.id.tv_submission, "field 'tv_submission'", TextView.class);
    tvSubmissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubmission();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_business, "field 'tv_business' and method 'onClickBusiness'");
    target.tv_business = Utils.castView(view, R.id.tv_business, "field 'tv_business'", TextView.class);
    tvBusinessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBusiness();
      }
    });
    // The title bar and the content frame only get typed lookups and no click listener.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", TitleBar.class);
    target.fl_talk_content = Utils.findRequiredViewAsType(source, R.id.fl_talk_content, "field 'fl_talk_content'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    AIPlusTalkAdvisoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail fast at the check above.
    this.target = null;

    target.tv_talk_advisory = null;
    target.tv_submission = null;
    target.tv_business = null;
    target.mTitleBar = null;
    target.fl_talk_content = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    tvTalkAdvisoryView.setOnClickListener(null);
    tvTalkAdvisoryView = null;
    tvSubmissionView.setOnClickListener(null);
    tvSubmissionView = null;
    tvBusinessView.setOnClickListener(null);
    tvBusinessView = null;
  }
}
