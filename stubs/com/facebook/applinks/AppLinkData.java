package com.facebook.applinks;

import android.content.Context;
import android.net.Uri;

/**
 * Stand-in for Facebook's deferred app-link lookup. No link service is reachable here, so a
 * fetch completes at once with the link a test gives, else with no link (null), as the service
 * answers for an install that no ad click led to.
 */
public class AppLinkData {
    /** The deferred link of this install; none unless a test gives it. */
    public static volatile Uri deferredLink;

    private final Uri targetUri;

    public AppLinkData(Uri targetUri) {
        this.targetUri = targetUri;
    }

    public Uri getTargetUri() {
        return targetUri;
    }

    public static void fetchDeferredAppLinkData(Context context, CompletionHandler handler) {
        Uri link = deferredLink;
        handler.onDeferredAppLinkDataFetched(link != null ? new AppLinkData(link) : null);
    }

    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }
}
