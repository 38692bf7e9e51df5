// 占位实现（stand-in）：代替 XUI 库 MaterialDialog 的按钮类型 DialogAction。
package com.xuexiang.xui.widget.dialog.materialdialog;

public enum DialogAction {
    POSITIVE,
    /**
     * There is no NEUTRAL value, unlike the library's DialogAction.
     */
    NEGATIVE
}
