/*
 * Looks up the activity's message text view and ripple view by id and stores them in its fields,
 * then clears both fields again on unbind.
 */
package com.brivazo.aidaniu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xuexiang.xui.widget.button.RippleView;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

public class XUIMainActivity_ViewBinding implements Unbinder {
  private XUIMainActivity target;

  @UiThread
  public XUIMainActivity_ViewBinding(XUIMainActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XUIMainActivity_ViewBinding(XUIMainActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has the wrong type, and the error names
    // the field.
    target.stvMessage = Utils.findRequiredViewAsType(source, R.id.super_message_tv, "field 'stvMessage'", SuperTextView.class);
    target.rippleView = Utils.findRequiredViewAsType(source, R.id.radial1, "field 'rippleView'", RippleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XUIMainActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stvMessage = null;
    target.rippleView = null;
  }
}
