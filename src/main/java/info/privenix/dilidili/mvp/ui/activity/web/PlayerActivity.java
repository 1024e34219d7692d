/*
 * Shows a play page in a WebView, finds a playable video address in it, and hands that address to
 * a native player, an external app or a prompt, depending on a saved preference. initData loads
 * the page from the PlayDetail intent extra. Page callbacks show and hide a loading indicator. At
 * full progress a site-specific script is injected, and it calls back through the didi_control
 * bridge. A reported frame source is loaded as the new page. A video address, found either by a
 * script or by onLoadResource, leads to playVideo. nativeLaunched stops automatic playback from
 * starting twice for one page until a new line or episode resets it.
 */
package info.privenix.dilidili.mvp.ui.activity.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;

import info.privenix.dilidili.R;
import info.privenix.dilidili.di.component.DaggerPlayComponent;
import info.privenix.dilidili.di.module.PlayModule;
import info.privenix.dilidili.mvp.contract.PlayContract;
import info.privenix.dilidili.mvp.model.entity.PlayDetail;
import info.privenix.dilidili.mvp.presenter.PlayPresenter;
import info.privenix.dilidili.mvp.ui.activity.NativePlayerActivity;
import info.privenix.dilidili.mvp.ui.view.MyWebView;
import info.privenix.dilidili.mvp.ui.view.PlayMenuPopupWindow;
import info.privenix.dilidili.mvp.ui.view.RotateLoading;
import info.privenix.dilidili.util.ADFilterTool;
import info.privenix.dilidili.util.DialogUtil;
import info.privenix.dilidili.util.EmptyUtil;
import info.privenix.dilidili.util.JsInterface;
import info.privenix.dilidili.util.PlayUtils;
import info.privenix.dilidili.util.SnackbarUtils;
import info.privenix.dilidili.util.UIHelper;
import info.privenix.dilidili.util.WebJsListener;
import info.privenix.dilidili.util.cache.PlayerCache;

import java.util.HashMap;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

import timber.log.Timber;

