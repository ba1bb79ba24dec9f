/*
 * Checks that RouteActivity and StartReceiver send the shown launches on to WelcomeActivity.
 * Depending on the intent's action, they may also log an app event and send a REFRESH_DOT
 * broadcast with a TYPE code. Each test builds the launching intent, then either creates the
 * activity or calls onReceive directly. It reads back the started activity, the last logged event
 * and the dot broadcast through the helpers. setUp clears WeatherNotification.instance so that no
 * notification object is carried over from an earlier test.
 */
package com.weather.forecast.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.facebook.appevents.AppEventsLogger;
import com.weather.forecast.WeatherNotification;
import com.weather.forecast.WelcomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RouteActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        WeatherNotification.instance = null;
    }

    /**
     * Returns the most recent logged event, or null when nothing has been logged, so asserts see
     * the event of the latest launch.
     */
    private static String lastEvent() {
        List<String> events = AppEventsLogger.newLogger(null).loggedEvents();
        return events.isEmpty() ? null : events.get(events.size() - 1);
    }

    /**
     * Takes the next started activity off the shadow's queue, so each call consumes one start; it
     * fails if the route went anywhere other than WelcomeActivity.
     */
    private Intent routed(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * Returns the first broadcast sent so far with action package name + ".REFRESH_DOT", or null
     * if there is none. Earlier broadcasts stay in the list until it is cleared.
     */
    private Intent dotBroadcast() {
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ((app.getPackageName() + ".REFRESH_DOT").equals(sent.getAction())) {
                return sent;
            }
        }
        return null;
    }

    @Test
    public void notificationTapOpensWelcomeLogsAndRefreshesTheDot() {
        // The intent the ongoing notification carries.
        Intent tap = shadowOf(WeatherNotification.getInstance(app).buildContentIntent()).getSavedIntent();
        RouteActivity route = Robolectric.buildActivity(RouteActivity.class, tap).create().get();
        // For a notification tap, the intent that starts WelcomeActivity carries the boolean extra
        // "flag" set to true.
        assertTrue(routed(route).getBooleanExtra("flag", false));
        assertEquals("Notification Start", lastEvent());
        // A notification tap reports TYPE 6 with STATE false, while the widget launches below
        // report TYPE 2 and TYPE 5.
        assertEquals(6, dotBroadcast().getIntExtra("TYPE", -1));
        assertFalse(dotBroadcast().getBooleanExtra("STATE", true));
    }

    @Test
    public void widgetAndAlertRoutesLogTheirEvents() {
        Intent widget = new Intent(app, RouteActivity.class).setAction(app.getPackageName() + ".MERGE_WIDGET_START");
        routed(Robolectric.buildActivity(RouteActivity.class, widget).create().get());
        assertEquals("Widget Start", lastEvent());
        assertEquals(2, dotBroadcast().getIntExtra("TYPE", -1));

        // Without this clear, dotBroadcast would still find the widget's broadcast, and the null
        // check after the alert route would fail.
        shadowOf(app).clearBroadcastIntents();
        Intent alert = new Intent(app, RouteActivity.class).setAction(app.getPackageName() + ".LOW_REAL_TEMPERATURE_START");
        routed(Robolectric.buildActivity(RouteActivity.class, alert).create().get());
        assertEquals("Alert BTemp Click", lastEvent());
        // The alert action logs an event but sends no dot broadcast.
        assertEquals(null, dotBroadcast());
    }

    @Test
    public void unknownOrMissingActionOnlyOpensWelcome() {
        // Counting entries, rather than reading lastEvent, proves that nothing was added; the last
        // event could be left over from an earlier launch.
        int logged = AppEventsLogger.newLogger(null).loggedEvents().size();
        routed(Robolectric.buildActivity(RouteActivity.class, new Intent(app, RouteActivity.class)).create().get());
        Intent other = new Intent(app, RouteActivity.class).setAction(app.getPackageName() + ".SOMETHING_ELSE");
        routed(Robolectric.buildActivity(RouteActivity.class, other).create().get());
        assertEquals(logged, AppEventsLogger.newLogger(null).loggedEvents().size());
    }

    @Test
    public void startBroadcastOpensWelcomeAndLogs() {
        Intent widget = new Intent(app, StartReceiver.class).setAction(app.getPackageName() + ".RIGHT_ICON_WIDGET_START");
        // onReceive runs outside any activity, and starting an activity from such a context needs
        // FLAG_ACTIVITY_NEW_TASK, which is checked below.
        new StartReceiver().onReceive(app, widget);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("Widget Start", lastEvent());
        assertEquals(5, dotBroadcast().getIntExtra("TYPE", -1));
    }
}
