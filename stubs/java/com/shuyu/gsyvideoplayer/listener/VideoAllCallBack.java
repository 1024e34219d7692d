/*
 * Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): written from this app's callers.
 * Playback events; objects[0] is the title and objects[1] the player.
 */
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {
    void onPrepared(String url, Object... objects);

    void onQuitFullscreen(String url, Object... objects);

    void onPlayError(String url, Object... objects);
}
