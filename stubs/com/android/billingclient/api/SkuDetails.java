// Stand-in for Google Play Billing's SkuDetails: a store product read from its JSON listing
// (productId, type, price, subscriptionPeriod, freeTrialPeriod). The callers use the short
// accessor names d(), e(), i() and k(), so the stand-in answers under those names.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    private final String originalJson;
    private final JSONObject json;

    public SkuDetails(String originalJson) throws JSONException {
        this.originalJson = originalJson;
        this.json = new JSONObject(originalJson);
    }

    public String getOriginalJson() {
        return originalJson;
    }

    /** The product id. */
    public String d() {
        return json.optString("productId");
    }

    /** The formatted price, e.g. "$4.99". */
    public String e() {
        return json.optString("price");
    }

    /** The billing period in ISO 8601 form, e.g. "P1M". */
    public String i() {
        return json.optString("subscriptionPeriod");
    }

    /** The free trial period in ISO 8601 form, e.g. "P3D"; empty without a trial. */
    public String k() {
        return json.optString("freeTrialPeriod");
    }

    /** "subs" or "inapp". */
    public String getType() {
        return json.optString("type", "subs");
    }
}
