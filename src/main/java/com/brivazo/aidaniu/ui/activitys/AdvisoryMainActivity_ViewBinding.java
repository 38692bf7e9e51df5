/*
 * Connects the main screen's layout to fields of an AdvisoryMainActivity and routes clicks to its
 * single onViewClicked, following the ButterKnife Unbinder contract. The constructor looks up
 * every required view by id and throws if one is missing or has the wrong type. unbind reverses
 * this exactly once, clearing both the activity's fields and the listeners. The five clickable
 * views are held in fields here so their listeners can still be removed after the activity's own
 * references are cleared.
 */
package com.brivazo.aidaniu.ui.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivazo.aidaniu.R;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * 主界面：四个底部标签的文字/图标、语音按钮和声波动画；四个标签和声波动画的点击都交给 onViewClicked。
 */
public class AdvisoryMainActivity_ViewBinding implements Unbinder {
  private AdvisoryMainActivity target;

  private View svgWaveView;

  private View lyTabHomeView;

  private View lyTabZxView;

  private View lyTabBookView;

  private View lyTabMineView;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set or
   * the required lookups throw.
   */
  public AdvisoryMainActivity_ViewBinding(AdvisoryMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AdvisoryMainActivity_ViewBinding(final AdvisoryMainActivity target, View source) {
    this.target = target;

    // Reused for each clickable view; its value is copied into the matching field before the next
    // lookup replaces it.
    View view;
    target.tv_home = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tv_home'", TextView.class);
    target.tv_zx = Utils.findRequiredViewAsType(source, R.id.tv_zx, "field 'tv_zx'", TextView.class);
    target.tv_book = Utils.findRequiredViewAsType(source, R.id.tv_book, "field 'tv_book'", TextView.class);
    target.tv_mine = Utils.findRequiredViewAsType(source, R.id.tv_mine, "field 'tv_mine'", TextView.class);
    target.iv_home = Utils.findRequiredViewAsType(source, R.id.iv_home, "field 'iv_home'", ImageView.class);
    target.iv_zx = Utils.findRequiredViewAsType(source, R.id.iv_zx, "field 'iv_zx'", ImageView.class);
    target.iv_book = Utils.findRequiredViewAsType(source, R.id.iv_book, "field 'iv_book'", ImageView.class);
    target.iv_mine = Utils.findRequiredViewAsType(source, R.id.iv_mine, "field 'iv_mine'", ImageView.class);
    // The description text appears in the exception raised when this id is missing, naming both
    // the field and the method that depend on it.
    view = Utils.findRequiredView(source, R.id.svg_wave, "field 'svg_wave' and method 'onViewClicked'");
    // castView checks the view already found against SVGAImageView instead of searching the
    // hierarchy again.
    target.svg_wave = Utils.castView(view, R.id.svg_wave, "field 'svg_wave'", SVGAImageView.class);
    svgWaveView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so one tap reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_voice_photo = Utils.findRequiredViewAsType(source, R.id.iv_voice_photo, "field 'iv_voice_photo'", ImageView.class);
    // Tab containers are bound for clicks only; the activity has no field for them, which is why
    // the description names just the method.
    view = Utils.findRequiredView(source, R.id.ly_tab_home, "method 'onViewClicked'");
    lyTabHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_tab_zx, "method 'onViewClicked'");
    lyTabZxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_tab_book, "method 'onViewClicked'");
    lyTabBookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_tab_mine, "method 'onViewClicked'");
    lyTabMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AdvisoryMainActivity target = this.target;
    // A second unbind fails fast here instead of dereferencing the listener fields already nulled
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest so any repeated unbind hits the check above.
    this.target = null;

    target.tv_home = null;
    target.tv_zx = null;
    target.tv_book = null;
    target.tv_mine = null;
    target.iv_home = null;
    target.iv_zx = null;
    target.iv_book = null;
    target.iv_mine = null;
    target.svg_wave = null;
    target.iv_voice_photo = null;

    // Each listener captured the final target in the constructor, so removing it stops the views
    // from keeping the activity reachable.
    svgWaveView.setOnClickListener(null);
    svgWaveView = null;
    lyTabHomeView.setOnClickListener(null);
    lyTabHomeView = null;
    lyTabZxView.setOnClickListener(null);
    lyTabZxView = null;
    lyTabBookView.setOnClickListener(null);
    lyTabBookView = null;
    lyTabMineView.setOnClickListener(null);
    lyTabMineView = null;
  }
}
