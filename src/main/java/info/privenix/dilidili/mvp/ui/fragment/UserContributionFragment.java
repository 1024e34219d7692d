/*
 * Shows the contributions page: a header with a theme-colored top strip and an auto-rotating
 * banner, above a two-column grid from UserContributionPresenter. initView inflates and sizes the
 * header separately from the fragment layout, and initData attaches it to the injected adapter.
 * initData also sets span sizes, the click routes and the banner pager, which reads the shared
 * banners list. The presenter pushes data through showBanners and the adapter, and a pull asks it
 * to refresh. Banner rotation starts in showBanners and onResume and stops in onPause.
 */
package info.privenix.dilidili.mvp.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;

import info.privenix.dilidili.R;
import info.privenix.dilidili.di.component.DaggerUserContributionComponent;
import info.privenix.dilidili.di.module.UserContributionModule;
import info.privenix.dilidili.mvp.contract.UserContributionContract;
import info.privenix.dilidili.mvp.model.entity.Anime;
import info.privenix.dilidili.mvp.model.entity.Banner;
import info.privenix.dilidili.mvp.model.entity.ContributionModuleTitle;
import info.privenix.dilidili.mvp.presenter.UserContributionPresenter;
import info.privenix.dilidili.mvp.ui.activity.ContributionMoreActivity;
import info.privenix.dilidili.mvp.ui.adapter.UserContributionAdapter;
import info.privenix.dilidili.util.GlideImageConfig;
import info.privenix.dilidili.util.ResUtil;
import info.privenix.dilidili.util.ScreenUtils;
import info.privenix.dilidili.util.UIHelper;
import info.privenix.dilidili.util.Utils;
import info.privenix.dilidili.util.cache.ThemeCache;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserContributionFragment extends BaseFragment<UserContributionPresenter> implements UserContributionContract.View {

    /**
     * Injected through UserContributionFragment_MembersInjector, and initData uses it directly.
     */
    UserContributionAdapter adapter;

    /**
     * Inflated in initView, not part of fragment_home, and added to the adapter as its header in
     * initData.
     */
    View headerView;
    View topView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    ConvenientBanner banner;
    /**
     * This same list instance is handed to the banner in initData. showBanners refills it in
     * place, so the banner keeps reading current data.
     */
    List<Banner> banners = new ArrayList<>();

    @Nullable
    @Override
    public Activity currentActivity() {
        // Returns the host activity, or null while the fragment is not attached.
        return super.getActivity();
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerUserContributionComponent.builder().userContributionModule(new UserContributionModule(this))
                .appComponent(appComponent).build().inject(this);
    }


    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        headerView = inflater.inflate(R.layout.header_contribution, null);
        topView = headerView.findViewById(R.id.view_top);
        banner = headerView.findViewById(R.id.convenientBanner);
        // The casts assume both views sit directly in a ConstraintLayout in header_contribution.
        // Heights scale with screen width and are truncated to int: a 1080 px wide screen gives a
        // 540 px banner and a 324 px top strip.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) banner.getLayoutParams();
        params.height = (int) (ScreenUtils.getScreenWidth() * 0.5);
        banner.setLayoutParams(params);
        params = (ConstraintLayout.LayoutParams) topView.getLayoutParams();
        params.height = (int) (ScreenUtils.getScreenWidth() * 0.3);
        topView.setLayoutParams(params);
        // Only this fragment_home view is returned as the fragment's view; headerView reaches the
        // screen as the adapter header.
        return inflater.inflate(R.layout.fragment_home, null);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        applyThemeColors();
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);

        adapter.addHeaderView(headerView);
        // 类型 0 占一列, 其余占满一行
        adapter.setSpanSizeLookup((gridLayoutManager, position) -> {
            return adapter.getItem(position).getItemType() == 0 ? 1 : 2;
        });
        recyclerView.setAdapter(adapter);

        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                // The cast assumes tv_right appears only on ContributionModuleTitle rows.
                // currentTab counts the titles before the first one with the same link: with links
                // a, b, c, a click on b gives 1. If nothing matches, it ends at the list size.
                case R.id.tv_right:
                    Intent intent = new Intent(getActivity(), ContributionMoreActivity.class);
                    int currentTab = 0;
                    String link = ((ContributionModuleTitle) adapter.getItem(position)).getLink();
                    for (ContributionModuleTitle moduleTitle : mPresenter.moduleTitles) {
                        if (link.equals(moduleTitle.getLink())) {
                            break;
                        }
                        currentTab++;
                    }
                    // The cast requires the presenter's list to be Serializable at runtime;
                    // otherwise it throws ClassCastException.
                    intent.putExtra("moduleTitles", (Serializable) mPresenter.moduleTitles);
                    intent.putExtra("current", currentTab);
                    startActivity(intent);
                    break;
            }
        });
        adapter.setOnItemClickListener((adapter, view, position) -> {
            switch (((MultiItemEntity) adapter.getItem(position)).getItemType()) {
                // Only type 0 rows, which are cast to Anime, open a screen; clicks on other types
                // do nothing.
                case 0:
                    Anime item = (Anime) adapter.getItem(position);
                    UIHelper.startAnimeDetail(getActivity(), item.getTitle(), item.getLink());
                    break;
            }
        });
        refreshLayout.setOnRefreshListener(() -> mPresenter.loadData());
        // Each banner page is built by LocalImageHolderView from item_banner. The two indicator
        // drawables are given in the order unselected, then focused.
        banner.setPages(new CBViewHolderCreator() {
            @Override
            public LocalImageHolderView createHolder(View itemView) {
                return new LocalImageHolderView(itemView);
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_banner;
            }
        }, banners).setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                .setOnItemClickListener(position -> {
                    // The position indexes the shared banners list. An "AD" banner opens its link
                    // externally, with a fallback message; any other type opens the anime screen.
                    Banner banner = banners.get(position);
                    if (banner != null) {
                        if (banner.getType().equals("AD")) {
                            UIHelper.openExternal(banner.getLink(), "未找到可打开应用!");
                        } else {
                            UIHelper.startAnimeDetail(getActivity(), banner.getTitle(), banner.getLink());
                        }
                    }
                }).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
    }

    @Override
    public void showBanners(List<Banner> banners) {
        this.banners.clear();
        this.banners.addAll(banners);
        banner.notifyDataSetChanged();
        banner.startTurning(5000);
    }

    @Override
    public void showLoading() {
        // Null-checked because presenter callbacks can arrive after the bound views are cleared.
        if(refreshLayout != null) {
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
        // Rotation follows visibility: it restarts on resume and stops on pause. banner is set in
        // initView, so it is never null here.
        banner.startTurning();
    }

    @Override
    public void onPause() {
        super.onPause();
        banner.stopTurning();
    }

    /**
     * Holds one banner page. The views are looked up in initView, and updateUI fills them for each
     * Banner.
     */
    public class LocalImageHolderView extends Holder<Banner> {
        private ImageView imageView;
        private TextView titleView;

        public LocalImageHolderView(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            imageView = itemView.findViewById(R.id.iv_image);
            titleView = itemView.findViewById(R.id.tv_title);
        }

        @Override
        public void updateUI(Banner data) {
            // Loads the banner image through the app's image loader without a cross-fade, then
            // sets the title text.
            Utils.getImageLoader().loadImage(imageView.getContext(),
                    GlideImageConfig.builder().imageView(imageView).crossFade(false).url(data.getImg()).build());
            titleView.setText(data.getTitle());
        }
    }

    /**
     * Also paints the header's top strip with the same theme color. The color resource id is first
     * turned into a color value, since setBackgroundColor expects one.
     */
    public void applyThemeColors() {
        if (refreshLayout != null) {
            refreshLayout.setColorSchemeResources(ThemeCache.getThemeColor());
            topView.setBackgroundColor(ResUtil.getColor(ThemeCache.getThemeColor()));
        }
    }
}
