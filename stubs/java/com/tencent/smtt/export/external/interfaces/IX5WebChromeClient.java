/*
 * Stand-in for the Tencent X5 browser SDK (com.tencent.smtt): written from this app's callers.
 */
package com.tencent.smtt.export.external.interfaces;

public interface IX5WebChromeClient {

    interface CustomViewCallback {
        void onCustomViewHidden();
    }
}
