// 占位实现（stand-in）：代替 XUI 库的 StatefulLayout（本项目只绑定它，不切换状态），是一个普通的内容容器。
package com.xuexiang.xui.widget.statelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class StatefulLayout extends FrameLayout {

    public StatefulLayout(Context context) {
        super(context);
    }

    public StatefulLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
