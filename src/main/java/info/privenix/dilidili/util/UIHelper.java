/*
 * Screen openers and small window helpers shared by the screens: the anime detail screen, the
 * play detail screens, outside apps for links, clipboard and share, the member prompt, and the
 * players' full-screen state.
 */
package info.privenix.dilidili.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import info.privenix.dilidili.app.DiApplication;
import info.privenix.dilidili.mvp.ui.activity.AnimeDetailActivity;
import info.privenix.dilidili.mvp.ui.activity.DonateActivity;
import info.privenix.dilidili.mvp.ui.activity.PlayDetailActivity;
import info.privenix.dilidili.mvp.ui.activity.PlayDetailActivity2;

public class UIHelper {

    private static final int FULLSCREEN_UI = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    /**
     * 打开番剧详情
     */
    public static void startAnimeDetail(Activity activity, String title, String link) {
        Intent intent = new Intent(activity, AnimeDetailActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("link", link);
        activity.startActivity(intent);
    }

    /**
     * 打开播放详情
     *
     * @param animeLink 番剧详情链接
     * @param link      剧集链接
     */
    public static void showPlayer(Activity activity, String title, String cover, String animeLink, String link) {
        Intent intent = new Intent(activity, PlayDetailActivity2.class);
        intent.putExtra("title", title);
        intent.putExtra("cover", cover);
        intent.putExtra("animeLink", animeLink);
        intent.putExtra("link", link);
        activity.startActivity(intent);
    }

    /**
     * 旧版播放详情切换剧集
     */
    public static void openEpisode(Activity activity, String title, String link) {
        Intent intent = new Intent(activity, PlayDetailActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("link", link);
        activity.startActivity(intent);
    }

    /**
     * 用外部应用打开链接，没有可用应用时提示 failMsg
     */
    public static void openExternal(String url, String failMsg) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            Utils.getApp().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            SnackbarUtils.getInstance().setMessage(failMsg).showError();
        }
    }

    public static void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) Utils.getApp().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    public static void share(Activity activity, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, "分享到"));
    }

    /**
     * 会员功能提示，并前往激活
     */
    public static void promptVip(Context context) {
        Toast.makeText(context, "抱歉, 该功能暂为会员功能, 请激活后使用!", Toast.LENGTH_LONG).show();
        Intent intent = new Intent(context, DonateActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 当前页面是否为沉浸式(透明)状态栏，是则内容延伸到状态栏下
     */
    public static boolean isImmersiveStatusBar() {
        Activity activity = DiApplication.getCurrentActivity();
        return activity != null
                && (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
    }

    /**
     * 全屏：隐藏状态栏和导航栏，保持屏幕常亮
     */
    public static void hideSystemUi(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        activity.getWindow().getDecorView().setSystemUiVisibility(FULLSCREEN_UI);
    }

    /**
     * 当前页面的系统栏状态，供 restoreUiState 还原
     */
    public static String getUiState() {
        Activity activity = DiApplication.getCurrentActivity();
        return activity == null ? null : String.valueOf(activity.getWindow().getDecorView().getSystemUiVisibility());
    }

    /**
     * 还原 getUiState 保存的系统栏状态；null 为退出全屏
     */
    public static void restoreUiState(String uiState) {
        Activity activity = DiApplication.getCurrentActivity();
        if (activity == null) {
            return;
        }
        if (uiState == null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                    | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        } else {
            activity.getWindow().getDecorView().setSystemUiVisibility(Integer.parseInt(uiState));
        }
    }
}
