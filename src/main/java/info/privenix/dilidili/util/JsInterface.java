/*
 * Bridges page JavaScript to a WebJsListener: each @JavascriptInterface method logs its argument
 * and forwards it to the matching listener callback.
 */
package info.privenix.dilidili.util;

import android.webkit.JavascriptInterface;

import timber.log.Timber;

public class JsInterface {
    WebJsListener listener;

    public JsInterface(WebJsListener listener) {
        this.listener = listener;
    }

    /**
     * Bridge methods run on a WebView background thread, not the main thread, so listener
     * callbacks should not touch views directly.
     */
    @JavascriptInterface
    public void callFinish() {
        listener.onFinish();
    }
    @JavascriptInterface
    public void getHtml(String html) {
        Timber.d("html:" + html);
        listener.onHtml(html);
    }
    @JavascriptInterface
    public void catchVideo(String url) {
        Timber.d("catchVideo:"+ url);
        listener.onVideoCaught(url);
    }

    @JavascriptInterface
    public void catchIframe(String url) {
        Timber.d("catchIframe:"+ url);
        listener.onIframeCaught(url);
    }
}