public class PlayerActivity extends BaseActivity<PlayPresenter> implements PlayContract.View,
        WebJsListener {

    @BindView(R.id.rotateloading)
    RotateLoading rotateloading;
    @BindView(R.id.webview)
    MyWebView mWebView;
    @BindView(R.id.ll_loading)
    LinearLayout ll_loading;
    @BindView(R.id.fl_mask)
    FrameLayout fl_mask;
    @BindView(R.id.fl_parent)
    FrameLayout fl_parent;
    @BindView(R.id.rl_topbar)
    RelativeLayout rl_topbar;
    PlayMenuPopupWindow menuPopup;

    /**
     * The current episode; showPlayDetail replaces it when the presenter returns a new one.
     */
    PlayDetail playDetail;
    /**
     * Address last loaded through loadPageUrl; it decides which script is injected and whether a
     * load error belongs to the main page.
     */
    private String pageUrl;
    /**
     * Last video address seen; onLoadResource skips repeats of it, and the iv_player button uses
     * it to choose between the prompt and external playback.
     */
    private String videoUrl;
    /**
     * Last frame source acted on, so the same frame is not logged and reloaded again when the
     * script reports it once more.
     */
    private String lastRefreshUrl;
    boolean urlChanged = false;

    /**
     * Built lazily once and then reused, so repeated detections never stack dialogs.
     */
    MaterialDialog nativePromptDialog = null;
    /**
     * Set by playVideo, and cleared by switchPlayLine and showPlayDetail.
     */
    boolean nativeLaunched = false;
    /**
     * System UI state captured in initData and restored on pause and on back.
     */
    private String savedUiState = null;

    private int pendingState = 0;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Dagger builds the play component from the app component and a module holding this view,
        // then injects the presenter.
        DaggerPlayComponent
                .builder()
                .playModule(new PlayModule(this))
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        UIHelper.hideSystemUi(this);
        return R.layout.activity_player;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Captured before any page loads, so onPause and onBackPressed can restore it.
        savedUiState = UIHelper.getUiState();
        initWebView();
        // The intent must carry a PlayDetail under "playDetail"; without it the next line throws a
        // NullPointerException.
        playDetail = (PlayDetail) getIntent().getSerializableExtra("playDetail");
        // The episode's own link is sent as the Referer for its play link.
        loadPageUrl(playDetail.getPlayLink(), playDetail.getLink());
    }

    public void configureWebView(WebView webView) {
        // Registers the bridge as didi_control, the name every injected script calls through
        // callFinish, catchIframe and catchVideo.
        webView.addJavascriptInterface(new JsInterface(this), "didi_control");
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Every request reports this fixed mobile browser user agent instead of the WebView
        // default.
        webSettings.setUserAgentString("Mozilla/5.0 (Linux; Android 8.0.0; Pixel 2 XL Build/OPD1.170816.004) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/68.0.3440.106 Mobile Safari/537.36");
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setAllowFileAccess(true);

        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, https pages may load http resources too.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webSettings.setUseWideViewPort(true);
    }

    public void initWebView() {
        configureWebView(mWebView);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                // fl_mask becomes null once the view binding is cleared, so the null check keeps
                // late progress callbacks from touching views.
                if (progress >= 100 && fl_mask != null) {
                    hideLoading();
                    String injectScript = JsUtil.getInjectScript(pageUrl);
                    // With no site script, the generic script stretches the first video element
                    // and reports its src through catchVideo, and the mask is hidden at once. With
                    // a site script, the mask stays up until onIframeCaught handles the frame.
                    if (injectScript == null) {
                        runJavascript("javascript: var videoElements = document.getElementsByTagName('video'); if(videoElements.length > 0) {    videoElements[0].style.height = '100%';   didi_control.catchVideo(videoElements[0].src) }");
                        fl_mask.setVisibility(View.GONE);
                    } else {
                        runJavascript(injectScript);
                    }

                }
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideLoading();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Timber.i(TAG, "当前加载的url = " + url);
                urlChanged = false;
                // On the frame sites, showLoading also raises the mask over the page.
                showLoading();
            }


            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Loading waits on the user's choice: "continue" calls proceed, and "cancel" calls
                // cancel.
                new MaterialDialog.Builder(PlayerActivity.this)
                        .content("SSL链接不安全, 是否继续加载？")
                        .positiveText("继续").onPositive((dialog, which) -> {
                    handler.proceed();
                }).negativeText("取消").onNegative((dialog, which) -> {
                    handler.cancel();
                }).show();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Timber.e(description + "-- error code " + errorCode + " of " + failingUrl);
                // Only a failure of the main page shows the retry bar, which reloads the current
                // page; failing sub-resources are only logged.
                if (failingUrl.equals(pageUrl)) {
                    SnackbarUtils.getInstance().setMessage("加载失败, 请检查网络!").setDuration(Snackbar.LENGTH_INDEFINITE).setAction("重新加载", snackbarView -> {
                        view.reload();
                    }).show();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Addresses with these two prefixes are reported as handled, so the WebView
                // neither loads them nor passes them on; all others get the default handling.
                if (url.startsWith("intent") || url.startsWith("youku")) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                Timber.d("Request:" + request.getUrl().toString());
                WebResourceResponse webResourceResponse;
                // A request that matches the ad filter gets a response with a null MIME type,
                // encoding and body, so nothing is served for it; other requests fall back to the
                // default.
                if (ADFilterTool.isAd(request.getUrl().toString())) {
                    Timber.d("ad:" + request.getUrl().toString());
                    webResourceResponse = new WebResourceResponse(null, null, null);
                } else {
                    webResourceResponse = super.shouldInterceptRequest(view, request);
                }
                return webResourceResponse;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                // Addresses equal to the page or to the last video are ignored. Each new one is
                // broadcast on REFRESH_PLAY_URL even after playback has started, so listeners
                // follow the newest address; only the first one per page starts playVideo.
                if (isVideoUrl(url)) {
                    if (url.equals(pageUrl) || url.equals(videoUrl)) {
                        return;
                    }

                    videoUrl = url;
                    EventBus.getDefault().post(videoUrl, "REFRESH_PLAY_URL");
                    if (nativeLaunched) {
                        return;
                    }
                    // Posting makes playVideo run after this callback has returned.
                    view.post(() -> {
                        playVideo();
                    });
                }
                Timber.d("onLoadResource:" + url);
            }
        });

        // A touch hides the system UI again and shows the top bar, and the presenter then
        // schedules hiding the bar.
        mWebView.setTouchListener(() -> {
            try {
                UIHelper.hideSystemUi(this);
            } catch (Exception e) { e.printStackTrace();}
            showTopBar();
        });

        // Downloads are handed to an external player rather than saved.
        mWebView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            PlayUtils.playExternally(url);
        });

        // Long presses on images are consumed by returning true; any other long press keeps the
        // default handling.
        mWebView.setOnLongClickListener(v -> {
            final WebView.HitTestResult hitResult = mWebView.getHitTestResult();//获取所点击的内容
            if (hitResult.getType() == WebView.HitTestResult.IMAGE_TYPE ||
                    hitResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                return true;
            }
            return false;
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Restores the UI state saved in initData before the WebView is paused.
        UIHelper.restoreUiState(savedUiState);
        mWebView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebView.onResume();
    }

    @OnClick(R.id.iv_back)
    @Override
    public void onBackPressed() {
        // Both the back key and the iv_back button restore the saved UI state and then end the
        // whole process with System.exit(0), not just this activity.
        UIHelper.restoreUiState(savedUiState);
        System.exit(0);
    }

    @OnClick({R.id.iv_menu, R.id.iv_player})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_menu:
                // The popup is created on first use and then reused; it gets the PlayDetail only
                // when created, and showPlayDetail updates it later.
                if (menuPopup == null) {
                    menuPopup = new PlayMenuPopupWindow(this);
                    menuPopup.setPlayDetail(playDetail);
                }
                hideTopBar();
                menuPopup.show(getWindow().getDecorView());
                break;
            case R.id.iv_player:
                // If a video address has been caught, the choice prompt opens; otherwise the
                // episode's original play address goes to an external app.
                if (EmptyUtil.isNotEmpty(videoUrl)) {
                    showNativePrompt();
                } else {
                    PlayUtils.playExternally(playDetail.getoPlayAddress());
                }
                break;
        }
    }

    /**
     * 加载网页
     */
    private void loadPageUrl(String link, final String referer) {
        // The load is skipped when the WebView already shows this address, so a reported frame
        // that equals the current page is not reloaded again and again. pageUrl changes only when
        // a load really happens.
        if (mWebView != null && !link.equals(mWebView.getUrl())) {
            urlChanged = false;
            pageUrl = link;
            // The double-brace map sends the referer as the Referer header of this one request.
            mWebView.loadUrl(link, new HashMap<String, String>() {
                {
                    put("Referer", referer);
                }
            });
        }
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "SWITCH_PLAY_LINE")
    public void switchPlayLine(String url) {
        // Clearing nativeLaunched lets the new line start playback again.
        nativeLaunched = false;
        hideTopBar();
        // The anime page is used as the referer unless it is empty or contains "dilidili"; in
        // those cases the line's own address is its referer.
        if (EmptyUtil.isNotEmpty(playDetail.getAnimeLink()) && !playDetail.getAnimeLink().contains("dilidili")) {
            loadPageUrl(url, playDetail.getAnimeLink());
        } else {
            loadPageUrl(url, url);
        }
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "SWITCH_PLAY_EPISODE")
    public void switchPlayEpisode(String url) {
        hideTopBar();
        // The presenter answers through showPlayDetail, which reloads the page.
        mPresenter.loadPlayDetail(url);
    }

    @Override
    public void showPlayDetail(PlayDetail playDetail) {
        nativeLaunched = false;
        this.playDetail = playDetail;

        if (menuPopup == null) {
            menuPopup = new PlayMenuPopupWindow(this);
            menuPopup.setPlayDetail(playDetail);
        } else {
            // Keeps the chosen line across episodes. If the selected index is not 0 and the new
            // episode has more lines than that index, the play link becomes that line. For
            // example, index 2 with 3 lines uses lines.get(2), while index 2 with 2 lines keeps
            // the default play link.
            if (menuPopup.getSelectedLineIndex() != 0 && EmptyUtil.isNotEmpty(playDetail.getLines())
                    && playDetail.getLines().size() > menuPopup.getSelectedLineIndex()) {
                playDetail.setPlayLink(playDetail.getLines().get(menuPopup.getSelectedLineIndex()));
            }
            menuPopup.updatePlayDetail(playDetail);
        }
        // Here the play link serves as its own referer, unlike in initData.
        loadPageUrl(playDetail.getPlayLink(), playDetail.getPlayLink());
    }

    @Override
    public void hideTopBar() {
        rl_topbar.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        if (ll_loading != null) {
            // Frame sites also show the mask, which covers the page until the frame source has
            // been handled.
            if (JsUtil.isIframeSite(pageUrl)) {
                fl_mask.setVisibility(View.VISIBLE);
            }
            ll_loading.setVisibility(View.VISIBLE);
            rotateloading.setStart(true);
            rotateloading.start();
        }
    }

    @Override
    public void hideLoading() {
        if (ll_loading != null) {
            ll_loading.setVisibility(View.GONE);
            rotateloading.stop(null);
        }
    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    @Override
    public void launchActivity(@NonNull Intent intent) {

    }

    private void showTopBar() {
        rl_topbar.setVisibility(View.VISIBLE);
        mPresenter.scheduleHideTopBar();
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onHtml(String src) { }

    @Override
    public void onVideoCaught(String url) {
        // The post runs the playback choice on the view's thread, and only if this page has not
        // already launched playback.
        videoUrl = url;
        mWebView.post(() -> {
            if (!nativeLaunched) {
                playVideo();
            }
        });
    }

    @Override
    public void onIframeCaught(String url) {
        // An empty source means the script found no frame, so the mask is simply lifted.
        if (EmptyUtil.isEmpty(url)) {
            fl_mask.post(() -> {
                fl_mask.setVisibility(View.GONE);
            });
        } else {
            // A new frame source is logged once through the presenter and then loaded as the page,
            // with the current address as referer; a repeat of lastRefreshUrl is ignored.
            if (EmptyUtil.isEmpty(lastRefreshUrl)
                    || !lastRefreshUrl.equals(url)) {
                lastRefreshUrl = url;
                mPresenter.submitPlayLog(pageUrl, playDetail.getTitle(), url);
                mWebView.post(() -> {
                    loadPageUrl(url, mWebView.getUrl());
                });
            }
        }
    }

    private void runJavascript(String js) {
        if (mWebView != null) {
            // From KitKat on, evaluateJavascript runs the script and ignores its result; earlier
            // versions run it by loading the javascript: address.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mWebView.evaluateJavascript(js, value -> {

                });
            } else {
                mWebView.loadUrl(js);
            }
        }
    }

    /**
     * Passes the video address and the title to the native player, then plays a fade-in
     * transition.
     */
    private void startNativePlayer() {
        Intent intent = new Intent(this, NativePlayerActivity.class);
        intent.putExtra("url", videoUrl);
        intent.putExtra("title", playDetail.getTitle());
        startActivity(intent);
        overridePendingTransition(R.anim.pop_fade_in, R.anim.anim_keep);
    }

    private void playVideo() {
        // Set before the switch, so even a preference value with no case here, such as 1, blocks
        // further automatic launches for this page.
        nativeLaunched = true;
        switch (PlayerCache.getPlayDefault()) {
            case 0:
                showNativePrompt();
                break;
            case 2:
                startNativePlayer();
                break;
            case 3:
                PlayUtils.playExternally(videoUrl);
                break;
        }
    }

    private void showNativePrompt() {
        // Built once; its callbacks read videoUrl when pressed, so a later address is used without
        // rebuilding. "Third party" falls back to the original play address when no video was
        // caught, and the neutral button only dismisses.
        if (nativePromptDialog == null) {
            nativePromptDialog = new MaterialDialog.Builder(this)
                    .content("是否切换到原生播放器以获取更好的播放体验？播放失败可点击右上角按钮换源!")
                    .positiveText("播放").neutralText("取消").negativeText("第三方").onPositive((dialog, which) -> {
                        startNativePlayer();
                    }).canceledOnTouchOutside(false)
                    .onNegative((dialog, which) -> {
                        PlayUtils.playExternally(EmptyUtil.isNotEmpty(videoUrl) ? videoUrl : playDetail.getoPlayAddress());
                    }).build();
        }
        // Shown only while the activity has focus and the dialog is not already showing, so it
        // never appears twice or over another screen.
        if (hasWindowFocus() &&
                !nativePromptDialog.isShowing()) {
            nativePromptDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // nativePromptDialog is still null here if no prompt was ever needed.
        DialogUtil.dismissQuietly(nativePromptDialog);
    }

    /**
     * For example, "v.mp4" is a video and "v.mp4?t=1" matches through the contains branch, but
     * "x.php?f=v.mp4" ends in ".mp4" and contains "?", so it is rejected.
     */
    private boolean isVideoUrl(String url) {
        boolean isVideo = false;
        if (EmptyUtil.isNotEmpty(url)) {
            if (url.endsWith(".mp4") || url.endsWith(".m3u8")) {
                if (!url.contains("?")) {
                    isVideo = true;
                }
            } else if (url.contains("mp4") || url.contains("m3u8")) {
                isVideo = true;
            }
        }
        return isVideo;
    }
}
