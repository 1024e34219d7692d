/*
 * Stand-in for the Alibaba feedback SDK (com.alibaba.sdk.android.feedback): written from this
 * app's callers.
 */
package com.alibaba.sdk.android.feedback.util;

public interface IUnreadCountCallback {
    void onSuccess(int unreadCount);

    void onError(int errorCode, String message);
}
