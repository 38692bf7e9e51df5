/*
 * Connects AppealStopActivity's four view fields to its layout and routes clicks on the confirm
 * button and the back area to onClickSureAppeal and onClickBack. Each view is looked up by id
 * under a source view, and a missing or wrongly typed view makes the lookup throw with the
 * description string. The two clickable views are kept so unbind can remove their listeners, and
 * unbind clears everything once; a second call throws.
 */
package com.brivazo.aidaniu.ui.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivazo.aidaniu.R;
import com.brivazo.aidaniu.ui.view.ListViewForScrollView;

public class AppealStopActivity_ViewBinding implements Unbinder {
  private AppealStopActivity target;

  /**
   * Held only so unbind can detach this view's click listener.
   */
  private View sureAppealView;

  private View backView;

  public AppealStopActivity_ViewBinding(AppealStopActivity target) {
    // Searches from the window's decor view, which contains the whole content layout set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public AppealStopActivity_ViewBinding(final AppealStopActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_sure_appeal, "field 'btn_sure_appeal' and method 'onClickSureAppeal'");
    target.btn_sure_appeal = Utils.castView(view, R.id.btn_sure_appeal, "field 'btn_sure_appeal'", Button.class);
    sureAppealView = view;
    // ButterKnife's debouncing listener drops clicks that follow too quickly, so a double tap runs
    // onClickSureAppeal once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSureAppeal();
      }
    });
    target.et_appeal_content = Utils.findRequiredViewAsType(source, R.id.et_appeal_content, "field 'et_appeal_content'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onClickBack'");
    target.ll_back = Utils.castView(view, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
    target.lv_stop_appeal_list = Utils.findRequiredViewAsType(source, R.id.lv_stop_appeal_list, "field 'lv_stop_appeal_list'", ListViewForScrollView.class);
  }

  @Override
  public void unbind() {
    AppealStopActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes any later unbind call fail the check above.
    this.target = null;

    target.btn_sure_appeal = null;
    target.et_appeal_content = null;
    target.ll_back = null;
    target.lv_stop_appeal_list = null;

    // Removing the listeners stops these views from keeping the activity reachable through the
    // anonymous callbacks.
    sureAppealView.setOnClickListener(null);
    sureAppealView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
