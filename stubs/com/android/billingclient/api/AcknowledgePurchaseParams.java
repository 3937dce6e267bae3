// Stand-in for Google Play Billing (the library and the Play Store behind it); it answers unpaid.
package com.android.billingclient.api;

public class AcknowledgePurchaseParams {
    String purchaseToken;

    /**
     * Returns the params itself, unlike the library's separate Builder class.
     */
    public static AcknowledgePurchaseParams newBuilder() {
        return new AcknowledgePurchaseParams();
    }

    public AcknowledgePurchaseParams setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
        return this;
    }

    public AcknowledgePurchaseParams build() {
        return this;
    }
}
