package com.weather.forecast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.weather.forecast.service.WeatherServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * The start's config, from the remote config defaults when the fetch fails, and from the
 * values that the weather service stand-in's config request serves.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {
    private WeatherServer server;

    @Before
    public void startService() throws Exception {
        server = WeatherServer.start(51.5074, -0.1278);
    }

    @After
    public void clearServedValues() throws Exception {
        // Fetched values outlive the test in the config singleton: leave an empty set behind.
        server.remoteConfig.clear();
        pointAtService();
        fetch();
        server.stop();
    }

    private void pointAtService() {
        RuntimeEnvironment.getApplication().getSharedPreferences("domain_config", Context.MODE_PRIVATE).edit()
                .putString("weather_domain", server.baseUrl()).commit();
    }

    /** The config object's fetch, as ConfigManager.fetchConfig starts it, waited for. */
    private static void fetch() throws InterruptedException {
        boolean[] done = {false};
        PrefsManager.getInstance().fetch().addOnCompleteListener(task -> done[0] = true);
        ScreenTests.idleUntil(() -> done[0]);
        assertTrue(done[0]);
    }

    @Test
    public void startAppliesDefaultsThenAServedValueSetsTheAlertTime() throws Exception {
        // The start's fetch went to the built-in domain, which no server answers: defaults apply.
        assertEquals("[]", PrefsStore.getStringOrEmpty("AD_CRITICAL"));
        assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9), ForecastConfig.getTypeIds());
        assertNull(ForecastConfig.getToken());
        assertEquals(0, PrefsStore.getInt("STRONG_UV_SHOW_TIME", 0));

        server.remoteConfig.put("Alert_UV", "2.9");
        pointAtService();
        // The fetch the app makes when the device is unlocked.
        ConfigManager.getInstance().fetchConfig();
        ScreenTests.idleUntil(() -> PrefsStore.getInt("STRONG_UV_SHOW_TIME", 0) != 0);
        assertEquals(2, PrefsStore.getInt("STRONG_UV_SHOW_TIME", 0));
    }

    @Test
    public void servedValuesApplyAtNextStartAndBadOnesKeepThePrevious() throws Exception {
        String game = server.baseUrl() + "game";
        server.remoteConfig.put("Features_sort_1_8_6", "3,1,2");
        server.remoteConfig.put("H5_Link", "{\"url\":\"" + game + "\",\"drawer\":true}");
        server.remoteConfig.put("Alert_Visib", "4");
        PrefsStore.putInt2("LOW_VISIBILITY_SHOW_TIME", 7, true);
        pointAtService();
        fetch();
        // A stored alert time is never replaced by a fetched one.
        assertEquals(7, PrefsStore.getInt("LOW_VISIBILITY_SHOW_TIME", 0));

        // Fetched values reach the loaders at the next start.
        ConfigManager.getInstance().loadAllConfigs();
        assertEquals(Arrays.asList(3, 1, 2), ForecastConfig.getTypeIds());
        assertEquals(game, ForecastConfig.getToken());
        assertTrue(ForecastConfig.isFlagReady());
        assertFalse(ForecastConfig.isFlagVisible());

        // A space makes the order unreadable: the previous order stays.
        server.remoteConfig.put("Features_sort_1_8_6", "3, 1");
        fetch();
        ConfigManager.getInstance().loadAllConfigs();
        assertEquals(Arrays.asList(3, 1, 2), ForecastConfig.getTypeIds());
    }
}
