/*
 * Stand-in for the Tencent X5 browser SDK (com.tencent.smtt): written from this app's callers.
 * A request the page makes, as seen by WebViewClient.shouldInterceptRequest.
 */
package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

public interface WebResourceRequest {
    Uri getUrl();
}
