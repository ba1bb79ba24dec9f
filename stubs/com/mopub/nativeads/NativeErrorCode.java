// Stand-in for the MoPub SDK native error codes.
package com.mopub.nativeads;

public enum NativeErrorCode {
    /**
     * The SDK defines more codes.
     */
    NETWORK_NO_FILL(3, "No ads found.");

    private final int intCode;
    private final String message;

    NativeErrorCode(int intCode, String message) {
        this.intCode = intCode;
        this.message = message;
    }

    public int getIntCode() { return intCode; }

    @Override
    public String toString() { return message; }
}
