package com.android.installreferrer.api;

import android.content.Context;
import android.os.RemoteException;

/**
 * Stand-in for the Play install-referrer client (Google's Maven is not reachable). There is no
 * Play Store service here, so a connection finishes with FEATURE_NOT_SUPPORTED (2) and no
 * referrer is read.
 */
public class InstallReferrerClient {
    public static final int FEATURE_NOT_SUPPORTED = 2;

    private final Context context;

    private InstallReferrerClient(Context context) {
        this.context = context;
    }

    /** newBuilder */
    public static Builder d(Context context) {
        return new Builder(context);
    }

    /** startConnection */
    public void i(InstallReferrerStateListener listener) {
        listener.k(FEATURE_NOT_SUPPORTED);
    }

    /** getInstallReferrer: only valid on a connected client, which this stand-in never is. */
    public ReferrerDetails e() throws RemoteException {
        throw new RemoteException("Install referrer service not connected");
    }

    public static class Builder {
        private final Context context;

        Builder(Context context) {
            this.context = context;
        }

        /** build */
        public InstallReferrerClient k() {
            return new InstallReferrerClient(context);
        }
    }
}
