/*
 * Each test gets a check-in screen from the setup step, delivers a purchase callback from a
 * separate thread, then advances the main looper to see whether the screen finishes. The first
 * test checks that the finish waits for the looper. The second checks that nothing happens once
 * the screen is destroyed. The teardown resets the subscribed flag so later tests start
 * unsubscribed.
 */
package com.weather.forecast;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.android.billingclient.api.Purchase;
import com.weather.forecast.sign.SignActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

/**
 * A purchase reported by billing off the main thread is posted on the bus by
 * SubscriptionCallback and reaches the check-in screen's subscriber on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public class EventBusTest {
    private ActivityController<SignActivity> controller;

    @Before
    public void openCheckInScreen() {
        // Frame callbacks then run only as the looper's clock advances in 16 ms steps, not at
        // once.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        Context context = RuntimeEnvironment.getApplication();
        // setup() takes the screen through create, start and resume, so it is registered on the
        // bus before any test posts.
        controller = Robolectric.buildActivity(SignActivity.class, new Intent(context, SignActivity.class)).setup();
    }

    @After
    public void unpaid() {
        NewWeatherApp.setSubscribed(false);
    }

    private static void purchaseFromBillingThread() throws InterruptedException {
        List<Purchase> purchases = Collections.singletonList(
                new Purchase(Collections.singletonList("vip_month"), "token", 1));
        // The join makes sure the post from the billing thread has returned before the test looks
        // at the screen.
        Thread billing = new Thread(() -> new SubscriptionCallback().onPurchased(purchases));
        billing.start();
        billing.join();
    }

    @Test
    public void purchaseOffMainThreadClosesCheckInScreenOnMainThread() throws Exception {
        SignActivity activity = controller.get();
        assertTrue(EventBus.getDefault().isRegistered(activity));
        purchaseFromBillingThread();
        // Not yet: the subscriber waits for the main looper.
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(activity.isFinishing());
        controller.destroy();
    }

    @Test
    public void destroyedScreenIsUnregisteredAndAPostWithoutSubscriberDoesNothing() throws Exception {
        SignActivity activity = controller.get();
        // Destroying the screen must remove it from the bus, or the later post would still reach
        // it.
        controller.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(activity));
        purchaseFromBillingThread();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(activity.isFinishing());
    }
}
