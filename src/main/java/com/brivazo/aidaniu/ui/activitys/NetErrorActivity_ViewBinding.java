/*
 * Binds only NetErrorActivity's title bar by id and attaches no listeners. unbind therefore just
 * nulls that one field.
 */
package com.brivazo.aidaniu.ui.activitys;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivazo.aidaniu.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;

//网络错误提示界面
public class NetErrorActivity_ViewBinding implements Unbinder {
  private NetErrorActivity target;

  public NetErrorActivity_ViewBinding(NetErrorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NetErrorActivity_ViewBinding(NetErrorActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", TitleBar.class);
  }

  @Override
  public void unbind() {
    NetErrorActivity target = this.target;
    // As in the other bindings, a second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
  }
}
