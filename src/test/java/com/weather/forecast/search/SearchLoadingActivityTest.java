/*
 * Checks the loading screen shown between the add-city tap and the search. For unsubscribed users
 * it plays an SVGA animation while an interstitial is requested. It opens SearchActivity when the
 * animation ends with no ad, or when a shown ad is closed; subscribed users go straight to the
 * search. setUp pauses the Choreographer, so animation frames advance only as the test idles, and
 * installs an ad config with one interstitial entry. tearDown resets the static subscription and
 * fill flags.
 */
package com.weather.forecast.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.mopub.mobileads.MoPubInterstitial;
import com.opensource.svgaplayer.SVGAImageView;
import com.weather.forecast.AdLoader2Test;
import com.weather.forecast.InterstitialAd2;
import com.weather.forecast.ScreenTests;
import com.weather.forecast.NewWeatherApp;
import com.weather.forecast.campweather.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** The add-city tap opens this screen: a loading animation, an interstitial request, then the search. */
@RunWith(RobolectricTestRunner.class)
public class SearchLoadingActivityTest {

    @Before
    public void setUp() {
        // With the choreographer paused, frames arrive only as the looper clock advances, so the
        // animation moves forward while idleUntil runs.
        ShadowChoreographer.setPaused(true);
        // 16 ms per frame is roughly 60 frames a second.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        // 600006 is a MoPub interstitial; its stand-in reports no fill.
        AdLoader2Test.useAdConfig("[{\"id\":\"600006\",\"group\":[{\"chance\":1,\"ads\":"
                + "[{\"type\":\"interstitial\",\"platform\":4,\"id\":\"mopub-i\"}]}]}]");
    }

    @After
    public void tearDown() {
        // Both flags are static, so they are reset here to keep a test that set them from
        // affecting the next one.
        NewWeatherApp.setSubscribed(false);
        MoPubInterstitial.setFill(false);
    }

    /**
     * For a subscribed user, the search start is already queued by the time setup() returns.
     */
    private static SearchLoadingActivity open() {
        return Robolectric.buildActivity(SearchLoadingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchLoadingActivity.class)).setup().get();
    }

    @Test
    public void animationPlaysToItsEndWhileAdHasNoFillThenSearchOpens() throws Exception {
        SearchLoadingActivity screen = open();
        SVGAImageView splash = screen.findViewById(R.id.nh);
        assertEquals(View.VISIBLE, splash.getVisibility());
        // isAnimating becomes true only after some looper work, so the test idles until it does.
        ScreenTests.idleUntil(splash::isAnimating);
        assertTrue("loading.svga plays", splash.isAnimating());
        // While the animation is running, the screen must not have moved on yet.
        assertFalse(screen.isFinishing());

        // With no ad fill, the screen finishes once the animation ends, and the search start is
        // then queued.
        ScreenTests.idleUntil(screen::isFinishing);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
        // The animation has stopped by the time the screen finishes.
        assertFalse(splash.isAnimating());
    }

    /** The interstitial shown over the animation leaves the screen up until it is closed; closing it without a click opens the search. */
    @Test
    public void closingTheShownAdWithoutClickOpensSearch() throws Exception {
        MoPubInterstitial.setFill(true);
        SearchLoadingActivity screen = open();
        SVGAImageView splash = screen.findViewById(R.id.nh);
        ScreenTests.idleUntil(splash::isAnimating);
        // Once the animation ends with an ad filled, the screen must still be open, waiting for
        // the ad to close.
        ScreenTests.idleUntil(() -> !splash.isAnimating());
        // The ad object is read from the private interstitialAd field so that the test can close
        // it.
        InterstitialAd2 ad = ReflectionHelpers.getField(screen, "interstitialAd");
        assertFalse(screen.isFinishing());

        // The asserts right after need no idling, so the finish and the search start happen inside
        // the close call.
        ad.interstitial.close();
        assertTrue(screen.isFinishing());
        assertEquals(SearchActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void paidUserGoesStraightToSearchWithoutAnimationOrAd() {
        NewWeatherApp.setSubscribed(true);
        SearchLoadingActivity screen = open();
        // The animation view is hidden and the search start is already queued when setup()
        // returns, so no idling is needed.
        assertEquals(View.GONE, screen.findViewById(R.id.nh).getVisibility());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
    }
}
