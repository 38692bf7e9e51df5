/*
 * Plays a looping SVGA animation from assets in one SVGAImageView. The parser is created lazily
 * and parsing reports through a completion callback. Only a successful parse sets the video item
 * and starts playback; a failure is just logged and leaves the view as it was.
 */
package com.brivazo.aidaniu.utils;

import android.content.Context;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

/**
 * SVGA 动画工具：从 assets 加载 "<名称>.svga" 并在指定控件中循环播放
 */
public class SvgaUtils {

    private final Context context;
    private final SVGAImageView svgaImageView;
    private SVGAParser parser;

    public SvgaUtils(Context context, SVGAImageView svgaImageView) {
        this.context = context;
        this.svgaImageView = svgaImageView;
    }

    /**
     * 初始化解析器
     */
    public void initAnimator() {
        parser = new SVGAParser(context);
    }

    /**
     * 加载并播放动画
     *
     * @param name assets 中的动画名（不含 .svga）
     */
    public void startAnimator(final String name) {
        if (parser == null) {
            // Calling startAnimator without initAnimator first is allowed, because the parser is
            // created here.
            initAnimator();
        }
        parser.parse(name + ".svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                svgaImageView.setVideoItem(videoItem);
                //0 为无限循环
                svgaImageView.setLoops(0);
                svgaImageView.startAnimation();
            }

            @Override
            public void onError() {
                LogUtil.e("动画加载失败：" + name);
            }
        });
    }
}
