/*
 * Shows one anime's detail page: a header with cover, metadata, intro, episode and season buttons
 * and an ad, above a comment list, with a floating button and a dialog for posting or replying.
 * The presenter pushes data in through showAnime, showCollectState and setCollectEnabled. It receives requests
 * for details, collect toggles and comment submissions. animeDetail, link and replyTarget are
 * shared state: showAnime sets animeDetail before any episode button exists, link comes from the
 * starting intent, and replyTarget decides whether the next submission is a reply. Menu items
 * exist only after onCreateOptionsMenu, so code that touches them depends on that order.
 */
package info.privenix.dilidili.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Priority;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.google.android.gms.ads.AdView;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import info.privenix.dilidili.R;
import info.privenix.dilidili.di.component.DaggerAnimeDetailComponent;
import info.privenix.dilidili.di.module.AnimeDetailModule;
import info.privenix.dilidili.mvp.contract.AnimeDetailContract;
import info.privenix.dilidili.mvp.model.entity.AnimeDetail;
import info.privenix.dilidili.mvp.model.entity.Comment;
import info.privenix.dilidili.mvp.model.entity.Episode;
import info.privenix.dilidili.mvp.presenter.AnimeDetailPresenter;
import info.privenix.dilidili.mvp.ui.adapter.CommentAdapter;
import info.privenix.dilidili.mvp.ui.view.RotateLoading;
import info.privenix.dilidili.util.AdLoadUtils;
import info.privenix.dilidili.util.DialogUtil;
import info.privenix.dilidili.util.EmptyUtil;
import info.privenix.dilidili.util.GlideImageConfig;
import info.privenix.dilidili.util.ResUtil;
import info.privenix.dilidili.util.SizeUtils;
import info.privenix.dilidili.util.SnackbarUtils;
import info.privenix.dilidili.util.UIHelper;
import info.privenix.dilidili.util.Utils;

public class AnimeDetailActivity extends BaseActivity<AnimeDetailPresenter> implements AnimeDetailContract.View {

