/*
 * A web view with JavaScript enabled that passes its vertical scroll offset and its load progress
 * to listeners set by the host. It stores a script and runs it as a javascript: URL each time
 * progress reaches 100. The page and Chrome clients are inner classes that read the outer listener
 * fields on each event, so a listener can be replaced or cleared at any time.
 */
package com.weather.forecast.virus.news.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.weather.forecast.CompatWebView;

public class NewsWebView extends CompatWebView {

    public ScrollListener scrollListener;
    public ProgressListener progressListener;
    public String pendingJs;

    public NewsWebView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    public NewsWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // JavaScript must be enabled here, or the javascript: URL injected at full progress would
        // not run.
        enableJavaScript();
        setWebChromeClient(new ChromeClient());
        setWebViewClient(new PageClient());
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void enableJavaScript() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
    }

    public void setOnScrollChangedListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setOnProgressChangedListener(ProgressListener listener) {
        this.progressListener = listener;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            // Only t, the vertical offset, is passed on; horizontal scrolling is ignored.
            scrollListener.onScrolled(t);
        }
    }

    // Wrapped as a javascript: URL and run once the page has fully loaded.
    public void setJs(String js) {
        // For example, "a();" becomes "javascript:(function(){a();}())", so the code runs inside a
        // function that is called immediately.
        this.pendingJs = "javascript:(function(){" + js + "}())";
    }

    @Override
    public void setOverScrollMode(int mode) {
        try {
            // Any exception from the platform call is printed and swallowed rather than passed on
            // to the caller.
            super.setOverScrollMode(mode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface ScrollListener {
        void onScrolled(int scrollDistance);
    }

    public interface ProgressListener {
        void onProgress(int progress);

        void onLoadStarted();

        void onLoadFinished();
    }

    public class PageClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap bitmap) {
            super.onPageStarted(view, url, bitmap);
            if (progressListener != null) {
                // Called for each page start, including reloads and links opened from the popup.
                progressListener.onLoadStarted();
            }
        }
    }

    public class ChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (newProgress == 100) {
                // At 100 the script is injected and onLoadFinished fires before onProgress(100),
                // so the listener sees the finish first.
                view.loadUrl(pendingJs);
                if (progressListener != null) {
                    progressListener.onLoadFinished();
                }
            }
            if (progressListener != null) {
                progressListener.onProgress(newProgress);
            }
        }
    }

}
