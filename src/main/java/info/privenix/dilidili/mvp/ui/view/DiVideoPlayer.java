/*
 * Extends the GSY standard video player with its own layout, which adds text views, a bottom bar
 * with collect, more and cast buttons, and a row of playback-line buttons. Most user choices are
 * not acted on here but posted on the default EventBus under tags such as COLLECT,
 * SELECT_PLAY_METHOD and SWITCH_PLAY_LINE. The prepared flag is set in the onPrepared callback and cleared
 * in resetPlayer; it gates casting, releasing and the bottom container's visibility. Going full
 * screen creates a second DiVideoPlayer. cloneParams copies state into it, and its more button
 * opens the speed, ratio and progress popup. backToNormal restores the small-window wiring.
 */
package info.privenix.dilidili.mvp.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import info.privenix.dilidili.R;
import info.privenix.dilidili.mvp.model.entity.UserInfo;
import info.privenix.dilidili.util.DialogUtil;
import info.privenix.dilidili.util.EmptyUtil;
import info.privenix.dilidili.util.OrientationUtils;
import info.privenix.dilidili.util.SizeUtils;
import info.privenix.dilidili.util.SnackbarUtils;
import info.privenix.dilidili.util.UIHelper;
import info.privenix.dilidili.util.androidupnp.Config;
import info.privenix.dilidili.util.androidupnp.ui.ScreeningActivity;
import info.privenix.dilidili.util.cache.PlayerCache;
import info.privenix.dilidili.util.cache.UserCache;

import java.util.ArrayList;
import java.util.List;

import moe.codeest.enviews.ENDownloadView;

import org.simple.eventbus.EventBus;

public class DiVideoPlayer extends StandardGSYVideoPlayer {
    //进度信息
    TextView progressText;
    //网速信息
    TextView netSpeedText;
    LinearLayout bottomBar;
    //收藏按钮
    ImageView collectButton;
    //更多按钮
    ImageView moreButton;
    ImageView tvButton;
    QMUIFloatLayout linesLayout;
    //横竖屏切换
    OrientationUtils orientationUtils;
    PlayPopupWindow playPopupWindow;
    //播放方式选择对话框
    MaterialDialog methodDialog;
    /**
     * Filled from UserCache on the first tap of playClickListener and reused on later taps while
     * it is non-null.
     */
    UserInfo userInfo;
    private EventListener eventListener;
    private List<QMUIRoundButton> lineButtons;
    /**
     * Index, in the list given to setLines, of the line drawn as selected. It starts at 0 and
     * survives rebuilds until resetSelectedLine is called.
     */
    private int selectedLine = 0;
    /**
     * Read by getPrepared. The cast button, hideAllWidget and releaseAll all behave differently
     * until it becomes true.
     */
    private Boolean prepared = false;
    /**
     * Serves the small-window more button. The dialog is built once and reused, and the chosen
     * item index is posted on the default EventBus with tag SELECT_PLAY_METHOD.
     */
    private View.OnClickListener moreClickListener = view -> {
        if (methodDialog == null) {
            methodDialog = new MaterialDialog.Builder(getContext())
                    .items("\u7b2c\u4e09\u65b9\u64ad\u653e\u5668", "\u7f51\u9875\u64ad\u653e(X5\u5185\u6838)", "\u6d4f\u89c8\u5668\u6253\u5f00", "\u5206\u4eab\u52a8\u6f2b")
                    .itemsCallback((materialDialog, itemView, i, charSequence) -> {
                        EventBus.getDefault()
                                .post(i, "SELECT_PLAY_METHOD");
                    })
                    .build();
        }
        methodDialog.show();
    };
    /**
     * Opens the full-screen options popup, but only for a logged-in VIP user; otherwise a snackbar
     * appears and nothing else happens. cloneParams gives this same lambda to the full-screen
     * player, so it still runs against this instance. The popup therefore lives here, and each
     * option reaches the full-screen player through getFullWindowPlayer, doing nothing when that
     * is null.
     */
    private View.OnClickListener playClickListener = view -> {
        if (userInfo == null) {
            userInfo = UserCache.getUser();
        }
        if (userInfo == null || !userInfo.getVip()) {
            SnackbarUtils.getInstance().setMessage("\u62b1\u6b49, \u64ad\u653e\u5668\u9ad8\u7ea7\u529f\u80fd\u8bf7\u5148\u767b\u5f55\u5e76\u6fc0\u6d3b\u4f1a\u5458\u529f\u80fd\u540e\u4f7f\u7528!").show();
            return;
        }
        if (playPopupWindow == null) {
            playPopupWindow = new PlayPopupWindow(getContext(), new PlayPopupWindow.OnPlayClickListener() {
                @Override
                public void onSpeedSelected(Float speed) {
                    if (getFullWindowPlayer() != null) {
                        getFullWindowPlayer().setSpeed(speed);
                    }
                }

                @Override
                public void onRatioSelected(Integer ratio) {
                    // The show type is set globally through GSYVideoType before the full-screen
                    // player redraws its texture view with it.
                    GSYVideoType.setShowType(ratio);
                    if (getFullWindowPlayer() != null) {
                        final DiVideoPlayer diVideoPlayer = (DiVideoPlayer) getFullWindowPlayer();
                        diVideoPlayer.changeTextureViewShowType();
                        if (diVideoPlayer.getRenderProxy() != null) {
                            diVideoPlayer.getRenderProxy().requestLayout();
                        }
                    }
                }

                @Override
                public void onProgressToggled(boolean isShow) {
                    if (getFullWindowPlayer() != null) {
                        DiVideoPlayer diVideoPlayer = (DiVideoPlayer) getFullWindowPlayer();
                        diVideoPlayer.mBottomProgressBar.setVisibility(isShow ? VISIBLE : GONE);
                        // Stored so that updateBottomProgress keeps the bar hidden in full screen
                        // after later UI toggles.
                        PlayerCache.setBottomProgress(isShow);
                    }
                }
            });
            playPopupWindow.populateOptions();
        }
        // The popup is anchored to the activity's decor view, so the context must be an Activity.
        playPopupWindow.show(((Activity) getContext()).getWindow().getDecorView());
    };

