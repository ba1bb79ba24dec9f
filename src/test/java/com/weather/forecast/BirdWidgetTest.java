package com.weather.forecast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.mopub.mobileads.MoPubInterstitial;
import com.weather.forecast.campweather.R;
import com.weather.forecast.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BirdWidgetTest {

    /** Feeding from the bird's bubble plays the feed animation, adds one experience and starts the wait. */
    @Test
    public void feedAddsExperienceAndStartsCountdown() throws Exception {
        RunningApp app = new RunningApp();
        MainActivity main = app.launch();
        BirdWidget bird = main.cityFragments.get(0).sunCard;
        int before = bird.experience;
        assertTrue(BirdSettings.isFeedDone());
        tap(main.cityFragments.get(0).getView().findViewById(R.id.d6));
        app.idle(2);
        bird.bubblePopup.getContentView().findViewById(R.id.zb).performClick();
        app.idle(60);
        assertEquals(before + 1, bird.experience);
        assertEquals(before + 1, PrefsStore.getInt("BIRD_EXPERIENCE", -1));
        assertFalse(BirdSettings.isFeedDone());
        // The food reminder waits until the food is ready again.
        assertFalse(AlertNotifier.getInstance(app.context).checkBirdfoodAlert());
        app.stop();
    }

    /** At level 5 a tap on the front bird over the home finishes the guide; the still hidden feed button takes no tap. */
    @Test
    public void frontBirdTapFinishesGuideAtLevelFive() throws Exception {
        RunningApp app = new RunningApp();
        PrefsStore.putInt2("BIRD_LEVEL", 5, true);
        MainActivity main = app.launch();
        BirdWidget bird = main.cityFragments.get(0).sunCard;
        app.idle(5);
        tap(bird.svgaBirdFront);
        app.idle(2);
        assertTrue(bird.guideFinished);
        assertFalse(bird.isFlying);
        app.stop();
    }

    /** A nest still building may be finished once by an ad: the countdown's start shows it, and closing it without a click builds the nest. */
    @Test
    public void closingTheNestAdBuildsTheNest() throws Exception {
        RunningApp app = new RunningApp();
        app.server.adConfig = "{\"code\":200,\"result\":[{\"id\":\"600016\",\"group\":[{\"chance\":1,\"ads\":"
                + "[{\"type\":\"interstitial\",\"platform\":4,\"id\":\"mopub-i\"}]}]}]}";
        // The config is fetched again, from this test's stand-in, at the first ad load.
        AdConfigManager.appContext = null;
        MoPubInterstitial.setFill(true);
        PrefsStore.putLong2("BIRD_NEST_TIME", 0L, true);
        try {
            MainActivity main = app.launch();
            tap(main.cityFragments.get(0).getView().findViewById(R.id.d6));
            app.idle(2);
            main.cityFragments.get(0).sunCard.bubblePopup.getContentView().findViewById(R.id.qg).performClick();
            app.idle(2);
            ShadowDialog.getLatestDialog().findViewById(R.id.an).performClick();
            app.idle(5);
            assertTrue(BirdSettings.hasNestHint());
            ((InterstitialAd2) DialogHelper.getInterstitialAd()).interstitial.close();
            app.idle(5);
            assertFalse(BirdSettings.hasNestHint());
        } finally {
            MoPubInterstitial.setFill(false);
            app.stop();
        }
    }

    /** A finger's tap at the view's centre, sent through its window's touch dispatch. */
    private static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
