/*
 * Checks AlertDetailsActivity against a local server whose clock is fixed, so the set of cities
 * with alerts stays the same from run to run. loadAlerts fills the AlertRepository store for a key
 * and waits for its callback, which reports a title and a key. open launches the details screen
 * with "KEY_ALERT_DATA" from a ScreenTests host activity and returns its list. The store must be
 * loaded before open for the list to show that city's alerts.
 */
package com.weather.forecast.alert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.weather.forecast.AlertRepository;
import com.weather.forecast.IntentUtils;
import com.weather.forecast.ScreenTests;
import com.weather.forecast.service.WeatherServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlertDetailsActivityTest {
    private WeatherServer server;

    @Before
    public void setUp() throws Exception {
        server = ScreenTests.server(51.5074, -0.1278);
        // server.alerts uses this same instant, so cityKey and the expected count agree with what
        // the service returns.
        server.nowMillis = ZonedDateTime.of(2024, 1, 15, 12, 0, 0, 0, ZoneOffset.UTC).toInstant().toEpochMilli();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A city with and one without alerts on the service's day: keys of the stand-in's city table. */
    private String cityKey(boolean withAlerts) {
        for (WeatherServer.City c : server.cities) {
            // This picks the first city whose alert emptiness matches the request; withAlerts set
            // to true returns the first city that has alerts.
            if (server.alerts(c).isEmpty() != withAlerts) {
                return c.key;
            }
        }
        throw new AssertionError("no such city");
    }

    /** What the city page does: load the alerts into the store, then the banner's tap opens the details by key. */
    private String[] loadAlerts(String key) throws Exception {
        AtomicReference<String[]> answer = new AtomicReference<>();
        // The callback may run on another thread, so an AtomicReference carries the pair to
        // ScreenTests.await.
        AlertRepository.getInstance().loadAlerts(key, (title, k) -> answer.set(new String[]{title, k}));
        return ScreenTests.await(answer);
    }

    private RecyclerView open(String key) throws Exception {
        Activity host = ScreenTests.host();
        IntentUtils.launchWithExtra(host, AlertDetailsActivity.class, "KEY_ALERT_DATA", key);
        AlertDetailsActivity screen = ScreenTests.startNext(host, AlertDetailsActivity.class);
        // A null key opens the screen without saving a screenshot.
        if (key != null) {
            ScreenTests.png(screen.getWindow().getDecorView(), "alerts");
        }
        return screen.findViewById(com.weather.forecast.campweather.R.id.bz);
    }

    @Test
    public void showsTheStoredAlertsOfTheCity() throws Exception {
        String key = cityKey(true);
        String[] answer = loadAlerts(key);
        assertEquals(key, answer[1]);
        // The expected row count comes from the server's alerts for the same key, so the screen
        // must list all of them.
        int count = server.alerts(server.cities.stream().filter(c -> c.key.equals(key)).findFirst().get()).size();
        RecyclerView list = open(key);
        assertEquals(count, list.getAdapter().getItemCount());
        List<String> texts = ScreenTests.texts(list);
        assertTrue(texts.toString(), texts.contains(answer[0]));
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith("Temperatures") || t.startsWith("Winds")));
    }

    /** No alerts (or no key, or a failed request) answer nulls and the details list stays empty. */
    @Test
    public void noAlertsOrNoKeyGiveAnEmptyList() throws Exception {
        String[] answer = loadAlerts(cityKey(false));
        assertNull(answer[0]);
        assertNull(answer[1]);
        assertEquals(0, open(null).getAdapter().getItemCount());
        // An empty key answers a null key.
        assertNull(loadAlerts("")[1]);
        server.stop();
        // Once the server is stopped the request fails, and the callback still answers, with a
        // null title.
        assertNull(loadAlerts("1001")[0]);
    }
}
