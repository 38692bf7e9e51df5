// SVGAPlayer（com.opensource.svgaplayer）的替身：解析出的一段动画。替身不解码 SVGA，只带着读到的资源名和字节数。
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    private final String assetName;
    private final int size;

    SVGAVideoEntity(String assetName, int size) {
        this.assetName = assetName;
        this.size = size;
    }

    @Override
    public String toString() {
        return assetName + " (" + size + " bytes)";
    }
}
