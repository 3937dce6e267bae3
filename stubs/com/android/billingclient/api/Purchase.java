// Stand-in for Google Play Billing (the library and the Play Store behind it); it answers unpaid.
package com.android.billingclient.api;

import java.util.List;

public class Purchase {
    private final String packageName;
    private final String sku;

    Purchase(String packageName, String sku) {
        this.packageName = packageName;
        this.sku = sku;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * Always PURCHASED here; the library can also report PENDING.
     */
    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    /** The stand-in store's token of a purchase is its sku. */
    public String getPurchaseToken() {
        return sku;
    }

    public interface PurchaseState {
        int PURCHASED = 1;
    }

    public static class PurchasesResult {
        private final List<Purchase> purchases;

        PurchasesResult(List<Purchase> purchases) {
            this.purchases = purchases;
        }

        public List<Purchase> getPurchasesList() {
            return purchases;
        }
    }
}
