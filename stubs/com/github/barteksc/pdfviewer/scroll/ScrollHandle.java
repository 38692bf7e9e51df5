// AndroidPdfViewer（com.github.barteksc.pdfviewer）的替身：滚动手柄，由调用方实现，PDFView 驱动。
package com.github.barteksc.pdfviewer.scroll;

import com.github.barteksc.pdfviewer.PDFView;

public interface ScrollHandle {
    /** position 为 0..1 的文档位置 */
    void setScroll(float position);

    void setupLayout(PDFView pdfView);

    void destroyLayout();

    /** pageNum 从 1 起 */
    void setPageNum(int pageNum);

    boolean shown();

    void show();

    void hide();

    void hideDelayed();
}
