/*
 * Stand-in for Google Play Billing Library 1.x (com.android.billingclient.api): written from this
 * app's callers.
 */
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(@BillingClient.BillingResponse int responseCode, String purchaseToken);
}
