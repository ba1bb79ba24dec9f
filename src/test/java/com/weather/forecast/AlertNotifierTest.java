package com.weather.forecast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.weather.forecast.campweather.R;
import com.weather.forecast.service.WeatherServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.function.Predicate;

@RunWith(RobolectricTestRunner.class)
public class AlertNotifierTest {

    private static final List<Integer> WET = List.of(12, 13, 14, 15, 16, 17, 18, 26, 39, 40, 41, 42,
            19, 20, 21, 22, 23, 25, 29, 43, 44);

    private WeatherServer server;
    private Context context;
    private NotificationManager manager;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The singletons keep the previous test's application and its services.
        AlertNotifier.instance = null;
        WeatherAlertNotifier.instance = null;
        WeatherNotification.instance = null;
        WeatherUpdater.instance = null;
        WeatherActions.instance = null;
        WidgetBroadcaster.instance = null;
        WeatherCache.hourlyForecasts = null;
        server = ScreenTests.server(51.5074, -0.1278);
        // The remote settings that space the UV, visibility and real-feel alerts a month apart.
        PrefsStore.putIntAsync("STRONG_UV_SHOW_TIME", 30);
        PrefsStore.putIntAsync("LOW_VISIBILITY_SHOW_TIME", 30);
        PrefsStore.putIntAsync("LOW_REAL_TEMPER_SHOW_TIME", 30);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A city of the stand-in whose next hours pass the test, now or later (the stand-in's clock moved on by step hours). */
    private WeatherServer.City city(int days, int step, Predicate<JSONArray> test) {
        for (long hour = 0; hour < days * 24L; hour += step) {
            server.nowMillis = hour == 0 ? -1 : System.currentTimeMillis() + hour * 3600000L;
            for (WeatherServer.City c : server.cities) {
                if (test.test(server.hourly(c))) {
                    return c;
                }
            }
        }
        throw new AssertionError("no such city");
    }

    /** Whether one of the next two hours is wet. */
    private static boolean wet(JSONArray hours) {
        return WET.contains(hours.getJSONObject(0).getIntValue("WeatherIcon"))
                || WET.contains(hours.getJSONObject(1).getIntValue("WeatherIcon"));
    }

    /** Whether one of the next six hours has the icon. */
    private static boolean has(JSONArray hours, int icon) {
        for (int i = 0; i < 6; i++) {
            if (hours.getJSONObject(i).getIntValue("WeatherIcon") == icon) return true;
        }
        return false;
    }

    /** Stores the city, loads its hourly weather through the updater and runs the alert check. */
    private void checkAlertsFor(WeatherServer.City c) throws Exception {
        CityWeatherInfo place = ScreenTests.place(c.key, c.name);
        LocaleUtils.addPlace(place);
        WeatherActions.getInstance(context).clearAll();
        WeatherCache.hourlyForecasts = null;
        WeatherUpdater.getInstance(context).refreshAll();
        for (int i = 0; i < 100 && (WeatherCache.getHourlyForecasts() == null || WeatherCache.getHourlyForecasts().isEmpty()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        AlertNotifier.getInstance(context).checkAlerts();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void wetHoursPostTheRainAlertWithItsRoute() throws Exception {
        WeatherServer.City c = city(1, 24, AlertNotifierTest::wet);
        checkAlertsFor(c);
        // Each alert is built and posted under 1214; id 1 gets the one built before it.
        Notification alert = shadowOf(manager).getNotification(1214);
        assertNotNull(alert);
        TextView text = alert.contentView.apply(context, new FrameLayout(context)).findViewById(R.id.c6);
        int wetHour = WET.contains(WeatherCache.getHourlyForecasts().get(0).getWeathericon()) ? 0 : 1;
        String phrase = WeatherCache.getHourlyForecasts().get(wetHour).getIconphrase();
        assertTrue(text.getText().toString(), text.getText().toString().contains(phrase));
        // The first forecast hour is the next full hour, so the lead time is one or two hours.
        assertTrue(text.getText().toString(), text.getText().toString().endsWith(wetHour == 0 ? " 1 hour" : " 2 hours"));
        assertEquals(context.getPackageName() + ".RAIN_AND_SNOW_START",
                shadowOf(alert.contentIntent).getSavedIntent().getAction());
        assertEquals(1, PrefsStore.getInt("ALERT_NUMBER", 0));
    }

    /** On an update whose alert, shown on an earlier update, comes in before the hourly weather, the hourly weather is still checked. */
    @Test
    public void alertShownBeforeLeavesTheHourlyWeatherItsCheck() throws Exception {
        WeatherServer.City c = null;
        for (long hour = 0; c == null && hour < 366 * 24L; hour += 24) {
            server.nowMillis = hour == 0 ? -1 : System.currentTimeMillis() + hour * 3600000L;
            for (WeatherServer.City x : server.cities) {
                if (c == null && wet(server.hourly(x)) && !server.alerts(x).isEmpty()) c = x;
            }
        }
        // The update runs with the app in the background, as the refresh service runs it.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(context.getPackageName(), 1, null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(process));
        LocaleUtils.addPlace(ScreenTests.place(c.key, c.name));
        WeatherActions.getInstance(context).clearAll();
        WeatherUpdater updater = WeatherUpdater.getInstance(context);
        for (int round = 0; round < 2; round++) {
            manager.cancelAll();
            updater.resetState();
            updater.loadForecast();
            ScreenTests.idleUntil(() -> updater.hasLoaded);
        }
        assertNull(shadowOf(manager).getNotification(1214));
        updater.clearCachedData();
        ScreenTests.idleUntil(() -> WeatherCache.getHourlyForecasts() != null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(context.getPackageName() + ".RAIN_AND_SNOW_START",
                shadowOf(shadowOf(manager).getNotification(1214).contentIntent).getSavedIntent().getAction());
    }

    @Test
    public void calmHoursPostNoAlert() throws Exception {
        checkAlertsFor(city(1, 24, h -> !wet(h) && !has(h, 30) && !has(h, 31)));
        assertNull(shadowOf(manager).getNotification(1214));
        assertNull(shadowOf(manager).getNotification(1));
        assertEquals(0, PrefsStore.getInt("ALERT_NUMBER", 0));
    }

    /** A hot, a cold and a foggy hour ahead (at the first time of the coming year that has one) each post their alert. */
    @Test
    public void hotColdAndFoggyHoursPostTheirAlerts() throws Exception {
        // The visibility alert is due after a day of use.
        PrefsStore.putIntAsync("LOW_VISIBILITY_SHOW_TIME", 1);
        PrefsStore.putLongAsync("APP_USE_TIME", 2 * 86400000L);
        List<Predicate<JSONArray>> hours = List.of(h -> !wet(h) && has(h, 30), h -> !wet(h) && !has(h, 30) && has(h, 31),
                h -> !wet(h) && !has(h, 30) && !has(h, 31) && h.getJSONObject(0).getJSONObject("Visibility").getDoubleValue("Value") <= 1.8);
        List<String> actions = List.of("HIGH_TEMPER_START", "LOW_TEMPER_START", "LOW_VISIBILITY_START");
        for (int i = 0; i < 3; i++) {
            manager.cancelAll();
            checkAlertsFor(i < 2 ? city(366, 24, hours.get(i)) : city(27, 3, hours.get(i)));
            Notification alert = shadowOf(manager).getNotification(1214);
            assertEquals(context.getPackageName() + "." + actions.get(i), shadowOf(alert.contentIntent).getSavedIntent().getAction());
        }
    }
}
