/*
 * Stand-in for the Alibaba feedback SDK (com.alibaba.sdk.android.feedback): written from this
 * app's callers. There is no feedback service behind it: the unread count is always 0 and opening
 * the feedback screen only logs.
 */
package com.alibaba.sdk.android.feedback.impl;

import android.util.Log;

import com.alibaba.sdk.android.feedback.util.IUnreadCountCallback;

public class FeedbackAPI {
    public static void setBackIcon(int drawableRes) {
    }

    public static void getFeedbackUnreadCount(IUnreadCountCallback callback) {
        if (callback != null) {
            callback.onSuccess(0);
        }
    }

    public static void openFeedbackActivity() {
        Log.i("FeedbackAPI", "openFeedbackActivity: no feedback service in this build");
    }

    public static void cleanFeedbackFragment() {
    }

    public static void cleanActivity() {
    }
}
