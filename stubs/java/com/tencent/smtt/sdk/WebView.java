/*
 * Stand-in for the Tencent X5 browser SDK (com.tencent.smtt): written from this app's callers.
 * No X5 core: the view wraps the system android.webkit.WebView and passes the X5-typed clients
 * and settings through to it, so getX5WebViewExtension() is null as on a device where the X5 core
 * did not load. A WebResourceResponse from shouldInterceptRequest replaces the network answer.
 */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

import java.util.Map;

/**
 * Unlike the X5 SDK's WebView, which runs pages in the X5 core when that core loads, every call
 * here goes to one wrapped android.webkit.WebView.
 */
public class WebView extends FrameLayout {
    private final android.webkit.WebView systemWebView;
    private final WebSettings settings;

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        systemWebView = new android.webkit.WebView(context);
        addView(systemWebView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        settings = new WebSettings(systemWebView.getSettings());
    }

    public WebSettings getSettings() {
        return settings;
    }

    /** Null: there is no X5 core behind this view. */
    public IX5WebViewExtension getX5WebViewExtension() {
        return null;
    }

    public void addJavascriptInterface(Object object, String name) {
        systemWebView.addJavascriptInterface(object, name);
    }

    public void loadUrl(String url) {
        systemWebView.loadUrl(url);
    }

    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        systemWebView.loadUrl(url, additionalHttpHeaders);
    }

    public String getUrl() {
        return systemWebView.getUrl();
    }

    public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
        systemWebView.evaluateJavascript(script, resultCallback);
    }

    public void setDownloadListener(DownloadListener listener) {
        systemWebView.setDownloadListener(listener);
    }

    public void setWebChromeClient(final WebChromeClient client) {
        // Only progress and custom-view events reach the client, whereas the X5 SDK's
        // WebChromeClient also gets events such as onReceivedTitle.
        systemWebView.setWebChromeClient(new android.webkit.WebChromeClient() {
            @Override
            public void onProgressChanged(android.webkit.WebView view, int newProgress) {
                client.onProgressChanged(WebView.this, newProgress);
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                client.onShowCustomView(view, callback::onCustomViewHidden);
            }

            @Override
            public void onHideCustomView() {
                client.onHideCustomView();
            }
        });
    }

    @SuppressWarnings("deprecation")
    public void setWebViewClient(final WebViewClient client) {
        systemWebView.setWebViewClient(new android.webkit.WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
                return client.shouldOverrideUrlLoading(WebView.this, url);
            }

            @Override
            public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
                client.onPageStarted(WebView.this, url, favicon);
            }

            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                client.onPageFinished(WebView.this, url);
            }

            @Override
            public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
                client.onReceivedError(WebView.this, errorCode, description, failingUrl);
            }

            @Override
            public android.webkit.WebResourceResponse shouldInterceptRequest(android.webkit.WebView view,
                                                                            final android.webkit.WebResourceRequest request) {
                // The request handed to the client answers only getUrl, while the X5 SDK's
                // WebResourceRequest also gives the method, headers and main-frame flag.
                WebResourceRequest x5Request = request::getUrl;
                WebResourceResponse response = client.shouldInterceptRequest(WebView.this, x5Request);
                return response == null ? null : new android.webkit.WebResourceResponse(
                        response.getMimeType(), response.getEncoding(), response.getData());
            }
        });
    }
}
