/*
 * Displays the home screen: a three-column grid of anime items and section titles, topped by a
 * header that holds an auto-turning image banner and four theme-coloured shortcut buttons. The
 * presenter pushes data in through showBanners and the loading callbacks. Taps lead out to detail
 * screens, other activities, the presenter's nextPage, or an EventBus post. initView finds and
 * sizes the header views from the screen width, and initData attaches that header to the injected
 * adapter, so initData depends on what initView set up. The banner widget and showBanners share
 * one list instance.
 */
package info.privenix.dilidili.mvp.ui.fragment;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.qmuiteam.qmui.util.QMUIViewHelper;

import info.privenix.dilidili.R;
import info.privenix.dilidili.di.component.DaggerHomeComponent;
import info.privenix.dilidili.di.module.HomeModule;
import info.privenix.dilidili.mvp.contract.HomeContract;
import info.privenix.dilidili.mvp.model.entity.Anime;
import info.privenix.dilidili.mvp.model.entity.Banner;
import info.privenix.dilidili.mvp.model.entity.HomeModuleTitle;
import info.privenix.dilidili.mvp.presenter.HomePresenter;
import info.privenix.dilidili.mvp.ui.activity.AnimeCategoryActivity;
import info.privenix.dilidili.mvp.ui.activity.RankingActivity;
import info.privenix.dilidili.mvp.ui.activity.RecommendActivity;
import info.privenix.dilidili.mvp.ui.activity.ScheduleActivity;
import info.privenix.dilidili.mvp.ui.activity.yinhua.AnimeMoreActivity;
import info.privenix.dilidili.mvp.ui.adapter.HomeAnimeAdapter;
import info.privenix.dilidili.mvp.ui.view.NpaGridLayoutManager;
import info.privenix.dilidili.util.GlideImageConfig;
import info.privenix.dilidili.util.ResUtil;
import info.privenix.dilidili.util.ScreenUtils;
import info.privenix.dilidili.util.SizeUtils;
import info.privenix.dilidili.util.UIHelper;
import info.privenix.dilidili.util.Utils;
import info.privenix.dilidili.util.cache.SourceCache;
import info.privenix.dilidili.util.cache.ThemeCache;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.simple.eventbus.EventBus;

public class HomeFragment extends BaseFragment<HomePresenter> implements HomeContract.View {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    /**
     * Header widgets are looked up in initView from the separately inflated header, not bound by
     * annotation, because the header is not part of the fragment's own layout.
     */
    ConvenientBanner banner;
    LinearLayout scheduleLayout, categoryLayout, rankingLayout, recommendLayout;
    /**
     * These buttons come from no layout; initButtons creates them and replaces them on each call.
     */
    FloatingActionButton scheduleButton, categoryButton, rankingButton, recommendButton;
    View topView;

