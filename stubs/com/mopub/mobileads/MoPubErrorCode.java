// Stand-in for the MoPub SDK error codes reported to banner and interstitial listeners.
package com.mopub.mobileads;

public enum MoPubErrorCode {
    NO_FILL(3, "No ads found."),
    NETWORK_NO_FILL(3, "No ads found.");

    private final int intCode;
    private final String message;

    MoPubErrorCode(int intCode, String message) {
        this.intCode = intCode;
        this.message = message;
    }

    public int getIntCode() {
        return intCode;
    }

    @Override
    public String toString() {
        return message;
    }
}
