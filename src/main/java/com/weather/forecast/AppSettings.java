package com.weather.forecast;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * The install's attribution, kept in its own preferences: the channel from the conversion
 * campaign, the campaign from the install referrer, and the referrer with its app-id value,
 * utm_source and utm_campaign. Requests send utm_source as the source and utm_campaign as the
 * sub-source.
 */
public class AppSettings {
    public static volatile AppSettings instance;

    public final SharedPreferences prefs;

    public AppSettings(Context context) {
        prefs = context.getSharedPreferences("app_settings", Context.MODE_PRIVATE);
    }

    public static AppSettings getInstance() {
        if (instance == null) {
            synchronized (AppSettings.class) {
                if (instance == null) {
                    instance = new AppSettings(NewWeatherApp.getContext());
                }
            }
        }
        return instance;
    }

    public final String get(String key) {
        return prefs.getString(key, "");
    }

    public final void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /** A campaign is taken from conversion data only while no channel is stored. */
    public boolean shouldTrackCampaign() {
        return TextUtils.isEmpty(getChannel());
    }

    public String getChannel() {
        return get("channel");
    }

    public void setChannel(String channel) {
        put("channel", channel);
    }

    public String getCampaign() {
        return get("campaign");
    }

    public void setCampaign(String campaign) {
        put("campaign", campaign);
    }

    public String getReferrer() {
        return get("referrer");
    }

    public void setReferrer(String referrer) {
        put("referrer", referrer);
    }

    public void setReferrerId(String id) {
        put("referrer_id", id);
    }

    public void setUtmSource(String utmSource) {
        put("utm_source", utmSource);
    }

    public void setUtmCampaign(String utmCampaign) {
        put("utm_campaign", utmCampaign);
    }

    public String getSource() {
        return get("utm_source");
    }

    public String getSubSource() {
        return get("utm_campaign");
    }

    public void setReferrerReported(boolean reported) {
        prefs.edit().putBoolean("referrer_reported", reported).apply();
    }
}
