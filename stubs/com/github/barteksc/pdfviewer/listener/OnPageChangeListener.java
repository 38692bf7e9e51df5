// AndroidPdfViewer（com.github.barteksc.pdfviewer）的替身：当前页变化回调（page 从 0 起）。
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
