// SVGAPlayer（com.opensource.svgaplayer）的替身：播放 SVGA 动画的 ImageView。
// 替身不绘制动画帧，只记下动画、循环次数和是否在播放；显示的是布局给它的图片。
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private SVGAVideoEntity videoItem;
    private int loops;
    private boolean animating;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        this.videoItem = videoItem;
    }

    /** 0 为无限循环 */
    public void setLoops(int loops) {
        this.loops = loops;
    }

    public void startAnimation() {
        animating = videoItem != null;
    }

    public void stopAnimation() {
        animating = false;
    }
}
