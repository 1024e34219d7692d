/*
 * Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): written from this app's callers. A video
 * player view without a decoder: init inflates getLayoutId() (controls built in code when it is
 * 0) and finds the controls by the library's id names (start, surface_container, thumb,
 * layout_top, back, title, layout_bottom, current, total, fullscreen, bottom_progressbar, loading,
 * lock_screen), which the app's resources define. setUp stores the url and title; startPlayLogic
 * goes PREPAREING, then PLAYING once GSYVideoManager reports prepared; pause, resume and release
 * move between the states, and each state shows its controls. startWindowFullscreen puts a copy made with the (Context, Boolean)
 * constructor over the activity's content (its full-screen button leaves again);
 * backFromWindowFull removes it and backToNormal runs on the small player.
 */
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.render.GSYRenderView;

import java.util.Locale;

import moe.codeest.enviews.ENDownloadView;

/**
 * Unlike GSYVideoPlayer, where this class sits on a chain of base views (GSYTextureRenderView,
 * GSYVideoView, GSYVideoControlView) that split rendering, playback state and controls, here one
 * FrameLayout keeps the state and either builds or finds the controls. Pause, resume, speed and
 * release reach the shared GSYVideoManager only while this player is its listener.
 */
public abstract class GSYBaseVideoPlayer extends FrameLayout implements GSYMediaPlayerListener {
    // DiVideoPlayer compares mCurrentState with 2 (playing) and 7 (error); the others are free.
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 3;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 4;
    public static final int CURRENT_STATE_ERROR = 7;

    protected Context mContext;
    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected String mOriginUrl;
    protected String mTitle;
    protected long mSeekOnStart = -1;
    protected float mSpeed = 1f;
    protected boolean mIfCurrentIsFullscreen;
    protected boolean mNeedLockFull;
    protected boolean mLockCurr;
    protected int mDismissControlTime = 2500;
    protected VideoAllCallBack mVideoAllCallBack;
    protected LockClickListener mLockClickListener;

    protected View mStartButton;
    protected View mLoadingProgressBar;
    protected ViewGroup mTextureViewContainer;
    protected ViewGroup mThumbImageViewLayout;
    protected ViewGroup mTopContainer;
    protected ViewGroup mBottomContainer;
    protected ImageView mBackButton;
    protected TextView mTitleTextView;
    protected ImageView mFullscreenButton;
    protected ImageView mLockScreen;
    protected ProgressBar mBottomProgressBar;
    protected TextView mCurrentTimeTextView;
    protected TextView mTotalTimeTextView;

