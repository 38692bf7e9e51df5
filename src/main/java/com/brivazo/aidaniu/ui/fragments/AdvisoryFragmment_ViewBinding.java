/*
 * Binds AdvisoryFragmment's module grid, background layout, wave icon and category banner from its
 * inflated layout, with a debouncing click listener on the wave icon that calls onClickRecord.
 * unbind nulls those fields, detaches the listener and throws if called twice.
 */
package com.brivazo.aidaniu.ui.fragments;

import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivazo.aidaniu.R;
import com.stx.xhb.xbanner.XBanner;

import pl.droidsonroids.gif.GifImageView;

public class AdvisoryFragmment_ViewBinding implements Unbinder {
  private AdvisoryFragmment target;

  /**
   * Keeps the wave icon only so unbind can detach its listener after the fragment's gif_wave field
   * has been nulled.
   */
  private View view7f08013d;

  public AdvisoryFragmment_ViewBinding(final AdvisoryFragmment target, View source) {
    this.target = target;

    View view;
    target.gv_module = Utils.findRequiredViewAsType(source, R.id.gv_module, "field 'gv_module'", GridView.class);
    target.rl_bcg = Utils.findRequiredViewAsType(source, R.id.rl_bcg, "field 'rl_bcg'", RelativeLayout.class);
    // The wave icon is looked up once and used both as the gif_wave field and as the click target
    // for onClickRecord.
    view = Utils.findRequiredView(source, R.id.gif_wave, "field 'gif_wave' and method 'onClickRecord'");
    target.gif_wave = Utils.castView(view, R.id.gif_wave, "field 'gif_wave'", GifImageView.class);
    view7f08013d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRecord();
      }
    });
    target.banner_categories = Utils.findRequiredViewAsType(source, R.id.banner_categories, "field 'banner_categories'", XBanner.class);
  }

  @Override
  public void unbind() {
    AdvisoryFragmment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gv_module = null;
    target.rl_bcg = null;
    target.gif_wave = null;
    target.banner_categories = null;

    view7f08013d.setOnClickListener(null);
    view7f08013d = null;
  }
}
