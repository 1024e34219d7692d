/*
 * Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): written from this app's callers. The one
 * shared "media player" without a decoder: prepare(url) reports onPrepared to the current
 * listener on the main thread, and the playback position is a clock that runs while started, at
 * the set speed. The duration is unknown (0). lastListener is the small-window player while a
 * full-screen copy is the listener.
 */
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.view.Window;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;

public class GSYVideoManager {
    /** Tag of the full-screen player view inside the activity's content view. */
    public static final String FULLSCREEN_TAG = "GSYVideoPlayer.fullscreen";

    private static GSYVideoManager videoManager;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private GSYMediaPlayerListener listener;
    private GSYMediaPlayerListener lastListener;
    private int playToken;
    private long basePosition;
    private long startedAt = -1;
    private float speed = 1f;

    private GSYVideoManager() {
    }

    public static synchronized GSYVideoManager instance() {
        if (videoManager == null) {
            videoManager = new GSYVideoManager();
        }
        return videoManager;
    }

    /**
     * Leaves full screen when a full-screen player is showing in context's activity: true if it
     * did, so a back press is consumed.
     */
    public static boolean backFromWindowFull(Context context) {
        Activity activity = scanForActivity(context);
        if (activity == null) {
            return false;
        }
        ViewGroup content = activity.findViewById(Window.ID_ANDROID_CONTENT);
        if (content == null || content.findViewWithTag(FULLSCREEN_TAG) == null) {
            return false;
        }
        GSYMediaPlayerListener last = instance().lastListener();
        if (last == null) {
            return false;
        }
        last.onBackFullscreen();
        return true;
    }

    /** Stops playback and returns the player that was playing to its normal state. */
    public static void releaseAllVideos() {
        GSYMediaPlayerListener current = instance().listener();
        instance().releaseMediaPlayer();
        if (current != null) {
            current.onCompletion();
        }
    }

    public GSYMediaPlayerListener listener() {
        return listener;
    }

    public void setListener(GSYMediaPlayerListener listener) {
        this.listener = listener;
    }

    public GSYMediaPlayerListener lastListener() {
        return lastListener;
    }

    public void setLastListener(GSYMediaPlayerListener lastListener) {
        this.lastListener = lastListener;
    }

    /** Nothing is fetched or decoded: the url only starts a new playback. */
    public void prepare(String url) {
        releaseMediaPlayer();
        final int token = playToken;
        mainHandler.post(() -> {
            if (token == playToken && listener != null) {
                listener.onPrepared();
            }
        });
    }

    public void start() {
        if (startedAt < 0) {
            startedAt = SystemClock.uptimeMillis();
        }
    }

    public void pause() {
        basePosition = getCurrentPosition();
        startedAt = -1;
    }

    public void seekTo(long position) {
        basePosition = Math.max(0, position);
        if (startedAt >= 0) {
            startedAt = SystemClock.uptimeMillis();
        }
    }

    public long getCurrentPosition() {
        if (startedAt < 0) {
            return basePosition;
        }
        return basePosition + (long) ((SystemClock.uptimeMillis() - startedAt) * speed);
    }

    /** Unknown without a decoder. */
    public long getDuration() {
        return 0;
    }

    public void setSpeed(float speed) {
        basePosition = getCurrentPosition();
        if (startedAt >= 0) {
            startedAt = SystemClock.uptimeMillis();
        }
        this.speed = speed;
    }

    public void releaseMediaPlayer() {
        playToken++;
        basePosition = 0;
        startedAt = -1;
    }

    public static Activity scanForActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
