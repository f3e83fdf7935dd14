// Stand-in for the android-pdfview renderer (com.joanzapata.pdfview), which no registry serves: it
// renders no page; it reads the page count from the file and keeps the current page, with only
// the members the app calls.
package com.joanzapata.pdfview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.joanzapata.pdfview.listener.OnDrawListener;
import com.joanzapata.pdfview.listener.OnLoadCompleteListener;
import com.joanzapata.pdfview.listener.OnPageChangeListener;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends View {
    private static final Pattern COUNT = Pattern.compile("/Type\\s*/Pages\\b[^>]*?/Count\\s+(\\d+)");
    private int pageCount;
    private int currentPage;
    private OnPageChangeListener onPageChangeListener;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    /** 0-based. */
    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageCount() {
        return pageCount;
    }

    /** 1-based, as the listener reports it. */
    public void jumpTo(int page) {
        currentPage = Math.max(0, Math.min(page - 1, pageCount - 1));
        invalidate();
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageChanged(currentPage + 1, pageCount);
        }
    }

    public class Configurator {
        private final File file;
        private int defaultPage = 1;

        Configurator(File file) {
            this.file = file;
        }

        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        public Configurator showMinimap(boolean show) {
            return this;
        }

        public Configurator enableSwipe(boolean enable) {
            return this;
        }

        /**
         * This stub ignores the listener, whereas the library calls it as pages are drawn.
         */
        public Configurator onDraw(OnDrawListener listener) {
            return this;
        }

        /**
         * This stub drops the listener, so it is never told the load finished, unlike the library,
         * which calls it once the document is loaded.
         */
        public Configurator onLoad(OnLoadCompleteListener listener) {
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            onPageChangeListener = listener;
            return this;
        }

        /** Reads the file after the caller's turn on the main thread, as a real load would. */
        public void load() {
            final String text;
            try {
                text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Matcher m = COUNT.matcher(text);
                    pageCount = m.find() ? Integer.parseInt(m.group(1)) : 0;
                    jumpTo(defaultPage);
                }
            });
        }
    }
}
