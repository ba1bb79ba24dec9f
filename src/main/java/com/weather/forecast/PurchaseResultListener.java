package com.weather.forecast;

import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * 最终的购买结果回调
 */

public interface PurchaseResultListener {
    /**
     * Gets purchases only for response code 0 with a non-null list. Code 7 triggers a refresh
     * instead of any method here.
     */
    void onPurchased(List<Purchase> purchases);
    void onError(int code);
    void onCanceled();
}
