// 占位实现（stand-in）：代替 XUI 库的 XUISimplePopup（本项目只用作字段类型）。
package com.xuexiang.xui.widget.popupwindow.popup;

import android.widget.PopupWindow;

public class XUISimplePopup extends PopupWindow {
}
