/*
 * Starts the app the way the launcher does, follows the welcome screen to the main screen, and
 * checks the city pages, the header, the empty state and the drawer under Robolectric against a
 * local weather service started at London's coordinates. start builds the launch activity from the
 * package manager's launch intent, idles until it has started the next screen, then builds
 * MainActivity from that same intent so its extras pass through. idle mixes looper time with real
 * sleeps, so work finished on other threads can post back. Tests that need stored cities add them
 * through LocaleUtils before start.
 */
package com.weather.forecast.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.weather.forecast.CityWeatherInfo;
import com.weather.forecast.EventBus;
import com.weather.forecast.ListAction;
import com.weather.forecast.LocaleUtils;
import com.weather.forecast.about.AboutActivity;
import com.weather.forecast.appwidget.AppWidgetActivity;
import com.weather.forecast.campweather.R;
import com.weather.forecast.location.LocationActivity;
import com.weather.forecast.ScreenTests;
import com.weather.forecast.service.WeatherServer;
import com.weather.forecast.settings.SettingActivity;
import com.weather.forecast.WidgetState;
import com.weather.forecast.vip.VipActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private WeatherServer server;
    private Context context;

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
     * Each step advances the main looper 100 ms and sleeps 50 ms of real time: idle(30) gives 3 s
     * of looper time and about 1.5 s of wall time.
     */
    private static void idle(int steps) throws InterruptedException {
        for (int i = 0; i < steps; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    /** Launches the app as the launcher does and follows the welcome screen to the main screen. */
    private MainActivity start() throws Exception {
        // The launch intent names the welcome activity, which is instantiated by its class name.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity welcome = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        idle(30);
        // Only the next started activity is read, so the welcome screen must have moved on to
        // MainActivity within the idled time.
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle(20);
        return main;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void startWithALocationShowsTheLocatedCityPage() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(48.86);
        location.setLongitude(2.35);
        location.setTime(System.currentTimeMillis());
        // The location is prepared before start but simulated only after the locate button is
        // clicked.
        MainActivity main = start();
        // Without the remote "HomeType" switch the main screen locates on the auto-locate button.
        main.findViewById(R.id.cs).performClick();
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        idle(80);
        // nj is the empty-state view, hidden once a city page exists; ej is the header's city
        // name, and x3 must hold an integer, possibly negative.
        assertEquals(View.GONE, main.findViewById(R.id.nj).getVisibility());
        assertEquals(1, main.pagerAdapter.getCount());
        assertEquals("Paris", text(main, R.id.ej));
        assertEquals("Paris", LocaleUtils.getPlaces().get(0).getCityName());
        assertTrue(text(main, R.id.x3).matches("-?\\d+"));
    }

    @Test
    public void noCityAndNoLocationShowsTheEmptyState() throws Exception {
        MainActivity main = start();
        assertEquals(View.VISIBLE, main.findViewById(R.id.nj).getVisibility());
        assertEquals(main.getString(R.string.h1), text(main, R.id.ej));
        // With no city the pager has no page views.
        assertEquals(0, ((ViewPager) main.findViewById(R.id.zo)).getChildCount());
    }

    @Test
    public void twoStoredCitiesArePagesTheHeaderFollows() throws Exception {
        // Each added place goes first, so Rome becomes page 0 and the header shows it; paging to 1
        // shows Berlin.
        LocaleUtils.addPlace(ScreenTests.place("1003", "Berlin"));
        LocaleUtils.addPlace(ScreenTests.place("1005", "Rome"));
        MainActivity main = start();
        ViewPager pager = main.findViewById(R.id.zo);
        assertEquals(2, pager.getAdapter().getCount());
        // One indicator child per page.
        assertEquals(2, main.indicatorLayout.getChildCount());
        assertEquals("Rome", text(main, R.id.ej));
        pager.setCurrentItem(1);
        idle(10);
        assertEquals("Berlin", text(main, R.id.ej));
    }

    /** A located city gets one page and one list entry, where the store puts it. */
    @Test
    public void anAddedCityIsOnePageInTheStoredOrder() throws Exception {
        LocaleUtils.addPlace(ScreenTests.place("1003", "Berlin"));
        MainActivity main = start();
        // As the locate screen adds the located city.
        CityWeatherInfo cairo = ScreenTests.place("1008", "Cairo");
        cairo.setMain(true);
        LocaleUtils.addPlace(cairo);
        EventBus.getInstance().post(new WidgetState(cairo, ListAction.ADD.ordinal()));
        idle(20);
        assertEquals(LocaleUtils.getPlaces(), main.cities);
        assertEquals(2, main.pagerAdapter.getCount());
        assertEquals("Cairo", text(main, R.id.ej));
    }

    @Test
    @Config(qualifiers = "h900dp")
    public void eachDrawerEntryOpensItsScreen() throws Exception {
        MainActivity main = start();
        RecyclerView menu = main.findViewById(R.id.h2);
        // Each entry pairs a menu label with the expected result: a Class means that activity is
        // started, a String is the action of the started intent, and null means a dialog is shown
        // instead.
        Object[][] entries = {
                {R.string.df, LocationActivity.class}, {R.string.dj, VipActivity.class},
                {R.string.dk, AppWidgetActivity.class}, {R.string.dd, AboutActivity.class},
                {R.string.dh, SettingActivity.class}, {R.string.di, Intent.ACTION_CHOOSER}, {R.string.dg, null}};
        for (Object[] entry : entries) {
            View row = null;
            // Finds the child whose h3 text equals the label; the instanceof check skips children
            // without that TextView.
            for (int i = 0; i < menu.getChildCount() && row == null; i++) {
                View child = menu.getChildAt(i);
                if (child.findViewById(R.id.h3) instanceof TextView
                        && text(child, R.id.h3).equals(main.getString((Integer) entry[0]))) {
                    row = child;
                }
            }
            assertNotNull(main.getString((Integer) entry[0]), row);
            row.performClick();
            idle(2);
            // getNextStartedActivity removes the intent it returns, so each entry reads the intent
            // its own click started.
            Intent started = shadowOf(main).getNextStartedActivity();
            if (entry[1] instanceof Class) {
                assertEquals(((Class<?>) entry[1]).getName(), started.getComponent().getClassName());
            } else if (entry[1] != null) {
                assertEquals(entry[1], started.getAction());
            } else {
                assertTrue(ShadowDialog.getLatestDialog().isShowing());
            }
        }
    }

    /**
     * Same lookup as the Activity overload, for drawer rows.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
