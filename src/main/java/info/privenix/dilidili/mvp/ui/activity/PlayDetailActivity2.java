/*
 * Shows one video's detail page: a player sized to 16:9, and a header with description, update
 * time and episode buttons above a comment list. A zero-sized WebView loads the episode's play
 * page only to discover the real video URL. The presenter delivers data through showPlayDetail,
 * which fills the episodes and calls loadPage. Once the page finishes, an injected script or
 * onLoadResource reports video URLs, and playVideoUrl hands the first new one to the player. Line
 * switches arrive as event-bus messages. The fields currentPageUrl, currentVideoUrl and lastWebUrl
 * stop one URL from being loaded or played twice.
 */
package info.privenix.dilidili.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.google.android.gms.ads.AdView;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

import info.privenix.dilidili.R;
import info.privenix.dilidili.di.component.DaggerPlayDetailComponent;
import info.privenix.dilidili.di.module.PlayDetailModule;
import info.privenix.dilidili.mvp.contract.PlayDetailContract;
import info.privenix.dilidili.mvp.model.entity.Comment;
import info.privenix.dilidili.mvp.model.entity.Episode;
import info.privenix.dilidili.mvp.model.entity.PlayDetail;
import info.privenix.dilidili.mvp.presenter.PlayDetailPresenter;
import info.privenix.dilidili.mvp.service.PlayProcessService;
import info.privenix.dilidili.mvp.ui.activity.web.JsUtil;
import info.privenix.dilidili.mvp.ui.activity.web.PlayerActivity;
import info.privenix.dilidili.mvp.ui.activity.web.X5PlayerActivity;
import info.privenix.dilidili.mvp.ui.adapter.CommentAdapter;
import info.privenix.dilidili.mvp.ui.view.DiVideoPlayer;
import info.privenix.dilidili.mvp.ui.view.RotateLoading;
import info.privenix.dilidili.util.AdLoadUtils;
import info.privenix.dilidili.util.DemoUtils;
import info.privenix.dilidili.util.DialogUtil;
import info.privenix.dilidili.util.EmptyUtil;
import info.privenix.dilidili.util.ErrorVideoUtil;
import info.privenix.dilidili.util.JsInterface;
import info.privenix.dilidili.util.NetworkUtils;
import info.privenix.dilidili.util.PlayUtils;
import info.privenix.dilidili.util.ScreenUtils;
import info.privenix.dilidili.util.SnackbarUtils;
import info.privenix.dilidili.util.UIHelper;
import info.privenix.dilidili.util.WebJsListener;
import info.privenix.dilidili.util.cache.PlayerCache;
import info.privenix.dilidili.util.cache.WifiWarnCache;
import info.privenix.dilidili.util.video.VideoParse;

import java.util.HashMap;

import javax.inject.Inject;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

import timber.log.Timber;

/**
 * Implements WebJsListener so that the callbacks from JsInterface (onVideoCaught and
 * onIframeCaught) reach this activity.
 */
public class PlayDetailActivity2 extends BaseActivity<PlayDetailPresenter> implements PlayDetailContract.View, WebJsListener {

