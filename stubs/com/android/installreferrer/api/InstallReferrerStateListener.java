package com.android.installreferrer.api;

/** Stand-in for the Play install-referrer connection listener, in the form the app calls it. */
public interface InstallReferrerStateListener {
    /** The connection finished with a status code; 0 means connected. */
    void k(int responseCode);

    /** The connection to the store service was lost. */
    void e();
}
