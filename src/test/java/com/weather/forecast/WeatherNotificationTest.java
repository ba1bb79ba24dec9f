/*
 * Checks the ongoing notification with id 1213. It must show the place's name and the current
 * hour's temperature in Fahrenheit, and it must change after a refresh once the server's weather
 * changes. shown renders the notification's RemoteViews into a FrameLayout and reads one TextView.
 * serverTemperature works out the expected text from the server's hourly JSON, at the index the
 * app takes as the current hour.
 */
package com.weather.forecast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.weather.forecast.campweather.R;
import com.weather.forecast.service.WeatherServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


@RunWith(RobolectricTestRunner.class)
public class WeatherNotificationTest {

    private WeatherServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Clears the singleton so it is rebuilt against this test's new Application.
        WeatherNotification.instance = null;
        server = ScreenTests.server(51.5074, -0.1278);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns null while nothing is posted or the notification has no content view, so callers can
     * wait on it.
     */
    private String shown(int id) {
        Notification notification = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(1213);
        if (notification == null || notification.contentView == null) {
            return null;
        }
        TextView text = notification.contentView.apply(context, new FrameLayout(context)).findViewById(id);
        return text.getText().toString();
    }

    /** The stand-in's temperature of the hour the app takes as current, as the Fahrenheit setting shows it. */
    private String serverTemperature() {
        // Reads the app's cached hourly list, so this is only meaningful after a refresh has
        // filled that cache.
        int index = LocaleUtils.findCurrentHourIndex(WeatherCache.getHourlyForecasts());
        JSONObject hour = server.hourly(server.byKey("1001")).getJSONObject(index);
        // Rounds to a whole degree, so for example 71.6 becomes "72".
        return String.valueOf(Math.round(hour.getJSONObject("Temperature").getDoubleValue("Value")));
    }

    @Test
    public void ongoingNotificationShowsTheCityTemperatureAndFollowsUpdates() throws Exception {
        // A value of 1 selects the Fahrenheit setting.
        PrefsStore.putIntAsync("UNIT_TEMPERATURE", 1);
        CityWeatherInfo london = ScreenTests.place("1001", "London");
        LocaleUtils.addPlace(london);

        // What the app does at start (the first place becomes the notification's city) and what the
        // main screen does on resume (post the notification); then the updater fetches the weather.
        WeatherActions.getInstance(context).clearAll();
        WeatherNotification.getInstance(context).initView();
        WeatherUpdater.getInstance(context).refreshAll();
        // Waits until the temperature view shows a non-empty text, that is, until the first
        // refresh has posted the notification.
        ScreenTests.idleUntil(() -> !"".equals(shown(R.id.x3)) && shown(R.id.x3) != null);
        assertEquals("London", shown(R.id.ej));
        String before = serverTemperature();
        assertEquals(before, shown(R.id.x3));

        // The service's weather turns colder; the updater's refresh reposts the notification.
        server.byKey("1001").elevation += 3000;
        WeatherUpdater.getInstance(context).refreshAll();
        // Waits for the reposted text to differ from the first reading.
        ScreenTests.idleUntil(() -> !before.equals(shown(R.id.x3)));
        // Confirms that the server's value really changed, so the equality below cannot pass with
        // a stale reading.
        assertNotEquals(before, serverTemperature());
        assertEquals(serverTemperature(), shown(R.id.x3));
    }
}
