/*
 * Checks under Robolectric that showing a loaded native ad starts the WeaNact screen, that the ad
 * view becomes its container's first child with onAdShow reported once, and that the close button
 * finishes the screen and onAdClose follows once it is destroyed.
 */
package com.weather.forecast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.weather.forecast.ad.WeaNact;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AdActivityTest {

    @Test
    public void fullScreenNativeAdIsShownInAdScreenAndItsCloseButtonClosesIt() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        AdConfig unit = new AdConfig();
        unit.setPlacementId("native-1");
        NativeAdLoader holder = new NativeAdLoader(unit);
        // Records callbacks in order, so the final string checks both which ones fired and their
        // sequence.
        final StringBuilder events = new StringBuilder();
        holder.setListener(new AdListener2() {
            @Override
            public void onAdShow() {
                events.append("shown ");
            }

            @Override
            public void onAdClose() {
                events.append("closed");
            }
        });
        holder.load(screen);
        holder.show(screen);

        // show opens the ad screen through an intent; Robolectric records the intent instead of
        // launching it, so the test builds the activity from it.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(WeaNact.class.getName(), intent.getComponent().getClassName());
        ActivityController<WeaNact> controller = Robolectric.buildActivity(WeaNact.class, intent).setup();
        WeaNact adScreen = controller.get();
        ViewGroup container = adScreen.findViewById(ViewIds.container);
        assertSame(holder.getView(), container.getChildAt(0));
        assertEquals("shown ", events.toString());

        adScreen.findViewById(ViewIds.closeButton).performClick();
        assertTrue(adScreen.isFinishing());
        // Robolectric's finish does not run the lifecycle, so the test drives pause, stop and
        // destroy before checking for the close callback.
        controller.pause().stop().destroy();
        assertEquals("shown closed", events.toString());
    }
}
