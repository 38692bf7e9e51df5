// AndroidPdfViewer（com.github.barteksc.pdfviewer）的替身：文档载入完成回调。
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
