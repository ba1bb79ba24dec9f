/*
 * Receives the outcome of a product details query: the billing result and the details found.
 */
package com.weather.forecast;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

/**
 * 商品详情查询结果回调
 */
public interface SkuDetailsListener {
    void onSkuDetailsResult(BillingResultInfo billingResult, List<SkuDetails> skuDetailsList);
}
