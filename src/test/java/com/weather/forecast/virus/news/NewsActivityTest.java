/*
 * Robolectric tests of the news screen, run with a RunningApp that supplies the context and a
 * local server. For a known CODE, the tests check the loaded URL and the fetched page, the
 * two-item link menu, and the progress view a04 around page start and full progress. For an
 * unknown CODE, they check that nothing loads and no popup is made. Each test stops its RunningApp
 * at the end.
 */
package com.weather.forecast.virus.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.weather.forecast.ConfigManager;
import com.weather.forecast.RunningApp;
import com.weather.forecast.campweather.R;
import com.weather.forecast.virus.news.widget.NewsWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {

    /** The news page of the CODE extra loads from the host that the referrer setting names (the start's callback/ address). */
    @Test
    public void newsCodeLoadsItsPageAndFinishHidesProgress() throws Exception {
        RunningApp app = new RunningApp();
        // Runs before the activity is built, so whatever it sets up is in place when the activity
        // picks its page.
        ConfigManager.getInstance().initAlertsAndAnalytics();
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class,
                new Intent(app.context, NewsActivity.class).putExtra("CODE", "health")).setup().get();
        app.idle(10);
        NewsWebView web = news.webView;
        String url = shadowOf(web).getLastLoadedUrl();
        // The URL is passed as the message, so a failure shows what was actually loaded.
        assertTrue(url, url.startsWith(app.server.baseUrl()) && url.endsWith("/news/health"));
        assertTrue(RunningApp.fetch(url).contains("<h1>Health news</h1>"));
        assertEquals(2, news.popupList.getAdapter().getItemCount());

        // Robolectric's WebView records the loaded URL but runs no page callbacks, so the test
        // calls the client's onPageStarted and the chrome client's onProgressChanged itself.
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        assertEquals(View.VISIBLE, news.findViewById(R.id.a04).getVisibility());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, news.findViewById(R.id.a04).getVisibility());
        app.stop();
    }

    /** An unknown code loads nothing and builds no link menu. */
    @Test
    public void unknownCodeLoadsNothing() throws Exception {
        RunningApp app = new RunningApp();
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class,
                new Intent(app.context, NewsActivity.class).putExtra("CODE", "sport")).setup().get();
        // A null last URL means loadUrl was never called on this WebView.
        assertNull(shadowOf(news.webView).getLastLoadedUrl());
        assertNull(news.popupWindow);
        app.stop();
    }
}
