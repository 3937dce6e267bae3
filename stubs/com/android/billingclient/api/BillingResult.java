// Stand-in for Google Play Billing (the library and the Play Store behind it); it answers unpaid.
package com.android.billingclient.api;

public class BillingResult {
    /**
     * Only a code here; the library's result also carries a debug message.
     */
    private final int responseCode;

    BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
