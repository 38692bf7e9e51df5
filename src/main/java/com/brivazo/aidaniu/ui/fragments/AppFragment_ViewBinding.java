/*
 * Connects an AppFragment to its inflated layout. The constructor looks up seven required views
 * plus the reconnect TextView by id and stores each one in the fragment's matching field. It also
 * routes debounced taps on the reconnect view to onViewClicked. unbind reverses this by clearing
 * every field and the click listener, and it may run only once per binding.
 */
package com.brivazo.aidaniu.ui.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivazo.aidaniu.R;

public class AppFragment_ViewBinding implements Unbinder {
  private AppFragment target;

  /**
   * Keeps the reconnect view so that unbind can remove the click listener the constructor attached
   * to it.
   */
  private View view2131297193;

  public AppFragment_ViewBinding(final AppFragment target, View source) {
    this.target = target;

    View view;
    target.tv_last_use_app = Utils.findRequiredViewAsType(source, R.id.tv_last_use_app, "field 'tv_last_use_app'", TextView.class);
    target.tv_all_app = Utils.findRequiredViewAsType(source, R.id.tv_all_app, "field 'tv_all_app'", TextView.class);
    target.rv_last_use_app = Utils.findRequiredViewAsType(source, R.id.rv_last_use_app, "field 'rv_last_use_app'", RecyclerView.class);
    target.rv_all_app = Utils.findRequiredViewAsType(source, R.id.rv_all_app, "field 'rv_all_app'", RecyclerView.class);
    target.rl_last_use_app = Utils.findRequiredViewAsType(source, R.id.rl_last_use_app, "field 'rl_last_use_app'", RelativeLayout.class);
    target.ll_data_layout = Utils.findRequiredViewAsType(source, R.id.ll_data_layout, "field 'll_data_layout'", LinearLayout.class);
    target.net_error_layout = Utils.findRequiredViewAsType(source, R.id.net_error_layout, "field 'net_error_layout'", LinearLayout.class);
    // The lookup and the cast are separate steps because the same view fills a field and also gets
    // a click handler. A missing id or a view of another type makes the constructor throw instead
    // of leaving a null field.
    view = Utils.findRequiredView(source, R.id.tv_reConnectNet, "field 'tv_reConnectNet' and method 'onViewClicked'");
    target.tv_reConnectNet = Utils.castView(view, R.id.tv_reConnectNet, "field 'tv_reConnectNet'", TextView.class);
    view2131297193 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AppFragment target = this.target;
    // Clearing target first makes a second unbind call fail here, before it reaches the fields and
    // the listener that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_last_use_app = null;
    target.tv_all_app = null;
    target.rv_last_use_app = null;
    target.rv_all_app = null;
    target.rl_last_use_app = null;
    target.ll_data_layout = null;
    target.net_error_layout = null;
    target.tv_reConnectNet = null;

    view2131297193.setOnClickListener(null);
    view2131297193 = null;
  }
}
