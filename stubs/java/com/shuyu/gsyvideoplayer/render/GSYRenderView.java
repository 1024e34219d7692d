/*
 * Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): written from this app's callers. The
 * player's picture area; with no video renderer it is the view that would hold the picture.
 */
package com.shuyu.gsyvideoplayer.render;

import android.view.View;

public class GSYRenderView {
    private final View mShowView;

    public GSYRenderView(View showView) {
        mShowView = showView;
    }

    public void requestLayout() {
        mShowView.requestLayout();
    }
}
