/*
 * Holds static, process-wide billing state: subscription plans keyed by integer, the stored
 * SkuDetails list, and the collected plan ids. Lookups match by string. launchPurchase finds the
 * SkuDetails whose d() equals the given string and hands it to BillingFacade to start the purchase
 * flow.
 */
package com.weather.forecast;

import android.app.Activity;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductCatalog {
    public static Map<Integer, SubscriptionPlan> productsById = new HashMap<>();
    public static List<SkuDetails> skuDetails = new ArrayList<>();
    public static final List<String> skuIds = new ArrayList<>();

    public static void collectSkuIds() {
        // Appends to skuIds without clearing it, in the HashMap's unspecified value order.
        for (SubscriptionPlan plan : ProductCatalog.productsById.values()) {
            ProductCatalog.skuIds.add(plan.getId());
        }
    }

    public static int indexOfSku(String sku) {
        if (!(skuDetails != null && !skuDetails.isEmpty())) {
            return -1;
        }
        for (int i = 0; i < skuDetails.size(); i++) {
            if (sku.equals(skuDetails.get(i).d())) {
                return i;
            }
        }
        return -1;
    }

    public static synchronized void setSkuDetails(List<SkuDetails> list) {
        // A null or empty list leaves the previously stored details in place.
        if (list != null) {
            if (list.size() != 0) {
                skuDetails.clear();
                skuDetails.addAll(list);
                return;
            }
        }
    }

    /**
     * Returns the map key, not a position, of a plan whose getId() equals id. Iteration order is
     * unspecified, and a null plan ends the search with -1.
     */
    public static int indexOfId(String id) {
        if (!(productsById != null && !productsById.isEmpty())) {
            return -1;
        }
        for (Integer integer : productsById.keySet()) {
            int intValue = integer.intValue();
            SubscriptionPlan subscriptionPlan = productsById.get(Integer.valueOf(intValue));
            if (subscriptionPlan == null) {
                break;
            } else if (subscriptionPlan.getId().equals(id)) {
                return intValue;
            }
        }
        return -1;
    }

    public static boolean launchPurchase(Activity activity, String sku) {
        if (skuDetails.size() > 0) {
            for (SkuDetails detail : skuDetails) {
                // Returns false without calling BillingFacade when no details are stored or none
                // match.
                if (detail != null && detail.d().equals(sku)) {
                    BillingFacade.launchPurchaseFlow(activity, detail);
                    return true;
                }
            }
        }
        return false;
    }
}
