/*
 * Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): written from this app's callers.
 * A VideoAllCallBack whose methods all do nothing, to override the ones needed.
 */
package com.shuyu.gsyvideoplayer.listener;

public class GSYSampleCallBack implements VideoAllCallBack {
    @Override
    public void onPrepared(String url, Object... objects) {
    }

    @Override
    public void onQuitFullscreen(String url, Object... objects) {
    }

    @Override
    public void onPlayError(String url, Object... objects) {
    }
}
