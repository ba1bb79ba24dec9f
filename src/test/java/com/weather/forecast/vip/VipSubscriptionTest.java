/*
 * Checks the paywall and the subscription state against the BillingStandIn store under
 * Robolectric. Before each test the store is emptied and given three subscription listings.
 * BillingManager.instance is cleared so a new client is made, and one SubscriptionCallback is set
 * as both state and result listener. The subscribed flag is cleared and ProductCatalog is
 * refilled, then refreshPurchases runs and the main looper is drained so the posted billing
 * callbacks have been delivered. The tests then read the shown prices, a purchase attempt that
 * ends cancelled, and a purchase that the store reports.
 */
package com.weather.forecast.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.android.billingclient.api.BillingStandIn;
import com.android.billingclient.api.Purchase;
import com.weather.forecast.BillingFacade;
import com.weather.forecast.BillingManager;
import com.weather.forecast.NewWeatherApp;
import com.weather.forecast.ProductCatalog;
import com.weather.forecast.SubscriptionCallback;
import com.weather.forecast.SubscriptionPlan;
import com.weather.forecast.campweather.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

/** The paywall against the billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VipSubscriptionTest {

    /**
     * Order matters here: reset clears the listed products, the owned purchases and the list of
     * clients, so nothing carries over from an earlier test. The products must be listed before
     * refreshPurchases, because the product query reads the listing at the moment it is called.
     */
    @Before
    public void freshStoreAndCatalog() throws Exception {
        BillingStandIn.reset();
        // SkuDetails reads these keys: productId through d(), price through e(),
        // subscriptionPeriod through i() and freeTrialPeriod through k(). Only the third listing
        // has a trial.
        BillingStandIn.listProduct("{\"productId\":\"vip_month\",\"type\":\"subs\",\"price\":\"$2.99\",\"subscriptionPeriod\":\"P1M\"}");
        BillingStandIn.listProduct("{\"productId\":\"vip_year\",\"type\":\"subs\",\"price\":\"$19.99\",\"subscriptionPeriod\":\"P1Y\"}");
        BillingStandIn.listProduct("{\"productId\":\"vip_year_trial\",\"type\":\"subs\",\"price\":\"$24.99\",\"subscriptionPeriod\":\"P1Y\",\"freeTrialPeriod\":\"P7D\"}");
        // A new client for this test, wired as the application wires it.
        BillingManager.instance = null;
        SubscriptionCallback callback = new SubscriptionCallback();
        BillingFacade.setStateListener(callback);
        BillingFacade.setResultListener(callback);
        NewWeatherApp.setSubscribed(false);
        // The catalog maps are static and outlive a test, so all three are emptied first. Each
        // plan's place id equals its key, 1 to 3, and collectSkuIds is called only after all three
        // plans are in place.
        ProductCatalog.productsById.clear();
        ProductCatalog.skuIds.clear();
        ProductCatalog.skuDetails.clear();
        ProductCatalog.productsById.put(1, plan("vip_month", 1));
        ProductCatalog.productsById.put(2, plan("vip_year", 2));
        ProductCatalog.productsById.put(3, plan("vip_year_trial", 3));
        ProductCatalog.collectSkuIds();
        // Connecting makes the callback query the products and the owned purchases.
        BillingFacade.refreshPurchases();
        // The billing client posts its setup and product responses to the main looper, so without
        // this idle those listeners have not run and skuDetails would still be empty when a test
        // starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets the plan's store product id and its place id, which the setup keeps equal to the plan's
     * key in productsById.
     */
    private static SubscriptionPlan plan(String id, int placeId) {
        SubscriptionPlan plan = new SubscriptionPlan();
        plan.setId(id);
        plan.setPlaceid(placeId);
        return plan;
    }

    /**
     * Throws ClassCastException if the id names a view that is not a TextView.
     */
    private static String text(VipActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void paywallShowsThreePlansPricedFromTheStore() {
        // All three listings must come back from the setup's product query.
        assertEquals(3, ProductCatalog.skuDetails.size());
        VipActivity activity = Robolectric.buildActivity(VipActivity.class).setup().get();
        // Each string joins the listing's price with its period, for example "$2.99" with P1M
        // gives "$2.99/month". The trial listing, P7D with $24.99 and P1Y, gives "7-day free
        // trial, then $24.99/year".
        assertEquals("$2.99/month", text(activity, R.id.n3));
        assertEquals("$19.99/year", text(activity, R.id.t1));
        assertEquals("7-day free trial, then $24.99/year", text(activity, R.id.dg));
        assertFalse(NewWeatherApp.isVip());
    }

    @Test
    public void purchaseAttemptEndsUnpaid() {
        VipActivity activity = Robolectric.buildActivity(VipActivity.class).setup().get();
        // This client answers any purchase flow by posting code 1 with a null purchase list, so
        // the idle below delivers that result before the checks.
        activity.findViewById(R.id.m5).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(NewWeatherApp.isVip());
        // Both the method and the static field must stay false.
        assertFalse(NewWeatherApp.isVip);
        assertFalse(activity.isFinishing());
        // Asking again finds nothing, because the store's owned list is still empty.
        BillingFacade.refreshPurchases();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(NewWeatherApp.isVip());
    }

    @Test
    public void purchaseReportedByTheStoreMakesTheUserSubscribed() {
        // Product vip_year, token "token-1", state 1 (purchased).
        Purchase purchase = new Purchase(Collections.singletonList("vip_year"), "token-1", 1);
        // reportPurchase adds the purchase to the owned list and posts code 0 with it to every
        // client built since reset; the idle delivers that update.
        BillingStandIn.reportPurchase(purchase);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(NewWeatherApp.isVip());
        assertTrue(NewWeatherApp.isVip);
        // Only the client's acknowledgePurchase sets this flag, and only for an owned purchase
        // with a matching token, so true shows that "token-1" was acknowledged.
        assertTrue(purchase.isAcknowledged());
        // The store now owns it, so a later query keeps the user subscribed.
        BillingFacade.queryPurchases(new com.weather.forecast.PurchaseListener() {
            @Override
            public void onPurchased(List<Purchase> purchases) {
                assertEquals(1, purchases.size());
            }

            @Override
            public void onPurchaseError(int statusCode) {
                throw new AssertionError(statusCode);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(NewWeatherApp.isVip());
    }
}
