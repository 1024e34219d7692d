/*
 * Shows an anime's detail page: a blurred cover, a header with description, update time, view
 * count and episode buttons above a comment list that loads more pages on demand, and a button or
 * menu that opens one of two player activities. Dagger injection runs first, then initView builds
 * the header views that initData attaches to the comment adapter and that showPlayDetail later
 * fills from the presenter's result. The playDetail field stays null until showPlayDetail runs,
 * and every play path checks it, so playback cannot start before the details have loaded. A
 * progress-recording service runs from each resume until the activity is destroyed.
 */
package info.privenix.dilidili.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import info.privenix.dilidili.R;
import info.privenix.dilidili.di.component.DaggerPlayDetailComponent;
import info.privenix.dilidili.di.module.PlayDetailModule;
import info.privenix.dilidili.mvp.contract.PlayDetailContract;
import info.privenix.dilidili.mvp.model.entity.Episode;
import info.privenix.dilidili.mvp.model.entity.PlayDetail;
import info.privenix.dilidili.mvp.presenter.PlayDetailPresenter;
import info.privenix.dilidili.mvp.service.PlayProcessService;
import info.privenix.dilidili.mvp.ui.activity.web.PlayerActivity;
import info.privenix.dilidili.mvp.ui.activity.web.X5PlayerActivity;
import info.privenix.dilidili.mvp.ui.adapter.CommentAdapter;
import info.privenix.dilidili.mvp.ui.view.LoadingDialog;
import info.privenix.dilidili.util.DialogUtil;
import info.privenix.dilidili.util.EmptyUtil;
import info.privenix.dilidili.util.GlideImageConfig;
import info.privenix.dilidili.util.NetworkUtils;
import info.privenix.dilidili.util.UIHelper;
import info.privenix.dilidili.util.Utils;
import info.privenix.dilidili.util.cache.PlayerCache;
import info.privenix.dilidili.util.cache.WifiWarnCache;

import org.simple.eventbus.EventBus;

/**
 * @description 视频播放详情页
 */
