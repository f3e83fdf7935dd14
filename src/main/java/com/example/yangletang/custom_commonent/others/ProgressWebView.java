/*
 * The constructor puts a horizontal ProgressBar at the top of the page view and installs a
 * WebChromeClient. That client's onProgressChanged sets the bar, hides it at 100 and forwards the
 * value. Calling setWebChromeClient again replaces this client, and then both the bar and the
 * listener stop updating.
 */
package com.example.yangletang.custom_commonent.others;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

/**
 * A WebView with a thin progress bar along its top while a page loads; the loading percentage
 * is also handed to an OnLoadingPercentageChangeListener.
 */
public class ProgressWebView extends WebView {

    public interface OnLoadingPercentageChangeListener {
        void onLoadingPercentageChange(int percentage);
    }

    private final ProgressBar progressBar;
    private OnLoadingPercentageChangeListener listener;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // 3dp rounded to the nearest pixel: at density 2.75 that is 8.25 plus 0.5, cast down to 8.
        int height = (int) (3 * context.getResources().getDisplayMetrics().density + 0.5f);
        // WebView extends AbsoluteLayout, so these params pin the bar at x 0 and y 0 across the
        // full width.
        addView(progressBar, new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT, height, 0, 0));
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar hides at 100 and shows again for any lower value, such as when the next
                // page starts loading.
                progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
                // The listener is optional; with none set, only the bar is updated.
                if (listener != null) {
                    listener.onLoadingPercentageChange(newProgress);
                }
            }
        });
    }

    public void setOnLoadingPercentageChangeListener(OnLoadingPercentageChangeListener listener) {
        this.listener = listener;
    }
}
