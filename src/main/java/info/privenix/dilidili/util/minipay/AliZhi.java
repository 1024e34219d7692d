/*
 * Opens the Alipay client, either on a payment QR code or at its launch screen. openQrCode fills
 * the code into a fixed intent URI template and passes it to startIntentUri, which parses it and
 * starts the activity, returning whether that worked. launchAlipay instead asks the package
 * manager for the app's launch intent. Both paths show a toast instead of throwing when the app
 * cannot be started.
 */
package info.privenix.dilidili.util.minipay;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.widget.Toast;

import java.net.URISyntaxException;

/**
 * 支付宝-支付功能实现类
 */
public class AliZhi {

    static boolean openQrCode(Activity activity, String urlCode) {
        // Only the {urlCode} placeholder is replaced, at every place it occurs; the rest of the
        // template, including its already percent-encoded QR link, passes through unchanged, and a
        // null urlCode makes replace throw.
        return startIntentUri(activity,
                ("intent://platformapi/startapp?saId=10000007&" +
                        "clientVersion=3.7.0.0718&qrcode=https%3A%2F%2Fqr.alipay.com%2F{urlCode}%3F_s" +
                        "%3Dweb-other&_t=1472443966571#Intent;" +
                        "scheme=alipayqr;package=com.eg.android.AlipayGphone;end").replace("{urlCode}", urlCode)
        );
    }

    /**
     * 从 intent url 启动 alipay 应用
     */
    private static boolean startIntentUri(Activity activity, String intentUri) {
        // Returns true only when startActivity returns normally. A malformed URI is only logged
        // and a missing app shows a toast; both fall through to false, while any other exception
        // propagates.
        try {
            Intent intent = Intent.parseUri(intentUri, Intent.URI_INTENT_SCHEME);
            activity.startActivity(intent);
            return true;
        } catch (URISyntaxException e) {
            e.printStackTrace();
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "未安装支付宝", Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    public static void launchAlipay(Activity activity) {
        try {
            // Any exception from looking up or starting the launch intent ends in the download
            // toast rather than reaching the caller.
            Intent intent = activity.getApplicationContext().getPackageManager().getLaunchIntentForPackage("com.eg.android.AlipayGphone");
            activity.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(activity, "请先下载支付宝客户端", Toast.LENGTH_SHORT).show();
        }
    }
}
