/*
 * What a page's script reports through JsInterface (the "didi_control" bridge). The calls arrive
 * on the WebView's bridge thread, not the main thread.
 */
package info.privenix.dilidili.util;

public interface WebJsListener {
    /**
     * 页面脚本执行完毕
     */
    void onFinish();

    void onHtml(String html);

    /**
     * 捕获到 video 元素的播放地址
     */
    void onVideoCaught(String url);

    /**
     * 捕获到 iframe 的地址，空字符串表示页面没有 iframe
     */
    void onIframeCaught(String url);
}
