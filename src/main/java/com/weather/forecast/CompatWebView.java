/*
 * WebView subclass whose three constructors all pass the incoming context through wrapContext
 * before it reaches WebView. The same adjustment therefore applies whether the view is created
 * from code or inflated from XML.
 */
package com.weather.forecast;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

public class CompatWebView extends WebView {
    public CompatWebView(final Context context) {
        super(wrapContext(context));
    }

    public CompatWebView(final Context context, final AttributeSet set) {
        super(wrapContext(context), set);
    }

    public CompatWebView(final Context context, final AttributeSet set, final int n) {
        super(wrapContext(context), set, n);
    }

    // On API 21-22 the WebView gets a fresh configuration context
    public static Context wrapContext(final Context context) {
        if (Build.VERSION.SDK_INT >= 21 && Build.VERSION.SDK_INT <= 22) {
            return context.createConfigurationContext(new Configuration());
        }
        // On every other API level the caller's context is passed through unchanged.
        return context;
    }
}
