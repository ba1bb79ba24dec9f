package com.weather.forecast.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.weather.forecast.ConfigManager;
import com.weather.forecast.PrefsManager;
import com.weather.forecast.PrefsStore;
import com.weather.forecast.RunningApp;
import com.weather.forecast.game.widget.GameWebView;
import com.weather.forecast.campweather.R;
import com.weather.forecast.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    /** The remote config client outlives the test's Application: give the next test its default back. */
    @After
    public void restoreConfigDefault() {
        PrefsManager.getInstance().setDefaults(Collections.singletonMap("H5_Link", "{\"drawer\":false,\"main\":false}"));
    }

    /** The home game icon opens the page the H5_Link config names; a game page hides the toolbar and shows web back. */
    @Test
    public void gameIconLoadsConfiguredPageAndCountsTheDay() throws Exception {
        RunningApp app = new RunningApp();
        String portal = app.server.baseUrl() + "games/";
        PrefsManager.getInstance().setDefaults(Collections.singletonMap("H5_Link",
                "{\"url\":\"" + portal + "\",\"drawer\":true,\"main\":true}"));
        ConfigManager.getInstance().loadH5Link();
        MainActivity main = app.launch();
        main.gameEntry.performClick();
        GameActivity game = app.next(main, GameActivity.class);
        GameWebView web = RunningApp.find(game.getWindow().getDecorView(), GameWebView.class);
        assertEquals(portal, shadowOf(web).getLastLoadedUrl());
        assertTrue(RunningApp.fetch(portal).contains("guess/index.html"));
        assertEquals(1, PrefsStore.getInt("GAME_OPEN_ALL_DAY", 0));

        shadowOf(web).getWebViewClient().onPageStarted(web, portal, null);
        assertEquals(View.VISIBLE, game.findViewById(R.id.a02).getVisibility());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, game.findViewById(R.id.a02).getVisibility());
        String gameUrl = portal + "guess/index.html";
        assertTrue(RunningApp.fetch(gameUrl).contains("<h1>guess</h1>"));
        shadowOf(web).getWebViewClient().onLoadResource(web, gameUrl);
        assertEquals(View.GONE, game.toolbarView.getVisibility());
        assertTrue(game.gameBackButton.isShown()); // web back floats over the page, outside the hidden toolbar

        // A second open on the same day is not counted again.
        GameActivity.recordOpen();
        assertEquals(1, PrefsStore.getInt("GAME_OPEN_ALL_DAY", 0));

        // On a game page with no web history, a second back within two seconds leaves the game.
        game.onBackPressed();
        game.onBackPressed();
        assertTrue(game.isFinishing());
        app.stop();
    }
}
