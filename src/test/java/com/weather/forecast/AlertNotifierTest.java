package com.weather.forecast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

    /** A city of the stand-in whose next two hours are (or are not) wet. */
    private WeatherServer.City city(boolean wet) {
        for (WeatherServer.City c : server.cities) {
            JSONArray hours = server.hourly(c);
            boolean rain = WET.contains(hours.getJSONObject(0).getIntValue("WeatherIcon"))
                    || WET.contains(hours.getJSONObject(1).getIntValue("WeatherIcon"));
            if (rain == wet) {
                return c;
            }
        }
        throw new AssertionError("no such city today");
    }

    /** Stores the city, loads its hourly weather through the updater and runs the alert check. */
    private void checkAlertsFor(WeatherServer.City c) throws Exception {
        CityWeatherInfo place = new CityWeatherInfo();
        place.setLocationKey(c.key);
        place.setCityName(c.name);
        LocaleUtils.addPlace(place);
        WeatherActions.getInstance(context).clearAll();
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
        WeatherServer.City c = city(true);
        checkAlertsFor(c);
        // Each alert is built and posted under 1214; id 1 gets the one built before it.
        Notification alert = shadowOf(manager).getNotification(1214);
        assertNotNull(alert);
        TextView text = alert.contentView.apply(context, new FrameLayout(context)).findViewById(R.id.c6);
        String phrase = WeatherCache.getHourlyForecasts().get(
                WET.contains(WeatherCache.getHourlyForecasts().get(0).getWeathericon()) ? 0 : 1).getIconphrase();
        assertTrue(text.getText().toString(), text.getText().toString().contains(phrase));
        assertEquals(context.getPackageName() + ".RAIN_AND_SNOW_START",
                shadowOf(alert.contentIntent).getSavedIntent().getAction());
        assertEquals(1, PrefsStore.getInt("ALERT_NUMBER", 0));
    }

    @Test
    public void calmHoursPostNoAlert() throws Exception {
        checkAlertsFor(city(false));
        assertNull(shadowOf(manager).getNotification(1214));
        assertNull(shadowOf(manager).getNotification(1));
        assertEquals(0, PrefsStore.getInt("ALERT_NUMBER", 0));
    }
}
