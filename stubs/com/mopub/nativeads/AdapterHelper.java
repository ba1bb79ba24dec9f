// Stand-in for the MoPub SDK adapter helper: turns a loaded native ad into a view.
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class AdapterHelper {
    private final Context context;

    public AdapterHelper(Context context, int start, int interval) {
        this.context = context;
    }

    public View getAdView(View convertView, ViewGroup parent, NativeAd nativeAd, ViewBinder viewBinder) {
        if (convertView != null) return convertView;
        return nativeAd == null ? null : nativeAd.createAdView(context, parent);
    }
}
