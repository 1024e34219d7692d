/*
 * Plays an episode's web page in a Tencent X5 WebView and pulls the video address out of it.
 * initData takes the PlayDetail extra, configures the WebView, and loads the play link with the
 * anime link as Referer. When the page finishes, a script is injected into the page. Through the
 * "didi_control" bridge the page reports back to onVideoCaught, which stores playAddress, and to
 * onIframeCaught, which loads an embedded player page. Event-bus subscribers reload for a new play
 * line or a new episode. Each path funnels through loadPage, which keeps currentUrl, and they
 * share playDetail and a lazily created menuPopup.
 */
package info.privenix.dilidili.mvp.ui.activity.web;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.RxLifecycleUtils;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import info.privenix.dilidili.R;
import info.privenix.dilidili.app.BaseObserve;
import info.privenix.dilidili.mvp.model.api.service.PlayService;
import info.privenix.dilidili.mvp.model.entity.BaseResp;
import info.privenix.dilidili.mvp.model.entity.PlayDetail;
import info.privenix.dilidili.mvp.ui.view.PlayMenuPopupWindow;
import info.privenix.dilidili.mvp.ui.view.RotateLoading;
import info.privenix.dilidili.util.ADFilterTool;
import info.privenix.dilidili.util.EmptyUtil;
import info.privenix.dilidili.util.JsInterface;
import info.privenix.dilidili.util.PlayUtils;
import info.privenix.dilidili.util.SnackbarUtils;
import info.privenix.dilidili.util.UIHelper;
import info.privenix.dilidili.util.Utils;
import info.privenix.dilidili.util.WebJsListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

import timber.log.Timber;

/**
 * 基于腾讯 X5 内核的 web 视频播放器
 */
public class X5PlayerActivity extends BaseActivity implements WebJsListener {

    /**
     * The fields are package-visible so the generated binding class can assign the views after the
     * layout is inflated.
     */
    @BindView(R.id.webview)
    WebView mWebView;
    @BindView(R.id.fl_parent)
    FrameLayout fl_parent;
    @BindView(R.id.fl_mask)
    FrameLayout fl_mask;
    @BindView(R.id.rotateloading)
    RotateLoading rotateloading;
    @BindView(R.id.fl_loading)
    FrameLayout fl_loading;