    @Inject
    HomeAnimeAdapter adapter;
    /**
     * Inflated on its own and added to the adapter as a header in initData, so it scrolls with the
     * list.
     */
    View headerView;
    /**
     * The banner keeps a reference to this list from initData; showBanners refills this same
     * instance, so the field must not be reassigned.
     */
    List<Banner> banners = new ArrayList<>();

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Builds the injection graph with this fragment as the module's view, which fills adapter
        // before initData uses it.
        DaggerHomeComponent //如找不到该类,请编译一下项目
                .builder()
                .homeModule(new HomeModule(this))
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent so it can later be handed to the adapter as a header.
        headerView = inflater.inflate(R.layout.header_home, null);
        topView = headerView.findViewById(R.id.view_top);
        banner = headerView.findViewById(R.id.convenientBanner);
        scheduleLayout = headerView.findViewById(R.id.ll_schedule);
        categoryLayout = headerView.findViewById(R.id.ll_category);
        rankingLayout = headerView.findViewById(R.id.ll_ranking);
        recommendLayout = headerView.findViewById(R.id.ll_recommend);
        //模拟click
        scheduleLayout.setOnClickListener(view -> scheduleButton.performClick());
        // These forwarders read the button fields only when tapped, so they reach whichever
        // buttons initButtons created or replaced most recently.
        rankingLayout.setOnClickListener(view -> rankingButton.performClick());
        categoryLayout.setOnClickListener(view -> categoryButton.performClick());
        recommendLayout.setOnClickListener(view -> recommendButton.performClick());
        // The banner is half the screen width tall and the coloured top strip 0.3 of it; on a 1080
        // px wide screen that gives 540 px and 324 px.
        ConstraintLayout.LayoutParams bannerParams = (ConstraintLayout.LayoutParams) banner.getLayoutParams();
        bannerParams.height = (int) (ScreenUtils.getScreenWidth() * 0.5);
        banner.setLayoutParams(bannerParams);
        ConstraintLayout.LayoutParams topViewParams = (ConstraintLayout.LayoutParams) topView.getLayoutParams();
        topViewParams.height = (int) (ScreenUtils.getScreenWidth() * 0.3);
        topView.setLayoutParams(topViewParams);
        // The view binder searches this returned layout for recyclerView and refreshLayout; the
        // header is not inside it.
        return inflater.inflate(R.layout.fragment_home, null);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Does nothing unless refreshLayout is already bound.
        initButtons();
        // Three columns in total; the span lookup below decides how many columns each item takes.
        NpaGridLayoutManager layoutManager = new NpaGridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(layoutManager);
        //添加头部
        adapter.addHeaderView(headerView);
        // Item types 0, 1 and 2 take one of the three columns, so three sit side by side; any
        // other type, such as a section title, spans all three and fills a row.
        adapter.setSpanSizeLookup((gridLayoutManager, position) -> {
            if (adapter.getItem(position).getItemType() == 0 || adapter.getItem(position).getItemType() == 2 || adapter.getItem(position).getItemType() == 1)
                return 1;
            else return 3;
        });
        recyclerView.setAdapter(adapter);
        // Anime item types 0, 1 and 2 open the detail screen with their title and link; taps on
        // other types are ignored.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            switch (((MultiItemEntity) adapter.getItem(position)).getItemType()) {
                case 0:
                case 1:
                    Anime anime = (Anime) adapter.getItem(position);
                    if (SourceCache.isSourceLink(anime.getLink()))
                        UIHelper.startAnimeDetail(getActivity(), anime.getTitle(), anime.getLink());
                    else
                        UIHelper.startAnimeDetail(getActivity(), anime.getTitle(), anime.getLink());
                    break;
                case 2:
                    anime = (Anime) adapter.getItem(position);
                    UIHelper.startAnimeDetail(getActivity(), anime.getTitle(), anime.getLink());
                    break;
            }
        });
        // Only the right-hand control of a section title is handled; the module type picks the
        // action, and types other than 0, 1 and 4 do nothing.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.tv_right:
                    HomeModuleTitle moduleTitle = (HomeModuleTitle) adapter.getItem(position);
                    if (moduleTitle.getType() == 0) {
                        // Type 0 asks the presenter for the next page.
                        mPresenter.nextPage();
                    } else if (moduleTitle.getType() == 1) {
                        // Type 1 posts an empty string under the TO_USER_CONTRIBUTION tag to
                        // whatever subscriber listens for it.
                        EventBus.getDefault().post("", "TO_USER_CONTRIBUTION");
                    } else if (moduleTitle.getType() == 4) {
                        // Type 4 opens the more-listing screen and passes the section title and
                        // its more link as extras.
                        Intent intent = new Intent(getActivity(), AnimeMoreActivity.class);
                        intent.putExtra("title", moduleTitle.getTitle());
                        intent.putExtra("link", moduleTitle.getMoreLink());
                        startActivity(intent);
                    }
                    break;
            }
        });
        // Each banner page gets a LocalImageHolderView built over the item_banner layout and is
        // fed from the shared banners list.
        banner.setPages(new CBViewHolderCreator() {
            @Override
            public Holder createHolder(View view) {
                return createLocalHolder(view);
            }

            public LocalImageHolderView createLocalHolder(View view) {
                return new LocalImageHolderView(view);
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_banner;
            }
        }, banners)
                //设置两个点图片作为翻页指示器
                .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        // Pull to refresh reloads through the presenter; the spinner stays on until hideLoading is
        // called.
        refreshLayout.setOnRefreshListener(() -> mPresenter.loadData());
    }

    @Override
    public void showBanners(List<Banner> bannerBeans) {
        // Refills in place so the banner keeps reading the list it was given in initData.
        banners.clear();
        banners.addAll(bannerBeans);
        banner.notifyDataSetChanged();
        banner.startTurning(5000); //设置翻页的时间间隔
    }

    @Override
    public void showLoading() {
        // Null once the views are unbound, so calls that arrive after the view is gone are
        // ignored.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void hideLoading() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    @Override
    public void launchActivity(@NonNull Intent intent) {

    }

    @Override
    public void onResume() {
        super.onResume();
        //开始自动翻页
        banner.startTurning();
    }

    @Override
    public void onPause() {
        super.onPause();
        //停止翻页
        banner.stopTurning();
    }

    /**
     * Turns the spinner on at once, before the presenter starts reloading.
     */
    public void refreshData() {
        showLoading();
        mPresenter.loadData();
    }

    /**
     * A second call removes each existing button from its row before adding a new one in the
     * current theme colour, so each row holds one button at a time.
     */
    public void initButtons() {
        if (refreshLayout != null) {
            // The theme colour resource tints the refresh spinner directly; its resolved colour
            // value paints the top strip and the new buttons.
            refreshLayout.setColorSchemeResources(ThemeCache.getThemeColor());
            int color = ResUtil.getColor(ThemeCache.getThemeColor());
            topView.setBackgroundColor(color);
            if (scheduleButton != null) {
                scheduleLayout.removeView(scheduleButton);
            }
            scheduleButton = createFab(color, R.drawable.schedule, scheduleLayout);

            if (categoryButton != null) {
                categoryLayout.removeView(categoryButton);
            }
            categoryButton = createFab(color, R.drawable.category, categoryLayout);

            if (rankingButton != null) {
                rankingLayout.removeView(rankingButton);
            }
            rankingButton = createFab(color, R.drawable.ranking, rankingLayout);

            if (recommendButton != null) {
                recommendLayout.removeView(recommendButton);
            }
            recommendButton = createFab(color, R.drawable.recommend, recommendLayout);

            // Listeners must be set on the new buttons, because the removed ones took their
            // listeners with them.
            scheduleButton.setOnClickListener(view -> startActivity(new Intent(getActivity(), ScheduleActivity.class)));
            categoryButton.setOnClickListener(view -> startActivity(new Intent(getActivity(), AnimeCategoryActivity.class)));
            rankingButton.setOnClickListener(view -> startActivity(new Intent(getActivity(), RankingActivity.class)));
            recommendButton.setOnClickListener(view -> startActivity(new Intent(getActivity(), RecommendActivity.class)));
        }
    }

    /**
     * Builds a theme-tinted button and inserts it at index 0 of row, so it sits before the row's
     * other children.
     */
    private FloatingActionButton createFab(@ColorInt int color, @DrawableRes int resId, LinearLayout row) {
        FloatingActionButton fab = new FloatingActionButton(getContext());
        fab.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        fab.setBackgroundTintList(ColorStateList.valueOf(color));
        fab.setImageResource(resId);
        // From Lollipop up the button gets a fixed 46 dp size and a white ripple; older versions
        // use the normal size.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            fab.setCustomSize(SizeUtils.dp2px(46));
            fab.setRippleColor(ResUtil.getColor(R.color.white));
        } else {
            fab.setSize(FloatingActionButton.SIZE_NORMAL);
        }

        ViewCompat.setElevation(fab, SizeUtils.dp2px(5));

        row.addView(fab, 0);
        QMUIViewHelper.expendTouchArea(fab, 1000);
        return fab;
    }

    /**
     * Renders one banner page either as a native ad or as a cover image with a title; both share
     * the item view and only one of them is visible at a time.
     */
    public class LocalImageHolderView extends Holder<Banner> {
        private UnifiedNativeAdView adView;
        private FrameLayout container;
        private ImageView coverImage, adImage;
        private TextView titleText, adTitle;

        public LocalImageHolderView(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            adView = itemView.findViewById(R.id.adView);
            container = itemView.findViewById(R.id.fl_banner);
            coverImage = itemView.findViewById(R.id.iv_image);
            titleText = itemView.findViewById(R.id.tv_title);
            adImage = itemView.findViewById(R.id.iv_ad_image);
            adTitle = itemView.findViewById(R.id.tv_ad_title);

            //当点击时，传入当前item的值
            container.setOnClickListener(view -> {
                // The entry comes from the tag set in updateUI; a container that was never bound
                // to a plain entry has no tag, and the tap is ignored.
                Banner banner = (Banner) view.getTag();
                if (banner != null) {
                    // Entries typed AD open their link outside the app and show the given message
                    // if nothing can open it; all other entries open the detail screen.
                    if ("AD".equals(banner.getType())) {
                        // 广告
                        UIHelper.openExternal(banner.getLink(), "未找到可打开应用!");
                    } else {
                        if (SourceCache.isSourceLink(banner.getLink()))
                            UIHelper.startAnimeDetail(getActivity(), banner.getTitle(), banner.getLink());
                        else
                            UIHelper.startAnimeDetail(getActivity(), banner.getTitle(), banner.getLink());
                    }
                }
            });
        }

        @Override
        public void updateUI(Banner entry) {
            // A native ad takes priority: the image container is hidden, and the ad view gets the
            // icon and headline and is then handed the ad.
            if (entry.getUnifiedNativeAd() != null) {
                container.setVisibility(View.GONE);
                adView.setVisibility(View.VISIBLE);
                Utils.getImageLoader().loadImage(adImage.getContext(), GlideImageConfig.builder().imageView(adImage).url(entry.getUnifiedNativeAd().getIcon().getUri()).crossFade(false).build());
                adTitle.setText(entry.getUnifiedNativeAd().getHeadline());
                adView.setHeadlineView(adTitle);
                adView.setIconView(adImage);
                adView.setNativeAd(entry.getUnifiedNativeAd());
            } else {
                // Storing the entry as the tag is how the container's click handler learns which
                // banner was tapped.
                container.setTag(entry);
                container.setVisibility(View.VISIBLE);
                adView.setVisibility(View.GONE);
                Utils.getImageLoader().loadImage(coverImage.getContext(), GlideImageConfig.builder().imageView(coverImage).url(entry.getImg()).crossFade(false).build());
                titleText.setText(entry.getTitle());
            }
        }
    }
}
