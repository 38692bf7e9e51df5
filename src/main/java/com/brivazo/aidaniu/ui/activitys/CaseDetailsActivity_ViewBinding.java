/*
 * Connects CaseDetailsActivity to its layout. The constructor finds the required tv_back view,
 * stores it in the activity's field and sends its clicks to onClickBack through a debouncing
 * listener. unbind undoes both steps.
 */
package com.brivazo.aidaniu.ui.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivazo.aidaniu.R;

public class CaseDetailsActivity_ViewBinding implements Unbinder {
  private CaseDetailsActivity target;

  private View tvBackView;

  @UiThread
  public CaseDetailsActivity_ViewBinding(CaseDetailsActivity target) {
    // The one-argument form searches the activity's whole window for the view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CaseDetailsActivity_ViewBinding(final CaseDetailsActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tv_back' and method 'onClickBack'");
    target.tv_back = Utils.castView(view, R.id.tv_back, "field 'tv_back'", TextView.class);
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CaseDetailsActivity target = this.target;
    // A second unbind throws, since the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_back = null;

    // Removing the listener drops the click handler's reference to the activity.
    tvBackView.setOnClickListener(null);
    tvBackView = null;
  }
}
