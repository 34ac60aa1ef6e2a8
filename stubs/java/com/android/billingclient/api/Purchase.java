// Stand-in for com.android.billingclient.api.Purchase: the billing service can't be had here; a
// purchase read from its JSON (only a test's own call hands one to BillingClient). Only the JSON
// text and the signature are kept, so Gson round-trips it.
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Purchase {
    private final String originalJson;
    private final String signature;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        new JSONObject(jsonPurchaseInfo);
        this.originalJson = jsonPurchaseInfo;
        this.signature = signature;
    }

    private JSONObject json() {
        try {
            return new JSONObject(originalJson);
        } catch (JSONException | NullPointerException e) {
            return new JSONObject();
        }
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public List<String> getProducts() {
        JSONObject json = json();
        List<String> products = new ArrayList<>();
        JSONArray ids = json.optJSONArray("productIds");
        if (ids != null) {
            for (int i = 0; i < ids.length(); i++) {
                products.add(ids.optString(i));
            }
        } else if (json.has("productId")) {
            products.add(json.optString("productId"));
        }
        return products;
    }

    public String getPurchaseToken() {
        JSONObject json = json();
        return json.optString("token", json.optString("purchaseToken"));
    }

    /** The JSON state 4 is a pending purchase; any other is a completed one. */
    public int getPurchaseState() {
        return json().optInt("purchaseState", 1) == 4 ? PurchaseState.PENDING : PurchaseState.PURCHASED;
    }

    public long getPurchaseTime() {
        return json().optLong("purchaseTime");
    }

    public boolean isAcknowledged() {
        return json().optBoolean("acknowledged", true);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Purchase)) {
            return false;
        }
        Purchase that = (Purchase) other;
        return String.valueOf(originalJson).equals(that.originalJson) && String.valueOf(signature).equals(that.signature);
    }

    @Override
    public int hashCode() {
        return String.valueOf(originalJson).hashCode();
    }

    @Override
    public String toString() {
        return "Purchase. Json: " + originalJson;
    }

    public @interface PurchaseState {
        int UNSPECIFIED_STATE = 0;
        int PURCHASED = 1;
        int PENDING = 2;
    }
}
