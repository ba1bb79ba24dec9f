package com.weather.forecast.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.weather.forecast.ConfigManager;
import com.weather.forecast.LocaleUtils;
import com.weather.forecast.NewWeatherApp;
import com.weather.forecast.PrefsStore;
import com.weather.forecast.RunningApp;
import com.weather.forecast.TimeUtils;
import com.weather.forecast.campweather.R;
import com.weather.forecast.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignActivityTest {
    private static final long DAY = 86400000L;

    /** The weather page's check-in card opens the check-in; signing stores and shows today. */
    @Test
    public void checkInCardOpensScreenAndSigningStoresToday() throws Exception {
        RunningApp app = new RunningApp();
        MainActivity main = app.launch();
        main.cityFragments.get(0).getView().findViewById(R.id.ur).performClick();
        SignActivity sign = app.next(main, SignActivity.class);
        String today = String.valueOf(TimeUtils.dayOfMonthNow());
        assertFalse(LocaleUtils.isSignedDate(today));
        assertTrue(sign.signButton.isEnabled());
        sign.signButton.performClick();
        assertTrue(LocaleUtils.isSignedDate(today));
        assertFalse(sign.signButton.isEnabled());
        assertEquals(sign.getString(R.string.lc), sign.signButton.getText().toString());
        // Opened again the same day, the screen shows today as signed.
        SignActivity again = Robolectric.buildActivity(SignActivity.class, new Intent(app.context, SignActivity.class)).setup().get();
        assertFalse(again.signButton.isEnabled());
        app.stop();
    }

    /** Day two continues the streak; day three grants three radar days and resets; a gap restarts at one. */
    @Test
    public void streakRewardsTheThirdDayAndAGapResets() throws Exception {
        RunningApp.resetStatics();
        NewWeatherApp.radarLocked = false;
        PrefsStore.putIntAsync("RADAR_FREE_DAY", 2);
        // Use time past the two free days: the start's check locks the radar.
        PrefsStore.putLongAsync("APP_USE_TIME", 2 * DAY);
        ConfigManager.getInstance().checkRadarFreeDay();
        assertTrue(NewWeatherApp.radarLocked);
        signAfter(1, DAY);
        assertEquals(2, PrefsStore.getInt("SIGN_CONTINUOUS_DAY", -1));
        assertEquals(2, PrefsStore.getInt("RADAR_FREE_DAY", 0));

        SignActivity third = signAfter(2, DAY);
        assertEquals(0, PrefsStore.getInt("SIGN_CONTINUOUS_DAY", -1));
        assertEquals(5, PrefsStore.getInt("RADAR_FREE_DAY", 0));
        assertFalse(NewWeatherApp.radarLocked);
        assertEquals(third.getString(R.string.fa, 3), third.remainingDaysView.getText().toString());
        // The next start's check keeps it open while the five free days last.
        ConfigManager.getInstance().checkRadarFreeDay();
        assertFalse(NewWeatherApp.radarLocked);

        signAfter(1, 3 * DAY);
        assertEquals(1, PrefsStore.getInt("SIGN_CONTINUOUS_DAY", -1));
        assertEquals(5, PrefsStore.getInt("RADAR_FREE_DAY", 0));
    }

    /** Signs on a screen opened with the streak at streak and the last check-in ago ms back. */
    private static SignActivity signAfter(int streak, long ago) {
        PrefsStore.putIntAsync("SIGN_CONTINUOUS_DAY", streak);
        PrefsStore.putLongAsync("SIGN_PREVIOUS_TIME", System.currentTimeMillis() - ago);
        PrefsStore.putStringAsync("SIGN_DATE_LIST", "[]");
        SignActivity sign = Robolectric.buildActivity(SignActivity.class).setup().get();
        sign.signButton.performClick();
        return sign;
    }
}
