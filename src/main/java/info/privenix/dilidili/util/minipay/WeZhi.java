package info.privenix.dilidili.util.minipay;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import info.privenix.dilidili.R;

import java.io.File;

/**
 * 微信 支付功能实现类
 */
public class WeZhi {
    /**
     * Renders the view to a PNG off the main thread, adds it to the gallery, then opens WeChat.
     * Returns without doing anything if there is no usable external directory.
     */
    static void shareQrImage(Context context, View view) {
        File dir = context.getExternalFilesDir("pay_img");
        if (dir == null || (!dir.exists() && !dir.mkdirs())) return;
        // clear cache
        for (File f : dir.listFiles()) f.delete();
        // generate
        final File file = new File(dir, System.currentTimeMillis() + "wx_qa.png");
        new AsyncTask<Context, Void, String>() {
            Context appContext;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                Toast.makeText(context, R.string.wei_loading, Toast.LENGTH_LONG).show();
            }

            @Override
            protected String doInBackground(Context... params) {
                appContext = params[0];
                QqZhi.saveViewAsPng(appContext, file, view);
                return null;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                WeZhi.openWeChat(appContext);
            }

        }.execute(context);
    }

    /*
     * 打开微信
     */
    public static void openWeChat(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
        if (intent == null) {
            Toast.makeText(context, "未安装微信～", Toast.LENGTH_SHORT).show();
            return;
        }
        context.startActivity(intent);
    }
}
