/*
 * Binds AboutActivity's title bar, version text, switch icon and update label, and routes their
 * taps. The version text and the switch icon both call onShowAI with the tapped view, so it can
 * branch on the view's id. The update label calls onClickLoginOut. Missing ids throw from the
 * required lookups, and unbind clears the fields and listeners exactly once.
 */
package com.brivazo.aidaniu.ui.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivazo.aidaniu.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View tvVersionView;

  private View switchExpertView;

  private View tvUpdateVersionView;

  public AboutActivity_ViewBinding(AboutActivity target) {
    // Searches the whole window, so it must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // The title bar only gets a typed lookup; its back click is set in onCreate.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.tv_version, "field 'tv_version' and method 'onShowAI'");
    target.tv_version = Utils.castView(view, R.id.tv_version, "field 'tv_version'", TextView.class);
    tvVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing the tapped view lets onShowAI tell the two targets apart by id.
        target.onShowAI(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_expert, "field 'switchExpert' and method 'onShowAI'");
    target.switchExpert = Utils.castView(view, R.id.switch_expert, "field 'switchExpert'", ImageView.class);
    switchExpertView = view;
    // The debouncing listener drops rapid repeat taps. Those dropped taps never reach the nine-tap
    // counter in onShowAI.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowAI(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_updateVersion, "field 'tv_updateVersion' and method 'onClickLoginOut'");
    target.tv_updateVersion = Utils.castView(view, R.id.tv_updateVersion, "field 'tv_updateVersion'", TextView.class);
    tvUpdateVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLoginOut();
      }
    });
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw at the check above.
    this.target = null;

    target.mTitleBar = null;
    target.tv_version = null;
    target.switchExpert = null;
    target.tv_updateVersion = null;

    // Detaching the listeners drops the anonymous classes' references to the activity.
    tvVersionView.setOnClickListener(null);
    tvVersionView = null;
    switchExpertView.setOnClickListener(null);
    switchExpertView = null;
    tvUpdateVersionView.setOnClickListener(null);
    tvUpdateVersionView = null;
  }
}
