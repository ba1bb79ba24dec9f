/*
 * Tests ad loading under Robolectric against a stored ad config: the banner waterfall on the
 * hourly screen, the cases where AdLoader2.load returns null, weighted group choice and config
 * parsing. Each test starts with BANNERS stored and the network off, and tearDown sets the MoPub
 * fill flag and the subscription flag back to false so later tests start alike.
 */
package com.weather.forecast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;

import com.mopub.mobileads.MoPubView;
import com.weather.forecast.campweather.R;
import com.weather.forecast.hourlyweather.HourlyWeatherActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AdLoader2Test {

    /** An ironSource banner (its stand-in never fills) before a MoPub banner for the detail screens' 600012. */
    static final String BANNERS = "[{\"id\":\"600012\",\"max_show\":1,\"group\":[{\"chance\":1,\"ads\":["
            + "{\"type\":\"banner\",\"platform\":6,\"size\":\"banner\",\"id\":\"irs-1\"},"
            + "{\"type\":\"banner\",\"platform\":4,\"size\":\"banner\",\"id\":\"mopub-1\"}]}]}]";

    /**
     * Stores the ad config as the app keeps its last fetched copy, and takes the device offline so
     * the fetch is skipped (AdConfigManager reads the stored copy first) and nothing leaves the machine.
     */
    public static void useAdConfig(String result) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // The copy is wrapped as a service reply with code 200, which the reader requires; the
        // last test shows a 500 reply gives no config.
        PrefsStore.putString2("c_c", "{\"code\":200,\"result\":" + result + "}", true);
        // Dropping the manager's context, its cache and the tracker singleton makes the next load
        // reread the stored copy and count shows from zero.
        AdConfigManager.appContext = null;
        AdConfigManager.adCache.clear();
        AdTracker.instance = null;
    }

    @Before
    public void setUp() {
        // Frames then run only as the test advances the looper, each 16 ms apart.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        useAdConfig(BANNERS);
    }

    @After
    public void tearDown() {
        MoPubView.setFill(false);
        NewWeatherApp.setSubscribed(false);
    }

    private static Activity hourlyScreen() {
        Context app = RuntimeEnvironment.getApplication();
        android.content.Intent intent = new android.content.Intent(app, HourlyWeatherActivity.class);
        intent.putExtra("CITY", "London");
        // The screen gets a city name and an empty hourly list as its extras.
        intent.putExtra("LIST", new ArrayList<HourlyItem>());
        return Robolectric.buildActivity(HourlyWeatherActivity.class, intent).setup().get();
    }

    @Test
    public void bannerFallsThroughNoFillUnitIntoScreenContainerAndCountsShow() throws Exception {
        // With MoPub set to fill, the ironSource unit, which never fills, is passed over and the
        // MoPub banner is placed.
        MoPubView.setFill(true);
        Activity screen = hourlyScreen();
        ViewGroup container = screen.findViewById(R.id.da);
        ScreenTests.idleUntil(() -> container.getChildCount() > 0);

        assertEquals(View.VISIBLE, container.getVisibility());
        assertTrue(container.getChildAt(0) instanceof MoPubView);
        assertEquals(1, AdTracker.getInstance().getShowCount("600012"));
    }

    @Test
    public void noLoadStartsForPaidUserUnknownPositionOrReachedShowLimit() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        AdEventAdapter ignore = new AdEventAdapter() {
            @Override
            public void bind(AdHolder holder) {
            }
        };
        // 600099 is not in the config, so no request starts.
        assertNull(AdLoader2.load(screen, 600099, 2, ignore));
        assertNotNull(AdLoader2.load(screen, 600012, 2, ignore));
        // max_show is 1 in BANNERS, so one tracked show reaches the limit and the next load
        // returns null.
        AdTracker.getInstance().trackShow("600012");
        assertNull(AdLoader2.load(screen, 600012, 2, ignore));

        // Resetting the tracker clears the count, so the next null comes from the subscription
        // alone; loadBanner also returns null for a subscriber.
        AdTracker.instance = null;
        NewWeatherApp.setSubscribed(true);
        assertNull(AdLoader2.load(screen, 600012, 2, ignore));
        assertNull(AdHelper.loadBanner(screen, new android.widget.FrameLayout(screen)));
    }

    @Test
    public void weightlessGroupsAreSkippedUnlessAllWeighNothing() {
        AdGroup none = new AdGroup(), some = new AdGroup();
        some.setWeight(3);
        // Twenty draws check that a group of weight 0 is never picked while a weighted one exists.
        for (int i = 0; i < 20; i++) {
            assertSame(some, AdLoader2.pickGroup(Arrays.asList(none, some)));
        }
        AdGroup other = new AdGroup();
        // When no group has weight, the first is returned; an empty list gives null.
        assertSame(none, AdLoader2.pickGroup(Arrays.asList(none, other)));
        assertNull(AdLoader2.pickGroup(new ArrayList<>()));
    }

    @Test
    public void parsedUnitsCarryTheirPositionsLimitsAndNoGroupServesWhenGroupIsMissing() throws Exception {
        // The leading 7 is not an object and is skipped, so one unit is parsed.
        AdConfig2 config = AdConfigParser.parseConfigList(new org.json.JSONArray("[7,"
                + "{\"id\":\"600006\",\"lock\":3,\"in_lock\":9,\"n_group\":[{\"ads\":[{\"type\":\"native\",\"platform\":4,\"id\":\"n-1\"}]}]}]"));
        assertEquals(1, config.getAds().size());
        ForecastModel model = config.getAds().get(0);
        // The unit has only n_group, so getItems is null and its ads come from getExtras.
        assertNull(model.getItems());
        AdConfig unit = model.getExtras().get(0).getAds().get(0);
        assertEquals("600006", unit.getAdId());
        assertEquals("n-1", unit.getPlacementId());
        // No layout style gives 0; lock maps to getCount and in_lock to getMaxShows.
        assertEquals(0, unit.getLayoutStyle());
        assertEquals(3, unit.getCount());
        assertEquals(9, unit.getMaxShows());

        // Caching the parsed config lets load find 600006 without a stored copy.
        AdConfigManager.cacheConfig(config);
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        AdLoader2.Request request = (AdLoader2.Request) AdLoader2.load(screen, 600006, 1, new AdEventAdapter() {
            @Override
            public void bind(AdHolder holder) {
            }
        });
        // Loading 600006 selects n-1 from n_group, the only group list the unit has.
        assertEquals("n-1", request.holder.getAd().getPlacementId());

        // A stored copy whose code is not 200 gives no config.
        PrefsStore.putString2("c_c", "{\"code\":500,\"result\":[]}", true);
        assertNull(AdConfigParser.loadCachedConfig());
    }
}