    public DiVideoPlayer(Context context) {
        super(context);
    }


    public DiVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public DiVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_layout_didi;
    }

    @Override
    protected void init(Context context) {
        // The context must be an Activity, since OrientationUtils receives it cast. Rotation stays
        // off until the onPrepared callback below enables it.
        super.init(context);

        progressText = findViewById(R.id.tv_progress);
        linesLayout = findViewById(R.id.qfl_lines);
        bottomBar = findViewById(R.id.ll_bottom_bar);
        collectButton = findViewById(R.id.iv_collect);
        moreButton = findViewById(R.id.iv_more);
        tvButton = findViewById(R.id.iv_tv);
        netSpeedText = findViewById(R.id.tv_net_speed);

        //外部辅助的旋转，帮助全屏
        orientationUtils = new OrientationUtils((Activity) context, this);
        //初始化不打开外部的旋转
        orientationUtils.setEnable(false);
        //关闭自动旋转
        orientationUtils.setRotateWithSystem(false);
        //播放状态回调
        this.setVideoAllCallBack(new GSYSampleCallBack() {
            // This override of onPrepared enables rotation, marks the player prepared, shows the bottom bar
            // and notifies the EventListener, in that order.
            @Override
            public void onPrepared(String url, Object... objects) {
                super.onPrepared(url, objects);
                if (orientationUtils != null) {
                    orientationUtils.setEnable(true);
                }
                prepared = true;
                bottomBar.setVisibility(VISIBLE);
                if (eventListener != null) {
                    eventListener.onPrepared();
                }
            }

            // This override of onQuitFullscreen also returns the screen to portrait through OrientationUtils.
            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                super.onQuitFullscreen(url, objects);
                if (orientationUtils != null) {
                    orientationUtils.backToPortrait();
                }
            }

            @Override
            public void onPlayError(String url, Object... objects) {
                super.onPlayError(url, objects);
            }
        });
        setLockClickListener((view, lock) -> {
            if (orientationUtils != null) {
                //锁屏时禁用旋转
                orientationUtils.setEnable(!lock);
            }
        });
        getFullscreenButton().setOnClickListener(view -> {
            //直接横屏
            orientationUtils.resolveByClick();
            //第一个true是否需要隐藏ActionBar，第二个true是否需要隐藏StatusBar
            startWindowFullscreen(context, true, true);
        });
        collectButton.setOnClickListener(view -> {
            EventBus.getDefault().post("", "COLLECT");
        });
        // Casting needs VIP, a non-empty mOriginUrl and a prepared player. The URL reaches
        // ScreeningActivity through the static Config.videoUrl, and the duration through the
        // intent extra.
        tvButton.setOnClickListener(view -> {
            if (!UserCache.isVip()) {
                UIHelper.promptVip(context);
                return;
            }
            if (EmptyUtil.isEmpty(mOriginUrl) || !prepared) {
                Toast.makeText(mContext, "\u8bf7\u64ad\u653e\u6210\u529f\u540e\u518d\u6295\u5c4f", Toast.LENGTH_SHORT).show();
                return;
            }
            Config.videoUrl = mOriginUrl;
            context.startActivity(new Intent(context, ScreeningActivity.class).putExtra("duration", getDuration()));
        });
        getTitleTextView().setVisibility(VISIBLE);
        getBackButton().setVisibility(VISIBLE);

        setIsTouchWiget(true);
        //需要锁屏
        setNeedLockFull(true);
        //返回监听
        getBackButton().setOnClickListener(view -> {
            ((Activity) getContext()).onBackPressed();
        });
        // Builds the same dialog as moreClickListener and shares the methodDialog field, so
        // whichever runs first creates it.
        moreButton.setOnClickListener(view -> {
            if (methodDialog == null) {
                methodDialog = new MaterialDialog.Builder(getContext())
                        .items("\u7b2c\u4e09\u65b9\u64ad\u653e\u5668", "\u7f51\u9875\u64ad\u653e(X5\u5185\u6838)", "\u6d4f\u89c8\u5668\u6253\u5f00", "\u5206\u4eab\u52a8\u6f2b")
                        .itemsCallback((materialDialog, itemView, i, charSequence) -> {
                            EventBus.getDefault()
                                    .post(i, "SELECT_PLAY_METHOD");
                        })
                        .build();
            }
            methodDialog.show();
        });
        // backToNormal calls this again when leaving full screen, because cloneParams sets the
        // full-screen player's top padding to zero.
        updateTopPadding();
    }

    @Override
    protected void updateStartImage() {
        if (mStartButton instanceof ImageView) {
            ImageView imageView = (ImageView) mStartButton;
            // mCurrentState 2 shows the pause selector; every other state, 7 included, shows the
            // play selector.
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                imageView.setImageResource(R.drawable.video_click_pause_selector);
            } else if (mCurrentState == CURRENT_STATE_ERROR) {
                imageView.setImageResource(R.drawable.video_click_play_selector);
            } else {
                imageView.setImageResource(R.drawable.video_click_play_selector);
            }
        }
    }


    public void showLoading() {
        mStartButton.setVisibility(GONE);
        mLoadingProgressBar.setVisibility(VISIBLE);
    }

    /**
     * Entries are joined with newlines: appending a and then b leaves a, a newline, then b. Null
     * or empty strings are ignored and leave visibility unchanged.
     */
    public void appendProgress(String string) {
        if (!TextUtils.isEmpty(string)) {
            progressText.setVisibility(VISIBLE);
            if (TextUtils.isEmpty(progressText.getText().toString())) {
                progressText.append(string);
            } else {
                progressText.append("\n" + string);
            }
        }
    }

    /**
     * Empties and hides the text, so the next appendProgress starts a fresh first line without a
     * leading newline.
     */
    public void clearProgress() {
        progressText.setText("");
        progressText.setVisibility(GONE);
    }

    @Override
    public void startPlayLogic() {
        super.startPlayLogic();

    }

    /**
     * Does nothing until init has created orientationUtils. Landscape enters full screen unless it
     * is already active. Any other orientation leaves full screen unless the video is shown
     * vertically full by its size, then re-enables rotation.
     */
    public void onOrientationChanged(Activity activity, Configuration newConfig, boolean actionBar, boolean statusBar) {
        if (orientationUtils != null) {
            super.onConfigurationChanged(newConfig);
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (!isIfCurrentIsFullscreen()) {
                    startWindowFullscreen(activity, actionBar, statusBar);
                }
            } else {
                if (isIfCurrentIsFullscreen() && !isVerticalFullByVideoSize()) {
                    backFromFull(activity);
                }
                if (orientationUtils != null) {
                    orientationUtils.setEnable(true);
                }
            }
        }
    }

    public Boolean getPrepared() {
        return prepared;
    }

    public interface EventListener {
        void onPrepared();
    }

    /**
     * Rebuilds every button on each call. The button at selectedLine uses the selected layout and
     * has no listener. Each other button carries its index as its tag; when clicked, it becomes
     * selected, rebuilds the row and posts its index with SWITCH_PLAY_LINE. With three lines and
     * selectedLine 0, tapping the button labelled 3 sets selectedLine to 2. Empty input clears and
     * hides the row.
     */
    public void setLines(List<String> lines) {
        if (EmptyUtil.isEmpty(lines)) {
            linesLayout.removeAllViews();
            linesLayout.setVisibility(GONE);
        } else {
            lineButtons = new ArrayList<>();
            linesLayout.setVisibility(VISIBLE);
            linesLayout.removeAllViews();
            for (int i = 0; i < lines.size(); i++) {
                QMUIRoundButton qmuiRoundButton;
                if (i == selectedLine) {
                    qmuiRoundButton = (QMUIRoundButton) LayoutInflater.from(getContext()).inflate(R.layout.item_line_selected, null);
                } else {
                    qmuiRoundButton = (QMUIRoundButton) LayoutInflater.from(getContext()).inflate(R.layout.item_line, null);
                    qmuiRoundButton.setTag(i);
                    qmuiRoundButton.setOnClickListener(view -> {
                        selectedLine = (int) view.getTag();
                        setLines(lines);
                        EventBus.getDefault().post(selectedLine, "SWITCH_PLAY_LINE");
                    });
                }
                qmuiRoundButton.setText("\u7ebf\u8def" + (i + 1));
                lineButtons.add(qmuiRoundButton);
                linesLayout.addView(qmuiRoundButton);
            }
        }
    }

    /**
     * Only resets the index; the buttons change on the next setLines call.
     */
    public void resetSelectedLine() {
        selectedLine = 0;
    }

    /**
     * super returns the new full-screen player, and the result is checked for null. On that player
     * the bottom bar is shown, the line row is hidden, and the more button switches to the options
     * popup.
     */
    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        DiVideoPlayer diVideoPlayer = (DiVideoPlayer) super.startWindowFullscreen(context, actionBar, statusBar);
        if (diVideoPlayer != null) {
            diVideoPlayer.bottomBar.setVisibility(VISIBLE);
            diVideoPlayer.linesLayout.setVisibility(GONE);
            diVideoPlayer.moreButton.setOnClickListener(playClickListener);
        }
        return diVideoPlayer;
    }

    /**
     * Hides the options popup and shows the line row again only if setLines left buttons in it. It
     * also puts the method dialog back on the more button.
     */
    @Override
    protected void backToNormal() {
        super.backToNormal();
        dismissPopupWindow();
        if (linesLayout.getChildCount() > 0) {
            linesLayout.setVisibility(VISIBLE);
        }
        moreButton.setOnClickListener(moreClickListener);
        updateTopPadding();
    }

    /**
     * Prepares for a new source: rotation is turned off, the progress text cleared, the player
     * released and prepared set to false. The bottom bar is hidden while the bottom container is
     * forced visible.
     */
    public void resetPlayer() {
        if (orientationUtils != null) {
            orientationUtils.setEnable(false);
        }
        clearProgress();
        release();
        prepared = false;
        bottomBar.setVisibility(GONE);
        mBottomContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Before the player is prepared, the bottom container stays visible even when the other
     * widgets hide.
     */
    @Override
    protected void hideAllWidget() {
        super.hideAllWidget();
        if (!prepared) {
            mBottomContainer.setVisibility(View.VISIBLE);
        }
        updateBottomProgress();
    }

    public void setCollect(boolean isCollect) {
        collectButton.setVisibility(VISIBLE);
        collectButton.setImageResource(isCollect ? R.drawable.collect : R.drawable.un_collect);
    }

    public void setCollectEnabled(boolean enabled) {
        collectButton.setEnabled(enabled);
    }

    /**
     * Copies this class's own state into the full-screen player: prepared, both click listeners,
     * and a zero top padding. The copied listeners still point at the source instance.
     */
    @Override
    protected void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        super.cloneParams(from, to);
        DiVideoPlayer fromPlayer = (DiVideoPlayer) from;
        DiVideoPlayer toPlayer = (DiVideoPlayer) to;
        toPlayer.prepared = fromPlayer.prepared;
        toPlayer.mTopContainer.setPadding(0, 0, 0, 0);
        toPlayer.playClickListener = fromPlayer.playClickListener;
        toPlayer.moreClickListener = fromPlayer.moreClickListener;
        //隐藏原播放器的底部进度条
        fromPlayer.mBottomProgressBar.setVisibility(GONE);
    }

    @Override
    public void changeTextureViewShowType() {
        super.changeTextureViewShowType();
    }


    /**
     * Returns true only when the options popup was showing and is now animating away. Otherwise it
     * asks OrientationUtils for portrait and returns false, telling the caller the press was not
     * consumed.
     */
    public boolean handleBackPress() {
        boolean res;
        if (dismissPopupWindow()) {
            res = true;
        } else {
            res = false;
            //横屏时点击返回键竖屏
            if (orientationUtils != null) {
                orientationUtils.backToPortrait();
            }
        }
        return res;
    }

    @Override
    protected void onClickUiToggle() {
        super.onClickUiToggle();
        updateBottomProgress();
    }

    /**
     * Shows the containers, start button, thumbnail and bottom progress bar, and hides the loading
     * view. The lock is shown only in full screen when locking is needed. The bottom bar becomes
     * INVISIBLE, so it keeps its space in the layout.
     */
    @Override
    protected void changeUiToError() {
        Debuger.printfLog("changeUiToError");
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mBottomContainer, VISIBLE);
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        setViewShowState(mBottomProgressBar, VISIBLE);
        setViewShowState(mLockScreen, (mIfCurrentIsFullscreen && mNeedLockFull) ? VISIBLE : GONE);
        setViewShowState(bottomBar, INVISIBLE);
        if (mLoadingProgressBar instanceof ENDownloadView) {
            ((ENDownloadView) mLoadingProgressBar).reset();
        }
        updateStartImage();
    }

    /**
     * 完全释放播放器
     */
    public void releaseAll() {
        // The current player is released only when prepared; the listener, dialog and videos are
        // released either way.
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
        if (prepared) {
            getCurrentPlayer().release();
        }
        setEventListener(null);
        DialogUtil.dismissQuietly(methodDialog);
        releaseVideos();
    }

    /**
     * Returns whether a hide was started, which handleBackPress uses to decide whether the back
     * press was consumed.
     */
    public boolean dismissPopupWindow() {
        boolean dismissed = false;
        if (playPopupWindow != null && playPopupWindow.isShowing()) {
            playPopupWindow.hideWithAnimation();
            dismissed = true;
        }
        return dismissed;
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * The padding is QMUIStatusBarHelper.getStatusbarHeight minus 5 dp, applied only when UIHelper reports a
     * translucent status bar. Otherwise the existing padding is left as it is.
     */
    private void updateTopPadding() {
        if (UIHelper.isImmersiveStatusBar()) {
            mTopContainer.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(getContext()) - SizeUtils.dp2px(5.0F), 0, 0);
        }
    }

    /**
     * Only ever hides: in full screen with the PlayerCache setting off, the bottom progress bar is
     * forced gone. In all other cases the bar keeps whatever the base class set.
     */
    private void updateBottomProgress() {
        if (mIfCurrentIsFullscreen && !PlayerCache.isBottomProgress()) {
            setViewShowState(mBottomProgressBar, GONE);
        }
    }
}
