package com.weather.forecast.floatingwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.weather.forecast.FloatWindowLauncher;
import com.weather.forecast.PrefsManager;
import com.weather.forecast.PrefsStore;
import com.weather.forecast.RunningApp;
import com.weather.forecast.WelcomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class FloatingWindowActivityTest {

    /** The remote config client outlives the test's Application: give the next test its default back. */
    @After
    public void restoreConfigDefault() {
        PrefsManager.getInstance().setDefaults(Collections.singletonMap("Tips_Create", null));
        java.util.TimeZone.setDefault(zone);
    }

    private final java.util.TimeZone zone = java.util.TimeZone.getDefault();

    /** The launcher opens the window with the cached weather; the tip toggle is stored and read back. */
    @Test
    public void launcherOpensWindowWithWeatherAndTipToggleIsStored() throws Exception {
        // The launcher offers no tip at 19 h: run in a zone where it is 10 h now.
        int utcHour = java.time.ZonedDateTime.now(java.time.ZoneOffset.UTC).getHour();
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone(java.time.ZoneOffset.ofHours(Math.floorMod(10 - utcHour + 12, 24) - 12)));
        RunningApp app = new RunningApp();
        app.launch();
        PrefsManager.getInstance().setDefaults(Collections.singletonMap("Tips_Create", "1"));
        FloatWindowLauncher.getInstance(app.context).launchFloatWindow();
        FloatingWindowActivity window = app.next(null, FloatingWindowActivity.class);
        assertEquals(View.VISIBLE, window.weatherText.getVisibility());
        assertTrue(window.weatherText.getText().length() > 0);
        assertTrue(window.maxTempText.getText().length() > 0);
        assertTrue(window.minTempText.getText().length() > 0);
        assertEquals(6, window.birdItems.size());

        window.tipArea.performClick();
        assertTrue(window.tipCheckBox.isChecked());
        assertEquals(0, PrefsStore.getInt("TIP_TODAY", 1));
        assertEquals(0, PrefsStore.getInt("TIP_TOMORROW", 1));
        // Read back: with the tip turned off the launcher opens nothing, even on a fresh period.
        PrefsStore.putBooleanAsync("DESK_TIME_TODAY", false);
        PrefsStore.putBooleanAsync("DESK_TIME_TOMORROW", false);
        FloatWindowLauncher.getInstance(app.context).launchFloatWindow();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        window.openButton.performClick();
        Intent open = shadowOf(window).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), open.getComponent().getClassName());
        app.stop();
    }
}
