/*
 * Wires a MoreLawyerListActivity to its layout. The constructor finds the recycler view, the back
 * row, the stateful container and the refresh layout by id, stores them in the activity's fields,
 * and sends debounced taps on the back row to onClickBack. unbind undoes this once, nulling the
 * fields and removing the listener. The one-argument constructor binds against the window's decor
 * view, so it must run after the activity has set its content view.
 */
package com.brivazo.aidaniu.ui.activitys;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivazo.aidaniu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xuexiang.xui.widget.statelayout.StatefulLayout;

public class MoreLawyerListActivity_ViewBinding implements Unbinder {
  private MoreLawyerListActivity target;

  /**
   * The back row's view is kept here so unbind can remove the listener from the same view it was
   * set on.
   */
  private View viewBack;

  public MoreLawyerListActivity_ViewBinding(MoreLawyerListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MoreLawyerListActivity_ViewBinding(final MoreLawyerListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails right away when the id is missing from the source tree or the
    // view has another class, so a layout mismatch shows up at bind time.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_detail_bacck, "field 'll_detail_bacck' and method 'onClickBack'");
    target.ll_detail_bacck = Utils.castView(view, R.id.ll_detail_bacck, "field 'll_detail_bacck'", LinearLayout.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    target.mLlStateful = Utils.findRequiredViewAsType(source, R.id.ll_stateful, "field 'mLlStateful'", StatefulLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MoreLawyerListActivity target = this.target;
    // Reading target and then clearing it makes unbind single-use: a second call finds null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.ll_detail_bacck = null;
    target.mLlStateful = null;
    target.mRefreshLayout = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