    private GSYRenderView mRenderProxy;
    private GSYBaseVideoPlayer mFullWindowPlayer;
    private boolean mPausePending;
    private boolean mActionBarHidden;
    private boolean mStatusBarHidden;
    private final Runnable mHideControlsTask = () -> {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            hideAllWidget();
        }
    };

    public GSYBaseVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag != null && fullFlag;
        init(context);
    }

    /** The controls layout; 0 builds the default controls in code. */
    public abstract int getLayoutId();

    protected void init(Context context) {
        mContext = context;
        if (getLayoutId() != 0) {
            View.inflate(context, getLayoutId(), this);
        } else {
            buildDefaultControls(context);
        }
        mStartButton = findViewById(idFor("start"));
        mTextureViewContainer = findViewById(idFor("surface_container"));
        mThumbImageViewLayout = findViewById(idFor("thumb"));
        mTopContainer = findViewById(idFor("layout_top"));
        mBottomContainer = findViewById(idFor("layout_bottom"));
        mBackButton = findViewById(idFor("back"));
        mTitleTextView = findViewById(idFor("title"));
        mFullscreenButton = findViewById(idFor("fullscreen"));
        mLockScreen = findViewById(idFor("lock_screen"));
        mBottomProgressBar = findViewById(idFor("bottom_progressbar"));
        mCurrentTimeTextView = findViewById(idFor("current"));
        mTotalTimeTextView = findViewById(idFor("total"));
        mLoadingProgressBar = findViewById(idFor("loading"));
        mRenderProxy = new GSYRenderView(mTextureViewContainer);

        mStartButton.setOnClickListener(v -> onStartClicked());
        mTextureViewContainer.setOnClickListener(v -> onClickUiToggle());
        mLockScreen.setOnClickListener(v -> {
            if (mCurrentState == CURRENT_STATE_AUTO_COMPLETE || mCurrentState == CURRENT_STATE_ERROR) {
                return;
            }
            mLockCurr = !mLockCurr;
            mLockScreen.setImageResource(mLockCurr ? android.R.drawable.ic_lock_lock : android.R.drawable.ic_lock_idle_lock);
            if (mLockClickListener != null) {
                mLockClickListener.onClick(v, mLockCurr);
            }
            if (mLockCurr) {
                hideAllWidget();
                setViewShowState(mLockScreen, VISIBLE);
            } else {
                showState(mCurrentState);
            }
        });
        mLockScreen.setImageResource(android.R.drawable.ic_lock_idle_lock);
        showState(CURRENT_STATE_NORMAL);
    }

    /** The default controls: picture area, top bar, centre button, loading mark, bottom bar, lock. */
    protected void buildDefaultControls(Context context) {
        setBackgroundColor(Color.BLACK);
        FrameLayout surface = new FrameLayout(context);
        surface.setId(idFor("surface_container"));
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        RelativeLayout thumb = new RelativeLayout(context);
        thumb.setId(idFor("thumb"));
        addView(thumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout top = new LinearLayout(context);
        top.setId(idFor("layout_top"));
        top.setGravity(Gravity.CENTER_VERTICAL);
        top.setBackgroundColor(0x66000000);
        ImageView back = new ImageView(context);
        back.setId(idFor("back"));
        back.setImageResource(android.R.drawable.ic_menu_revert);
        top.addView(back, new LinearLayout.LayoutParams(dp(40), dp(40)));
        TextView title = new TextView(context);
        title.setId(idFor("title"));
        title.setTextColor(Color.WHITE);
        title.setSingleLine(true);
        top.addView(title, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, dp(48), Gravity.TOP));

        ImageView start = new ImageView(context);
        start.setId(idFor("start"));
        addView(start, new LayoutParams(dp(60), dp(60), Gravity.CENTER));
        ENDownloadView loading = new ENDownloadView(context);
        loading.setId(idFor("loading"));
        addView(loading, new LayoutParams(dp(28), dp(28), Gravity.CENTER));
        ImageView lock = new ImageView(context);
        lock.setId(idFor("lock_screen"));
        addView(lock, new LayoutParams(dp(40), dp(40), Gravity.CENTER_VERTICAL | Gravity.START));

        LinearLayout bottom = new LinearLayout(context);
        bottom.setId(idFor("layout_bottom"));
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        bottom.setBackgroundColor(0x66000000);
        TextView current = new TextView(context);
        current.setId(idFor("current"));
        current.setTextColor(Color.WHITE);
        bottom.addView(current);
        SeekBar progress = new SeekBar(context);
        bottom.addView(progress, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        TextView total = new TextView(context);
        total.setId(idFor("total"));
        total.setTextColor(Color.WHITE);
        bottom.addView(total);
        ImageView fullscreen = new ImageView(context);
        fullscreen.setId(idFor("fullscreen"));
        fullscreen.setImageResource(android.R.drawable.ic_menu_zoom);
        bottom.addView(fullscreen, new LinearLayout.LayoutParams(dp(40), dp(40)));
        addView(bottom, new LayoutParams(LayoutParams.MATCH_PARENT, dp(40), Gravity.BOTTOM));

        ProgressBar bottomProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        bottomProgress.setId(idFor("bottom_progressbar"));
        addView(bottomProgress, new LayoutParams(LayoutParams.MATCH_PARENT, dp(2), Gravity.BOTTOM));
    }

    // ---- playback ----

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mOriginUrl = url;
        mTitle = title;
        mTitleTextView.setText(title);
        if (isManagerListener()) {
            GSYVideoManager.instance().releaseMediaPlayer();
        }
        showState(CURRENT_STATE_NORMAL);
        return true;
    }

    public void setSeekOnStart(long seekOnStart) {
        mSeekOnStart = seekOnStart;
    }

    public void startPlayLogic() {
        if (TextUtils.isEmpty(mOriginUrl)) {
            showState(CURRENT_STATE_ERROR);
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onPlayError(mOriginUrl, mTitle, this);
            }
            return;
        }
        mPausePending = false;
        GSYVideoManager.instance().setListener(this);
        GSYVideoManager.instance().prepare(mOriginUrl);
        showState(CURRENT_STATE_PREPAREING);
    }

    @Override
    public void onPrepared() {
        if (mCurrentState != CURRENT_STATE_PREPAREING) {
            return;
        }
        GSYVideoManager manager = GSYVideoManager.instance();
        manager.setSpeed(mSpeed);
        manager.start();
        if (mSeekOnStart > 0) {
            manager.seekTo(mSeekOnStart);
            mSeekOnStart = 0;
        }
        showState(CURRENT_STATE_PLAYING);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onPrepared(mOriginUrl, mTitle, this);
        }
        if (mPausePending) {
            onVideoPause();
            mPausePending = false;
        }
    }

    @Override
    public void onCompletion() {
        showState(CURRENT_STATE_NORMAL);
    }

    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PREPAREING) {
            mPausePending = true;
        } else if (mCurrentState == CURRENT_STATE_PLAYING && isManagerListener()) {
            GSYVideoManager.instance().pause();
            showState(CURRENT_STATE_PAUSE);
        }
    }

    public void onVideoResume(boolean seek) {
        mPausePending = false;
        if (mCurrentState == CURRENT_STATE_PAUSE && isManagerListener()) {
            GSYVideoManager.instance().start();
            showState(CURRENT_STATE_PLAYING);
        }
    }

    /** Stops playback when this player is the one playing. */
    public void release() {
        if (isManagerListener()) {
            releaseVideos();
        }
    }

    protected void releaseVideos() {
        GSYVideoManager.releaseAllVideos();
    }

    public int getCurrentPositionWhenPlaying() {
        if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE) {
            return (int) GSYVideoManager.instance().getCurrentPosition();
        }
        return 0;
    }

    public int getDuration() {
        return (int) GSYVideoManager.instance().getDuration();
    }

    public void setSpeed(float speed) {
        mSpeed = speed;
        if (isManagerListener()) {
            GSYVideoManager.instance().setSpeed(speed);
        }
    }

    protected boolean isManagerListener() {
        return GSYVideoManager.instance().listener() == this;
    }

    protected void onStartClicked() {
        switch (mCurrentState) {
            case CURRENT_STATE_PLAYING:
                onVideoPause();
                break;
            case CURRENT_STATE_PAUSE:
                onVideoResume(false);
                break;
            case CURRENT_STATE_PREPAREING:
                break;
            default:
                startPlayLogic();
                break;
        }
    }

    // ---- controls ----

    protected void showState(int state) {
        mCurrentState = state;
        removeCallbacks(mHideControlsTask);
        switch (state) {
            case CURRENT_STATE_PREPAREING:
                showControls(VISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE);
                break;
            case CURRENT_STATE_PLAYING:
                showControls(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, INVISIBLE);
                postDelayed(mHideControlsTask, mDismissControlTime);
                break;
            case CURRENT_STATE_PAUSE:
                showControls(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, INVISIBLE);
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                showControls(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, VISIBLE);
                break;
            case CURRENT_STATE_ERROR:
                changeUiToError();
                break;
            default:
                showControls(VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, VISIBLE);
                break;
        }
        // The time texts are set only here, when the state or the shown controls change, and the
        // SeekBar built in code has no id and is never moved. GSYVideoPlayer instead refreshes the
        // times, seek bar and bottom progress bar on a timer while playing.
        String time = stringForTime(getCurrentPositionWhenPlaying());
        mCurrentTimeTextView.setText(time);
        mTotalTimeTextView.setText(stringForTime(getDuration()));
    }

    protected void changeUiToError() {
        showControls(INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE);
    }

    private void showControls(int top, int bottom, int start, int loading, int thumb) {
        setViewShowState(mTopContainer, top);
        setViewShowState(mBottomContainer, bottom);
        setViewShowState(mStartButton, start);
        setViewShowState(mLoadingProgressBar, loading);
        setViewShowState(mThumbImageViewLayout, thumb);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        setViewShowState(mLockScreen, (mIfCurrentIsFullscreen && mNeedLockFull) ? VISIBLE : GONE);
        if (mLoadingProgressBar instanceof ENDownloadView) {
            ENDownloadView downloadView = (ENDownloadView) mLoadingProgressBar;
            if (loading == VISIBLE) {
                downloadView.start();
            } else {
                downloadView.reset();
            }
        }
        updateStartImage();
    }

    protected void hideAllWidget() {
        setViewShowState(mTopContainer, INVISIBLE);
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mBottomProgressBar, VISIBLE);
    }

    /** A tap on the picture: hides the shown controls, or shows those of the current state. */
    protected void onClickUiToggle() {
        if (mIfCurrentIsFullscreen && mLockCurr && mNeedLockFull) {
            setViewShowState(mLockScreen, VISIBLE);
            return;
        }
        if (mBottomContainer.getVisibility() == VISIBLE) {
            hideAllWidget();
        } else {
            showState(mCurrentState);
        }
    }

    protected void updateStartImage() {
        if (mStartButton instanceof ImageView) {
            ((ImageView) mStartButton).setImageResource(mCurrentState == CURRENT_STATE_PLAYING
                    ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        }
    }

    protected void setViewShowState(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /** Re-lays the picture for the shape in GSYVideoType. */
    public void changeTextureViewShowType() {
        mRenderProxy.requestLayout();
    }

    public GSYRenderView getRenderProxy() {
        return mRenderProxy;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public void setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        mVideoAllCallBack = videoAllCallBack;
    }

    public void setLockClickListener(LockClickListener lockClickListener) {
        mLockClickListener = lockClickListener;
    }

    /** Accepted; the stand-in has no touch gestures. */
    public void setIsTouchWiget(boolean isTouchWiget) {
    }

    public void setNeedLockFull(boolean needLockFull) {
        mNeedLockFull = needLockFull;
    }

    public void setDismissControlTime(int dismissControlTime) {
        mDismissControlTime = dismissControlTime;
    }

    /** Accepted; the stand-in has no full-screen animation. */
    public void setShowFullAnimation(boolean showFullAnimation) {
    }

    /** Accepted; startWindowFullscreen's statusBar argument decides. */
    public void setFullHideStatusBar(boolean fullHideStatusBar) {
    }

    /** Accepted; the stand-in has no seek gesture. */
    public void setSeekRatio(float seekRatio) {
    }

    /** Accepted; the stand-in shows no mobile-data warning. */
    public void setNeedShowWifiTip(boolean needShowWifiTip) {
    }

    // ---- full screen ----

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    /** Unknown without a decoder, so never. */
    public boolean isVerticalFullByVideoSize() {
        // GSYVideoPlayer instead decides this from the video's width and height.
        return false;
    }

    /** The full-screen copy while it shows, else this player. */
    public GSYBaseVideoPlayer getCurrentPlayer() {
        return mFullWindowPlayer != null ? mFullWindowPlayer : this;
    }

    public GSYBaseVideoPlayer getFullWindowPlayer() {
        return mFullWindowPlayer;
    }

    /**
     * Puts a full-screen copy of this player over the activity's content, hiding the action bar
     * and status bar when asked, and returns it (null if it cannot be made).
     */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        Activity activity = GSYVideoManager.scanForActivity(context);
        if (activity == null) {
            return null;
        }
        ViewGroup content = activity.findViewById(Window.ID_ANDROID_CONTENT);
        View old = content.findViewWithTag(GSYVideoManager.FULLSCREEN_TAG);
        if (old != null) {
            content.removeView(old);
        }
        GSYBaseVideoPlayer full;
        try {
            full = getClass().getConstructor(Context.class, Boolean.class).newInstance(activity, true);
        } catch (Exception e) {
            return null;
        }
        full.setTag(GSYVideoManager.FULLSCREEN_TAG);
        full.setBackgroundColor(Color.BLACK);
        if (actionBar && activity instanceof AppCompatActivity) {
            ActionBar bar = ((AppCompatActivity) activity).getSupportActionBar();
            if (bar != null && bar.isShowing()) {
                bar.hide();
                mActionBarHidden = true;
            }
        }
        if (statusBar) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mStatusBarHidden = true;
        }
        content.addView(full, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        cloneParams(this, full);
        full.getFullscreenButton().setOnClickListener(v -> onBackFullscreen());
        mFullWindowPlayer = full;
        if (isManagerListener()) {
            GSYVideoManager.instance().setListener(full);
        }
        GSYVideoManager.instance().setLastListener(this);
        return full;
    }

    /** Leaves full screen when this player's full-screen copy shows in context's activity. */
    protected void backFromFull(Context context) {
        if (mFullWindowPlayer != null) {
            onBackFullscreen();
        } else {
            GSYVideoManager.backFromWindowFull(context);
        }
    }

    /** Removes the full-screen copy, takes its state back and restores the bars. */
    @Override
    public void onBackFullscreen() {
        GSYBaseVideoPlayer full = mFullWindowPlayer;
        if (full == null) {
            return;
        }
        mFullWindowPlayer = null;
        ViewGroup parent = (ViewGroup) full.getParent();
        if (parent != null) {
            parent.removeView(full);
        }
        Activity activity = GSYVideoManager.scanForActivity(getContext());
        if (activity != null) {
            if (mActionBarHidden && activity instanceof AppCompatActivity
                    && ((AppCompatActivity) activity).getSupportActionBar() != null) {
                ((AppCompatActivity) activity).getSupportActionBar().show();
            }
            if (mStatusBarHidden) {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
        mActionBarHidden = false;
        mStatusBarHidden = false;
        mSpeed = full.mSpeed;
        mSeekOnStart = full.mSeekOnStart;
        mPausePending = full.mPausePending;
        if (GSYVideoManager.instance().listener() == full) {
            GSYVideoManager.instance().setListener(this);
        }
        GSYVideoManager.instance().setLastListener(null);
        mCurrentState = full.mCurrentState;
        backToNormal();
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onQuitFullscreen(mOriginUrl, mTitle, this);
        }
    }

    /** Runs on the small player after full screen is left: shows the controls of its state. */
    protected void backToNormal() {
        showState(mCurrentState);
    }

    /** Copies url, title, settings, listeners and state from the player into its full-screen copy. */
    protected void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        to.mOriginUrl = from.mOriginUrl;
        to.mTitle = from.mTitle;
        to.mTitleTextView.setText(from.mTitle);
        to.mSeekOnStart = from.mSeekOnStart;
        to.mSpeed = from.mSpeed;
        to.mNeedLockFull = from.mNeedLockFull;
        to.mDismissControlTime = from.mDismissControlTime;
        to.mPausePending = from.mPausePending;
        to.mVideoAllCallBack = from.mVideoAllCallBack;
        to.mLockClickListener = from.mLockClickListener;
        to.showState(from.mCurrentState);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mHideControlsTask);
        super.onDetachedFromWindow();
    }

    // ---- helpers ----

    /** The app's resource id of a control's name. */
    private int idFor(String name) {
        // GSYVideoPlayer reads its own R.id fields, but here each id is looked up by name in the
        // app's package at run time, and getIdentifier gives 0 for a name the app does not define.
        return getResources().getIdentifier(name, "id", getContext().getPackageName());
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }

    /**
     * GSYVideoPlayer's CommonUtil.stringForTime gives 00:00 for zero, negative or day-long times,
     * but here every value is formatted: 3725000 ms gives 1:02:05 and 65000 ms gives 01:05.
     */
    private static String stringForTime(long millis) {
        long seconds = millis / 1000;
        long hours = seconds / 3600;
        return hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d", hours, (seconds / 60) % 60, seconds % 60)
                : String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
