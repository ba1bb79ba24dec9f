/*
 * Checks the event names that screens and StatisticsTracker log, read back through
 * AppEventsLogger.loggedEvents. One test opens the check-in screen. The other calls
 * logEventConditional before and after storing two days of use.
 */
package com.weather.forecast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.facebook.appevents.AppEventsLogger;
import com.weather.forecast.sign.SignActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.List;

/** The events that screens log reach the app-events stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTrackerTest {

    /**
     * Asks a new logger each time, so the tests depend on every logger sharing the same recorded
     * list.
     */
    private static List<String> logged() {
        return AppEventsLogger.newLogger(RuntimeEnvironment.getApplication()).loggedEvents();
    }

    @Test
    public void openingCheckInScreenLogsItsEvent() {
        // Pausing the choreographer makes frames run only on the looper's clock, as in
        // ScreenTests.server.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        Context context = RuntimeEnvironment.getApplication();
        // Counting first means only the events logged during this screen's setup are searched.
        int before = logged().size();
        ActivityController<SignActivity> controller =
                Robolectric.buildActivity(SignActivity.class, new Intent(context, SignActivity.class)).setup();
        assertTrue(logged().subList(before, logged().size()).contains("Sign Open"));
        controller.destroy();
    }

    @Test
    public void conditionalEventNamesNewUserWithinFirstDayOfUse() {
        StatisticsTracker tracker = StatisticsTracker.getInstance(RuntimeEnvironment.getApplication());
        // No use time is stored yet, so the call picks the first, new-user name.
        tracker.logEventConditional("Trigger Click new", "Trigger Click old");
        assertEquals("Trigger Click new", logged().get(logged().size() - 1));
        // Two days of use recorded: the same call names the returning user.
        PrefsStore.putLong2("APP_USE_TIME", 2 * 86400000L, true);
        tracker.logEventConditional("Trigger Click new", "Trigger Click old");
        assertEquals("Trigger Click old", logged().get(logged().size() - 1));
    }
}
