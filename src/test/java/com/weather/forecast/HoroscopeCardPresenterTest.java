/*
 * Hosts the horoscope card layout in a plain fragment and builds the presenter on its view. It
 * loads today's horoscope through the loader's callbacks and waits for the card's details. It then
 * picks a sign from the second tab and checks the shown name and ratings against the server's
 * entry for that sign, and checks the intent the details button starts. setUp turns the horoscope
 * flag on in the config, and tearDown turns it off again with the server.
 */
package com.weather.forecast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.weather.forecast.campweather.R;
import com.weather.forecast.horoscope.HoroscopeDetailsActivity;
import com.weather.forecast.service.WeatherServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The city page's horoscope card shows the chosen sign with today's ratings and opens the details. */
@RunWith(RobolectricTestRunner.class)
public class HoroscopeCardPresenterTest {
    WeatherServer server;

    /** Holds the card as the city page does: the card layout (ForecastType.HOROSCOPE) in the page's fragment. */
    public static class Page extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            // The type's code is used directly as the layout resource to inflate.
            return inflater.inflate(ForecastType.HOROSCOPE.getCode(), container, false);
        }
    }

    @Before
    public void setUp() throws Exception {
        server = ScreenTests.server(51.5074, -0.1278);
        ForecastConfig.setActive(true); // the remote config shows the horoscope for this locale
    }

    @After
    public void tearDown() {
        // The flag is set through a static call, so it is reset here to keep it from reaching
        // later tests.
        ForecastConfig.setActive(false);
        server.stop();
    }

    @Test
    public void cardShowsChosenSignAndOpensDetails() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Page page = new Page();
        // commitNow creates the fragment's view at once; a plain commit would leave getView() null
        // for the presenter below.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        HoroscopeCardPresenter card = new HoroscopeCardPresenter(page, page.getView());
        // No sign chosen yet: the card starts on the sign grid.
        assertEquals(View.VISIBLE, card.backView.getVisibility());
        assertEquals(View.INVISIBLE, card.frontView.getVisibility());

        // Today's horoscope, loaded and handed to the card as the city page does.
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        HoroscopeLoader.getInstance().loadHoroscope(today, true, new HoroscopeLoader.HoroscopeCallback() {
            @Override public void onEmpty() { card.hideBanner(); }
            @Override public void onSuccess(String data) { card.parseDetails(data); }
            @Override public void onCached(String data) { card.parseDetails(data); }
        });
        // The card gets its details only through the loader's callbacks, which run on the looper,
        // so the test idles until they arrive.
        ScreenTests.idleUntil(() -> card.details != null);
        assertEquals(12, card.details.size());

        // The second tab, then its fifth sign: Capricorn (position 9 over both tabs).
        card.rightTab.performClick();
        ScreenTests.idle(5);
        // Adapter position 3 on the second tab maps to overall index 9, which assumes that tab
        // starts at index 6.
        card.gridRecycler.findViewHolderForAdapterPosition(3).itemView.performClick();
        ScreenTests.idle(15);
        JSONObject expected = server.horoscope(today).getJSONObject(9);
        assertEquals("Capricorn", card.nameText.getText().toString());
        int love = expected.getIntValue("starLove"), finance = expected.getIntValue("starFinance"), health = expected.getIntValue("starHealth");
        assertEquals(love, (int) card.loveRating.getRating());
        assertEquals(finance, (int) card.financeRating.getRating());
        assertEquals(health, (int) card.healthRating.getRating());
        // The overall rating is the rounded mean of the three ratings. For example, 4, 4 and 5
        // give 13/3 ≈ 4.33, which rounds to 4, while 5, 5 and 4 give 14/3 ≈ 4.67, which rounds to
        // 5.
        assertEquals(Math.round((love + finance + health) / 3f), (int) card.overallRating.getRating());
        assertEquals(View.VISIBLE, card.frontView.getVisibility());
        assertEquals(View.GONE, card.backView.getVisibility());

        card.detailsButton.performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(HoroscopeDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The extra carries the overall index of the chosen sign, not its position within the tab.
        assertEquals(9, details.getIntExtra("KEY_HOROSCOPE_DETAILS", -1));
        assertTrue(card.hasSelection);
    }
}
