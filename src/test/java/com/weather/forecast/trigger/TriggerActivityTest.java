package com.weather.forecast.trigger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.weather.forecast.PrefsStore;
import com.weather.forecast.RunningApp;
import com.weather.forecast.TimeUtils;
import com.weather.forecast.campweather.R;
import com.weather.forecast.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TriggerActivityTest {

    /** The home trigger icon opens the reminder: loading, then the big card, then the root fades in. */
    @Test
    public void triggerIconOpensReminderAndAnimationsRunInOrder() throws Exception {
        RunningApp app = new RunningApp();
        MainActivity main = app.launch();
        main.triggerView.performClick();
        TriggerActivity trigger = app.next(main, TriggerActivity.class);
        assertTrue(trigger.loadingDone);
        assertEquals(View.GONE, trigger.loadingView.getVisibility());
        assertTrue(trigger.textOne.getText().length() > 0);
        assertTrue(trigger.textTwo.getText().length() > 0);
        app.idle(50);
        // The big animation has played once: today is stored and the content faded in.
        assertEquals(TimeUtils.dayOfMonthNow(), PrefsStore.getInt("TRIGGER_SHOW_DATE", 0));
        assertEquals(1f, trigger.rootLayout.getAlpha(), 0.01f);
        app.stop();
    }
}
