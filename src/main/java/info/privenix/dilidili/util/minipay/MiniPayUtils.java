/*
 * Starts the payment screen with a Config attached as an intent extra, and gives the package a
 * stream closer that never throws.
 */
package info.privenix.dilidili.util.minipay;

import android.app.Activity;
import android.content.Intent;

import java.io.Closeable;
import java.io.IOException;

/**
 * MiniPay 入口
 */
public class MiniPayUtils {

    /**
     * 打开投币页面, config 以 "pay_config" 传给 ZhiActivity
     */
    public static void pay(Activity activity, Config config) {
        Intent intent = new Intent(activity, ZhiActivity.class);
        intent.putExtra("pay_config", config);
        activity.startActivity(intent);
    }

    /**
     * 关闭流, 忽略 null 和关闭时的异常
     */
    static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException e) {
            // An IOException from close is only printed, and the caller never sees it.
            e.printStackTrace();
        }
    }
}