    /**
     * Injected, not created here; its header view holds the whole detail block above the comments.
     */
    CommentAdapter commentAdapter;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.toolbar)
    Toolbar mToolBar;
    @BindView(R.id.fab_comment)
    FloatingActionButton fab_comment;
    @BindView(R.id.cardview)
    CardView cardview;

    /**
     * Inflated in initView with no parent and attached as the adapter header in initData; the
     * private views below are found inside it, not in the activity layout.
     */
    View headerView;
    private ExpandableTextView introView;
    private TextView seasonView;
    private TextView episodeView;
    private TextView commentView;
    private QMUIFloatLayout seasonLayout;
    private QMUIFloatLayout episodeLayout;
    @BindView(R.id.rotateloading)
    RotateLoading rotateloading;
    private AdView adView;

    MaterialDialog dialog;
    MaterialDialog commentDialog;
    MenuItem collectItem;
    MenuItem unCollectItem;
    MenuItem downloadItem;

    /**
     * The last detail given to showAnime; episode and expand listeners read it when clicked, so
     * they depend on showAnime having run.
     */
    AnimeDetail animeDetail;
    String link;
    /**
     * The comment being replied to, or null for a new top-level comment; read when the dialog is
     * titled and when it is submitted.
     */
    Comment replyTarget;

    @BindView(R.id.iv_cover)
    ImageView iv_cover;
    @BindView(R.id.iv_cover_bg)
    ImageView iv_cover_bg;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_area)
    TextView tv_area;
    @BindView(R.id.tv_years)
    TextView tv_years;
    @BindView(R.id.tv_tags)
    TextView tv_tags;
    @BindView(R.id.tv_views)
    TextView tv_views;


    /**
     * Episode buttons carry their episode link as tag; the player also gets the title and cover
     * from animeDetail and the page link from the intent.
     */
    private View.OnClickListener episodeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            UIHelper.showPlayer(currentActivity(), animeDetail.getTitle(),
                    animeDetail.getCover(), link, v.getTag().toString());
        }
    };

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerAnimeDetailComponent.builder().animeDetailModule(new AnimeDetailModule(this)).appComponent(appComponent).build().inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        headerView = LayoutInflater.from(this).inflate(R.layout.header_anime_detail, null);
        introView = headerView.findViewById(R.id.tv_intro_description);

        episodeLayout = headerView.findViewById(R.id.qfl_episode);
        adView = headerView.findViewById(R.id.adView);

        seasonView = headerView.findViewById(R.id.tv_season);
        seasonLayout = headerView.findViewById(R.id.qfl_season);

        episodeView = headerView.findViewById(R.id.tv_episode);
        commentView = headerView.findViewById(R.id.tv_comment);

        return R.layout.activity_anime_detail;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The ad is reloaded on every resume, not only on creation.
        AdLoadUtils.loadAd(adView);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        RelativeLayout.LayoutParams cardParams=(RelativeLayout.LayoutParams) cardview.getLayoutParams();
        // Places the card below the 56dp toolbar and adds the status bar height when the bar is
        // translucent; if dp2px turns 56dp into 168px and the status bar is 72px, the margin is
        // 240px.
        cardParams.topMargin=UIHelper.isImmersiveStatusBar()?QMUIStatusBarHelper.getStatusbarHeight(this)+SizeUtils.dp2px(56f): SizeUtils.dp2px(56f);
        cardview.setLayoutParams(cardParams);
        link = getIntent().getStringExtra("link");

        setSupportActionBar(mToolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setTitle(null);
        tv_title.setText(getIntent().getStringExtra("title"));
        mToolBar.setNavigationOnClickListener(v -> finish());

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        commentAdapter.addHeaderView(headerView);
        // Load-more is off, so the comment list never asks for further pages.
        commentAdapter.setEnableLoadMore(false);
        mRecyclerView.setAdapter(commentAdapter);

        commentAdapter.setOnItemClickListener((adapter, view, position) -> {
            Comment comment = (Comment) adapter.getItem(position);
            // getItem may return null, so that case is skipped. Comments without a uid cannot be
            // replied to and only show a message; any other comment becomes replyTarget.
            if (comment != null) {
                if (comment.getUid() == null) {
                    showMessage("该用户来自火星, 您不能回复它~");
                } else {
                    replyTarget = comment;
                    showCommentDialog();
                }
            }
        });


    }

    @Override
    public Activity currentActivity() {
        return this;
    }

    @Override
    public void showAnime(AnimeDetail animeDetail) {
        // Stored first, because every listener created below reads this field rather than the
        // parameter.
        this.animeDetail = animeDetail;

        //cover
        Utils.getImageLoader().loadImage(iv_cover.getContext(), GlideImageConfig.builder()
                .imageView(iv_cover)
                .priority(Priority.HIGH)
                .url(animeDetail.getCover())
                .build());

        // The background is the same cover blurred at 20, with no placeholder or error image (0),
        // and loaded at IMMEDIATE priority ahead of the sharp cover's HIGH.
        Utils.getImageLoader().loadImage(this, GlideImageConfig.builder()
                .imageView(iv_cover_bg)
                .blurValue(20)
                .placeholder(0)
                .priority(Priority.IMMEDIATE)
                .errorPic(0)
                .url(animeDetail.getCover())
                .build());

        //title
        tv_title.setText(animeDetail.getTitle());

        //area
        tv_area.setText(animeDetail.getArea());

        //years
        tv_years.setText(animeDetail.getYears());

        //tags
        tv_tags.setText(animeDetail.getTags());

        //views
        commentView.setVisibility(View.VISIBLE);
        // The play count is written only when non-empty, so an empty value leaves the earlier text
        // in place.
        if (EmptyUtil.isNotEmpty(animeDetail.getViews())) {
            tv_views.setText("播放：" + animeDetail.getViews() + "次");
        }

        //intro
        introView.setContent(animeDetail.getIntro());

        //episode
        episodeLayout.removeAllViews();
        if (EmptyUtil.isNotEmpty(animeDetail.getEpisode())) {
            episodeView.setVisibility(View.VISIBLE);
            episodeLayout.setVisibility(View.VISIBLE);
            episodeView.setText("剧集");
            episodeView.setTextColor(ResUtil.getColor(R.color.black));
            for (Episode episode : animeDetail.getEpisode()) {
                // Only the first 50 episodes get buttons; when the 51st comes, an expand button
                // takes its place and the loop stops. Tapping it removes itself and adds the rest
                // from index 50. Example: 120 episodes give 50 buttons plus expand, and after the
                // tap 50 + 70 = 120 episode buttons.
                if (episodeLayout.getChildCount() == 50) {
                    QMUIRoundButton expandAllButton = (QMUIRoundButton) LayoutInflater.from(this)
                            .inflate(R.layout.item_expand_all, null);
                    expandAllButton.setOnClickListener(expandButton -> {
                        episodeLayout.removeView(expandButton);
                        // Reads animeDetail at click time, so it lists the episodes of whatever
                        // detail is current then.
                        for (int i = 50; i < animeDetail.getEpisode().size(); i++) {
                            QMUIRoundButton episodeButton = (QMUIRoundButton) LayoutInflater.from(this)
                                    .inflate(R.layout.item_episode, null);
                            episodeButton.setText(animeDetail.getEpisode().get(i).getName());
                            episodeButton.setTag(animeDetail.getEpisode().get(i).getLink());
                            episodeButton.setOnClickListener(episodeClickListener);
                            episodeLayout.addView(episodeButton);
                        }
                    });
                    episodeLayout.addView(expandAllButton);
                    break;
                }
                QMUIRoundButton button = (QMUIRoundButton) LayoutInflater.from(this)
                        .inflate(R.layout.item_episode, null);
                button.setText(episode.getName());
                button.setTag(episode.getLink());
                button.setOnClickListener(episodeClickListener);
                episodeLayout.addView(button);
            }
        } else {
            // With no episodes the label shows a hint in the hint color and the button area is
            // hidden.
            episodeView.setVisibility(View.VISIBLE);
            episodeView.setText("暂无更新!");
            episodeLayout.setVisibility(View.GONE);
            episodeView.setTextColor(ResUtil.getColor(R.color.text_hint));
        }

        //seasons
        seasonLayout.removeAllViews();
        // With no seasons both the label and the layout are hidden.
        if (EmptyUtil.isEmpty(animeDetail.getSeasons())) {
            seasonView.setVisibility(View.GONE);
            seasonLayout.setVisibility(View.GONE);
        } else {
            seasonView.setVisibility(View.VISIBLE);
            seasonLayout.setVisibility(View.VISIBLE);
            for (Episode episode : animeDetail.getSeasons()) {
                QMUIRoundButton button = (QMUIRoundButton) LayoutInflater.from(this)
                        .inflate(R.layout.item_episode, null);
                button.setText(episode.getName());
                button.setTag(episode.getLink());
                button.setOnClickListener(v -> {
                    // A season button opens another detail page with the season name and the link
                    // stored in its tag.
                    UIHelper.startAnimeDetail(currentActivity(), episode.getName(), v.getTag().toString());
                });
                seasonLayout.addView(button);
            }
        }
    }

    @Override
    public void showCollectState(boolean isFavorite) {
        // Shows collectItem when isFavorite is true and unCollectItem otherwise; before the menu
        // exists collectItem is null and nothing happens.
        if (collectItem != null) {
            if (isFavorite) {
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
        // Only enables or disables unCollectItem; unCollectItem is not null-checked, so
        // onCreateOptionsMenu must already have run.
        unCollectItem.setEnabled(enabled);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mToolBar.setTitle(intent.getStringExtra("title"));
        // Reloads the detail for the new intent's link in this same activity, and keeps that link
        // for later episode taps; the new title goes on the toolbar.
        mPresenter.reloadWithLink(link = intent.getStringExtra("link"));
    }

    @OnClick(R.id.fab_comment)
    void clickComment() {
        // The floating button always starts a top-level comment by clearing any reply target.
        replyTarget = null;
        showCommentDialog();
    }

    void showCommentDialog() {
        // Does nothing unless the presenter allows commenting. The dialog is built once and then
        // reused, and later calls only change its title. The submit callback reads replyTarget
        // from the activity when it fires, so it follows the latest target.
        if (mPresenter.checkLogin()) {
            String title = "添加评论";
            if (replyTarget != null) {
                title = "回复: " + replyTarget.getNickname();
            }
            if (commentDialog == null) {
                commentDialog = new MaterialDialog.Builder(this)
                        .title(title)
                        .input("最多100字符", "", false, (dialog, input) -> {
                        })
                        .inputRange(0, 100)
                        .positiveText("提交")
                        .onPositive((dialog, which) -> {
                            dialog.cancel();
                            // pid, replyUid and replyNickName stay null for a top-level comment
                            // and come from replyTarget for a reply. The text of dialog.getInputEditText() is
                            // submitted and then reset to empty, so the reused dialog opens blank.
                            Long pid = null;
                            Integer replyUid = null;
                            String replyNickName = null;
                            if(replyTarget!=null){
                                pid = this.replyTarget.getId();
                                replyUid = this.replyTarget.getUid();
                                replyNickName = this.replyTarget.getNickname();
                            }
                            mPresenter.postComment(dialog.getInputEditText().getText().toString(), pid, replyUid, replyNickName);
                            dialog.getInputEditText().setText("");
                        })
                        .build();
            } else {
                commentDialog.setTitle(title);
            }
            commentDialog.show();
        }
    }

    @Override
    public void showLoading() {
        mRecyclerView.setVisibility(View.GONE);
        fab_comment.setVisibility(View.GONE);
        rotateloading.setVisibility(View.VISIBLE);
        rotateloading.setStart(true);
        rotateloading.start();
    }

    @Override
    public void hideLoading() {
        mRecyclerView.setVisibility(View.VISIBLE);
        fab_comment.setVisibility(View.VISIBLE);
        rotateloading.stop(null);
        rotateloading.setVisibility(View.GONE);
    }

    @Override
    public void showMessage(@NonNull String message) {
        SnackbarUtils.with(fab_comment).setMessage(message).show();
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both dialogs are dismissed once the activity is destroyed, including one that was never
        // built.
        DialogUtil.dismissAll(dialog,commentDialog);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.anime_detail, menu);
        // Both collect items start hidden until showCollectState shows one of them.
        collectItem = menu.findItem(R.id.action_collect).setVisible(false);
        unCollectItem = menu.findItem(R.id.action_un_collect).setVisible(false);
        downloadItem = menu.findItem(R.id.action_download);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        switch (item.getItemId()) {
            case R.id.action_collect:
            // Both items lead to the same toggle, so the presenter decides which way it goes.
            case R.id.action_un_collect:
                mPresenter.toggleCollect();
                break;
            // Download and search both open SearchActivity with the shown title as the search key;
            // only download adds isDownload true.
            case R.id.action_download:
                intent = new Intent(this, SearchActivity.class);
                intent.putExtra("searchKey", tv_title.getText().toString());
                intent.putExtra("isDownload", true);
                startActivity(intent);
                break;
            case R.id.action_search:
                intent = new Intent(this, SearchActivity.class);
                intent.putExtra("searchKey", tv_title.getText().toString());
                startActivity(intent);
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
