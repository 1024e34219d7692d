/*
 * Builds the settings screen. initData fills each row from static cache classes (wifi warning,
 * auto play, snackbar fix, theme name, data source, play mode) and attaches listeners that write
 * changes straight back to those caches. onClick routes taps on row containers either to their
 * checkboxes or to dialogs that are built on first use and kept in fields. Background work
 * (reading and clearing the Glide cache, fetching remote config) runs on the io scheduler, is
 * bound to the activity lifecycle, and delivers results on the main thread. Theme and data-source
 * changes are broadcast over EventBus with the tags SWITCH_THEME and SWITCH_DATA_SOURCE.
 */
package info.privenix.dilidili.mvp.ui.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.alibaba.sdk.android.feedback.util.IUnreadCountCallback;
import com.bumptech.glide.Glide;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.RxLifecycleUtils;
import com.qmuiteam.qmui.util.QMUIDeviceHelper;

import info.privenix.dilidili.R;
import info.privenix.dilidili.app.BaseObserve;
import info.privenix.dilidili.mvp.model.api.service.ConfigService;
import info.privenix.dilidili.mvp.model.entity.AppConfig;
import info.privenix.dilidili.mvp.model.entity.Theme;
import info.privenix.dilidili.mvp.ui.adapter.LogoSwitchAdapter;
import info.privenix.dilidili.mvp.ui.adapter.ThemeSwitchAdapter;
import info.privenix.dilidili.util.DialogUtil;
import info.privenix.dilidili.util.GlideCacheUtil;
import info.privenix.dilidili.util.NetworkUtils;
import info.privenix.dilidili.util.ResUtil;
import info.privenix.dilidili.util.SnackbarUtils;
import info.privenix.dilidili.util.UIHelper;
import info.privenix.dilidili.util.Utils;
import info.privenix.dilidili.util.cache.AppConfigCache;
import info.privenix.dilidili.util.cache.LogoCache;
import info.privenix.dilidili.util.cache.PlayerCache;
import info.privenix.dilidili.util.cache.SnackbarCache;
import info.privenix.dilidili.util.cache.SourceCache;
import info.privenix.dilidili.util.cache.ThemeCache;
import info.privenix.dilidili.util.cache.UserCache;
import info.privenix.dilidili.util.cache.WifiWarnCache;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * Has no presenter: every setting is read and written directly through the static cache classes.
 */
