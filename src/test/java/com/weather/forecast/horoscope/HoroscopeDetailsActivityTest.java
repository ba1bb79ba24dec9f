/*
 * Drives the horoscope details screen under Robolectric against a local weather service started at
 * London's coordinates, and compares what the screen shows with the service's own horoscope data
 * for a day and sign. Each test first loads today's horoscope through the shared loader, then
 * builds the activity with a sign index as an extra; the tests expect index 0 to show Aries, 4 Leo
 * and 7 Scorpio. The first test follows the next-day arrow and the sign panel. The second stops
 * the service before a previous-day pick and checks that the day already shown survives the failed
 * load.
 */
package com.weather.forecast.horoscope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.weather.forecast.HoroscopeLoader;
import com.weather.forecast.PrefsStore;
import com.weather.forecast.ScreenTests;
import com.weather.forecast.service.WeatherServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;
import java.util.function.BooleanSupplier;

/** The details screen shows the service's horoscope for a sign and day, and follows picks. */
@RunWith(RobolectricTestRunner.class)
public class HoroscopeDetailsActivityTest {
    /**
     * Started fresh for each test in setUp and stopped in tearDown; the tests also query it
     * directly for the expected horoscope arrays.
     */
    WeatherServer server;
    Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server = ScreenTests.server(51.5074, -0.1278);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Idles through ScreenTests.idleUntil until the condition holds, then advances the main looper
     * 400 ms more so work posted after that point, such as view updates, also runs; open passes a
     * condition that never holds, so there the wait lasts as long as idleUntil allows.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        ScreenTests.idleUntil(done);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /**
     * Shifts the current local date by offset days and formats it as yyyyMMdd; Calendar.add rolls
     * over month and year, so adding 1 to the last day of a month gives the first of the next.
     */
    static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(c.getTime());
    }

    /** Loads today's horoscope as the city page does (kept as the current data), then opens the screen for a sign. */
    HoroscopeDetailsActivity open(int sign) throws Exception {
        // One-element array so the anonymous callback can hand back its result: null means no
        // callback has fired yet, and an empty string marks onEmpty.
        String[] loaded = new String[1];
        HoroscopeLoader.getInstance().loadHoroscope(day(0), true, new HoroscopeLoader.HoroscopeCallback() {
            @Override public void onEmpty() { loaded[0] = ""; }
            @Override public void onSuccess(String data) { loaded[0] = data; }
            @Override public void onCached(String data) { loaded[0] = data; }
        });
        await(() -> loaded[0] != null);
        // onEmpty leaves an empty string, which this assertion rejects, so an empty reply fails
        // here rather than later on the screen.
        assertTrue("today's horoscope loaded", loaded[0] != null && !loaded[0].isEmpty());
        Intent intent = new Intent(context, HoroscopeDetailsActivity.class).putExtra("KEY_HOROSCOPE_DETAILS", sign);
        // setup() takes the activity through create, start and resume with the sign extra in its
        // intent.
        HoroscopeDetailsActivity activity = Robolectric.buildActivity(HoroscopeDetailsActivity.class, intent).setup().get();
        await(() -> false);
        return activity;
    }

    /**
     * Checks the header name, the general text and the three star ratings against the service
     * object; the overall rating must be the rounded mean, e.g. stars 4, 3, 2 give 9/3 = 3, and 5,
     * 4, 4 give 13/3 ≈ 4.33, rounded to 4.
     */
    static void assertShows(HoroscopeDetailsActivity activity, String name, JSONObject expected) {
        assertEquals(name, activity.signName.getText().toString());
        assertEquals(expected.getString("general"), activity.generalText.getText().toString());
        int love = expected.getIntValue("starLove"), finance = expected.getIntValue("starFinance"), health = expected.getIntValue("starHealth");
        assertEquals(love, (int) activity.loveRating.getRating());
        assertEquals(finance, (int) activity.financeRating.getRating());
        assertEquals(health, (int) activity.healthRating.getRating());
        assertEquals(Math.round((love + finance + health) / 3f), (int) activity.overallRating.getRating());
    }

    @Test
    public void showsSignForTodayAndFollowsDayAndSignPicks() throws Exception {
        HoroscopeDetailsActivity activity = open(4);
        assertShows(activity, "Leo", server.horoscope(day(0)).getJSONObject(4));
        assertTrue(activity.nextButton.isEnabled());

        // The date strip's next arrow picks tomorrow: the texts and ratings are loaded for that day.
        activity.nextButton.performClick();
        JSONObject tomorrow = server.horoscope(day(1)).getJSONObject(4);
        // The day change goes to the service, so the test waits for tomorrow's text to appear
        // instead of a fixed time.
        await(() -> tomorrow.getString("general").equals(activity.generalText.getText().toString()));
        assertShows(activity, "Leo", tomorrow);
        assertEquals(View.GONE, activity.loadingBar.getVisibility());
        // The test expects tomorrow to be the last day that can be picked: next is disabled while
        // previous stays enabled.
        assertTrue(!activity.nextButton.isEnabled() && activity.prevButton.isEnabled());

        // Another sign from the slide-up panel: same day, that sign's texts; the choice is kept.
        activity.expandButton.performClick();
        // panelIdle is polled so the panel's open animation has finished before the list is read.
        await(() -> activity.panelIdle);
        assertEquals(View.VISIBLE, activity.detailPanel.getVisibility());
        assertEquals(12, activity.listView.getAdapter().getItemCount());
        // Position 0 must already be bound to a view holder, or the click on the next line would
        // fail with a null reference.
        assertNotNull(activity.listView.findViewHolderForAdapterPosition(0));
        activity.listView.findViewHolderForAdapterPosition(0).itemView.performClick();
        await(() -> activity.panelIdle);
        // Switching sign keeps the day picked before, so Aries is compared with tomorrow's data,
        // not today's.
        assertShows(activity, "Aries", server.horoscope(day(1)).getJSONObject(0));
        assertEquals(View.GONE, activity.detailPanel.getVisibility());
        // The -1 default tells an absent value apart from Aries, which is stored as 0.
        assertEquals(0, PrefsStore.getInt("KEY_HOROSCOPE_POSITION", -1));
    }

    @Test
    public void failedDayLoadHidesLoadingAndKeepsShownDay() throws Exception {
        HoroscopeDetailsActivity activity = open(7);
        JSONArray today = server.horoscope(day(0));
        assertShows(activity, "Scorpio", today.getJSONObject(7));
        // With the service stopped, the previous-day request that follows cannot succeed.
        server.stop();
        activity.prevButton.performClick();
        // Checked right after the click, before any idling, so the loading bar must show at once.
        assertEquals(View.VISIBLE, activity.loadingBar.getVisibility());
        await(() -> activity.loadingBar.getVisibility() == View.GONE);
        assertEquals(View.GONE, activity.loadingBar.getVisibility());
        // The failed load leaves Scorpio's texts and ratings for today in place.
        assertShows(activity, "Scorpio", today.getJSONObject(7));
    }
}
