/*
 * Reacts to billing events. When the billing state reports event 0, it loads SKU details into
 * ProductCatalog and queries existing purchases. A completed purchase marks the app subscribed,
 * notifies EventBus and the widgets, and logs which source started it. Errors and cancellations
 * only log statistics events. The subscription flag and subscribeSource live in NewWeatherApp, and
 * subscribeSource picks the tracking label.
 */
package com.weather.forecast;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.weather.forecast.campweather.R;

import java.util.List;

public class SubscriptionCallback implements PurchaseResultListener, PurchaseStateListener {

    @Override
    public void onStateChanged(int event, boolean ready) {
        // Any other event only shows the jh toast, and only when ready is false.
        if (event == 0) {
            BillingFacade.querySkuDetails(ProductCatalog.skuIds, new SkuDetailsListener() {
                @Override
                public void onSkuDetailsResult(BillingResultInfo billingResult, List<SkuDetails> list) {
                    // Details are stored only for response code 0; any other result leaves the
                    // catalog unchanged.
                    if (billingResult.getResponseCode() == 0) {
                        ProductCatalog.setSkuDetails(list);
                    }
                }
            }, false);
            BillingFacade.queryPurchases(new PurchaseListener() {
                @Override
                public void onPurchased(List<Purchase> purchases) {
                    // A null or empty purchase list clears the subscribed flag, so the flag
                    // follows the latest query.
                    if (purchases != null && purchases.size() > 0) {
                        NewWeatherApp.setSubscribed(true);
                        EventBus.getInstance().post(new Dimension(NewWeatherApp.subscribeSource));
                        WidgetBroadcaster.getInstance(NewWeatherApp.getInstance()).sendSubscribeBroadcast();
                    } else {
                        NewWeatherApp.setSubscribed(false);
                    }
                }

                @Override
                public void onPurchaseError(int errorCode) {

                }
            });
        } else {
            if (!ready) {
                LocaleUtils.showToastRes(R.string.jh);
            }
        }
    }

    @Override
    public void onError(int errorCode) {
        StatisticsTracker.getInstance(NewWeatherApp.getInstance())
                .logEventWithParam("Sub Failed", "errorCode", String.valueOf(errorCode));
    }

    @Override
    public void onCanceled() {
        StatisticsTracker.getInstance(NewWeatherApp.getInstance())
                .logEvent("Sub Canceled");
    }

    @Override
    public void onPurchased(List<Purchase> purchases) {
        if (purchases != null && purchases.size() > 0) {
            NewWeatherApp.setSubscribed(true);
            EventBus.getInstance().post(new Dimension(NewWeatherApp.subscribeSource));
            WidgetBroadcaster.getInstance(NewWeatherApp.getInstance()).sendSubscribeBroadcast();
            // Only the first purchase is used for tracking; a null entry returns after the
            // subscription state has already been set.
            Purchase purchase = purchases.get(0);
            if (purchase == null) return;
            int type = NewWeatherApp.subscribeSource;
            // subscribeSource 1 logs Radar0 and 2 logs Radar1. Any other value logs PlaceId plus
            // the catalog index of the first SKU, for example PlaceId2 for the SKU at index 2.
            if (type == 1) {
                trackEvent("Sub Succeed", "Radar0");
            } else if (type == 2) {
                trackEvent("Sub Succeed", "Radar1");
            } else {
                trackEvent("Sub Succeed", "PlaceId" + ProductCatalog.indexOfId(purchase.getSkus().get(0)));
            }
        }
    }

    /**
     * Logs the event with the value under the parameter name type.
     */
    public final void trackEvent(String key, String value) {
        StatisticsTracker.getInstance(NewWeatherApp.getInstance())
                .logEventWithParam(key, "type", value);
    }
}
