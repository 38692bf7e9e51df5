/*
 * Connects AskAndAnswerChildrenActivity's view fields to the views in its layout by resource id,
 * and sends clicks on the reconnect text and the wave animation to its onViewClicked. unbind nulls
 * those fields and detaches both click listeners.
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

public class AskAndAnswerChildrenActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind throws IllegalStateException.
   */
  private AskAndAnswerChildrenActivity target;

  /**
   * The two clickable views are kept so that unbind can remove their listeners.
   */
  private View view2131297026;

  private View view2131297193;

  @UiThread
  public AskAndAnswerChildrenActivity_ViewBinding(AskAndAnswerChildrenActivity target) {
    // Looks views up from the window's decor view, so the layout must already be set; onCreate
    // calls setContentView before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AskAndAnswerChildrenActivity_ViewBinding(final AskAndAnswerChildrenActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup names its field in the message used when the id is missing or the view has the
    // wrong type.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", TitleBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.net_error_layout = Utils.findRequiredViewAsType(source, R.id.net_error_layout, "field 'net_error_layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_reConnectNet, "field 'tv_reConnectNet' and method 'onViewClicked'");
    target.tv_reConnectNet = Utils.castView(view, R.id.tv_reConnectNet, "field 'tv_reConnectNet'", TextView.class);
    view2131297193 = view;
    // The debouncing listener ignores clicks that come in quick succession before forwarding one
    // to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tts_layout = Utils.findRequiredViewAsType(source, R.id.tts_layout, "field 'tts_layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.svg_wave, "field 'svg_wave' and method 'onViewClicked'");
    target.svg_wave = Utils.castView(view, R.id.svg_wave, "field 'svg_wave'", SVGAImageView.class);
    view2131297026 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_voice_photo = Utils.findRequiredViewAsType(source, R.id.iv_voice_photo, "field 'iv_voice_photo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AskAndAnswerChildrenActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.recyclerView = null;
    target.net_error_layout = null;
    target.tv_reConnectNet = null;
    target.tts_layout = null;
    target.svg_wave = null;
    target.iv_voice_photo = null;

    // Detaching the listeners keeps the views from calling back into the released activity.
    view2131297193.setOnClickListener(null);
    view2131297193 = null;
    view2131297026.setOnClickListener(null);
    view2131297026 = null;
  }
}
