/*
 * Tests each SettingActivity row through SettingsSupport's start, tap, dialog and pick helpers.
 * Each test checks both the cache class the row writes and, where persistence matters, what a
 * newly started activity reads back. Subscribers store the last SWITCH_DATA_SOURCE or SWITCH_THEME
 * post in `switched`, and tests that check it register on the EventBus first. Rows reserved for
 * VIP users are tested both ways: login() gives a non-VIP user, and becomeVipByPaidPurchase gives
 * a VIP.
 */
package info.privenix.dilidili.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.TypedValue;
import android.widget.CheckBox;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import info.privenix.dilidili.R;
import info.privenix.dilidili.mvp.model.entity.Theme;
import info.privenix.dilidili.mvp.ui.activity.DonateActivity;
import info.privenix.dilidili.mvp.ui.activity.SettingActivity;
import info.privenix.dilidili.util.ResUtil;
import info.privenix.dilidili.util.Utils;
import info.privenix.dilidili.util.cache.HbCache;
import info.privenix.dilidili.util.cache.LogoCache;
import info.privenix.dilidili.util.cache.PayConfigCache;
import info.privenix.dilidili.util.cache.PlayerCache;
import info.privenix.dilidili.util.cache.SearchRuleCache;
import info.privenix.dilidili.util.cache.SnackbarCache;
import info.privenix.dilidili.util.cache.SourceCache;
import info.privenix.dilidili.util.cache.ThemeCache;
import info.privenix.dilidili.util.cache.WifiWarnCache;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/** Each settings row does its job, and stored settings come back after a restart. */
public class SettingsTest extends SettingsSupport {
    /**
     * The type is Object because a source switch stores the marker string and a theme switch
     * stores the posted Theme.
     */
    private Object switched;

    @Subscriber(tag = "SWITCH_DATA_SOURCE")
    private void onSourceSwitched(String ignored) {
        switched = "source";
    }

    @Subscriber(tag = "SWITCH_THEME")
    private void onThemeSwitched(Theme theme) {
        switched = theme;
    }

    @Test
    public void togglesAndPlayModeSurviveRestart() {
        SettingActivity activity = start(SettingActivity.class);
        tap(activity, R.id.rl_wifi_warn);
        tap(activity, R.id.rl_auto_play);
        tap(activity, R.id.rl_play_default);
        // Row 2 of the play-mode dialog is stored as play default 2, shown by the label checked
        // below.
        pick(dialog(), 2);
        assertFalse(WifiWarnCache.isWifiWarn());
        assertFalse(PlayerCache.isAutoPlay());
        assertEquals(2, PlayerCache.getPlayDefault());

        // A second activity reads everything from the caches, so matching checkboxes and label
        // show that the choices persisted.
        SettingActivity again = start(SettingActivity.class);
        assertFalse(((CheckBox) again.findViewById(R.id.cb_wifi_warn)).isChecked());
        assertFalse(((CheckBox) again.findViewById(R.id.cb_auto_play)).isChecked());
        assertEquals("原生播放器播放", ((TextView) again.findViewById(R.id.tv_play_detail)).getText().toString());
    }

    @Test
    public void snackbarFixAsksThenShowsATestSnackbar() {
        SettingActivity activity = start(SettingActivity.class);
        tap(activity, R.id.rl_nackbar);
        // Confirming with the positive button makes the app show a test snackbar with the success
        // string and store the setting.
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(() -> shows(activity, activity.getString(R.string.success)));
        assertTrue(SnackbarCache.isSnackbarFix());
    }

    @Test
    public void dataSourceChoiceIsStoredAndPosted() {
        // The test registers before the tap so the post made when a row is picked lands in
        // `switched`.
        EventBus.getDefault().register(this);
        SettingActivity activity = start(SettingActivity.class);
        tap(activity, R.id.fl_switch_source);
        // Row 0 stores data source 0, posts SWITCH_DATA_SOURCE, and updates the label to the new
        // source name.
        pick(dialog(), 0);
        assertEquals(0, SourceCache.getDataSource());
        assertEquals("source", switched);
        assertEquals(SourceCache.getDataSourceName(), ((TextView) activity.findViewById(R.id.tv_source)).getText().toString());
    }

