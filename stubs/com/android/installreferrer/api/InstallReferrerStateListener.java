package com.android.installreferrer.api;

/** Stand-in for the Play install-referrer connection listener. */
public interface InstallReferrerStateListener {
    /** The connection finished with a status code; 0 means connected. */
    void onInstallReferrerSetupFinished(int responseCode);

    /** The connection to the store service was lost. */
    void onInstallReferrerServiceDisconnected();
}
