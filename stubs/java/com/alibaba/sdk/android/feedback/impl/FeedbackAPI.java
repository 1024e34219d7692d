/*
 * Stand-in for the Alibaba feedback SDK (com.alibaba.sdk.android.feedback): written from this
 * app's callers. There is no feedback service behind it: the unread count is always 0 and opening
 * the feedback screen only logs.
 */
package com.alibaba.sdk.android.feedback.impl;

import android.util.Log;

import com.alibaba.sdk.android.feedback.util.IUnreadCountCallback;

public class FeedbackAPI {
    private static final String TAG = "FeedbackAPI";
    private static int backIcon;

    public static void setBackIcon(int drawableRes) {
        backIcon = drawableRes;
    }

    public static void getFeedbackUnreadCount(IUnreadCountCallback callback) {
        if (callback != null) {
            callback.onSuccess(0);
        }
    }

    public static void openFeedbackActivity() {
        Log.i(TAG, "openFeedbackActivity: no feedback service in this build (back icon " + backIcon + ")");
    }

    public static void cleanFeedbackFragment() {
    }

    public static void cleanActivity() {
    }
}