    @Test
    public void clearCacheEmptiesGlideFolder() throws Exception {
        // 2048 bytes in the cache folder are shown as 2048 / 1024 = "2.00KB"; after clearing, the
        // folder size is shown as "0.0B".
        File cached = new File(Utils.getGlideCacheDir(), "cover.0");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        SettingActivity activity = start(SettingActivity.class);
        TextView size = activity.findViewById(R.id.tv_cache);
        // The size label is waited for rather than read at once, because it is filled in after the
        // activity starts.
        waitFor(() -> "2.00KB".equals(size.getText().toString()));
        tap(activity, R.id.fl_clear);
        waitFor(() -> "0.0B".equals(size.getText().toString()));
        assertFalse(cached.exists());
        assertTrue(shows(activity, "清理成功!"));
    }

    @Test
    public void feedbackOpensMailChooser() {
        SettingActivity activity = start(SettingActivity.class);
        tap(activity, R.id.fl_feedback);
        // The row starts a chooser that wraps a SENDTO intent with a mailto URI.
        Intent chooser = started(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
    }

    @Test
    public void checkUpdateStoresConfigAndSaysUpToDate() {
        SettingActivity activity = start(SettingActivity.class);
        // The update check also stores the payment flag, VIP price, search code and filters from
        // the response, all of which are checked after the message.
        tap(activity, R.id.fl_check_update);
        waitFor(() -> shows(activity, "已是最新版本!"));
        assertTrue(PayConfigCache.isCanPay());
        assertEquals("16", PayConfigCache.getVipPrice());
        assertEquals("8206371", HbCache.getSearchCode());
        assertEquals(Arrays.asList("福利", "无修"), SearchRuleCache.getFilters());
    }

    @Test
    public void nonVipIsSentToDonateFromThemeAndIcon() {
        // The user from login() is not VIP, so both the theme row and the logo row send the user
        // to DonateActivity.
        login();
        SettingActivity activity = start(SettingActivity.class);
        tap(activity, R.id.rl_theme);
        assertEquals(DonateActivity.class.getName(), startedClass(activity));
        tap(activity, R.id.rl_logo);
        assertEquals(DonateActivity.class.getName(), startedClass(activity));
        // Both stored choices stay at 0, which shows the rows changed nothing for a non-VIP user.
        assertEquals(0, ThemeCache.getTheme());
        assertEquals(0, LogoCache.getLogo());
    }

    @Test
    public void vipSwitchesThemeAndLauncherIcon() throws Exception {
        // The test becomes VIP first and registers afterwards, so `switched` holds only the theme
        // post made below.
        becomeVipByPaidPurchase();
        EventBus.getDefault().register(this);
        SettingActivity activity = start(SettingActivity.class);
        tap(activity, R.id.rl_theme);
        // Row 3 of the theme dialog is stored as theme 3 and posted as a Theme whose color label
        // is shown in tv_color.
        pick(dialog(), 3);
        assertEquals(3, ThemeCache.getTheme());
        assertEquals("姨妈红", ((Theme) switched).getColor());
        assertEquals("姨妈红", ((TextView) activity.findViewById(R.id.tv_color)).getText().toString());
        TypedValue primary = new TypedValue();
        // A new activity is started to read colorPrimary because the stored theme is applied when
        // an activity is created.
        start(SettingActivity.class).getTheme().resolveAttribute(R.attr.colorPrimary, primary, true);
        assertEquals(ResUtil.getColor(R.color.colorToolbar_red), primary.data);

        tap(activity, R.id.rl_logo);
        MaterialDialog logos = dialog();
        assertNotNull(logos);
        // Row 1 enables the MainActivity2 launcher component and disables MainActivity, so one
        // launcher entry replaces the other, and logo 1 is stored.
        pick(logos, 1);
        PackageManager pm = activity.getPackageManager();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(
                new ComponentName(activity, "info.privenix.dilidili.mvp.ui.activity.logo.MainActivity2")));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(
                new ComponentName(activity, "info.privenix.dilidili.mvp.ui.activity.MainActivity")));
        assertEquals(1, LogoCache.getLogo());
    }
}
