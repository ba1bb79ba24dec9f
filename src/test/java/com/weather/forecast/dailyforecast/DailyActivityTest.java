/*
 * Checks DailyActivity with days fetched from a local WeatherServer for key "1001". Each screen is
 * started through DailyActivity.launch from a ScreenTests host activity and is then built by
 * ScreenTests.startNext. Each test reads the adapter of the screen's list and the max and min
 * label lists of its temperature view. Missing, empty and partial day lists are covered as well as
 * a full one.
 */
package com.weather.forecast.dailyforecast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.weather.forecast.DailyForecast;
import com.weather.forecast.ScreenTests;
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

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DailyActivityTest {
    private WeatherServer server;

    @Before
    public void setUp() throws Exception {
        server = ScreenTests.server(51.5074, -0.1278);
    }

    @After
    public void tearDown() {
        // Each test starts its own server in setUp, and it is stopped here so the next test can
        // start a fresh one.
        server.stop();
    }

    private List<DailyForecast> loadDays() throws Exception {
        ScreenTests.Result<List<DailyForecast>> days = new ScreenTests.Result<>();
        WeatherRequests.loadDailyForecast("1001", days);
        // await blocks until the request answers, so every test starts from days that are already
        // parsed.
        return days.await();
    }

    /** The days card's launch: the list and the max/min chart show each day the service gave. */
    @Test
    public void showsTheDaysOfTheService() throws Exception {
        List<DailyForecast> days = loadDays();
        assertNotNull(days);
        Activity host = ScreenTests.host();
        // launch puts the days into the intent it starts from the host, and startNext builds the
        // activity from that intent.
        DailyActivity.launch(host, days);
        DailyActivity screen = ScreenTests.startNext(host, DailyActivity.class);
        ScreenTests.png(screen.getWindow().getDecorView(), "daily");

        assertEquals(screen.getString(R.string.ly), screen.titleView.getText().toString());
        RecyclerView list = screen.forecastList;
        assertEquals(days.size(), list.getAdapter().getItemCount());
        // A positive child count shows that rows were actually laid out, not only counted by the
        // adapter.
        assertTrue(list.getChildCount() > 0);
        // Both chart lists get one entry per day, in the same count as the list rows.
        assertEquals(days.size(), screen.temperatureView.maxTemperList.size());
        assertEquals(days.size(), screen.temperatureView.minTemperList.size());
        // Service values are °F; the default unit shows them in °C.
        String max = screen.temperatureView.maxTemperList.get(0).getLabel();
        // Each label ends with the default unit's sign, so the service's Fahrenheit values were
        // converted before labelling.
        assertTrue(max, max.endsWith("℃"));
        List<String> texts = ScreenTests.texts(list);
        assertTrue(texts.toString(), texts.contains(days.get(0).getDay().getIconphrase()));
    }

    /** Without the extra (or with an empty list) the list is empty and the chart gets no labels. */
    @Test
    public void missingOrEmptyListLeavesChartEmpty() throws Exception {
        // The intent carries no days extra at all.
        DailyActivity noExtra = Robolectric.buildActivity(DailyActivity.class,
                new Intent(ScreenTests.host(), DailyActivity.class)).setup().get();
        assertEquals(0, noExtra.adapter.getItemCount());
        // When there are no days, the chart's lists stay null rather than becoming empty lists.
        assertNull(noExtra.temperatureView.maxTemperList);

        Activity host = ScreenTests.host();
        DailyActivity.launch(host, new ArrayList<>());
        DailyActivity empty = ScreenTests.startNext(host, DailyActivity.class);
        assertEquals(0, empty.adapter.getItemCount());
        assertNull(empty.temperatureView.maxTemperList);
    }

    /** A day without temperatures still takes its chart slot, as "NaN" of rank 0. */
    @Test
    public void dayWithoutTemperatureIsNaN() throws Exception {
        // subList(0, 2) keeps the first two days, and the ArrayList makes a standalone list for
        // launch.
        List<DailyForecast> days = new ArrayList<>(loadDays().subList(0, 2));
        // Only the second day loses its temperature, so slot 1 of the chart shows how a missing
        // value is handled.
        days.get(1).setTemperature(null);
        Activity host = ScreenTests.host();
        DailyActivity.launch(host, days);
        DailyActivity screen = ScreenTests.startNext(host, DailyActivity.class);
        assertEquals(2, screen.temperatureView.minTemperList.size());
        assertEquals("NaN", screen.temperatureView.minTemperList.get(1).getLabel());
        // The missing day still fills slot 1, with a rank of 0.
        assertEquals(0, screen.temperatureView.minTemperList.get(1).getRank());
    }
}
