/*
 * Drives MainActivity under Robolectric against a local WeatherServer started at Moscow's
 * coordinates, with a Moscow place registered through LocaleUtils before each test. The helper
 * open writes the server's URL into the "domain_config" preferences before it builds the activity,
 * so the page's requests go to that server. The helper idle then advances the paused main looper
 * while background replies arrive. The first test checks the loaded page, saves a PNG of it,
 * refreshes it after moving the server clock, and opens the daily screen. The second test stops
 * the server first and checks that the empty state stays.
 */
package com.weather.forecast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.weather.forecast.campweather.R;
import com.weather.forecast.dailyforecast.DailyActivity;
import com.weather.forecast.main.MainActivity;
import com.weather.forecast.service.WeatherServer;
import com.weather.forecast.widget.SunView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

/** The city page as the main screen shows it for a stored city (Moscow, key 1006 of the stand-in). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WeatherPlaceFragmentTest {
    private WeatherServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // With the choreographer paused and a 16 ms frame delay, frames only run as the looper
        // clock is moved, so idle decides when layout and animation happen.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        // Each test gets its own server, and tearDown stops it, so one test's clock change cannot
        // affect another test.
        server = WeatherServer.start(55.7558, 37.6173);
        CityWeatherInfo city = ScreenTests.place("1006", "Moscow");
        city.setLatitude(55.7558);
        city.setLongitude(37.6173);
        city.setCountryId("RU");
        // The place must be stored before open, because MainActivity builds its city pages from
        // the stored places when it is created.
        LocaleUtils.addPlace(city);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void open(String domain) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // commit writes the value synchronously, so the domain is already set when the activity
        // reads it during setup.
        context.getSharedPreferences("domain_config", Context.MODE_PRIVATE).edit().putString("weather_domain", domain).commit();
        main = Robolectric.buildActivity(MainActivity.class, new Intent(context, MainActivity.class)).setup().get();
        // Sixty steps advance about 6 s of looper time and take about 3 s of real time, which
        // leaves room for network replies from other threads to reach the main thread.
        idle(60);
    }

    private static void idle(int steps) throws InterruptedException {
        for (int i = 0; i < steps; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * getChildAt only sees rows that are laid out, so the row index must be a visible row, or the
     * call returns null.
     */
    private String rowText(int listId, int row, int textId) {
        RecyclerView list = main.findViewById(listId);
        return ((TextView) list.getChildAt(row).findViewById(textId)).getText().toString();
    }

    @Test
    public void loadedPageShowsTheCityWeatherRefreshesAndOpensDailyDetails() throws Exception {
        open(server.baseUrl());
        assertEquals("Moscow", text(R.id.ej));
        assertTrue(text(R.id.x3).matches("-?\\d+"));
        assertFalse(text(R.id.a0a).isEmpty());
        assertTrue(text(R.id.a0n).contains("km/h"));
        // These are counts of laid-out children, so they depend on the page being measured at the
        // default screen size.
        assertEquals(3, ((RecyclerView) main.findViewById(R.id.fm)).getChildCount());
        assertTrue(rowText(R.id.fm, 0, R.id.x2).contains("~"));
        assertEquals(6, ((RecyclerView) main.findViewById(R.id.g7)).getChildCount());
        assertTrue(rowText(R.id.g7, 0, R.id.g5).endsWith("%"));
        assertTrue(rowText(R.id.l8, 0, R.id.w3).startsWith("Outdoor Activity: "));
        assertTrue(rowText(R.id.l8, 4, R.id.w3).startsWith("Fishing: "));
        SunView sun = main.findViewById(R.id.w7);
        // A value other than "NaN" shows that the sunrise time was computed from the loaded data.
        assertNotEquals("NaN", sun.sunriseText);
        assertEquals(View.VISIBLE, main.findViewById(R.id.m2).getVisibility());
        assertTrue(((ViewFlipper) main.findViewById(R.id.c8)).getChildCount() > 0);

        View page = main.findViewById(R.id.rt);
        // The page must already be laid out, because createBitmap rejects a width or height of
        // zero.
        Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A new ARGB_8888 bitmap is fully transparent, so the theme color fills any area the page
        // itself leaves undrawn.
        canvas.drawColor(MainActivity.getThemeColor());
        page.draw(canvas);
        try (FileOutputStream out = new FileOutputStream("target/city_page.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // Pull-to-refresh: six hours later the current conditions are fetched again.
        String before = text(R.id.x3) + text(R.id.a0a) + text(R.id.a0n);
        // Moving the server clock ahead six hours (6 × 3,600,000 ms = 21,600,000 ms) makes its
        // next current conditions differ from the first reply.
        server.nowMillis = System.currentTimeMillis() + 6 * 3600_000L;
        SwipeRefreshLayout refresh = main.findViewById(R.id.sq);
        // Calling the listener held in SwipeRefreshLayout's mListener field triggers the same
        // refresh that a pull gesture would, without simulating touch.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
        idle(30);
        // The three texts are joined, so a change in any one of them passes the check.
        assertNotEquals(before, text(R.id.x3) + text(R.id.a0a) + text(R.id.a0n));

        main.findViewById(R.id.p5).performClick();
        assertEquals(DailyActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // A forecast of one day fills the first row; the rows after it show their date alone.
        DailyForecastCard daily = main.cityFragments.get(0).dailyForecastCard;
        // The single day is copied into a new list, so the card does not hold a view that is
        // backed by its own previous list.
        daily.setDays(new ArrayList<>(daily.days.subList(0, 1)));
        idle(2);
        assertTrue(rowText(R.id.fm, 0, R.id.x2).contains("~"));
        // Row 2 has no forecast after the cut, yet the view checked here must still have text.
        assertFalse(rowText(R.id.fm, 2, R.id.fr).isEmpty());
    }

    @Test
    public void failedLoadLeavesThePlaceholders() throws Exception {
        String domain = server.baseUrl();
        // The URL still points at the stopped server, so every request the page makes fails.
        server.stop();
        open(domain);
        assertEquals("Moscow", text(R.id.ej));
        assertEquals("", text(R.id.x3));
        assertEquals(main.getString(R.string.mf), rowText(R.id.l8, 0, R.id.w3));
        assertEquals("", rowText(R.id.fm, 0, R.id.x2));
        assertEquals(View.GONE, main.findViewById(R.id.m2).getVisibility());
        assertEquals(main.getString(R.string.gu), text(R.id.kq));
        // With no days loaded the daily card opens nothing.
        main.findViewById(R.id.p5).performClick();
        // getNextStartedActivity returns null when the click started no activity.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }
}
