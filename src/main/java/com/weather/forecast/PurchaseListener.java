package com.weather.forecast;

import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * 购买状态监听器
 */

public interface PurchaseListener {
    /**
     * queryPurchases sends only state-1 purchases here. A nonzero query code goes to
     * onPurchaseError instead.
     */
    void onPurchased(List<Purchase> purchaseList);
    void onPurchaseError(int statusCode);
}
