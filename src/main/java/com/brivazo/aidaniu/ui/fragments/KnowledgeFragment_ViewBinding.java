/*
 * Connects a KnowledgeFragment to its layout. The constructor stores the WebView, the empty-state
 * text, the error layout and the reconnect button in the fragment's fields. It routes debounced
 * taps on the reconnect button to onViewClicked, which retries loading the page. unbind may run
 * once; it clears those fields and removes the listener.
 */
package com.brivazo.aidaniu.ui.fragments;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivazo.aidaniu.R;

public class KnowledgeFragment_ViewBinding implements Unbinder {
  private KnowledgeFragment target;

  /**
   * Reconnect view kept so that unbind can detach its click listener.
   */
  private View view2131297193;

  public KnowledgeFragment_ViewBinding(final KnowledgeFragment target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.net_error_layout = Utils.findRequiredViewAsType(source, R.id.net_error_layout, "field 'net_error_layout'", LinearLayout.class);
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
    KnowledgeFragment target = this.target;
    // target is cleared before the fields, so a repeated unbind fails right here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.tvEmpty = null;
    target.net_error_layout = null;
    target.tv_reConnectNet = null;

    view2131297193.setOnClickListener(null);
    view2131297193 = null;
  }
}
