/*
 * Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): written from this app's callers. The one
 * shared "media player" without a decoder: prepare(url) reads the first 8 KB of the url on a
 * background thread, takes the duration from the MP4 header's mvhd box (0 when there is none),
 * then reports onPrepared to the current listener on the main thread. The playback position is a
 * clock that runs while started, at the set speed. lastListener is the small-window player while
 * a full-screen copy is the listener.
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

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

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
    private long duration;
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
        GSYMediaPlayerListener last = instance().lastListener;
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

    public void setLastListener(GSYMediaPlayerListener lastListener) {
        this.lastListener = lastListener;
    }

    /** Starts a new playback: only the url's header is fetched, for the duration; nothing is decoded. */
    public void prepare(String url) {
        releaseMediaPlayer();
        final int token = playToken;
        new Thread(() -> {
            long length = readDuration(url);
            mainHandler.post(() -> {
                if (token == playToken) {
                    duration = length;
                    if (listener != null) {
                        listener.onPrepared();
                    }
                }
            });
        }, "GSYVideoManager-prepare").start();
    }

    private static long readDuration(String url) {
        try {
            URLConnection connection = new URL(url).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            try (InputStream in = connection.getInputStream()) {
                byte[] head = new byte[8192];
                int length = 0;
                int read;
                while (length < head.length && (read = in.read(head, length, head.length - length)) > 0) {
                    length += read;
                }
                return mp4Duration(head, length);
            }
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }

    /** Milliseconds from the version-0 mvhd box inside the top-level moov box, 0 if not found. */
    private static long mp4Duration(byte[] data, int length) {
        ByteBuffer buffer = ByteBuffer.wrap(data, 0, length);
        long pos = 0;
        while (pos + 8 <= length) {
            int at = (int) pos;
            long size = buffer.getInt(at) & 0xffffffffL;
            String type = new String(data, at + 4, 4, StandardCharsets.US_ASCII);
            if (type.equals("moov")) {
                pos += 8;
            } else if (type.equals("mvhd") && data[at + 8] == 0 && at + 28 <= length) {
                long timescale = buffer.getInt(at + 20) & 0xffffffffL;
                return timescale == 0 ? 0 : (buffer.getInt(at + 24) & 0xffffffffL) * 1000 / timescale;
            } else if (size < 8) {
                return 0;
            } else {
                pos += size;
            }
        }
        return 0;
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

    /** From the MP4 header read by prepare; 0 until prepared or when the url has none. */
    public long getDuration() {
        return duration;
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
        duration = 0;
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
