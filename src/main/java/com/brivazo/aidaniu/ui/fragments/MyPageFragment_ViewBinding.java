/*
 * Connects MyPageFragment to its layout. The constructor looks up the three text views and the
 * avatar image by id, stores them in the fragment's fields, and gives each of the six clickable
 * views a DebouncingOnClickListener that forwards to onClickButton. The clickable views are kept
 * in fields so that unbind can remove their listeners. unbind clears every field and listener and
 * may be called only once.
 */
package com.brivazo.aidaniu.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivazo.aidaniu.R;

public class MyPageFragment_ViewBinding implements Unbinder {
  private MyPageFragment target;

  /**
   * Each of these fields holds one clickable view, kept so that unbind can remove its listener.
   */
  private View view2131296628;

  private View view2131296911;

  private View view2131296913;

  private View view2131296921;

  private View view2131296907;

  private View view2131296916;

  @UiThread
  public MyPageFragment_ViewBinding(final MyPageFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type.
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_lvshi_name = Utils.findRequiredViewAsType(source, R.id.tv_lvshi_name, "field 'tv_lvshi_name'", TextView.class);
    target.tv_company = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tv_company'", TextView.class);
    // The avatar is both a bound field and a click target, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.im_hand_portrait, "field 'im_hand_portrait' and method 'onClickButton'");
    target.im_hand_portrait = Utils.castView(view, R.id.im_hand_portrait, "field 'im_hand_portrait'", ImageView.class);
    view2131296628 = view;
    // Each accepted click reaches onClickButton with the clicked view, and its id selects the
    // action there.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButton(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_money, "method 'onClickButton'");
    view2131296911 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButton(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_rechargeable_card, "method 'onClickButton'");
    view2131296913 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButton(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_yijian_fanhui, "method 'onClickButton'");
    view2131296921 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButton(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_law_case, "method 'onClickButton'");
    view2131296907 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButton(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting, "method 'onClickButton'");
    view2131296916 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButton(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPageFragment target = this.target;
    // A second unbind finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_money = null;
    target.tv_lvshi_name = null;
    target.tv_company = null;
    target.im_hand_portrait = null;

    // Removing the listeners means the views no longer hold references to the fragment.
    view2131296628.setOnClickListener(null);
    view2131296628 = null;
    view2131296911.setOnClickListener(null);
    view2131296911 = null;
    view2131296913.setOnClickListener(null);
    view2131296913 = null;
    view2131296921.setOnClickListener(null);
    view2131296921 = null;
    view2131296907.setOnClickListener(null);
    view2131296907 = null;
    view2131296916.setOnClickListener(null);
    view2131296916 = null;
  }
}
