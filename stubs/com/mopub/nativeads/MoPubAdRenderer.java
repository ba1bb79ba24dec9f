// Stand-in for the MoPub SDK renderer type: inflates the layout its binder names.
package com.mopub.nativeads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class MoPubAdRenderer {
    final int layoutId;

    MoPubAdRenderer(int layoutId) { this.layoutId = layoutId; }

    public View createAdView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(layoutId, parent, false);
    }
}
