// Stand-in for the MoPub SDK video native renderer.
package com.mopub.nativeads;

public class MoPubVideoNativeAdRenderer extends MoPubAdRenderer {
    public MoPubVideoNativeAdRenderer(MediaViewBinder binder) { super(binder.layoutId); }
}
