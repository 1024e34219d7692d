/*
 * Stand-in for the Tencent X5 browser SDK (com.tencent.smtt): written from this app's callers.
 * Page events of a com.tencent.smtt.sdk.WebView; all do nothing unless overridden.
 */
package com.tencent.smtt.sdk;

import android.view.View;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;

public class WebChromeClient {

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
    }

    public void onHideCustomView() {
    }
}
