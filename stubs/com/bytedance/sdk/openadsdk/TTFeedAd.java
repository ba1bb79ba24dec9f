// Stand-in for the Pangle SDK feed ad: a native ad with an image mode.
package com.bytedance.sdk.openadsdk;

public interface TTFeedAd extends TTNativeAd {
    int getImageMode();
}
