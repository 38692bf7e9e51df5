// AndroidPdfViewer（com.github.barteksc.pdfviewer）的替身：简单的 PDF 视图。
// 不绘制页面内容：载入时读文件、数出页数（文件里 "/Type /Page" 对象的个数），
// 经主线程回调 loadComplete，再翻到默认页并回调 onPageChanged；
// 滚动位置 0..1 按页数换算成当前页，驱动滚动手柄。页面竖向排列。
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends RelativeLayout {
    private static final Pattern PAGE_OBJECT = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int pageCount;
    private int currentPage;
    private float positionOffset;
    private ScrollHandle scrollHandle;
    private OnPageChangeListener onPageChangeListener;

    public PDFView(Context context) {
        super(context);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    /** 页面竖向排列 */
    public boolean isSwipeVertical() {
        return true;
    }

    public int getPageCount() {
        return pageCount;
    }

    /** 每页占满视图，只有一页（或没有）时整个文档都在视图内 */
    public boolean documentFitsView() {
        return pageCount <= 1;
    }

    /** 替身没有惯性滚动，无事可停 */
    public void stopFling() {
    }

    /** progress 为 0..1 的文档位置；moveHandle 为 true 时同步移动滚动手柄 */
    public void setPositionOffset(float progress, boolean moveHandle) {
        positionOffset = Math.max(0f, Math.min(1f, progress));
        if (moveHandle && scrollHandle != null) {
            scrollHandle.setScroll(positionOffset);
        }
        showPage(pageCount > 1 ? Math.round(positionOffset * (pageCount - 1)) : 0);
    }

    /** 把位置对齐到当前页的开头 */
    public void performPageSnap() {
        positionOffset = pageCount > 1 ? currentPage / (float) (pageCount - 1) : 0f;
        if (scrollHandle != null) {
            scrollHandle.setScroll(positionOffset);
        }
    }

    private void showPage(int page) {
        if (page == currentPage) {
            return;
        }
        currentPage = page;
        if (scrollHandle != null) {
            scrollHandle.setPageNum(page + 1);
        }
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageChanged(page, pageCount);
        }
    }

    private static int countPages(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            // Pages are counted by matching page dictionaries in the raw file bytes, so a file
            // that keeps its page objects inside compressed object streams counts 0 pages; the
            // library takes the page count from Pdfium.
            Matcher m = PAGE_OBJECT.matcher(new String(bytes.toByteArray(), Charset.forName("ISO-8859-1")));
            int count = 0;
            while (m.find()) {
                count++;
            }
            return count;
        } finally {
            in.close();
        }
    }

    public class Configurator {
        private final File file;
        private int defaultPage;
        private OnLoadCompleteListener onLoadCompleteListener;
        private OnPageChangeListener onPageChangeListener;
        private ScrollHandle scrollHandle;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        /** 批注渲染：替身不绘制页面内容 */
        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            return this;
        }

        /** 页间距：替身不绘制页面内容 */
        public Configurator spacing(int spacing) {
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener onLoadCompleteListener) {
            this.onLoadCompleteListener = onLoadCompleteListener;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener onPageChangeListener) {
            this.onPageChangeListener = onPageChangeListener;
            return this;
        }

        public Configurator scrollHandle(ScrollHandle scrollHandle) {
            this.scrollHandle = scrollHandle;
            return this;
        }

        public void load() {
            // 换文档时先撤掉上一个文档的手柄
            if (PDFView.this.scrollHandle != null) {
                PDFView.this.scrollHandle.destroyLayout();
            }
            PDFView.this.scrollHandle = scrollHandle;
            PDFView.this.onPageChangeListener = onPageChangeListener;
            try {
                pageCount = countPages(file);
            } catch (IOException e) {
                Log.e("PDFView", "读取失败：" + file, e);
                pageCount = 0;
                // A read failure only logs and leaves the view empty, with no load or page
                // callback afterwards; the library reports load errors through an onError
                // listener, which this Configurator has no setter for.
                return;
            }
            currentPage = -1;
            positionOffset = 0f;
            if (scrollHandle != null) {
                scrollHandle.setupLayout(PDFView.this);
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (onLoadCompleteListener != null) {
                        onLoadCompleteListener.loadComplete(pageCount);
                    }
                    showPage(Math.max(0, Math.min(defaultPage, pageCount - 1)));
                }
            });
        }
    }
}
