/*
 * Enables and initializes the SDK, then fetches deferred app link data. It keeps only the query
 * part of the target URI, appends a random utm_content value, and hands the result first to
 * InstallReferrerHelper.applyReferrer and then to the callback. Null link data, a null URI or an
 * empty string ends the handler silently.
 */
package com.weather.forecast;

import android.net.Uri;
import android.text.TextUtils;

import com.facebook.applinks.AppLinkData;

import java.util.UUID;

/**
 * Deep link handler based on Facebook AppLinks.
 *
 * This class fetches the deferred deep link and extracts the referral
 * query string from it.
 */
public class DeepLinkHelper {
    public static void handleDeepLink(ErrorCallback callback) {
        SdkInitializer.setEnabled(true);
        SdkInitializer.initialize();

        AppLinkData.fetchDeferredAppLinkData(NewWeatherApp.getContext(), new AppLinkData.CompletionHandler() {
            @Override
            public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {

                if (appLinkData == null) {
                    return;
                }
                Uri ref = appLinkData.getTargetUri();

                if (ref == null) {
                    return;
                }
                String url = ref.toString();
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                if (url.contains("?")) {
                    url = url.substring(url.indexOf("?") + 1);
                }

                // The pair is appended with '&' even when no query was found, and each fetch gets
                // a new UUID.
                url += "&utm_content=" + UUID.randomUUID().toString();

                InstallReferrerHelper.applyReferrer(url);

                // The built referrer string is delivered through onError. The callback is
                // optional.
                if (callback != null) {
                    callback.onError(url);
                }
            }
        });

    }
}
