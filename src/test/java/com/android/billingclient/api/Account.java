/*
 * Replaces the stub client's static owned set with exactly the given skus, so calling it with none
 * leaves the account owning nothing.
 */
package com.android.billingclient.api;

/** Test code alone: sets which subscriptions the billing stand-in's account owns. */
public class Account {
    public static void own(String... skus) {
        BillingClient.owned.clear();
        java.util.Collections.addAll(BillingClient.owned, skus);
    }
}
