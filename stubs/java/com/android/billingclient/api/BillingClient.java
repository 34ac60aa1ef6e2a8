// Stand-in for com.android.billingclient.api.BillingClient: the billing service can't be had here,
// so the client answers unpaid: it connects, answers the app's products from a small catalogue of
// its own, starts purchase flows that never complete, and reports no purchases. Only a test's own call
// (setPurchasesForTest) may put a purchase in place.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.VisibleForTesting;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BillingClient {
    private static final Map<String, List<Purchase>> TEST_PURCHASES = new HashMap<>();
    private static final List<BillingFlowParams> launchedFlows = new ArrayList<>();

    public BillingClient() {
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /**
     * For tests: the purchases that queryPurchasesAsync reports for a product type ("subs" or
     * "inapp"); an empty list or null takes them away again. Nothing else ever makes a purchase.
     */
    @VisibleForTesting
    public static void setPurchasesForTest(String productType, List<Purchase> purchases) {
        synchronized (TEST_PURCHASES) {
            if (purchases == null || purchases.isEmpty()) {
                TEST_PURCHASES.remove(productType);
            } else {
                TEST_PURCHASES.put(productType, Collections.unmodifiableList(new ArrayList<>(purchases)));
            }
        }
    }

    /** For tests: the purchase flows started so far (none ever completes). */
    @VisibleForTesting
    public static List<BillingFlowParams> launchedFlowsForTest() {
        return launchedFlows;
    }

    public abstract boolean isReady();

    public abstract void startConnection(BillingClientStateListener listener);

    public abstract void endConnection();

    public abstract void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener);

    public abstract void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener);

    public abstract BillingResult launchBillingFlow(Activity activity, BillingFlowParams params);

    public abstract void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener);

    public @interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int BILLING_UNAVAILABLE = 3;
        int DEVELOPER_ERROR = 5;
        int ITEM_ALREADY_OWNED = 7;
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;
        private PendingPurchasesParams pendingPurchasesParams;

        private Builder(Context context) {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            this.pendingPurchasesParams = params;
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            if (pendingPurchasesParams == null || !pendingPurchasesParams.isEnabledForOneTimeProducts()) {
                throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
            }
            return new Local();
        }
    }

    /** The client: answers on the main thread, as the real one does. */
    private static final class Local extends BillingClient {
        private final Handler main = new Handler(Looper.getMainLooper());
        private volatile boolean ready;

        private static BillingResult result(int code, String message) {
            return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
        }

        private static BillingResult disconnected() {
            return result(BillingResponseCode.SERVICE_DISCONNECTED, "Client is not ready; call startConnection first.");
        }

        @Override
        public boolean isReady() {
            return ready;
        }

        @Override
        public void startConnection(BillingClientStateListener listener) {
            main.post(() -> {
                ready = true;
                listener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
            });
        }

        @Override
        public void endConnection() {
            ready = false;
        }

        @Override
        public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
            if (!ready) {
                main.post(() -> listener.onQueryPurchasesResponse(disconnected(), new ArrayList<>()));
                return;
            }
            List<Purchase> purchases;
            synchronized (TEST_PURCHASES) {
                List<Purchase> set = TEST_PURCHASES.get(params.getProductType());
                purchases = set == null ? new ArrayList<>() : new ArrayList<>(set);
            }
            main.post(() -> listener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), purchases));
        }

        /**
         * The store's catalogue here: the app's two subscriptions and its one-time product, with
         * their names, prices and periods (a one-time product has no subscription offer).
         */
        private static final String[][] CATALOGUE = {
            {"1_month_subscription", "subs", "1 month without ads", "2.99 \u20ac", "P1M"},
            {"1_year_subscription", "subs", "1 year without ads", "19.99 \u20ac", "P1Y"},
            {"all_time_ads_free", "inapp", "Without ads for ever", "39.99 \u20ac", null},
        };

        private static ProductDetails details(String[] entry) {
            try {
                JSONObject json = new JSONObject().put("productId", entry[0]).put("type", entry[1]).put("title", entry[2]);
                JSONObject phase = new JSONObject().put("formattedPrice", entry[3]).put("billingPeriod", entry[4]);
                if (entry[4] != null) {
                    json.put("subscriptionOfferDetails", new JSONArray().put(new JSONObject()
                        .put("offerIdToken", "offer-" + entry[0]).put("pricingPhases", new JSONArray().put(phase))));
                }
                return new ProductDetails(json.toString());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }

        /** Answers the asked products that the catalogue holds under the asked type. */
        @Override
        public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
            List<ProductDetails> found = new ArrayList<>();
            if (ready) {
                for (QueryProductDetailsParams.Product product : params.getProductList()) {
                    for (String[] entry : CATALOGUE) {
                        if (entry[0].equals(product.getProductId()) && entry[1].equals(product.getProductType())) {
                            found.add(details(entry));
                        }
                    }
                }
            }
            BillingResult answer = ready ? result(BillingResponseCode.OK, "") : disconnected();
            main.post(() -> listener.onProductDetailsResponse(answer, found));
        }

        /**
         * Nothing can be paid for here: the flow starts but never completes, so no purchase is
         * ever reported to the listener.
         */
        @Override
        public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
            if (!ready) {
                return disconnected();
            }
            launchedFlows.add(params);
            return result(BillingResponseCode.OK, "");
        }

        @Override
        public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
            BillingResult answer = ready ? result(BillingResponseCode.OK, "") : disconnected();
            main.post(() -> listener.onAcknowledgePurchaseResponse(answer));
        }
    }
}
