/*
 * A WebView for the radar page that runs JavaScript with DOM storage and reports main page loads
 * to one listener. The constructor installs RadarClient, whose callbacks read the listener and
 * jsText fields when each event fires, so setJsText and setListener may be called before or after
 * a load starts. On each finished page the stored script runs before the listener hears the
 * finish; a null or empty script is skipped.
 */
package com.weather.forecast;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The radar page. JavaScript is on; the remote-config script set by setJsText runs on each
 * finished page, and the listener hears the start, finish and failure of the main page.
 */
public class RadarWebView extends CompatWebView {

    public interface WebViewCallback {
        void onLoadStarted();

        void onLoadFinished();

        void onLoadError();
    }

    public WebViewCallback listener;
    public String jsText;

    @SuppressLint("SetJavaScriptEnabled")
    public RadarWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new RadarClient());
    }

    public void setJsText(String jsText) {
        this.jsText = jsText;
    }

    public void setListener(WebViewCallback listener) {
        this.listener = listener;
    }

    public class RadarClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (listener != null) {
                listener.onLoadStarted();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (!TextUtils.isEmpty(jsText)) {
                // No result callback is passed, so the script's return value is dropped.
                view.evaluateJavascript(jsText, null);
            }
            if (listener != null) {
                listener.onLoadFinished();
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Only a failure of the main frame reaches the listener; a failed subresource such as
            // an image gives no load error.
            if (request.isForMainFrame() && listener != null) {
                listener.onLoadError();
            }
        }
    }
}