public class SettingActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolBar;
    @BindView(R.id.tv_feedback)
    TextView tv_feedback;
    @BindView(R.id.tv_cache)
    TextView tv_cache;
    @BindView(R.id.cb_wifi_warn)
    CheckBox cb_wifi_warn;
    @BindView(R.id.cb_snackbar)
    CheckBox cb_snackbar;
    @BindView(R.id.tv_color)
    TextView tv_color;
    @BindView(R.id.tv_source)
    TextView tv_source;
    @BindView(R.id.rl_nackbar)
    RelativeLayout rl_nackbar;
    @BindView(R.id.cb_auto_play)
    CheckBox cb_auto_play;
    @BindView(R.id.tv_play_detail)
    TextView tv_play_detail;
    @BindView(R.id.tv_ui)
    TextView tv_ui;
    @BindView(R.id.tv_play)
    TextView tv_play;
    @BindView(R.id.tv_other)
    TextView tv_other;
    @BindView(R.id.tv_version)
    TextView tv_version;

    /**
     * Each dialog is created the first time its row is tapped and reused afterwards. Any of them
     * can still be null when onDestroy runs if its row was never opened.
     */
    MaterialDialog themeDialog;
    MaterialDialog sourceDialog;
    MaterialDialog playDefaultDialog;
    MaterialDialog snackbarDialog;
    MaterialDialog updateDialog;
    MaterialDialog logoDialog;

    /**
     * Filled once in initData. ThemeCache.setTheme stores a position in this list, not a style id,
     * so reordering the entries changes which theme a saved value points to.
     */
    private List<Theme> themes = new ArrayList<>();
    ThemeSwitchAdapter themeAdapter;
    LogoSwitchAdapter logoAdapter;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_setting;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setSupportActionBar(mToolBar);

        // Not null here, because setSupportActionBar was called with the toolbar on the previous
        // line.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolBar.setNavigationOnClickListener(view -> finish());

        // The same hard-coded version text also appears in the feedback mail subject in onClick.
        tv_version.setText("当前版本 v1.8.6");

        FeedbackAPI.setBackIcon(R.drawable.back);


        // just("") emits a dummy item only so that the size lookup inside map runs on the io
        // thread. The resulting string is delivered on the main thread, and tv_cache is
        // null-checked in case the bound view is gone when the result arrives.
        Observable.just("")
                .map(v -> GlideCacheUtil.getInstance().getCacheSize())
                .subscribeOn(Schedulers.io())
                .compose(RxLifecycleUtils.bindToLifecycle(this))//管理生命周期
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserve<String>() {
                    @Override
                    public void onNext(String result) {
                        setCacheText(result);
                    }

                    public void setCacheText(String cache) {
                        if (tv_cache != null) {
                            tv_cache.setText(cache);
                        }
                    }
                });

        // Each checkbox is given its initial state before its listener is attached, so restoring
        // the saved value does not fire the listener and rewrite the cache.
        cb_wifi_warn.setChecked(WifiWarnCache.isWifiWarn());
        cb_wifi_warn.setOnCheckedChangeListener((buttonView, isChecked) -> WifiWarnCache.setWifiWarn(isChecked));


        cb_auto_play.setChecked(PlayerCache.isAutoPlay());
        cb_auto_play.setOnCheckedChangeListener((buttonView, isChecked) -> PlayerCache.setAutoPlay(isChecked));


        cb_snackbar.setChecked(SnackbarCache.isSnackbarFix());
        cb_snackbar.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                if (snackbarDialog == null) {
                    snackbarDialog = new MaterialDialog.Builder(this)
                            .title("提醒")
                            .content(R.string.fix_snackbar)
                            .positiveText(R.string.click_test)
                            .canceledOnTouchOutside(false)
                            .onPositive((dialog, which) -> {
                                SnackbarCache.setSnackbarFix(true);
                                // Shows a snackbar immediately so the user can see how it looks
                                // with the fix applied.
                                SnackbarUtils.getInstance().setMessage(getString(R.string.success)).show();
                            })
                            .build();
                }
                snackbarDialog.show();
            }
            SnackbarCache.setSnackbarFix(isChecked);
        });

        tv_color.setText(ThemeCache.getThemeName());
        // Ten fixed themes. Position 0 is the default blue, and a click at position 3 saves 3 and
        // applies AppTheme_Red's colour.
        themes.add(new Theme(R.color.colorToolbar, "默认蓝", R.style.AppTheme_Default));
        themes.add(new Theme(R.color.colorToolbar_pink, "哔哩粉", R.style.AppTheme_Pink));
        themes.add(new Theme(R.color.colorToolbar_green, "酷安绿", R.style.AppTheme_Green));
        themes.add(new Theme(R.color.colorToolbar_red, "姨妈红", R.style.AppTheme_Red));
        themes.add(new Theme(R.color.colorToolbar_cyan, "水鸭青", R.style.AppTheme_Cyan));
        themes.add(new Theme(R.color.colorToolbar_orange, "伊藤诚", R.style.AppTheme_Orange));
        themes.add(new Theme(R.color.colorToolbar_purple, "基佬紫", R.style.AppTheme_Purple));
        themes.add(new Theme(R.color.colorToolbar_brown, "古铜棕", R.style.AppTheme_Brown));
        themes.add(new Theme(R.color.colorToolbar_gray, "低调灰", R.style.AppTheme_Gray));
        themes.add(new Theme(R.color.colorToolbar_black, "炫酷黑", R.style.AppTheme_Black));

        themeAdapter = new ThemeSwitchAdapter(themes);
        // themeDialog is not null here, because this adapter is only displayed inside themeDialog.
        // applyTheme recolours this screen directly, while the EventBus post is how other
        // subscribers learn of the change.
        themeAdapter.setOnItemClickListener((adapter, view, position) -> {
            Theme theme = (Theme) adapter.getItem(position);
            ThemeCache.setTheme(position);
            applyTheme(theme);
            EventBus.getDefault().post(theme, "SWITCH_THEME");
            themeDialog.dismiss();
            themeAdapter.setSelectedTheme(position);
        });


        tv_source.setText(SourceCache.getDataSourceName());
        tv_play_detail.setText(getPlayModeName());

        // When QMUIDeviceHelper.isMeizu() returns true the snackbar row is hidden, but cb_snackbar keeps
        // its saved state and listener.
        if (QMUIDeviceHelper.isMeizu()) {
            rl_nackbar.setVisibility(View.GONE);
        }


        //选择图标
        logoAdapter = new LogoSwitchAdapter();
        // Does nothing when the tapped position matches the stored logo. Otherwise it enables one
        // launcher component and disables the other, so exactly one icon entry stays active.
        // DONT_KILL_APP keeps the process alive during the switch. Positions other than 0 and 1
        // are still saved but change no components. The class-name strings must match the
        // component names the package declares.
        logoAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (position != LogoCache.getLogo()) {
                PackageManager packageManager = Utils.getApp().getPackageManager();
                switch (position) {
                    case 0:
                        packageManager.setComponentEnabledSetting(new ComponentName(Utils.getApp(), "info.privenix.dilidili.mvp.ui.activity.MainActivity"), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                        packageManager.setComponentEnabledSetting(new ComponentName(Utils.getApp(), "info.privenix.dilidili.mvp.ui.activity.logo.MainActivity2"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                        break;
                    case 1:
                        packageManager.setComponentEnabledSetting(new ComponentName(Utils.getApp(), "info.privenix.dilidili.mvp.ui.activity.MainActivity"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                        packageManager.setComponentEnabledSetting(new ComponentName(Utils.getApp(), "info.privenix.dilidili.mvp.ui.activity.logo.MainActivity2"), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                        break;
                    default:
                        break;
                }

                LogoCache.setLogo(position);
                logoAdapter.setSelectedIndex(position);
                // The launcher may take time to pick up the component change, hence the long toast
                // instead of an immediate result.
                Toast.makeText(this, "已切换, 等待片刻后生效。若长时间未生效, 请尝试重启手机!", Toast.LENGTH_LONG).show();

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        //获取未读消息数
        FeedbackAPI.getFeedbackUnreadCount(new IUnreadCountCallback() {
            @Override
            public void onSuccess(int unreadCount) {
                if (tv_feedback != null) {
                    // Posting to the view runs the update on the UI thread, whatever thread the
                    // callback uses. tv_feedback is checked again inside the runnable because the
                    // view can disappear between the post and its execution.
                    tv_feedback.post(() -> {
                        if (tv_feedback != null) {
                            tv_feedback.setText(String.valueOf(unreadCount));

                            if (unreadCount == 0) {
                                tv_feedback.setTextColor(ResUtil.getColor(R.color.text_hint));
                                tv_feedback.setText(getString(R.string.feedback_hint));
                            } else {
                                tv_feedback.setTextColor(ResUtil.getColor(R.color.ali_feedback_red));
                                tv_feedback.setText("收到了新的回复，请点击查看");
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(int i, String s) {
            }
        });
    }

    @OnClick({R.id.fl_clear, R.id.fl_switch_source, R.id.rl_wifi_warn, R.id.fl_feedback, R.id.rl_nackbar, R.id.rl_play_default, R.id.rl_auto_play, R.id.rl_theme, R.id.rl_logo, R.id.fl_check_update})
    void onClick(View view) {
        // Row containers forward to performClick on their checkbox, so tapping the whole row
        // toggles the box and goes through the same listener that writes the cache.
        switch (view.getId()) {
            case R.id.rl_wifi_warn:
                cb_wifi_warn.performClick();
                break;
            case R.id.rl_nackbar:
                cb_snackbar.performClick();
                break;
            case R.id.rl_auto_play:
                cb_auto_play.performClick();
                break;
            case R.id.rl_theme:
                // Theme and logo choices are open only when UserCache.isVip() is true. Other users
                // are sent to DonateActivity instead.
                if (UserCache.isVip()) {
                    if (themeDialog == null) {
                        themeDialog = new MaterialDialog.Builder(this).adapter(themeAdapter, new LinearLayoutManager(this))
                                .canceledOnTouchOutside(false)
                                .build();
                    }
                    themeDialog.show();
                } else {
                    startActivity(new Intent(this, DonateActivity.class));
                }
                break;
            case R.id.rl_logo:
                if (UserCache.isVip()) {
                    if (logoDialog == null) {
                        logoDialog = new MaterialDialog.Builder(this)
                                .title("选择桌面图标")
                                .dividerColorRes(R.color.bar_divider)
                                .adapter(logoAdapter, new LinearLayoutManager(this))
                                .positiveText("取消")
                                .build();
                    }
                    logoDialog.show();
                } else {
                    startActivity(new Intent(this, DonateActivity.class));
                }

                break;
            case R.id.rl_play_default:

                // The initial selection is read from PlayerCache.getPlayDefault(). The four labels
                // must stay in the same order as the cases in getPlayModeName. For example, with 0
                // saved, picking the third entry stores 2 and changes the row label to that
                // entry's text. Picking the current entry changes nothing.
                if (playDefaultDialog == null) {
                    playDefaultDialog = new MaterialDialog.Builder(this)
                            .title("请选择播放的默认操作")
                            .items("每次询问", "浏览器播放", "原生播放器播放", "第三方播放")
                            .itemsCallbackSingleChoice(PlayerCache.getPlayDefault(), (dialog, itemView, position, text) -> {
                                if (PlayerCache.getPlayDefault() != position) {
                                    PlayerCache.setPlayDefault(position);
                                    dialog.setSelectedIndex(position);
                                    tv_play_detail.setText(text);
                                }
                                return true;
                            })
                            .build();
                }
                playDefaultDialog.show();

                break;

            case R.id.fl_switch_source:
                if (sourceDialog == null) {
                    sourceDialog = new MaterialDialog.Builder(this)
                            .title(getString(R.string.data_source))
                            .items(R.array.dataSource)
                            .itemsCallbackSingleChoice(SourceCache.getDataSource(), (dialog, itemView, position, text) -> {
                                // While offline the tap only shows an error, so the stored source
                                // and the row label stay unchanged, and the reused dialog's check
                                // goes back to the stored source.
                                if (!NetworkUtils.isConnected()) {
                                    SnackbarUtils.getInstance().setMessage("请检查网络是否连接!").showError();
                                    dialog.setSelectedIndex(SourceCache.getDataSource());
                                } else if (SourceCache.getDataSource() != position) {
                                    SourceCache.setDataSource(position);
                                    dialog.setSelectedIndex(position);
                                    tv_source.setText(text);
                                    EventBus.getDefault().post("", "SWITCH_DATA_SOURCE");
                                    SnackbarUtils.getInstance().setMessage("切换成功, 点击首页标题可快速切换!!!").setDuration(Snackbar.LENGTH_LONG).show();
                                }
                                return true;
                            })
                            .build();
                }
                sourceDialog.show();
                break;

            case R.id.fl_clear:
                // Glide's clearDiskCache must run off the main thread, so it runs in doOnNext on
                // the io scheduler. Only after it finishes is the size read again and shown on the
                // main thread.
                Observable.just(1)
                        .doOnNext(v -> Glide.get(Utils.getApp()).clearDiskCache())
                        .subscribeOn(Schedulers.io())
                        .compose(RxLifecycleUtils.bindToLifecycle(this))//管理生命周期
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserve<Integer>() {
                            @Override
                            public void onNext(Integer result) {
                                onCacheCleared(result);
                            }

                            public void onCacheCleared(Integer success) {
                                if (tv_cache != null) {
                                    SnackbarUtils.getInstance().setMessage("清理成功!").showSuccess();
                                    tv_cache.setText(GlideCacheUtil.getInstance().getCacheSize());
                                }
                            }
                        });

                break;

            case R.id.fl_feedback:

                // Opens a mail chooser with a subject and body already filled in. If starting it
                // throws, the FeedbackAPI feedback screen opens instead.
                try {
                    Uri uri = Uri.parse("mailto:feedback@mail.example");
                    String[] emails = {"feedback@mail.example"};
                    Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                    intent.putExtra(Intent.EXTRA_CC, emails); // 抄送人
                    intent.putExtra(Intent.EXTRA_SUBJECT, "嘀嘀动画问题反馈 v1.8.6"); // 主题
                    intent.putExtra(Intent.EXTRA_TEXT, "请在这里详细描述您遇到的问题，帮助我更快速的解决它"); // 正文
                    startActivity(Intent.createChooser(intent, "请选择邮件类应用"));
                } catch (Exception e) {
                    e.printStackTrace();
                    FeedbackAPI.openFeedbackActivity();
                }
                break;

            case R.id.fl_check_update:
                checkUpdate();
                break;
            default:
                break;
        }
    }

    /**
     * Recolours only the views on this screen, using the theme's colour resource. Checkbox tints
     * are set only on Lollipop and later, because setButtonTintList does not exist on older
     * versions.
     */
    private void applyTheme(Theme theme) {
        int color = ResUtil.getColor(theme.getColorRes());
        mToolBar.setBackgroundColor(color);
        tv_color.setText(theme.getColor());
        tv_ui.setTextColor(color);
        tv_play.setTextColor(color);
        tv_other.setTextColor(color);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cb_wifi_warn.setButtonTintList(ColorStateList.valueOf(color));
            cb_snackbar.setButtonTintList(ColorStateList.valueOf(color));
            cb_auto_play.setButtonTintList(ColorStateList.valueOf(color));
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the feedback SDK's activity and fragment references and dismisses every dialog
        // before the base class tears the activity down.
        FeedbackAPI.cleanFeedbackFragment();
        FeedbackAPI.cleanActivity();
        DialogUtil.dismissAll(snackbarDialog, themeDialog, playDefaultDialog, logoDialog, sourceDialog, updateDialog);
        super.onDestroy();
    }

    /**
     * Maps the stored play-default index to the same labels the dialog lists. For example, 1 gives
     * "浏览器播放", and any value outside 0 to 3 falls to the default label.
     */
    private String getPlayModeName() {
        String name;
        switch (PlayerCache.getPlayDefault()) {
            case 0:
                name = "每次询问";
                break;
            case 1:
                name = "浏览器播放";
                break;
            case 2:
                name = "原生播放器播放";
                break;
            case 3:
                name = "第三方播放";
                break;
            default:
                name = "别乱搞";
                break;
        }
        return name;
    }

    /**
     * Left empty, so nothing is injected into this activity.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    /**
     * Also runs when no update exists. Every successful fetch first stores the returned code
     * values, VIP price and search filters in their caches, then checks the update info.
     */
    private void checkUpdate() {

        Utils.getRepositoryManager().obtainRetrofitService(ConfigService.class)
                .getConfig()
                .subscribeOn(Schedulers.io())
                .compose(RxLifecycleUtils.bindToLifecycle(this))//管理生命周期
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserve<AppConfig>() {
                    @Override
                    public void onNext(AppConfig result) {
                        applyConfig(result);
                    }

                    public void applyConfig(AppConfig result) {

                        AppConfigCache.saveValues(result);

                        // When updateInfo is null the user gets neither a dialog nor a snackbar.
                        // Otherwise only a version code above 54 opens the dialog. For example, 55
                        // shows it, while 54 shows "已是最新版本!".
                        if (result.getUpdateInfo() != null) {
                            if (result.getUpdateInfo().getVersionCode() > 54) {
                                // Rebuilt on every successful check rather than reused, so the
                                // field always holds the most recently shown dialog for onDestroy
                                // to dismiss.
                                updateDialog = new MaterialDialog.Builder(SettingActivity.this)
                                        .title("有更新 v" + result.getUpdateInfo().getVersionName())
                                        .content(result.getUpdateInfo().getUpdateDescription())
                                        .cancelable(!result.getUpdateInfo().isForce())
                                        .canceledOnTouchOutside(false)
                                        .positiveText("更新")
                                        .onPositive((dialog, which) -> {
                                            // The positive button opens the server-supplied
                                            // download URL in a browser through UIHelper.
                                            UIHelper.openExternal(result.getUpdateInfo().getDownloadUrl(), "请先下载浏览器!");
                                        })
                                        .negativeText("下次再说")
                                        .build();
                                updateDialog.show();
                            } else {
                                SnackbarUtils.getInstance()
                                        .setMessage("已是最新版本!")
                                        .show();
                            }
                        }
                    }

                    // Only delegates to BaseObserve, so a failed fetch leaves every cache
                    // untouched.
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }
}
