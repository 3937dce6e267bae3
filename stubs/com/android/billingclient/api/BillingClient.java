// Stand-in for Google Play Billing (the library and the Play Store behind it); it answers unpaid.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

public class BillingClient {
    /** The skus of the subscriptions that the store's account owns: none, unless test code grants one. */
    static final Set<String> owned = new LinkedHashSet<>();
    private final Context context;
    private PurchasesUpdatedListener listener;

    private BillingClient(Context context) {
        this.context = context;
    }

    /**
     * Returns the client itself as its own builder, where the library has a separate
     * BillingClient.Builder.
     */
    public static BillingClient newBuilder(Context context) {
        return new BillingClient(context);
    }

    public BillingClient enablePendingPurchases() {
        return this;
    }

    public BillingClient setListener(PurchasesUpdatedListener listener) {
        this.listener = listener;
        return this;
    }

    public BillingClient build() {
        return this;
    }

    /**
     * Answers OK (0) at once on the calling thread, whereas the library connects asynchronously.
     * onBillingServiceDisconnected is never called.
     */
    public void startConnection(BillingClientStateListener listener) {
        listener.onBillingSetupFinished(new BillingResult(0));
    }

    /** Details of each asked subscription that catalogue.properties (sku=price) lists. */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        Properties catalogue = new Properties();
        try (InputStream in = BillingClient.class.getResourceAsStream("catalogue.properties")) {
            catalogue.load(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.skus) {
            if ("subs".equals(params.type) && catalogue.containsKey(sku)) {
                details.add(new SkuDetails(sku, catalogue.getProperty(sku)));
            }
        }
        // The listener runs before this method returns, not later as in the library's async call.
        listener.onSkuDetailsResponse(new BillingResult(0), details);
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        List<Purchase> purchases = new ArrayList<>();
        if (skuType.equals("subs")) {
            for (String sku : owned) {
                purchases.add(new Purchase(context.getPackageName(), sku));
            }
        }
        return new Purchase.PurchasesResult(purchases);
    }

    /** No purchase screen is shown: the flow completes only for what the account owns, else the user cancels (1). */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        String sku = params.skuDetails == null ? null : params.skuDetails.getSku();
        if (!owned.contains(sku)) {
            listener.onPurchasesUpdated(new BillingResult(1), Collections.emptyList());
            return new BillingResult(1);
        }
        listener.onPurchasesUpdated(new BillingResult(0), List.of(new Purchase(activity.getPackageName(), sku)));
        return new BillingResult(0);
    }

    /** OK for a purchase that the account owns, else ITEM_NOT_OWNED (8). */
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        listener.onAcknowledgePurchaseResponse(new BillingResult(owned.contains(params.purchaseToken) ? 0 : 8));
    }
}
