/*
 * Checks the city search: reaching SearchActivity the way the places screen does, typing a query,
 * and picking a result. openSearch goes through LocationActivity, SearchLoadingActivity and
 * SearchActivity in turn, building each one from the intent the previous one started. search
 * submits text through the editor's search action and waits until the results adapter is set or a
 * toast appears. It then lays out the list so that rows exist as child views. Each test gets its
 * own WeatherServer, and picked cities are read back from LocaleUtils.getPlaces.
 */
package com.weather.forecast.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weather.forecast.CityWeatherInfo;
import com.weather.forecast.LocaleUtils;
import com.weather.forecast.campweather.R;
import com.weather.forecast.location.LocationActivity;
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

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private WeatherServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // The server answers the app's requests during the test; tearDown stops it so it does not
        // outlive the test.
        server = ScreenTests.server(51.5074, -0.1278);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the search as the places screen does: its search button, then the loading screen. */
    private SearchActivity openSearch() throws Exception {
        // setup() runs create, start and resume, so the search button is attached and can take a
        // click.
        LocationActivity places = Robolectric.buildActivity(LocationActivity.class).setup().get();
        places.findViewById(R.id.tu).performClick();
        Intent loading = shadowOf(places).getNextStartedActivity();
        assertEquals(SearchLoadingActivity.class.getName(), loading.getComponent().getClassName());
        Activity loader = Robolectric.buildActivity(SearchLoadingActivity.class, loading).setup().get();
        // The loading screen opens the search only after looper work, so the test idles until a
        // start is queued; peek leaves that start in the queue for the get below.
        ScreenTests.idleUntil(() -> shadowOf(loader).peekNextStartedActivity() != null);
        Intent search = shadowOf(loader).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        return Robolectric.buildActivity(SearchActivity.class, search).setup().get();
    }

    private RecyclerView search(SearchActivity activity, String text) throws Exception {
        // The toast is reset first so that the wait cannot end on a toast left over from an
        // earlier search.
        ShadowToast.reset();
        EditText input = activity.findViewById(R.id.tr);
        input.setText(text);
        // Sends the keyboard's search action, which starts the lookup.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = activity.findViewById(R.id.tx);
        // Either outcome ends the wait: a match sets an adapter, while no match shows a toast and
        // leaves the adapter null.
        ScreenTests.idleUntil(() -> results.getAdapter() != null || ShadowToast.getLatestToast() != null);
        // RecyclerView creates child rows only during layout, so without this measure and layout
        // pass getChildAt would return null.
        results.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        results.layout(0, 0, 1080, 1920);
        return results;
    }

    private static String rowText(RecyclerView list, int row) {
        // row is a child index, which matches the adapter position only while the list is
        // unscrolled, as it is here.
        return ((TextView) list.getChildAt(row).findViewById(R.id.ej)).getText().toString();
    }

    @Test
    public void searchListsMatchesAndPickStoresCityOnce() throws Exception {
        SearchActivity activity = openSearch();
        RecyclerView results = search(activity, "york");
        assertNotNull(results.getAdapter());
        // "york" matches exactly one city in the server's data, shown as city,region/country.
        assertEquals(1, results.getAdapter().getItemCount());
        assertEquals("New York,New York/United States", rowText(results, 0));

        results.getChildAt(0).performClick();
        // The pick finishes the screen and shows its toast through posted work, so the main looper
        // is drained before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(context.getString(R.string.ag), ShadowToast.getTextOfLatestToast());
        List<CityWeatherInfo> places = LocaleUtils.getPlaces();
        // A single stored place shows that the pick was saved once and nothing else was added.
        assertEquals(1, places.size());
        assertEquals("New York", places.get(0).getCityName());
        assertEquals("US", places.get(0).getCountryId());

        // The same city picked again is refused and the screen stays open.
        SearchActivity again = openSearch();
        // The full name finds the same city again, and picking it shows R.string.ba instead of
        // R.string.ag.
        RecyclerView second = search(again, "New York");
        second.getChildAt(0).performClick();
        assertEquals(context.getString(R.string.ba), ShadowToast.getTextOfLatestToast());
        assertEquals(1, LocaleUtils.getPlaces().size());
        assertTrue(!again.isFinishing());
    }

    @Test
    public void searchWithNoMatchShowsErrorAndEmptyView() throws Exception {
        SearchActivity activity = openSearch();
        RecyclerView results = search(activity, "Atlantis");
        // No match leaves the adapter unset instead of installing an empty one.
        assertNull(results.getAdapter());
        assertEquals(context.getString(R.string.j9), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.md).getVisibility());
    }
}
