package com.weather.forecast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.android.installreferrer.api.InstallReferrerClient;
import com.appsflyer.AppsFlyerLib;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The app's start stores the install time, counts retention, attributes the install from
 * the store referrer and the conversion data, and records and uploads the screens opened.
 */
@RunWith(RobolectricTestRunner.class)
public class AttributionTest {

    @After
    public void clearStandIns() {
        InstallReferrerClient.referrer = null;
        AppsFlyerLib.conversionData = null;
    }

    @Test
    public void startsAttributeTheInstallCountRetentionAndReportScreens() throws Exception {
        long firstStart = PrefsStore.getLong("FIRST_INSTALL_TIME", 0);
        assertTrue(firstStart > 0);
        RunningApp app = new RunningApp();
        // The config fetch (as the app makes it on unlock) sets the report addresses from the settings.
        ConfigManager.getInstance().fetchConfig();
        for (int i = 0; i < 150 && !String.valueOf(HostConfig.primaryHost).startsWith(app.server.baseUrl()); i++) {
            app.idle(1);
        }
        // A day later the app starts again, with an app id set, and the store and the attribution
        // service know how the install came.
        app.context.getSharedPreferences("domain_config", Context.MODE_PRIVATE).edit().putString("app_id", "app1").commit();
        InstallReferrerClient.referrer = "utm_source=google&app1=spring";
        AppsFlyerLib.conversionData = Collections.singletonMap("campaign", "summer_app1_ch7_g2");
        long dayBefore = firstStart - 24 * 3600 * 1000L;
        PrefsStore.putLongAsync("FIRST_INSTALL_TIME", dayBefore);
        PrefsStore.putIntAsync("RETAINED_DATE", TimeUtils.dayOfMonth(dayBefore));
        List<String> events = FirebaseAnalytics.getInstance(app.context).loggedEvents();
        ((NewWeatherApp) app.context).onCreate();
        assertEquals(dayBefore, PrefsStore.getLong("FIRST_INSTALL_TIME", 0));
        List<String> logged = FirebaseAnalytics.getInstance(app.context).loggedEvents();
        assertEquals(List.of("Retained_1", "Retained_3", "Retained_7"), logged.subList(events.size(), logged.size()));
        assertEquals("spring", AppSettings.getInstance().getCampaign());
        assertEquals("ch7", AppSettings.getInstance().getChannel());

        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        for (int i = 0; i < 100 && (app.server.eventUploads.isEmpty() || app.server.referrerReports.size() < 2); i++) {
            app.idle(1);
        }
        assertTrue(app.server.eventUploads.get(0).contains("\"e_name\":\"" + welcome.getClass().getName() + "\""));
        List<String> referrers = new ArrayList<>();
        for (String report : app.server.referrerReports) {
            referrers.add(URLDecoder.decode(new JSONObject(report).getString("ref"), "UTF-8"));
        }
        assertTrue(referrers.toString(), referrers.contains("utm_source=google&app1=spring"));
        assertTrue(referrers.toString(), referrers.stream().anyMatch(r -> r.startsWith("utm_source=g2&") && r.endsWith("&app1=ch7")));
        app.stop();
    }
}
