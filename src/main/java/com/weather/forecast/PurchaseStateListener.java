package com.weather.forecast;

/**
 * 连接状态的监听器
 */

public interface PurchaseStateListener {

    /**
     * @param code              连接状态
     * @param refreshPurchases  发起连接时传入的标志
     */
    void onStateChanged(int code, boolean refreshPurchases);
}
