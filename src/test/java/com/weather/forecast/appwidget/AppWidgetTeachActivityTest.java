/*
 * Walks from AppWidgetActivity to AppWidgetTeachActivity under Robolectric. Pinning is turned off
 * on the shadow AppWidgetManager, so a tap on a widget row starts the guide. The guide is then
 * built from the started intent. Each click on its next button checks the page number, the step
 * text and the button label, and the click on the last page finishes the activity.
 */
package com.weather.forecast.appwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.weather.forecast.GuideFragment;
import com.weather.forecast.campweather.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

/** The widget list asks to add a widget; without pinning it opens the guide, which pages to its end. */
@RunWith(RobolectricTestRunner.class)
public class AppWidgetTeachActivityTest {

    @Before
    public void setUp() {
        // With the choreographer paused and a 16 ms frame delay, frames only run when idle moves
        // the looper clock.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
    }

    static void idle() {
        // Five steps of 100 ms give 500 ms of looper time, enough for the pager to settle after
        // each click.
        for (int i = 0; i < 5; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void widgetListOpensGuideThatPagesToTheEnd() {
        // This must be set before the tap, because the list decides between pinning and opening
        // the guide when it is clicked.
        shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication())).setRequestPinAppWidgetSupported(false);
        AppWidgetActivity list = Robolectric.buildActivity(AppWidgetActivity.class).setup().get();
        idle();
        assertEquals(6, list.widgetList.getAdapter().getItemCount());
        assertEquals("Widgets", list.titleView.getText().toString());
        // The launcher can't pin widgets here, so a tap on a widget opens the guide.
        list.widgetList.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(AppWidgetTeachActivity.class.getName(), next.getComponent().getClassName());

        // The guide is built from the intent the list started, so it receives any extras the tap
        // put on it.
        AppWidgetTeachActivity guide = Robolectric.buildActivity(AppWidgetTeachActivity.class, next).setup().get();
        idle();
        assertEquals(4, guide.indicatorLayout.getChildCount());
        String[] steps = {"Touch and hold an empty area of your home screen", "Tap \"Widgets\" in the menu that appears",
                "Find this app in the list of widgets", "Drag the widget to a free spot on your home screen"};
        for (int page = 0; page < 4; page++) {
            assertEquals(page, guide.viewPager.getCurrentItem());
            GuideFragment fragment = guide.teachPages.get(page);
            // Page indexes start at 0, so page 0 shows "-1-" and page 3 shows "-4-".
            assertEquals("-" + (page + 1) + "-", ((TextView) fragment.getView().findViewById(R.id.r2)).getText().toString());
            assertEquals(steps[page], ((TextView) fragment.getView().findViewById(R.id.yj)).getText().toString());
            assertEquals(page == 3 ? "Got it" : "Next", guide.nextButton.getText().toString());
            // Clicking on page 3, the last one, closes the guide rather than paging, which the
            // assertion after the loop checks.
            guide.nextButton.performClick();
            idle();
        }
        // "Got it" on the last page closes the guide.
        assertTrue(guide.isFinishing());
    }
}
