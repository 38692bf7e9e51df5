/*
 * Binds MyCardActivity's title bar, card list, empty text, error layout and retry text by id.
 * Debounced taps on the retry text go to the activity's onClick with the tapped view, and onClick
 * uses that view's id to select the tv_reConnectNet case. unbind nulls these fields and removes
 * the listener, and it can run only once.
 */
package com.brivazo.aidaniu.ui.activitys;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivazo.aidaniu.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;

public class MyCardActivity_ViewBinding implements Unbinder {
  private MyCardActivity target;

  /**
   * The retry view is kept so unbind can remove its click listener.
   */
  private View viewReConnectNet;

  public MyCardActivity_ViewBinding(MyCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyCardActivity_ViewBinding(final MyCardActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", TitleBar.class);
    target.lv_card = Utils.findRequiredViewAsType(source, R.id.lv_card, "field 'lv_card'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.net_error_layout = Utils.findRequiredViewAsType(source, R.id.net_error_layout, "field 'net_error_layout'", LinearLayout.class);
    // The description names both the field and the method so that, if the view is missing, the
    // failure says which binding needed it.
    view = Utils.findRequiredView(source, R.id.tv_reConnectNet, "field 'tv_reConnectNet' and method 'onClick'");
    target.tv_reConnectNet = Utils.castView(view, R.id.tv_reConnectNet, "field 'tv_reConnectNet'", TextView.class);
    viewReConnectNet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed through because the activity's handler switches on its id.
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyCardActivity target = this.target;
    // A second unbind finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.lv_card = null;
    target.tvEmpty = null;
    target.net_error_layout = null;
    target.tv_reConnectNet = null;

    viewReConnectNet.setOnClickListener(null);
    viewReConnectNet = null;
  }
}
