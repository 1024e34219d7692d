/*
 * Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): written from this app's callers. Told
 * when the full-screen lock is switched; lock is the new state.
 */
package com.shuyu.gsyvideoplayer.listener;

import android.view.View;

public interface LockClickListener {
    void onClick(View view, boolean lock);
}