    /**
     * Filled by Dagger in setupActivityComponent, so it is only usable after that call.
     */
    @Inject
    CommentAdapter commentAdapter;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.parent)
    AppBarLayout appBarLayout;
    @BindView(R.id.fab_comment)
    FloatingActionButton fab_comment;
    /**
     * Inflated in initView and added as the adapter's header in initData, so these views scroll
     * inside the RecyclerView rather than sitting in the activity layout.
     */
    View headerView;
    ExpandableTextView descView;
    TextView updateTimeView;
    TextView playFailView;
    @BindView(R.id.fl_loading)
    FrameLayout fl_loading;
    @BindView(R.id.rotateloading)
    RotateLoading rotateloading;
    @BindView(R.id.video_player)
    DiVideoPlayer videoPlayer;

    AdView adView;

    /**
     * Each dialog is built lazily on first use, reused afterwards, and dismissed in onDestroy.
     */
    MaterialDialog wifiWarnDialog, commentDialog;
    WebView webView;
    MenuItem collectMenuItem, uncollectMenuItem;
    /**
     * Rebuilt from initialLink in initData and onNewIntent; it decides which resource URLs loaded
     * by the WebView count as video streams.
     */
    VideoParse videoParse;

    private QMUIFloatLayout episodeLayout;
    private PlayDetail playDetail;
    /**
     * currentPageUrl is the URL last passed to loadPage. currentVideoUrl is the URL handed to the
     * player and stays null while parsing is still running. lastWebUrl is the last iframe URL
     * followed.
     */
    private String initialLink, currentVideoUrl, currentPageUrl, initialTitle, lastWebUrl;
    /**
     * Sent with each play record; it keeps its previous value when no episode is marked selected.
     */
    String selectedEpisodeName = "";
    /**
     * Null means the comment dialog posts a new top-level comment; otherwise it posts a reply to
     * this comment.
     */
    Comment replyComment = null;
    /**
     * True while no video is set up or the activity is paused; onConfigurationChanged ignores
     * rotation while it is set.
     */
    boolean paused;
    /**
     * While true, only the first 30 episodes plus an expand button are shown; onNewIntent sets it
     * to false, so a reused activity lists every episode.
     */
    boolean collapseEpisodes = true;
    /**
     * Read by the player's event listener to pause playback that starts while the activity is not
     * in the foreground.
     */
    private boolean resumed = false;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // PlayDetailModule receives this activity as the view; inject then fills the @Inject
        // fields.
        DaggerPlayDetailComponent
                .builder()
                .playDetailModule(new PlayDetailModule(this))
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // Inflated with no parent because it becomes an adapter header later; initData depends on
        // these references already being set.
        headerView = LayoutInflater.from(this).inflate(R.layout.header_play_detail, null);
        descView = headerView.findViewById(R.id.tv_desc);
        updateTimeView = headerView.findViewById(R.id.tv_update_time);
        playFailView = headerView.findViewById(R.id.tv_play_fail);
        episodeLayout = headerView.findViewById(R.id.qfl_episode);

        adView = headerView.findViewById(R.id.adView);

        // Opens a search for another source: it uses the intent title first, then the detail
        // title, then an empty string, and passes the current link so that it can be excluded.
        playFailView.setOnClickListener(v -> {
            Intent intent = new Intent(this, SearchActivity.class);
            intent.putExtra("searchKey", initialTitle != null ? initialTitle : (playDetail == null ? "" : playDetail.getTitle()));
            intent.putExtra("excludeLink", initialLink);
            startActivity(intent);
        });

        return R.layout.activity_play_detail2;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initialLink = getIntent().getStringExtra("link");
        initialTitle = getIntent().getStringExtra("title");
        videoParse = VideoParse.create(initialLink);

        // Height is 9/16 of the screen's width in portrait and of its height in landscape. For
        // example, a width of 1080 gives 1080 × 0.5625 = 607.5, which is truncated to 607.
        int height;
        if (ScreenUtils.isLandscape()) {
            // 横屏
            height = (int) (ScreenUtils.getScreenHeight() * (9f / 16f));
        } else {
            // 竖屏
            height = (int) (ScreenUtils.getScreenWidth() * (9f / 16f));
        }
        AppBarLayout.LayoutParams playerParams = (AppBarLayout.LayoutParams) videoPlayer.getLayoutParams();
        playerParams.height = height;
        videoPlayer.setLayoutParams(playerParams);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The header is added before setAdapter, and load-more is disabled, so the list holds only
        // the header and the comments the presenter supplies.
        commentAdapter.addHeaderView(headerView);
        commentAdapter.setEnableLoadMore(false);
        mRecyclerView.setAdapter(commentAdapter);

        // A comment with no uid cannot be replied to and only shows a message. Otherwise it is
        // stored as the reply target before the login check, and the dialog opens only when the
        // user is logged in.
        commentAdapter.setOnItemClickListener((adapter, view, position) -> {
            Comment comment = (Comment) adapter.getItem(position);
            if (comment != null) {
                if (comment.getUid() == null) {
                    showMessage("该用户来自火星, 您不能回复它~");
                } else {
                    replyComment = comment;
                    if (mPresenter.checkLogin()) {
                        showCommentDialog();
                    }
                }
            }
        });

        initWebView();
        // The player's own Wi-Fi tip is turned off because playVideoUrl shows its own Wi-Fi
        // warning; the controls hide after 4000 ms.
        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT);
        videoPlayer.setShowFullAnimation(false);
        videoPlayer.setFullHideStatusBar(false);
        videoPlayer.setSeekRatio(5f);
        videoPlayer.setDismissControlTime(4000);
        videoPlayer.setNeedShowWifiTip(false);
        // When the player fires its event while the activity is not resumed, playback is paused at
        // once; a record with the selected episode name is submitted in either case.
        videoPlayer.setEventListener(() -> {
            if (!resumed) {
                videoPlayer.onVideoPause();
            }
            mPresenter.submitAnimeRecord(selectedEpisodeName);
        });
    }

    /**
     * Does nothing until a detail has arrived. It shows the loading overlay for 1500 ms and then
     * opens either the X5 player or the plain player with the whole PlayDetail as an extra. The
     * null check in the delayed task covers views that have been unbound by the time it runs.
     */
    private void startPlayer(boolean x5) {
        if (playDetail != null) {
            try {
                fl_loading.setVisibility(View.VISIBLE);
                fl_loading.postDelayed(() -> {
                    if (fl_loading != null) {
                        fl_loading.setVisibility(View.GONE);
                    }
                }, 1500);

                Intent intent;
                if (x5) {
                    intent = new Intent(this, X5PlayerActivity.class);
                } else {
                    intent = new Intent(this, PlayerActivity.class);
                }
                intent.putExtra("playDetail", playDetail);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public Activity currentActivity() {
        return this;
    }

    @Override
    public void showPlayDetail(PlayDetail playDetail) {
        // The cookie handler is installed before loadPage runs at the end of this method.
        DemoUtils.installCookieHandler();
        this.playDetail = playDetail;
        descView.setContent(playDetail.getDesc());
        // With no update time, the row is hidden instead of showing an empty label.
        if (EmptyUtil.isNotEmpty(playDetail.getUpdateTime())) {
            updateTimeView.setText("更新时间：" + playDetail.getUpdateTime());
        } else {
            updateTimeView.setVisibility(View.GONE);
        }

        // 填充剧集 (the selected name is read first, as it may sit behind the expand button)
        episodeLayout.removeAllViews();
        // When several episodes are marked selected, the last one wins.
        for (Episode episode : playDetail.getEpisode()) if (episode.isSelect()) selectedEpisodeName = episode.getName();
        for (Episode episode : playDetail.getEpisode()) {
            // The check runs at the start of the 31st iteration. With 45 episodes collapsed, 30
            // buttons are added followed by the expand button, and tapping it adds episodes 30 to
            // 44 (15 more). With collapseEpisodes false, all 45 are added directly.
            if (episodeLayout.getChildCount() == 30 && collapseEpisodes) {
                // 只显示30集
                final QMUIRoundButton expandButton = (QMUIRoundButton) LayoutInflater.from(this).inflate(R.layout.item_expand_all, null);
                expandButton.setOnClickListener(v -> {
                    episodeLayout.removeView(expandButton);
                    for (int i = 30; i < playDetail.getEpisode().size(); i++) {
                        QMUIRoundButton button;
                        // Selected episodes use a separate layout with no tag and no listener, so
                        // tapping the current episode does nothing.
                        if (playDetail.getEpisode().get(i).isSelect()) {
                            button = (QMUIRoundButton) LayoutInflater.from(this).inflate(R.layout.item_episode_selected, null);
                            button.setText(playDetail.getEpisode().get(i).getName());
                        } else {
                            button = (QMUIRoundButton) LayoutInflater.from(this).inflate(R.layout.item_episode, null);
                            button.setText(playDetail.getEpisode().get(i).getName());
                            button.setTag(playDetail.getEpisode().get(i).getLink());
                            button.setOnClickListener(episodeClickListener);
                        }
                        episodeLayout.addView(button);
                    }
                });
                episodeLayout.addView(expandButton);
                break;
            }
            QMUIRoundButton button;
            // Same rule as in the expand handler: only non-selected buttons carry the link tag
            // that episodeClickListener reads.
            if (episode.isSelect()) {
                button = (QMUIRoundButton) LayoutInflater.from(this).inflate(R.layout.item_episode_selected, null);
                button.setText(episode.getName());
            } else {
                button = (QMUIRoundButton) LayoutInflater.from(this).inflate(R.layout.item_episode, null);
                button.setText(episode.getName());
                button.setTag(episode.getLink());
                button.setOnClickListener(episodeClickListener);
            }
            episodeLayout.addView(button);
        }

        // The line selection is reset before the new lines are set, and the first load always uses
        // the detail's play link with the detail link as Referer.
        videoPlayer.resetSelectedLine();
        videoPlayer.setLines(playDetail.getLines());
        loadPage(playDetail.getPlayLink(), playDetail.getLink(), "线路1视频解析中...");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent lets later getIntent reads (episode clicks, share and
        // open-external) see the new extras.
        setIntent(intent);
        initialLink = intent.getStringExtra("link");
        initialTitle = intent.getStringExtra("title");
        videoParse = VideoParse.create(initialLink);
        collapseEpisodes = false;
        // Clearing the URL lets onParseTimeout report again and lets the next caught URL play even
        // if it matches the old one; the previous parse timeout is cancelled first.
        currentVideoUrl = null;
        paused = true;
        videoPlayer.resetPlayer();
        mPresenter.cancelTimeout();
        AdLoadUtils.loadAd(adView);
        mPresenter.loadDetail(initialLink);
    }

    @Override
    public void showLoading() {
        // While loading, the comment list and the comment button are hidden and only the spinner
        // shows.
        mRecyclerView.setVisibility(View.GONE);
        fab_comment.setVisibility(View.GONE);
        rotateloading.setVisibility(View.VISIBLE);
        rotateloading.setStart(true);
        rotateloading.start();
    }

    @Override
    public void hideLoading() {
        mRecyclerView.setVisibility(View.VISIBLE);
        fab_comment.setVisibility(View.VISIBLE);
        rotateloading.stop(null);
        rotateloading.setVisibility(View.GONE);
    }

    @Override
    public void showMessage(@NonNull String message) {
        SnackbarUtils.with(fab_comment).setMessage(message).show();
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        startActivity(intent);
    }

    @Override
    public void showCollectState(boolean collected) {
        videoPlayer.setCollect(collected);
        // The play-fail link becomes visible only once the collect state has been delivered.
        playFailView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setCollectEnabled(boolean enabled) {
        videoPlayer.setCollectEnabled(enabled);
    }

    @Override
    public void onParseTimeout() {
        // The timeout message is added only when no video URL has been caught for the current
        // page.
        if (this.currentVideoUrl == null) {
            videoPlayer.appendProgress("解析好像失败啦，换个线路试试吧...");
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.play_detail, menu);
        // Both collect items are hidden; collecting is driven through the player's collect control
        // and the COLLECT event instead.
        collectMenuItem = menu.findItem(R.id.action_collect).setVisible(false);
        uncollectMenuItem = menu.findItem(R.id.action_un_collect).setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both items call the same toggle; the presenter holds the actual collected state.
        switch (item.getItemId()) {
            case R.id.action_collect:
            case R.id.action_un_collect:
                mPresenter.toggleCollect();
                break;
            case R.id.item_play:
                startPlayer(false);
                break;
            case R.id.item_x5play:
                startPlayer(true);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // The flags are set before the calls that may throw, so the lifecycle state stays
            // correct even if resuming the player fails.
            resumed = true;
            paused = false;
            AdLoadUtils.loadAd(adView);
            videoPlayer.getCurrentPlayer().onVideoResume(false);
            // The service started here is stopped in onDestroy.
            startService(new Intent(this, PlayProcessService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first goes to the player, then to GSY's full-window exit, and finishes the activity
        // only when neither consumes it.
        if (!videoPlayer.handleBackPress() && !GSYVideoManager.backFromWindowFull(this)) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoPlayer.getCurrentPlayer().onVideoPause();
        paused = true;
        resumed = false;
        // The current position and the duration are saved through the presenter on every pause.
        mPresenter.saveProgress(videoPlayer.getCurrentPlayer().getCurrentPositionWhenPlaying(),
                videoPlayer.getCurrentPlayer().getDuration());
    }

    @Override
    protected void onDestroy() {
        // The WebView is nulled after being destroyed, so loadPage, runJavascript and
        // onIframeCaught all return early for callbacks that arrive late.
        videoPlayer.releaseAll();
        if (webView != null) {
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        DialogUtil.dismissAll(wifiWarnDialog, commentDialog);
        try {
            stopService(new Intent(this, PlayProcessService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
        episodeLayout.removeAllViews();
        episodeLayout = null;
        super.onDestroy();
    }

    /**
     * Reads the episode link from the button tag, and the cover and anime link from the current
     * intent, then opens the player for that episode.
     */
    private View.OnClickListener episodeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            UIHelper.showPlayer(currentActivity(), playDetail.getTitle(), getIntent().getStringExtra("cover"), getIntent().getStringExtra("animeLink"), v.getTag().toString());
        }
    };

    private void initWebView() {
        // Built from the application context with 0×0 params; the page is used only to find the
        // video URL, never to be seen.
        webView = new WebView(getApplicationContext());
        webView.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
        setupWebSettings();
    }

    public void setupWebSettings() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // enable DOM STORAGE API
        webSettings.setDomStorageEnabled(true);
        webSettings.setUserAgentString("Mozilla/5.0 (Linux; Android 8.0.0; Pixel 2 XL Build/OPD1.170816.004) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/68.0.3440.106 Mobile Safari/537.36");
        //set highest render priority
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        //adjust the content
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        //load the pictures
        webSettings.setLoadsImagesAutomatically(true);
        //support the flash
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setAllowFileAccess(true);
        //support the zoom
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);
        // Network images are blocked, so pages load without downloading pictures while scripts and
        // media requests still run.
        webSettings.setBlockNetworkImage(true);

        // The bridge name didi_control is what the fallback script below calls (catchVideo), which
        // ends up in onVideoCaught.
        webView.addJavascriptInterface(new JsInterface(this), "didi_control");

        //for Android 5.0 HTTP && HTTPS on the same time
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webSettings.setUseWideViewPort(true);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100% progress the parse timeout is scheduled. Then either the site script
                // from JsUtil for currentPageUrl runs, or, when there is none, a script that
                // reports the src of the first video element.
                if (newProgress >= 100 && mPresenter != null) {
                    Timber.d("webview loading finished");
                    mPresenter.scheduleTimeout();
                    String jsContent = JsUtil.getInjectScript(currentPageUrl);
                    if (jsContent == null) {
                        runJavascript("javascript: " +
                                "var videoElements = document.getElementsByTagName('video'); " +
                                "if(videoElements.length > 0) {" +
                                "    videoElements[0].style.height = '100%';  " +
                                " didi_control.catchVideo(videoElements[0].src) " +
                                "}");
                    } else {
                        runJavascript(jsContent);
                    }
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Asks the user, and proceeds or cancels the load according to the button chosen.
                new MaterialDialog.Builder(PlayDetailActivity2.this)
                        .content("SSL链接不安全, 是否继续加载？")
                        .positiveText("继续").onPositive((dialog, which) -> handler.proceed())
                        .negativeText("取消").onNegative((dialog, which) -> handler.cancel())
                        .show();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Timber.e(description + "-- error code " + errorCode + " of " + failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // URLs starting with intent or youku are consumed, so the WebView stays on the
                // current page instead of navigating to them.
                if (url.startsWith("intent") || url.startsWith("youku")) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);

                Timber.d("onLoadResource:" + url);

                // Every resource request is checked, and matches go to playVideoUrl, which drops
                // duplicates.
                if (videoParse.isVideoUrl(url)) {
                    playVideoUrl(url);
                }
            }
        });
    }


    private void loadPage(String url, String referer, String progressText) {
        // Skips loading when there is no WebView, the URL is empty, or the URL equals the one
        // already loaded, which stops a repeated iframe from reloading the same page.
        if (this.webView == null || EmptyUtil.isEmpty(url) || url.equals(webView.getUrl()))
            return;
        videoPlayer.showLoading();
        videoPlayer.appendProgress(progressText);
        // Recorded before loading, so that playVideoUrl ignores the page URL itself and the
        // progress callback picks the script for this page.
        this.currentPageUrl = url;
        webView.stopLoading();
        webView.loadUrl(url, new HashMap<String, String>() {
            {
                put("Referer", referer);
            }
        });
    }

    private void switchToLine(int lineIndex) {
        loadPage(playDetail.getLines().get(lineIndex), playDetail.getLink(), "线路" + (lineIndex + 1) + "视频解析中...");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotation is passed to the player only when a video is prepared and playback is not
        // paused.
        if (videoPlayer.getPrepared() && !paused) {
            videoPlayer.onOrientationChanged(this, newConfig, true, true);
        }
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "SWITCH_PLAY_LINE")
    public void switchPlayLine(int lineIndex) {
        // The player is reset, the caught URL cleared and the old timeout cancelled before the new
        // line loads, so a URL from the previous line cannot be treated as new playback.
        videoPlayer.resetPlayer();
        paused = true;
        currentVideoUrl = null;
        mPresenter.cancelTimeout();
        switchToLine(lineIndex);
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "COLLECT")
    public void collect(String s) {
        mPresenter.toggleCollect();
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "SELECT_PLAY_METHOD")
    public void selectPlayMethod(int which) {
        // 0 plays currentVideoUrl in an external app (null if nothing has been caught yet), 1
        // opens the X5 player, 2 opens the page link in a browser, and 3 shares the title and
        // link. Any other value is ignored.
        switch (which) {
            case 0:
                PlayUtils.playExternally(currentVideoUrl);
                break;
            case 1:
                startPlayer(true);
                break;
            case 2:
                UIHelper.openExternal(getIntent().getStringExtra("link"), "请先下载浏览器!");
                break;
            case 3:
                UIHelper.share(this, "来一起看 " + getIntent().getStringExtra("title") + "吧! \n在线播放地址："
                        + getIntent().getStringExtra("link")
                        + "\n下载app：https://soft.shouji.com.cn/down/1548597.html");
                break;

        }
    }

    @Override
    public void onHtml(String tips) {

    }

    @Override
    public void onVideoCaught(String url) {
        // The bridge calls in on a non-UI thread, so the call is moved to the UI thread before it
        // touches the player.
        runOnUiThread(() -> {
            playVideoUrl(url);
        });
    }

    @Override
    public void onIframeCaught(String url) {
        if (webView == null) return;
        // An iframe URL equal to the last one followed is ignored, so repeated reports from the
        // same page load it only once.
        if (EmptyUtil.isNotEmpty(this.lastWebUrl) && this.lastWebUrl.equals(url))
            return;
        this.lastWebUrl = url;
        runOnUiThread(() -> {
            // The iframe loads with the current page as its Referer and with empty progress text.
            loadPage(url, webView.getUrl(), "");
        });
    }

    @Override
    public void onFinish() {

    }

    private void runJavascript(String js) {
        if (webView != null) {
            // evaluateJavascript is used from KitKat on; older versions run the script through
            // loadUrl, which needs the javascript: prefix.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            // 在KITKAT及以上运行
                webView.evaluateJavascript(js, value -> {

                });
            else {
                webView.loadUrl(js);
            }
        }
    }

    private void playVideoUrl(String url) {
        // Ignores the page URL, the URL already playing, and known error videos. For example, a
        // stream reported by both onLoadResource and catchVideo is set up only once.
        if (videoPlayer != null && !url.equals(currentPageUrl) && !url.equals(currentVideoUrl) && !ErrorVideoUtil.isErrorVideo(url)) {
            this.currentVideoUrl = url;
            videoPlayer.clearProgress();
            videoPlayer.setUp(currentVideoUrl, false, playDetail.getTitle());
            paused = false;
            Timber.d("webview load video url:" + url);
            // Without auto-play the video is only set up and waits for the user to start it. The
            // Wi-Fi dialog appears only when warnings are enabled and Wi-Fi is not connected.
            if (PlayerCache.isAutoPlay()) {
                if (WifiWarnCache.isWifiWarn() && !NetworkUtils.isWifiConnected()) {
                    if (wifiWarnDialog == null) {
                        wifiWarnDialog = new MaterialDialog.Builder(this)
                                .content(R.string.wifi_warn)
                                .positiveText("继续播放")
                                .onPositive((dialog, which) -> {
                                    // The saved record is read when the button is clicked, not
                                    // when the dialog is built, because the dialog is created once
                                    // and reused.
                                    if (mPresenter.getPlayRecord() != null) {
                                        videoPlayer.setSeekOnStart(mPresenter.getPlayRecord().getDuration());
                                    }
                                    videoPlayer.startPlayLogic();
                                })
                                .build();
                    }
                    wifiWarnDialog.show();
                } else {
                    if (mPresenter.getPlayRecord() != null) {
                        videoPlayer.setSeekOnStart(mPresenter.getPlayRecord().getDuration());
                    }
                    videoPlayer.startPlayLogic();
                }
            }
        }
    }

    @OnClick(R.id.fab_comment)
    void clickComment() {
        // The reply target is cleared, so the button always posts a new top-level comment.
        if (mPresenter.checkLogin()) {
            replyComment = null;
            showCommentDialog();
        }
    }

    void showCommentDialog() {
        String title = "添加评论";
        if (replyComment != null) {
            title = "回复: " + replyComment.getNickname();
        }
        // The dialog is built once and later calls only change its title. Its input allows 0 to
        // 100 characters, and the click handler reads replyComment at send time, then clears the
        // text for the next use.
        if (commentDialog == null) {
            commentDialog = new MaterialDialog.Builder(this)
                    .title(title)
                    .input("最多100字符", "", false, (dialog, input) -> {
                    })
                    .inputRange(0, 100)
                    .positiveText("发射")
                    .onPositive((dialog, which) -> {
                        dialog.cancel();
                        Long replyId = null;
                        Integer replyUid = null;
                        String replyNickname = null;
                        if (replyComment != null) {
                            replyId = replyComment.getId();
                            replyUid = replyComment.getUid();
                            replyNickname = replyComment.getNickname();
                        }
                        mPresenter.postComment(dialog.getInputEditText().getText().toString(), replyId, replyUid, replyNickname);
                        dialog.getInputEditText().setText("");
                    })
                    .build();
        } else {
            commentDialog.setTitle(title);
        }
        commentDialog.show();
    }
}
