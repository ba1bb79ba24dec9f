// Stand-in for the MoPub SDK static native renderer.
package com.mopub.nativeads;

public class MoPubStaticNativeAdRenderer extends MoPubAdRenderer {
    public MoPubStaticNativeAdRenderer(ViewBinder binder) { super(binder.layoutId); }
}