    /**
     * Holds the UI state read in initData. onPause and the back action put it back after the
     * fullscreen, hidden-system-UI player.
     */
    private String savedUiState = null;
    WebSettings webSettings;
    /**
     * Set only by loadPage when a load actually starts. It selects the injected script and the
     * loading mask, and is sent with the play report in onIframeCaught.
     */
    private String currentUrl;
    /**
     * Video source reported by the page. External playback prefers it over playDetail's
     * oPlayAddress when it is non-empty.
     */
    private String playAddress;
    /**
     * Created on first use by iv_menu, the renamed X5 menu button, or an episode switch. After
     * that the same popup is reused and updated.
     */
    PlayMenuPopupWindow menuPopup;
    /**
     * Last non-empty iframe URL handled, so a repeated report of the same URL neither re-posts nor
     * reloads.
     */
    private String lastParsedUrl;
    PlayDetail playDetail;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
    }

    /**
     * Hides the system UI and sets a translucent window format before the layout id is handed back
     * to the base activity.
     */
    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        UIHelper.hideSystemUi(this);
        this.getWindow().setFormat(PixelFormat.TRANSLUCENT);
        return R.layout.activity_x5play;
    }

    /**
     * setupWebView must run before loadPage so the clients and the JS bridge are in place for the
     * first load. If the "playDetail" extra is missing, playDetail is null and the next line
     * throws.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        savedUiState = UIHelper.getUiState();
        setupWebView();
        playDetail = (PlayDetail) getIntent().getSerializableExtra("playDetail");
        loadPage(playDetail.getPlayLink(), playDetail.getLink());
    }

    /**
     * 配置 WebView 页面
     */
    public void setupWebView() {
        // The settings object is kept in a field, but every change is made here, before any page
        // loads.
        webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        //是否允许执行js
        mWebView.addJavascriptInterface(new JsInterface(this), "didi_control");

        webSettings.setDomStorageEnabled(true);
        //修改UA
        String ua = "Mozilla/5.0 (Linux; Android 8.0.0; Pixel 2 XL Build/OPD1.170816.004) AppleWebKit/537.36 (KHTML, " +
                "like Gecko) Chrome/68.0.3440.106 Mobile Safari/537.36";
        // Every request carries this fixed mobile Chrome user agent instead of the X5 default.
        webSettings.setUserAgentString(ua);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setAllowFileAccess(true);
        //支持缩放
        webSettings.setSupportZoom(true);
        //打开页面时，自适应屏幕
        webSettings.setLoadWithOverviewMode(true);

        // The MIXED_CONTENT_ALWAYS_ALLOW constant and the setter are used only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress of 100 ends the spinner and triggers injection. Without a site script,
                // a generic one takes the first video element, stretches it to full height, and
                // passes its src to didi_control.catchVideo. The mask is hidden at once because
                // nothing else will report. With a site script the mask stays until onIframeCaught
                // hides it.
                if (newProgress >= 100) {
                    hideLoading();
                    String script = JsUtil.getInjectScript(currentUrl);
                    //没有专用脚本时，用通用脚本查找 video 元素并取出播放地址
                    if (script == null) {
                        runScript("javascript: var videoElements = document.getElementsByTagName('video'); if(videoElements.length > 0) {    videoElements[0].style.height = '100%';   didi_control.catchVideo(videoElements[0].src) }");
                        fl_mask.setVisibility(View.GONE);
                    } else {
                        runScript(script);
                    }
                }
            }

            // Non-null while a fullscreen video view sits in fl_parent. It is the only marker that
            // fullscreen is active.
            private View customView;
            private IX5WebChromeClient.CustomViewCallback customViewCallback;

            /**
             * 全屏播放配置
             */
            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                // A second fullscreen request while one is shown is refused by telling its
                // callback it is already hidden.
                if (this.customView != null) {
                    callback.onCustomViewHidden();
                    return;
                }
                this.customView = view;
                fl_parent.setBackgroundColor(Color.BLACK);
                fl_parent.addView(customView);
                this.customViewCallback = callback;
                // The WebView is hidden so only the fullscreen view shows, and the screen is
                // forced to landscape.
                mWebView.setVisibility(View.GONE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            @Override
            public void onHideCustomView() {
                // The WebView is made visible even when no fullscreen view was tracked. The rest
                // runs only if one was.
                mWebView.setVisibility(View.VISIBLE);
                if (customView == null) {
                    return;
                }
                customView.setVisibility(View.GONE);
                fl_parent.removeView(customView);
                // X5 is notified before the reference is cleared. Portrait is then forced again,
                // even if the user started in another orientation.
                customViewCallback.onCustomViewHidden();
                customView = null;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                super.onHideCustomView();
            }

        });
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Both this and a progress of 100 hide the loading view. Whichever comes first
                // wins, and the second call is harmless.
                hideLoading();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Timber.i(X5PlayerActivity.this.TAG, "当前加载的url = " + url);
                // Runs for every page start, including iframe pages loaded from onIframeCaught, so
                // the spinner and mask come back for each one.
                showLoading();
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                Timber.e(X5PlayerActivity.this.TAG, description + "-- error code " + errorCode + " of " + failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading URLs that start with "intent" or
                // "youku", and nothing else opens them. Every other URL uses the default handling.
                if (url.startsWith("intent") || url.startsWith("youku")) {
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }

            /**
             * 广告过滤
             */
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView,
                                                              WebResourceRequest webResourceRequest) {
                WebResourceResponse webResourceResponse = null;
                // A request that ADFilterTool flags gets a response with null mime type, encoding
                // and data, so no content is loaded for it. Other requests are logged and left to
                // the default handling.
                if (ADFilterTool.isAd(webResourceRequest.getUrl().toString())) {
                    webResourceResponse = new WebResourceResponse(null, null, null);
                } else {
                    Timber.d("link:" + webResourceRequest.getUrl().toString());
                    webResourceResponse = super.shouldInterceptRequest(webView, webResourceRequest);
                }
                return webResourceResponse;
            }
        });

        // Any download the page triggers, such as a direct media link, goes to external playback
        // instead of being saved.
        mWebView.setDownloadListener((url, userAgent, contentDisposition, mimeType, contentLength) ->
                PlayUtils.playExternally(url));

        // X5 视频播放参数与播放器菜单定制
        if (mWebView.getX5WebViewExtension() == null) {
            SnackbarUtils.getInstance()
                    .setMessage("x5内核启用失败!")
                    .setDuration(Snackbar.LENGTH_LONG)
                    .showError();
        } else {
            Bundle data = new Bundle();

            data.putBoolean("standardFullScreen", false);// true表示标准全屏，false表示X5全屏
            data.putBoolean("supportLiteWnd", false);// false：关闭小窗；true：开启小窗
            data.putInt("DefaultVideoScreen", 2);// 1：以页面内开始播放，2：以全屏开始播放
            mWebView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);

            // The listener runs on every layout change of the window, so X5 player menu views
            // added later are still found. Repeated passes do not add extra buttons, because the
            // matched button is renamed on the first pass.
            this.getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    ViewGroup contentView = X5PlayerActivity.this.getWindow().getDecorView().findViewById(android.R.id.content);
                    customizeMenuButtons(contentView);
                }
            });
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The saved state is restored whenever the activity leaves the foreground, not only on
        // exit.
        UIHelper.restoreUiState(savedUiState);
    }

    @OnClick(R.id.iv_back)
    @Override
    public void onBackPressed() {
        // The same action serves iv_back clicks and the system back key. After restoring the UI
        // state, System.exit ends the whole process instead of finishing the activity.
        UIHelper.restoreUiState(savedUiState);
        System.exit(0);
    }

    public void showLoading() {
        // The mask covers the page only for sites JsUtil reports as iframe sites. The spinner is
        // shown in every case.
        if (JsUtil.isIframeSite(currentUrl)) {
            fl_mask.setVisibility(View.VISIBLE);
        }
        fl_loading.setVisibility(View.VISIBLE);
        rotateloading.setStart(true);
        rotateloading.start();
    }

    public void hideLoading() {
        // fl_loading is null once the binding is unbound, so late callbacks after teardown do
        // nothing.
        if (fl_loading != null) {
            fl_loading.setVisibility(View.GONE);
            rotateloading.stop(null);
        }
    }

    /**
     * 加载网页的方法
     */
    private void loadPage(String playLink, String animeLink) {
        // Nothing happens if the WebView is gone or already shows playLink, so repeat requests for
        // the same URL never reload. A null playLink throws. The header map sends animeLink as
        // Referer.
        if (mWebView != null && !playLink.equals(mWebView.getUrl())) {
            currentUrl = playLink;
            mWebView.loadUrl(playLink, new HashMap<String, String>() {{
                put("Referer", animeLink);
            }});
        }
    }

    /**
     * 切换播放源的时候，重新装载页面
     */
    @Subscriber(tag = "SWITCH_PLAY_LINE", mode = ThreadMode.MAIN)
    public void switchPlayLine(String line) {
        if (EmptyUtil.isEmpty(playDetail.getAnimeLink()) || playDetail.getAnimeLink().contains("dilidili")) {
            loadPage(line, line);
        } else {
            loadPage(line, playDetail.getAnimeLink());
        }
    }

    /**
     * 切换集数的时候，重新装取新请求来的数据
     *
     * @param episodeUrl 当前要请求集数的的 url
     */
    @Subscriber(tag = "SWITCH_PLAY_EPISODE", mode = ThreadMode.MAIN)
    public void switchPlayEpisode(String episodeUrl) {
        SnackbarUtils.getInstance()
                .setMessage("数据拉取中...")
                .show();
        // The request runs on the IO scheduler and is delivered on the main thread. It is bound to
        // the activity lifecycle, so it is disposed when the activity ends.
        Utils.getRepositoryManager().obtainRetrofitService(PlayService.class)
                .getAnimePlay(episodeUrl)
                .subscribeOn(Schedulers.io())
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserve<PlayDetail>() {
                    @Override
                    public void onNext(PlayDetail detail) {
                        handlePlayDetail(detail);
                    }

                    public void handlePlayDetail(PlayDetail pd) {
                        hideLoading();
                        playDetail = pd;
                        // The first episode fetch creates the popup. Later fetches keep the user's
                        // line: with selected index 2 and three lines, playLink becomes lines[2].
                        // With only two lines, or with index 0, the fetched default playLink
                        // stays.
                        if (menuPopup == null) {
                            menuPopup = new PlayMenuPopupWindow(X5PlayerActivity.this);
                            menuPopup.setPlayDetail(playDetail);
                        } else {
                            if (menuPopup.getSelectedLineIndex() != 0 && EmptyUtil.isNotEmpty(playDetail.getLines()) && playDetail.getLines().size() > menuPopup.getSelectedLineIndex()) {
                                playDetail.setPlayLink(playDetail.getLines().get(menuPopup.getSelectedLineIndex()));
                            }
                            menuPopup.updatePlayDetail(playDetail);
                        }
                        // This reloads only if the new play link differs from the page already
                        // shown.
                        loadPage(playDetail.getPlayLink(), playDetail.getLink());
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Failure clears the spinner and tells the user. playDetail and the
                        // current page stay as they were.
                        hideLoading();
                        SnackbarUtils.getInstance()
                                .setMessage("数据拉取失败，请稍后重试！")
                                .showError();
                    }
                });
    }


    /**
     * 自定义菜单选项
     */
    private void customizeMenuButtons(ViewGroup vg) {
        // Walks the view tree depth first. Both group branches recurse, so TextViews at any depth
        // under the content view are checked.
        for (int i = 0; i < vg.getChildCount(); i++) {
            View v = vg.getChildAt(i);
            if (v instanceof LinearLayout) {
                customizeMenuButtons((ViewGroup) v);
            } else if (v instanceof ViewGroup) {
                customizeMenuButtons((ViewGroup) v);
            } else if (v instanceof TextView) {
                TextView btn = (TextView) v;
                // 获取文字
                String text = btn.getText().toString();
                if (EmptyUtil.isNotEmpty(text)) {

                    // Buttons whose label is exactly "缓存", or that contain "QQ", "qq" or "分享", are
                    // hidden on every layout pass.
                    if (text.equals("缓存") || text.contains("QQ") || text.contains("qq") || text.contains("分享")) {
                        btn.setVisibility(View.GONE);
                    }

                    // The "小窗" button's parent must be a LinearLayout with at least four children,
                    // or the cast or the insert at index 4 throws. Renaming the button to "菜单"
                    // keeps later passes from matching it again.
                    if (text.equals("小窗")) {
                        // 按钮布局
                        LinearLayout buttonRow = (LinearLayout) btn.getParent();
                        TextView openExternalButton = new TextView(this);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.MATCH_PARENT);
                        openExternalButton.setLayoutParams(layoutParams);
                        openExternalButton.setGravity(Gravity.CENTER);
                        openExternalButton.setText("  外部打开  ");
                        openExternalButton.setTextColor(Color.WHITE);
                        openExternalButton.setOnClickListener(view -> {
                            // Uses the address the page reported, if any. Otherwise it falls back
                            // to playDetail's oPlayAddress.
                            PlayUtils.playExternally(EmptyUtil.isNotEmpty(playAddress) ? playAddress : playDetail.getoPlayAddress());
                        });
                        buttonRow.addView(openExternalButton, 4);

                        btn.setVisibility(View.VISIBLE);
                        btn.setText("菜单");

                        btn.setOnClickListener(view -> {
                            if (menuPopup == null) {
                                menuPopup = new PlayMenuPopupWindow(X5PlayerActivity.this);
                                menuPopup.setPlayDetail(playDetail);
                            }
                            menuPopup.show(getWindow().getDecorView());
                        });

                    }
                }
            }

        }
    }

    /**
     * onFinish and onHtml are listener callbacks that this activity ignores.
     */
    @Override
    public void onFinish() {
    }

    @Override
    public void onHtml(String s) {

    }

    @Override
    public void onVideoCaught(String videoSrc) {
        // Only stores the source. It is used later by the external-play button and by iv_player.
        this.playAddress = videoSrc;
    }

    /**
     * 收到视频地址：为空时隐藏遮罩，否则上报并加载该地址
     */
    @Override
    public void onIframeCaught(String iframeUrl) {
        // An empty report hides the mask through post, so the change runs on the view's UI thread.
        // A new non-empty URL is recorded, reported to the server together with currentUrl and the
        // title, and then loaded with the current page as Referer. A repeat of the last URL does
        // nothing, and the mask stays.
        if (EmptyUtil.isEmpty(iframeUrl)) {
            fl_mask.post(() -> fl_mask.setVisibility(View.GONE));
        } else if (EmptyUtil.isEmpty(this.lastParsedUrl)
                || !this.lastParsedUrl.equals(iframeUrl)) {
            // 不重复解析同一个地址
            this.lastParsedUrl = iframeUrl;

            // The report is sent before loadPage changes currentUrl, so it carries the page that
            // contained the iframe. The server's reply is ignored.
            Utils.getRepositoryManager().obtainRetrofitService(PlayService.class)
                    .postPlay(currentUrl, playDetail.getTitle(), iframeUrl)
                    .subscribeOn(Schedulers.io())
                    .compose(RxLifecycleUtils.bindToLifecycle(this))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserve<BaseResp>() {
                        @Override
                        public void onNext(BaseResp resp) {
                            handleResponse(resp);
                        }

                        public void handleResponse(BaseResp baseResp) {
                        }
                    });

            mWebView.post(() ->
                    loadPage(iframeUrl, mWebView.getUrl()));
        }
    }

    @OnClick({R.id.iv_player, R.id.iv_menu})
    void onClick(View view) {
        // iv_player opens external playback. iv_menu shows the shared popup, creating it the first
        // time.
        switch (view.getId()) {
            case R.id.iv_player:
                PlayUtils.playExternally(
                        EmptyUtil.isNotEmpty(playAddress) ? playAddress : playDetail.getoPlayAddress()
                );
                break;
            case R.id.iv_menu:
                if (menuPopup == null) {
                    menuPopup = new PlayMenuPopupWindow(this);
                    menuPopup.setPlayDetail(playDetail);
                }
                menuPopup.show(getWindow().getDecorView());
                break;
            default:
                break;
        }
    }

    private void runScript(String script) {
        // From API 19 the script is evaluated and its result ignored. Older versions load it as a
        // URL, which relies on the script's "javascript:" prefix.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.evaluateJavascript(script, value -> {
            });
        } else {
            mWebView.loadUrl(script);
        }
    }

}
