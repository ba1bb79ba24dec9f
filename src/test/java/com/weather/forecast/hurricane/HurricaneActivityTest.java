package com.weather.forecast.hurricane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.weather.forecast.StormForecast;
import com.weather.forecast.PrefsStore;
import com.weather.forecast.RunningApp;
import com.weather.forecast.StormPanel;
import com.weather.forecast.StormTrack;
import com.weather.forecast.campweather.R;
import com.weather.forecast.WeatherPlaceFragment;
import com.weather.forecast.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Instant;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HurricaneActivityTest {

    /** The weather page's storm card opens the tracker; each storm gets a marker, a track and circles. */
    @Test
    public void stormCardOpensMapWithEveryStormDrawnAndClickSelects() throws Exception {
        RunningApp app = new RunningApp();
        // A week of the service's calendar with active storms (three on 10 September 2026).
        app.server.nowMillis = Instant.parse("2026-09-10T12:00:00Z").toEpochMilli();
        PrefsStore.putBooleanAsync("STORM_DIALOG_SELECTED", true);
        MainActivity main = app.launch();
        WeatherPlaceFragment page = main.cityFragments.get(0);
        StormPanel card = page.hurricaneCard;
        assertNotNull(card);
        app.idle(20);
        List<StormTrack> storms = card.storms;
        assertEquals(app.server.storms().size(), storms.size());
        assertEquals(View.GONE, card.emptyText.getVisibility());
        card.actionButton.performClick();

        HurricaneActivity screen = app.next(main, HurricaneActivity.class);
        GoogleMap[] map = new GoogleMap[1];
        screen.mapFragment.getMapAsync(m -> map[0] = m);
        app.idle(5);
        assertNotNull(map[0]);
        // Every storm: a spinning storm marker at its first point, a track through its points, circles.
        // The map is asked for twice (initListeners, then initMap with the guide off), so each pass draws all.
        assertTrue(screen.markers.size() >= storms.size());
        assertEquals(0, screen.markers.size() % storms.size());
        for (int i = 0; i < storms.size(); i++) {
            StormForecast.ForecastPosition first = storms.get(i).getForecasts().get(0).getPosition();
            LatLng at = screen.markers.get(i).getPosition();
            assertEquals(first.getLatitude(), at.latitude, 1e-9);
            assertEquals(first.getLongitude(), at.longitude, 1e-9);
            assertEquals(storms.get(i).getForecasts().size(), map[0].getPolylines().get(i).getPoints().size());
        }
        assertTrue(map[0].getCircles().size() >= 2 * storms.size());
        assertTrue(screen.circles.size() > 0);

        // A storm click selects it: the detail panel shows that storm's point.
        Marker marker = screen.markers.get(0);
        assertTrue(map[0].getOnMarkerClickListener().onMarkerClick(marker));
        assertTrue(marker.isInfoWindowShown());
        // Its title gives the distance to the storm's nearest place.
        double miles = storms.get(0).getForecasts().get(0).getLandmarkreferences().get(0).getRange().getImperial().getValue();
        assertTrue(miles > 0);
        assertEquals(screen.getString(R.string.f5, miles + " mile"), marker.getTitle());
        assertEquals(View.VISIBLE, screen.detailPanel.getVisibility());
        assertEquals(storms.get(0).getForecasts().get(0).getStatus(), screen.statusText.getText().toString());
        // A wind circle click raises that circle only.
        Circle circle = screen.circles.get(0);
        map[0].getOnCircleClickListener().onCircleClick(circle);
        assertEquals(25000, circle.getRadius(), 0);
        app.stop();
    }

    /** A week with no storm leaves the card in its empty state with no button. */
    @Test
    public void noStormShowsEmptyState() throws Exception {
        RunningApp app = new RunningApp();
        app.server.nowMillis = Instant.parse("2026-09-17T12:00:00Z").toEpochMilli();
        assertTrue(app.server.storms().isEmpty());
        StormPanel card = app.launch().cityFragments.get(0).hurricaneCard;
        assertEquals(View.VISIBLE, card.emptyText.getVisibility());
        assertEquals(card.getFragment().getString(R.string.gu), card.emptyText.getText().toString());
        assertEquals(View.GONE, card.actionButton.getVisibility());
        app.stop();
    }
}
