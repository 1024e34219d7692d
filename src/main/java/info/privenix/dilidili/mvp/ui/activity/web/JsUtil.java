/*
 * Chooses a JavaScript snippet by matching fixed substrings in the page address, and tells whether
 * a page is one whose video sits inside a frame. Each snippet reports the page's frame source back
 * through the didi_control bridge, or reports an empty string when the page has no frame. Both
 * methods treat a null or empty address as no match.
 */
package info.privenix.dilidili.mvp.ui.activity.web;

import info.privenix.dilidili.util.EmptyUtil;

public class JsUtil {

    /**
     * Returns null when no substring matches; the caller then runs its generic video-element
     * script instead.
     */
    public static String getInjectScript(String pageUrl) {
        String js = null;
        if (EmptyUtil.isNotEmpty(pageUrl)) {
            if (pageUrl.contains("imomoe") || pageUrl.contains("fcdm")) {
                js = "javascript: didi_control.callFinish(); var iframeElements = document.getElementsByTagName('iframe'); if(iframeElements.length > 0) {    didi_control.catchIframe(iframeElements[0].src) }else {   didi_control.catchIframe('') }";
            } else if (pageUrl.contains("bimibimi")) {
                js = "javascript: var iframeElements = document.getElementsByTagName('iframe'); if(iframeElements.length > 0) {    didi_control.catchIframe(iframeElements[2].src) }else {   didi_control.catchIframe('') }";
            }
        }
        return js;
    }

    public static boolean isIframeSite(String pageUrl) {
        if (EmptyUtil.isEmpty(pageUrl)) {
            return false;
        } else {
            return pageUrl.contains("imomoe") || pageUrl.contains("bimibimi");
        }
    }
}
