package com.weather.forecast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.weather.forecast.campweather.R;
import com.weather.forecast.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        main.cityFragments.get(0).getView().findViewById(R.id.d6).performClick();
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

}
