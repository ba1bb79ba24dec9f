/*
 * Checks the hourly forecast screen against hours fetched from a local weather service started at
 * Paris's coordinates; native graphics mode lets a PNG of the screen be rendered. The first test
 * fetches the hours through WeatherRequests, hands them to the screen's start method from a host
 * activity and reads back the title and the row texts. The other two check the icon names chosen
 * for clear hours and a screen built with no extras.
 */
package com.weather.forecast.hourlyweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.weather.forecast.HourlyItem;
import com.weather.forecast.ScreenTests;
import com.weather.forecast.WeatherIcons;
import com.weather.forecast.WeatherRequests;
import com.weather.forecast.campweather.R;
import com.weather.forecast.service.WeatherServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HourlyWeatherActivityTest {
    private WeatherServer server;

    @Before
    public void setUp() throws Exception {
        server = ScreenTests.server(48.8566, 2.3522);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The hourly card's start: the city row, then one row per hour with the service's phrase and °C. */
    @Test
    public void showsTheHoursOfTheService() throws Exception {
        ScreenTests.Result<List<HourlyItem>> reply = new ScreenTests.Result<>();
        // The same key that ScreenTests.place pairs with Paris elsewhere; await blocks until the
        // reply arrives.
        WeatherRequests.fetchHourly("1002", reply);
        List<HourlyItem> hours = reply.await();
        Activity host = ScreenTests.host();
        // The hours and the city name travel in the intent the host starts; the screen is then
        // built from what the host started.
        HourlyWeatherActivity.start(host, hours, "Paris");
        HourlyWeatherActivity screen = ScreenTests.startNext(host, HourlyWeatherActivity.class);
        ScreenTests.png(screen.getWindow().getDecorView(), "hourly");

        assertEquals(screen.getString(R.string.m1), screen.titleView.getText().toString());
        // One adapter item more than there are hours, for the city row ahead of them: 12 hours
        // give 13 items.
        assertEquals(hours.size() + 1, screen.adapter.getItemCount());
        List<String> texts = ScreenTests.texts(screen.forecastList);
        assertEquals("Paris", texts.get(0));
        assertTrue(texts.toString(), texts.contains(hours.get(0).getIconphrase()));
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.endsWith("℃")));
        // Humidity is shown as the service's number followed by a percent sign.
        assertTrue(texts.toString(), texts.contains(hours.get(0).getRelativehumidity() + "%"));
    }

    /** A clear hour takes the day icon in daylight and the night icon in the dark. */
    @Test
    public void clearHoursTakeTheIconOfTheirTimeOfDay() {
        // The two calls differ only in the phrase and the final flag: true yields the day icon,
        // false the night variant.
        assertEquals("weather_1_c", WeatherIcons.getIconName(0, 1, 0, "Sunny", true));
        assertEquals("weather_night_1_c", WeatherIcons.getIconName(0, 1, 0, "Clear", false));
    }

    /** Without extras only the city row is listed (and it is empty). */
    @Test
    public void missingExtrasShowOnlyTheCityRow() {
        HourlyWeatherActivity screen = Robolectric.buildActivity(HourlyWeatherActivity.class,
                new Intent(ScreenTests.host(), HourlyWeatherActivity.class)).setup().get();
        // The city row is still counted by the adapter, but with no extras it carries no text, so
        // no texts are read.
        assertEquals(1, screen.adapter.getItemCount());
        assertEquals(0, ScreenTests.texts(screen.forecastList).size());
    }
}
