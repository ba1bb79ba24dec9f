/*
 * Drives the running app under Robolectric to check two things about the radar web view on the
 * first city page. It must load a URL on the test server that carries that city's coordinates, and
 * the radar screen must reuse that exact URL. The web view shadow only records loads, so the test
 * calls the WebViewClient callbacks itself and checks visibility after each one: page started,
 * page finished, then a main-frame error. mainFrame builds the request that the error callback
 * needs.
 */
package com.weather.forecast.radar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;

import com.weather.forecast.RadarWebView;
import com.weather.forecast.RunningApp;
import com.weather.forecast.WeatherPlaceFragment;
import com.weather.forecast.campweather.R;
import com.weather.forecast.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RadarActivityTest {

    /** The radar card loads the city's radar page; its icon opens the full radar on the same URL. */
    @Test
    public void radarCardLoadsCityRadarAndOpensRadarScreen() throws Exception {
        // A fresh install: the radar's free days have just begun.
        RunningApp app = new RunningApp();
        MainActivity main = app.launch();
        WeatherPlaceFragment page = main.cityFragments.get(0);
        RadarWebView card = RunningApp.find(page.getView(), RadarWebView.class);
        assertNotNull("radar card web view", card);
        // The shadow returns the URL passed to loadUrl; no page is fetched, so the page body is
        // read separately through RunningApp.fetch below.
        String url = shadowOf(card).getLastLoadedUrl();
        Uri uri = Uri.parse(url);
        // The 1e-6 tolerance lets the coordinate differ slightly after being written into the
        // query string as text and parsed back.
        assertEquals(page.latitude, Double.parseDouble(uri.getQueryParameter("lat")), 1e-6);
        assertEquals(page.longitude, Double.parseDouble(uri.getQueryParameter("lon")), 1e-6);
        assertTrue(url.startsWith(app.server.baseUrl()));
        assertTrue(RunningApp.fetch(url).contains("Radar near"));

        // Load finished: the card shows its radar icon, whose click opens the radar screen.
        shadowOf(card).getWebViewClient().onPageFinished(card, url);
        // The icon is looked up only after onPageFinished has been called, because its visibility
        // depends on that callback.
        View icon = page.getView().findViewById(R.id.j5);
        assertEquals(View.VISIBLE, icon.getVisibility());
        icon.performClick();
        RadarActivity radar = app.next(main, RadarActivity.class);
        RadarWebView web = RunningApp.find(radar.getWindow().getDecorView(), RadarWebView.class);
        // The radar screen must load the very string the card loaded, not a URL built again from
        // the city.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        // The callbacks are invoked in the order a real load would produce them, and each assert
        // checks the state the preceding call leaves behind.
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, url, null);
        assertEquals(View.VISIBLE, radar.findViewById(R.id.ng).getVisibility());
        client.onPageFinished(web, url);
        assertEquals(View.VISIBLE, radar.findViewById(R.id.sp).getVisibility());
        assertEquals(View.GONE, radar.findViewById(R.id.ng).getVisibility());
        // A failed main page hides both the progress and the reload button.
        client.onReceivedError(web, mainFrame(url), new WebResourceError() {
            // ERROR_CONNECT on a main-frame request is the case under test; the description text
            // is never asserted.
            @Override public int getErrorCode() { return WebViewClient.ERROR_CONNECT; }
            @Override public CharSequence getDescription() { return "refused"; }
        });
        assertEquals(View.GONE, radar.findViewById(R.id.ng).getVisibility());
        assertEquals(View.GONE, radar.findViewById(R.id.sp).getVisibility());
        app.stop();
    }

    /**
     * Builds a request whose isForMainFrame is true, so the client treats the error as a failure
     * of the page itself; the other values are fixed and not asserted on.
     */
    private static WebResourceRequest mainFrame(String url) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return null; }
        };
    }
}
