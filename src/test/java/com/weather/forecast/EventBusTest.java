package com.weather.forecast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue 3: the bus delivers to a real subscriber of the tree (WidgetBase) on the main thread. */
@RunWith(RobolectricTestRunner.class)
public class EventBusTest {

    /** A widget controller; WidgetBase registers it on the bus when it is built. */
    public static class Widget extends WidgetBase {
        public volatile int subscribed;
        public volatile Thread subscribedOn;

        @Override public void initView() { }
        @Override public void loadData() { }
        @Override public void refreshUi() { }

        @Override public void onSubscribed() {
            subscribed++;
            subscribedOn = Thread.currentThread();
        }
    }

    @Test
    public void postFromWorkerThreadRunsSubscriberOnMainThread() throws Exception {
        Widget widget = new Widget();
        try {
            assertTrue(EventBus.getDefault().isRegistered(widget));
            // The billing callbacks post the purchase this way, off the main thread.
            Thread worker = new Thread(() -> EventBus.getInstance().post(new Dimension(1)));
            worker.start();
            worker.join();
            assertEquals(0, widget.subscribed);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, widget.subscribed);
            assertSame(Looper.getMainLooper().getThread(), widget.subscribedOn);

            // An interstitial's close posts through EventBus2; it reaches the same subscribers.
            EventBus2.getInstance().post(new Dimension(2));
            assertEquals(2, widget.subscribed);
        } finally {
            EventBus.getDefault().unregister(widget);
        }
    }

    @Test
    public void unregisteredSubscriberGetsNothingAndPostWithoutSubscriberDoesNothing() {
        Widget widget = new Widget();
        EventBus.getDefault().unregister(widget);
        assertFalse(EventBus.getDefault().isRegistered(widget));
        EventBus.getDefault().post(new Dimension(1));
        EventBus.getDefault().post(new WidgetCloseEvent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, widget.subscribed);
    }
}
