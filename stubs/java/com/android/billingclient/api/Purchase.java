/*
 * Stand-in for Google Play Billing Library 1.x (com.android.billingclient.api): written from this
 * app's callers. A purchase as the store describes it in JSON; the stand-in client never makes
 * one.
 */
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    private final JSONObject mParsedJson;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        mParsedJson = new JSONObject(jsonPurchaseInfo);
    }

    public String getPurchaseToken() {
        return mParsedJson.optString("token", mParsedJson.optString("purchaseToken"));
    }
}
