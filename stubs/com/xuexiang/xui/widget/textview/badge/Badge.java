// 占位实现（stand-in）：代替 XUI 库的角标接口 Badge，只含本项目调用的成员。
package com.xuexiang.xui.widget.textview.badge;

public interface Badge {

    Badge setBadgeGravity(int gravity);

    Badge setBadgePadding(float padding, boolean isDpValue);

    Badge setBadgeTextSize(float size, boolean isSpValue);

    Badge setBadgeNumber(int number);
}
