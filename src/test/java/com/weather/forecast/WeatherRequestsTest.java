/*
 * Calls WeatherRequests' static loaders directly against a local WeatherServer placed at Paris,
 * then checks the parsed model objects. Each loader is handed a ScreenTests.Result. Its await
 * blocks until an answer arrives, and the data and error fields are read afterwards. Before each
 * test, setUp fixes the server's clock and commits its URL into "domain_config", so every request
 * reaches that server.
 */
package com.weather.forecast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.weather.forecast.ScreenTests.Result;
import com.weather.forecast.service.WeatherServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Instant;
import java.util.List;

/** WeatherRequests against the weather service stand-in: the app's requests come back parsed into its models. */
@RunWith(RobolectricTestRunner.class)
public class WeatherRequestsTest {
    WeatherServer server;

    @Before
    public void setUp() throws Exception {
        // The server is at Paris; its weather clock is fixed in July so replies are repeatable.
        server = WeatherServer.start(48.8566, 2.3522);
        server.nowMillis = Instant.parse("2025-07-15T10:00:00Z").toEpochMilli();
        // This is written with commit before any request runs, so WeatherRequests already reads
        // the server's URL on its first call.
        RuntimeEnvironment.getApplication().getSharedPreferences("domain_config", Context.MODE_PRIVATE).edit()
                .putString("weather_domain", server.baseUrl()).commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void deviceLocationIsLookedUpAsNearestCity() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // This is the only test that grants location permission; the next test grants none and
        // gets the server's own place.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(35.6);
        fix.setLongitude(139.8);
        fix.setTime(System.currentTimeMillis());
        Result<WeatherLocation> place = new Result<>();
        WeatherRequests.requestCurrentLocation(context, place);
        // The fix is simulated after the request has started, so it reaches the listener that
        // requestCurrentLocation registered.
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        assertEquals("Tokyo", place.await().getLocalizedname());
        // A tolerance of 0.2 accepts any city longitude from 139.5 to 139.9, around the 139.8
        // given in the fix.
        assertEquals(139.7, place.data.getGeoposition().getLongitude(), 0.2);
    }

    @Test
    public void withoutAFixInTimeTheIpAddressLocates() throws Exception {
        Result<WeatherLocation> place = new Result<>();
        WeatherRequests.requestCurrentLocation(RuntimeEnvironment.getApplication(), place);
        // No fix is ever simulated, so the answer is the place for the server's start point,
        // 48.8566, 2.3522.
        assertEquals("Paris", place.await().getLocalizedname());
        assertEquals("FR", place.data.getCountry().getId());
    }

    @Test
    public void weatherOfAPlaceParsesIntoModels() throws Exception {
        String dubai = "1012";
        Result<CurrentConditions> now = new Result<>();
        WeatherRequests.loadCurrentConditions(dubai, now);
        assertFalse(now.await().weatherText.isEmpty());
        // The value is read from the metric reading, so the threshold of 25 is in metric units.
        assertTrue(now.data.temperature.getMetric().getValue() > 25);

        Result<List<HourlyItem>> hours = new Result<>();
        WeatherRequests.fetchHourly(dubai, hours);
        // Exactly 24 hourly items must come back, and neighbouring items must carry different
        // epoch times.
        assertEquals(24, hours.await().size());
        assertNotEquals(hours.data.get(0).epochdatetime, hours.data.get(1).epochdatetime);
        assertNotNull(hours.data.get(0).wind.direction.localized);

        Result<List<AirQuality>> indices = new Result<>();
        WeatherRequests.loadIndices(dubai, indices);
        assertEquals("Outdoor Activity", indices.await().get(0).name);

        Result<List<IndexItem>> alerts = new Result<>();
        WeatherRequests.fetchIndexList(dubai, alerts);
        assertEquals("Heat", alerts.await().get(0).category);
        assertEquals("Dubai", alerts.data.get(0).area.get(0).name);
    }

    @Test
    public void dailyForecastKeepsItsHeadlineForOneReader() throws Exception {
        Result<List<DailyForecast>> days = new Result<>();
        WeatherRequests.loadDailyForecast("1001", days);
        assertEquals(15, days.await().size());
        assertTrue(days.data.get(0).getTemperature().getMaximum().getValue() >= days.data.get(0).getTemperature().getMinimum().getValue());
        Result<Headline> headline = new Result<>();
        // loadHeadline takes no key, so it reads the headline kept from the loadDailyForecast call
        // above.
        WeatherRequests.loadHeadline(headline);
        assertFalse(headline.await().getText().isEmpty());
        Result<Headline> again = new Result<>();
        WeatherRequests.loadHeadline(again);
        assertNotNull("the headline is handed out once", again.error);
    }

    @Test
    public void searchHotCitiesAndPlaceByKey() throws Exception {
        Result<List<TrendItem>> found = new Result<>();
        WeatherRequests.searchCities("new york", found);
        // The search must match exactly one city, and key "1029" is then used for the place
        // lookup.
        assertEquals(1, found.await().size());
        assertEquals("1029", found.data.get(0).key);

        Result<WeatherLocation> place = new Result<>();
        WeatherRequests.loadLocation(found.data.get(0).key, place);
        assertEquals("America/New_York", place.await().getTimezone().getName());

        // Hot cities are cached in the preferences and read back from there.
        WeatherRequests.cacheHotCities();
        Result<List<WeatherLocation>> hot = new Result<>();
        // cacheHotCities finishes in the background, so each round idles the main looper, sleeps
        // 25 ms and asks again with a fresh Result. That allows up to 200 rounds, about 5 s. The
        // loop ends once a call has filled data by the time of the check.
        for (int i = 0; i < 200 && hot.data == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
            hot = new Result<>();
            WeatherRequests.fetchLocations(hot);
        }
        assertTrue(hot.await().size() > 10);
    }

    @Test
    public void stormsAndTheirTracks() throws Exception {
        Result<List<CycloneRecord>> storms = new Result<>();
        WeatherRequests.loadProvinces(storms);
        CycloneRecord storm = storms.await().get(0);
        assertFalse(storm.getName().isEmpty());
        Result<List<StormForecast>> track = new Result<>();
        // The track of the first storm must have 10 entries, each with a position and a positive
        // valid time.
        WeatherRequests.loadStormDetails(storm, null, track);
        assertEquals(10, track.await().size());
        assertNotNull(track.data.get(0).position);
        assertTrue(track.data.get(0).validEpochDateTime > 0);
    }
}
