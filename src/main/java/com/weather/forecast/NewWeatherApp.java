package com.weather.forecast;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.appsflyer.AppsFlyerLib;

/**
 * The application. Holds the app-wide instance and the purchase and feature flags that screens
 * read. Every purchase flag starts unpaid; only the billing callbacks change it, through
 * setSubscribed.
 */
public class NewWeatherApp extends Application {

    private static NewWeatherApp instance;

    /** The paid state that every paid check reads. */
    private static boolean subscribed;

    /** Mirrors the paid state for the callers that read it as a field. */
    public static boolean isVip;

    /** Counts the paywall's prompts; the paywall resets it when it opens. */
    public static int counter;

    /** Which screen sent the user to the paywall (1 radar card, 2 radar or hurricane screen). */
    public static int subscribeSource;

    /** Set at the start once the radar's free days are used up; the check-in reward clears it. */
    public static boolean radarLocked;

    /** Whether free users are shown the check-in and radar promotions. */
    public static boolean promotionsEnabled = true;

    /** When set, TimeTickReceiver skips its timed refreshes at 6, 11, 12, 18 and 20 o'clock. */
    public static boolean timedRefreshDisabled;

    public static boolean isTimedRefreshDisabled() {
        return timedRefreshDisabled;
    }

    public static NewWeatherApp getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    public static Context getContext() {
        return instance;
    }

    public static boolean isSubscribed() {
        return subscribed;
    }

    public static boolean isPremium() {
        return subscribed;
    }

    public static boolean isAdFree() {
        return subscribed;
    }

    public static boolean isVip() {
        return subscribed;
    }

    public static void setSubscribed(boolean value) {
        subscribed = value;
        isVip = value;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Building ConfigManager registers the remote config defaults, which DomainConfig reads.
        ConfigManager configManager = ConfigManager.getInstance();
        // The service domains ("weather_domain", ...) are read from here on.
        DomainConfig.INSTANCE.init(this, "domain_config");
        // The config loaders read and write PrefsStore, so it opens first.
        PrefsStore.init(this);
        // Remote config: the defaults apply at once, fetched values when the fetch completes.
        configManager.initialize();
        // Billing: one callback hears the connection state and the purchase results.
        BillingFacade.init(this);
        SubscriptionCallback subscriptionCallback = new SubscriptionCallback();
        BillingFacade.setStateListener(subscriptionCallback);
        BillingFacade.setResultListener(subscriptionCallback);
        // The minute tick and the widget receivers, and the first stored place for them.
        WeatherActions.getInstance(this).clearAll();
        // The device facts that the attribution and event reports send, with the app id and key of
        // the domain settings (empty unless set).
        DomainConfig domains = DomainConfig.INSTANCE;
        DeviceInfo.init(domains.getDomain("app_id", ""), domains.getDomain("app_key", ""));
        // Attribution: the store's install referrer, the deferred app link and the conversion data.
        InstallReferrerHelper.init(this);
        DeepLinkHelper.handleDeepLink(null);
        AppsFlyerLib.getInstance().init(domains.getDomain("appsflyer_key", ""), new AppsFlyerListener(), this).start(this);
        // Retention counts from the first start.
        if (PrefsStore.getLong("FIRST_INSTALL_TIME", 0) == 0) {
            PrefsStore.putLongAsync("FIRST_INSTALL_TIME", System.currentTimeMillis());
        }
        RetentionEvents.trackRetention();
        // Each resumed screen is recorded, and the recorded ones are uploaded when due.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                EventReporter.getInstance().onActivityResumed(activity);
            }

            @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        });
    }
}
