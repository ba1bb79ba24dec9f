package com.android.installreferrer.api;

import android.content.Context;
import android.os.RemoteException;

/**
 * Stand-in for the Play install-referrer client (Google's Maven is not reachable). There is no
 * Play Store service here: the store's referrer for this install is the one a test gives. Without
 * one a connection finishes with FEATURE_NOT_SUPPORTED (2) and no referrer is read; with one it
 * finishes with OK (0) and the client reads it.
 */
public class InstallReferrerClient {
    public static final int OK = 0;
    public static final int FEATURE_NOT_SUPPORTED = 2;

    /** The install referrer the store holds; none unless a test gives it. */
    public static volatile String referrer;

    private final Context context;
    private String connectedReferrer;

    private InstallReferrerClient(Context context) {
        this.context = context;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public void startConnection(InstallReferrerStateListener listener) {
        connectedReferrer = referrer;
        listener.onInstallReferrerSetupFinished(connectedReferrer != null ? OK : FEATURE_NOT_SUPPORTED);
    }

    /** Only valid on a connected client. */
    public ReferrerDetails getInstallReferrer() throws RemoteException {
        if (connectedReferrer == null) {
            throw new RemoteException("Install referrer service not connected");
        }
        return new ReferrerDetails(connectedReferrer);
    }

    public static class Builder {
        private final Context context;

        Builder(Context context) {
            this.context = context;
        }

        public InstallReferrerClient build() {
            return new InstallReferrerClient(context);
        }
    }
}
