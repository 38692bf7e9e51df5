/*
 * Connects ConsultingActivity's annotated fields to views found under a root view, and routes
 * clicks on the reconnect text and on the wave animation to onViewClicked. ButterKnife.bind(this)
 * in the activity's onCreate creates this binding. Every lookup is required, so a missing id or a
 * view of the wrong type throws while binding. unbind reverses the binding once: it nulls the
 * fields, detaches both click listeners and rejects a second call.
 */
package com.brivazo.aidaniu.ui.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivazo.aidaniu.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.xuexiang.xui.widget.actionbar.TitleBar;

public class ConsultingActivity_ViewBinding implements Unbinder {
  private ConsultingActivity target;

  /**
   * Holds the reconnect text view so that unbind can remove its click listener.
   */
  private View view7f0903a9;

  /**
   * Holds the wave view so that unbind can remove its click listener.
   */
  private View view7f090302;

  @UiThread
  public ConsultingActivity_ViewBinding(ConsultingActivity target) {
    // With only the activity given, the search root is the window's decor view, so every bound id
    // must be somewhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConsultingActivity_ViewBinding(final ConsultingActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", TitleBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.consulting_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.net_error_layout = Utils.findRequiredViewAsType(source, R.id.net_error_layout, "field 'net_error_layout'", LinearLayout.class);
    target.tts_layout = Utils.findRequiredViewAsType(source, R.id.tts_layout, "field 'tts_layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_reConnectNet, "field 'tv_reConnectNet' and method 'onViewClicked'");
    target.tv_reConnectNet = Utils.castView(view, R.id.tv_reConnectNet, "field 'tv_reConnectNet'", TextView.class);
    view7f0903a9 = view;
    // DebouncingOnClickListener ignores a click that comes right after another debounced click, so
    // a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.svg_wave, "field 'svg_wave' and method 'onViewClicked'");
    target.svg_wave = Utils.castView(view, R.id.svg_wave, "field 'svg_wave'", SVGAImageView.class);
    view7f090302 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.iv_voice_photo = Utils.findRequiredViewAsType(source, R.id.iv_voice_photo, "field 'iv_voice_photo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsultingActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.recyclerView = null;
    target.net_error_layout = null;
    target.tts_layout = null;
    target.tv_reConnectNet = null;
    target.svg_wave = null;
    target.iv_voice_photo = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    view7f0903a9.setOnClickListener(null);
    view7f0903a9 = null;
    view7f090302.setOnClickListener(null);
    view7f090302 = null;
  }
}
