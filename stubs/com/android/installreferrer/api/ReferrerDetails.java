package com.android.installreferrer.api;

/** Stand-in for the Play install-referrer details: the referrer string it was given. */
public class ReferrerDetails {
    private final String referrer;

    public ReferrerDetails(String referrer) {
        this.referrer = referrer;
    }

    /** The install referrer string. */
    public String getInstallReferrer() {
        return referrer;
    }
}