public class PlayDetailActivity extends BaseActivity<PlayDetailPresenter> implements PlayDetailContract.View {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.toolbar)
    Toolbar mToolBar;
    @BindView(R.id.fl_loading)
    FrameLayout fl_loading;
    @BindView(R.id.collapsingToolbarLayout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.iv_cover)
    ImageView iv_cover;

    CommentAdapter commentAdapter;
    View headerView;
    ExpandableTextView descText;
    TextView updateTimeText;
    TextView viewsText;
    private QMUIFloatLayout episodeLayout;
    private PlayDetail playDetail;

    MaterialDialog wifiWarnDialog;
    LoadingDialog loadingDialog;

    MenuItem collectItem;
    MenuItem unCollectItem;
    String selectedEpisode = "";

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the component with this activity as the view, and inject fills the injected
        // fields such as commentAdapter and mPresenter before initView and initData use them.
        DaggerPlayDetailComponent.builder()
                .playDetailModule(new PlayDetailModule(this))
                .appComponent(appComponent)
                .build().inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // The header is inflated without a parent because the adapter adds it to the list in
        // initData; its child views are looked up here once so showPlayDetail can fill them on
        // every load.
        headerView = LayoutInflater.from(this).inflate(R.layout.header_play_detail, null);
        descText = headerView.findViewById(R.id.tv_desc);
        updateTimeText = headerView.findViewById(R.id.tv_update_time);
        viewsText = headerView.findViewById(R.id.tv_views);
        episodeLayout = headerView.findViewById(R.id.qfl_episode);
        // The returned id is the page layout itself; the header above is a separate layout.
        return R.layout.activity_play_detail;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setSupportActionBar(mToolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        collapsingToolbarLayout.setTitle(this.getIntent().getStringExtra("title"));

        mToolBar.setNavigationOnClickListener(v -> finish());

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The header must be added before the adapter is set so it shows as the first row above
        // the comments.
        commentAdapter.addHeaderView(headerView);
        commentAdapter.setEnableLoadMore(true);
        // Each time the list nears its end the presenter is asked for the next page of comments.
        commentAdapter.setOnLoadMoreListener(() -> mPresenter.loadComments(), mRecyclerView);
        mRecyclerView.setAdapter(commentAdapter);
    }

    @OnClick(R.id.iv_play)
    void play() {
        // Does nothing until showPlayDetail has stored a result, so a tap during the first load is
        // ignored.
        if (playDetail != null && fl_loading != null) {
            EventBus.getDefault().post("SWITCH_DATA_SOURCE", "");
            // The warning shows only when the user has it enabled and the device is not on Wi-Fi;
            // otherwise playback starts at once.
            if (WifiWarnCache.isWifiWarn() && !NetworkUtils.isWifiConnected()) {
                // The dialog is built once and kept, so later taps reuse it; its lambda calls
                // playDefault when chosen.
                if (wifiWarnDialog == null) {
                    wifiWarnDialog = new MaterialDialog.Builder(this)
                            .content(R.string.wifi_warn)
                            .positiveText("继续播放")
                            .onPositive((parentDialog, which) -> playDefault()).build();
                }
                wifiWarnDialog.show();
            } else {
                playDefault();
            }
        }
    }

    /**
     * 直接播放
     */
    private void playDefault() {
        // The auto-play setting picks the player: true opens X5PlayerActivity, false opens
        // PlayerActivity.
        launchPlayer(PlayerCache.isAutoPlay());
    }

    /**
     * 启动播放器
     */
    private void launchPlayer(boolean useX5) {
        if (playDetail != null) {
            // 提交历史播放记录
            mPresenter.submitAnimeRecord(selectedEpisode);
            try {
                fl_loading.setVisibility(View.VISIBLE);
                // The loading overlay is hidden 1500 ms later whatever the player does, and the
                // field is checked again since it may have become null by the time the task runs.
                fl_loading.postDelayed(() -> {
                    if (fl_loading != null) {
                        fl_loading.setVisibility(View.GONE);
                    }
                }, 1500);
                Intent intent;
                if (useX5) {
                    intent = new Intent(this, X5PlayerActivity.class);
                } else {
                    intent = new Intent(this, PlayerActivity.class);
                }
                // The whole detail object is passed to the player as the "playDetail" extra.
                intent.putExtra("playDetail", playDetail);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public Activity currentActivity() {
        return this;
    }

    /**
     * 显示动漫详情
     */
    @Override
    public void showPlayDetail(PlayDetail playDetail) {
        // The tag is only a non-null marker: the blurred cover loads once, and later calls such as
        // the reload from onNewIntent keep the existing image.
        if (iv_cover.getTag(R.string.tag_view_line) == null) {
            Utils.getImageLoader().loadImage(this, GlideImageConfig.builder()
                    .imageView(iv_cover)
                    .blurValue(25)
                    .placeholder(0)
                    .errorPic(0)
                    .url(playDetail.getCover())
                    .build());
            iv_cover.setTag(R.string.tag_view_line, 100);
        }
        this.playDetail = playDetail;
        descText.setContent(playDetail.getDesc());
        // Empty update time or view count leaves the previous text in place.
        if (EmptyUtil.isNotEmpty(playDetail.getUpdateTime())) {
            updateTimeText.setText("更新时间：" + playDetail.getUpdateTime());
        }
        if (EmptyUtil.isNotEmpty(playDetail.getViews())) {
            viewsText.setText("播放次数：" + playDetail.getViews());
        }
        // Old buttons are cleared first so a reload replaces the episode list rather than
        // appending to it.
        episodeLayout.removeAllViews();
        for (Episode episode : playDetail.getEpisode()) {
            QMUIRoundButton btn;
            // The selected episode gets its own layout and no click handler, and its name is
            // remembered for the play record.
            if (episode.isSelect()) {
                btn = (QMUIRoundButton) LayoutInflater.from(this).inflate(R.layout.item_episode_selected, null);
                btn.setText(episode.getName());
                selectedEpisode = episode.getName();
            } else {
                btn = (QMUIRoundButton) LayoutInflater.from(this).inflate(R.layout.item_episode, null);
                btn.setText(episode.getName());
                // Each other button keeps its episode link in its tag, and a tap opens that link
                // under the current title.
                btn.setTag(episode.getLink());
                btn.setOnClickListener(v -> {
                    UIHelper.openEpisode(currentActivity(), playDetail.getTitle(), v.getTag().toString());
                });
            }
            episodeLayout.addView(btn);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent reuses this activity: the collapsing layout's title, which is the one
        // shown, is replaced and the detail is reloaded from the "link" extra, ending in
        // showPlayDetail.
        collapsingToolbarLayout.setTitle(intent.getStringExtra("title"));
        mPresenter.loadDetail(intent.getStringExtra("link"));
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        loadingDialog.hide();
    }

    @Override
    public void showMessage(@NonNull String message) {
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        startActivity(intent);
    }

    @Override
    public void showCollectState(boolean collected) {
        // Both items are null until the options menu is created, so calls made before that change
        // nothing; true shows collectItem, false shows unCollectItem.
        if (collectItem != null) {
            if (collected) {
                collectItem.setVisible(true);
                unCollectItem.setVisible(false);
            } else {
                collectItem.setVisible(false);
                unCollectItem.setVisible(true);
            }
        }
    }

    @Override
    public void setCollectEnabled(boolean enabled) {
        // Expects the options menu to exist already, as unCollectItem is assigned only in
        // onCreateOptionsMenu.
        unCollectItem.setEnabled(enabled);
    }

    @Override
    public void onParseTimeout() {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.play_detail, menu);
        // Both collect items start hidden until showCollectState picks which one to show.
        collectItem = menu.findItem(R.id.action_collect).setVisible(false);
        unCollectItem = menu.findItem(R.id.action_un_collect).setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_collect:
            // Both items call the same toggle, so the presenter decides whether to add or remove
            // the favorite.
            case R.id.action_un_collect:
                mPresenter.toggleCollect();
                break;
            case R.id.item_play:
                // The menu picks a player directly, skipping the Wi-Fi warning and the auto-play
                // setting.
                launchPlayer(false);
                break;
            case R.id.item_x5play:
                launchPlayer(true);
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 启动记录播放进度服务
        startService(new Intent(this, PlayProcessService.class));
    }

    @Override
    protected void onDestroy() {
        // Dialogs are dismissed before the service stops and the base class tears down the
        // activity.
        DialogUtil.dismissAll(loadingDialog, wifiWarnDialog);
        // 停止记录播放进度服务
        stopService(new Intent(this, PlayProcessService.class));
        super.onDestroy();
    }
}
