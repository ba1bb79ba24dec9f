/*
 * Exercises the saved-places screen under Robolectric: listing, edit mode with move, drag and
 * delete, back handling, and adding the nearest city from a simulated GPS fix. Places are written
 * through LocaleUtils before the activity is built, and the tests compare two orders: the row
 * texts of the laid-out list and the names held in the store. laidOut is called again after each
 * change because rows only reads children that a measure and layout pass has created. A local
 * weather service is started at London's coordinates for each test and stopped afterwards.
 */
package com.weather.forecast.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weather.forecast.CityWeatherInfo;
import com.weather.forecast.LocaleUtils;
import com.weather.forecast.PlaceTouchCallback;
import com.weather.forecast.campweather.R;
import com.weather.forecast.ScreenTests;
import com.weather.forecast.service.WeatherServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocationActivityTest {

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
     * Lets posted work run for 500 ms, then measures and lays the list out at exactly 1080×1920;
     * without a layout pass the RecyclerView has no child views to read or click.
     */
    private static RecyclerView laidOut(LocationActivity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        RecyclerView list = activity.findViewById(R.id.nk);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * Reads the name text of each attached child in screen order, so only rows placed by the last
     * layout are counted.
     */
    private static List<String> rows(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.ej)).getText().toString());
        }
        return names;
    }

    /**
     * The store's order, as LocaleUtils.getPlaces returns it, independent of what the list shows.
     */
    private static List<String> stored() {
        List<String> names = new ArrayList<>();
        for (CityWeatherInfo city : LocaleUtils.getPlaces()) {
            names.add(city.getCityName());
        }
        return names;
    }

    @Test
    public void placesAreListedReorderedAndDeleted() {
        // Each place added goes first, so the store reads Madrid, Berlin, Paris.
        LocaleUtils.addPlace(ScreenTests.place("1002", "Paris"));
        LocaleUtils.addPlace(ScreenTests.place("1003", "Berlin"));
        LocaleUtils.addPlace(ScreenTests.place("1004", "Madrid"));
        LocationActivity activity = Robolectric.buildActivity(LocationActivity.class).setup().get();
        RecyclerView list = laidOut(activity);
        assertEquals(List.of("Madrid", "Berlin", "Paris"), rows(list));
        assertEquals(View.GONE, activity.findViewById(R.id.r1).getVisibility());

        // Edit mode: the move button swaps a place into the first slot and makes it the main one.
        activity.findViewById(R.id.h_).performClick();
        assertTrue(activity.adapter.isEditMode());
        list = laidOut(activity);
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 1000);
        // Row 2 is Paris; its move button puts it first, and Madrid takes Paris's old slot, so the
        // result is a swap rather than a shift, as the expected Paris, Berlin, Madrid shows.
        list.getChildAt(2).findViewById(R.id.nr).performClick();
        assertEquals(List.of("Paris", "Berlin", "Madrid"), stored());
        assertTrue(LocaleUtils.getPlaces().get(0).isMain());

        // Dragging: nothing may take the first slot in edit mode; row 1 to row 2 is stored.
        list = laidOut(activity);
        // Drives the drag callback directly with view holders instead of simulating touch events.
        PlaceTouchCallback drag = new PlaceTouchCallback(activity.adapter);
        // Moving row 1 onto row 0 is refused, so the main place keeps the first slot.
        assertFalse(drag.onMove(list, list.findViewHolderForAdapterPosition(1), list.findViewHolderForAdapterPosition(0)));
        RecyclerView.ViewHolder dragged = list.findViewHolderForAdapterPosition(1);
        // onMove reorders the rows, and clearView ends the drag; the stored order is checked only
        // after clearView: Paris, Berlin, Madrid becomes Paris, Madrid, Berlin.
        assertTrue(drag.onMove(list, dragged, list.findViewHolderForAdapterPosition(2)));
        drag.clearView(list, dragged);
        assertEquals(List.of("Paris", "Madrid", "Berlin"), stored());

        // Delete removes the row and the stored place; the last place left can't be deleted.
        list = laidOut(activity);
        // After a fresh layout, row 1 is Madrid; deleting it shows the cn toast and leaves two
        // adapter items.
        list.getChildAt(1).findViewById(R.id.fw).performClick();
        assertEquals(List.of("Paris", "Berlin"), stored());
        assertEquals(context.getString(R.string.cn), ShadowToast.getTextOfLatestToast());
        assertEquals(2, activity.adapter.getItemCount());

        // Back leaves edit mode before it closes the screen.
        activity.onBackPressed();
        assertFalse(activity.adapter.isEditMode());
        // The first back only leaves edit mode, so the screen is not finishing yet.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void deletingTheOnlyPlaceIsRefused() {
        LocaleUtils.addPlace(ScreenTests.place("1002", "Paris"));
        LocationActivity activity = Robolectric.buildActivity(LocationActivity.class).setup().get();
        activity.findViewById(R.id.h_).performClick();
        // With a single place, delete shows the cm toast and the store keeps Paris.
        laidOut(activity).getChildAt(0).findViewById(R.id.fw).performClick();
        assertEquals(context.getString(R.string.cm), ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("Paris"), stored());
    }

    @Test
    public void autoLocateAddsTheNearestCity() throws Exception {
        // Both location permissions are granted so the locate button can reach LocationManager.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(52.4);
        fix.setLongitude(13.2);
        fix.setTime(System.currentTimeMillis());

        LocationActivity activity = Robolectric.buildActivity(LocationActivity.class).setup().get();
        // With no stored place the r1 view is visible; with three places in the first test it was
        // gone.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.r1).getVisibility());
        activity.findViewById(R.id.ni).performClick();
        // The fix is simulated only after the locate click, so the screen is already waiting for
        // it.
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // Polls at most 100 rounds of 100 ms looper time plus 50 ms real sleep, about 5 s of wall
        // time, because the lookup needs real time as well as looper time; the screen finishes
        // once the city is added.
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue(activity.isFinishing());
        List<CityWeatherInfo> places = LocaleUtils.getPlaces();
        assertEquals(1, places.size());
        // The fix at 52.4, 13.2 must resolve to Berlin, stored as the only place and marked main.
        assertEquals("Berlin", places.get(0).getCityName());
        assertTrue(places.get(0).isMain());
    }
}
