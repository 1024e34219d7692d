/*
 * Builds a category browser: category, year and month tabs are created as TextViews from presenter
 * data, and picking one asks the presenter for the matching anime list, shown in a three-column
 * grid. One selectedView is shared by category and year tabs, so only one of them is highlighted
 * at a time. The month row keeps its own highlight in ll_month's tag. The container that holds the
 * selected tab decides whether its link is requested at once or a month must be picked.
 * getCategoryContainerId keeps that check right after the menu moves category tabs between a
 * scrolling row and a wrapping layout.
 */
package info.privenix.dilidili.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;

import info.privenix.dilidili.R;
import info.privenix.dilidili.di.component.DaggerAnimeCategoryComponent;
import info.privenix.dilidili.di.module.AnimeCategoryModule;
import info.privenix.dilidili.mvp.contract.CategoryContract;
import info.privenix.dilidili.mvp.model.entity.Anime;
import info.privenix.dilidili.mvp.model.entity.AnimeCategory;
import info.privenix.dilidili.mvp.model.entity.Years;
import info.privenix.dilidili.mvp.presenter.CategoryPresenter;
import info.privenix.dilidili.mvp.ui.adapter.AnimeListAdapter;
import info.privenix.dilidili.mvp.ui.view.RotateLoading;
import info.privenix.dilidili.util.SizeUtils;
import info.privenix.dilidili.util.SnackbarUtils;
import info.privenix.dilidili.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class AnimeCategoryActivity extends BaseActivity<CategoryPresenter> implements CategoryContract.View {

    @BindView(R.id.ll_categry)
    LinearLayout ll_categry;
    @BindView(R.id.ll_years)
    LinearLayout ll_years;
    @BindView(R.id.ll_month)
    LinearLayout ll_month;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.toolbar)
    Toolbar mToolBar;
    @BindView(R.id.qfl_category)
    QMUIFloatLayout qfl_category;
    @BindView(R.id.hsv_category)
    HorizontalScrollView hsv_category;

    /**
     * Set by the injector rather than here; months is the list showMonths walks to build the month
     * tabs, not the list passed to showYears.
     */
    AnimeListAdapter adapter;
    List<Years> months;
    @BindView(R.id.rotateloading)
    RotateLoading rotateloading;

    /**
     * Tab padding in pixels, converted from 10dp and 3dp once per instance and shared by every tab
     * built here.
     */
    int horizontalPadding = SizeUtils.dp2px(10f);
    int verticalPadding = SizeUtils.dp2px(3f);
    /**
     * The highlighted category or year tab; null until the first selectTab. Year tabs carry their
     * Years object as the plain tag, which selectMonth relies on.
     */
    private TextView selectedView = null;
    /**
     * Keeps every category tab so toggleCategoryLayout can move the same view instances between
     * the two containers.
     */
    List<TextView> categoryViews = new ArrayList<>();


    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerAnimeCategoryComponent.builder().animeCategoryModule(new AnimeCategoryModule(this)).appComponent(appComponent).build().inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_anime_category;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setSupportActionBar(mToolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolBar.setNavigationOnClickListener(v -> finish());
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        adapter.setEnableLoadMore(true);
        recyclerView.setAdapter(adapter);
        // Grid items are Anime entries; a tap opens the detail page with the entry's title and
        // link.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Anime anime = (Anime) adapter.getItem(position);
            UIHelper.startAnimeDetail(getActivity(), anime.getTitle(), anime.getLink());
        });

        // The spinner is up and the grid hidden before categories are requested; hideLoading
        // reverses both.
        showLoading();
        mPresenter.requestCategories();
    }

    public Activity getActivity() {
        return this;
    }

    @Override
    public void showCategories(List<AnimeCategory> categories) {
        ll_categry.removeAllViews();
        for (int i = 0; i < categories.size(); i++) {
            TextView textView = new TextView(getActivity());
            textView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            textView.setText(categories.get(i).getName());
            textView.setTag(R.string.view_link, categories.get(i).getLink());
            // Picking a category also drops any month highlight, since a category link is
            // requested without a month.
            textView.setOnClickListener(v -> {
                selectTab((TextView) v);
                clearMonthSelection();
            });
            categoryViews.add(textView);
            ll_categry.addView(textView);
        }

        // Selecting the first tab at once loads its list; this needs at least one category,
        // otherwise child 0 is null.
        selectTab((TextView) ll_categry.getChildAt(0));
    }

    @Override
    public void showYears(List<Years> years) {
        ll_years.removeAllViews();
        for (Years year : years) {
            TextView textView = new TextView(getActivity());
            textView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            textView.setText(year.getName());
            // The plain tag holds the Years object that the click handler and selectMonth read;
            // selectMonth builds its URL from that object, not from the keyed link.
            textView.setTag(year);
            textView.setTag(R.string.view_link, "/anime/" + year.getLink());
            textView.setOnClickListener(v -> {
                // Months are rebuilt before selectTab because selectTab's year branch picks child
                // 0 of the new month row.
                showMonths(((Years) v.getTag()).getHasMonth());
                selectTab((TextView) v);
            });
            ll_years.addView(textView);
        }

        // Builds the month row for the first year's flag without selecting that year; an empty
        // list makes get(0) throw IndexOutOfBoundsException.
        showMonths(years.get(0).getHasMonth());
    }

    /**
     * Rebuilds the month row from the injected months field. When hasMonth is false the loop adds
     * the first entry and then breaks, so exactly one tab remains; when true every entry is added.
     * Example: three entries with hasMonth false leave ll_month with one child.
     */
    public void showMonths(boolean hasMonth) {
        ll_month.removeAllViews();
        for (Years month : months) {
            TextView textView = new TextView(getActivity());
            textView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            textView.setText(month.getName());
            textView.setTag(R.string.view_link, month.getLink());
            textView.setOnClickListener(v -> {
                // A month tap before any tab is selected is ignored.
                if (selectedView == null) {
                    return;
                }

                // A month only applies under a year, so if the selected tab sits in the category
                // container a warning snackbar shows instead.
                if (((View) selectedView.getParent()).getId() == getCategoryContainerId()) {
                    SnackbarUtils.getInstance().setMessage("请先选择年份!").showWarning();
                } else {
                    selectMonth((TextView) v);
                }
            });
            ll_month.addView(textView);
            if (!hasMonth) {
                break;
            }
        }
    }

    /**
     * Compares by text rather than identity, so tapping the tab already selected does nothing. The
     * old tab loses its background and bold text, and the new one gets both. A category tab
     * requests its link at once; a year tab selects the first month, and that month issues the
     * request.
     */
    private void selectTab(final TextView view) {
        if (selectedView != null && view.getText().equals(selectedView.getText())) {
            return;
        }

        if (selectedView != null) {
            selectedView.setBackground(null);
            selectedView.getPaint().setFakeBoldText(false);
        }
        view.setBackgroundResource(R.drawable.shape_category_select);
        view.getPaint().setFakeBoldText(true);
        selectedView = view;

        if (((View) selectedView.getParent()).getId() == getCategoryContainerId()) {
            String link = view.getTag(R.string.view_link).toString();
            mPresenter.requestAnimeList(link);
        } else {
            // Needs ll_month to have a child; showMonths always adds one while months is non-empty.
            selectMonth((TextView) ll_month.getChildAt(0));
        }
    }

    /**
     * Only reached with a year tab selected, because selectedView's plain tag is cast to Years.
     * The URL joins "/anime/", the year link and the month link with no separator, so year link
     * "a" and month link "b" give "/anime/ab". The chosen view is stored as ll_month's tag so that
     * clearMonthSelection can undo it.
     */
    private void selectMonth(TextView view) {
        clearMonthSelection();

        view.setBackgroundResource(R.drawable.shape_category_select);
        view.getPaint().setFakeBoldText(true);

        ll_month.setTag(view);
        String url = "/anime/"
                + ((Years) selectedView.getTag()).getLink()
                + view.getTag(R.string.view_link).toString();

        mPresenter.requestAnimeList(url);
    }

    /**
     * Undoes the highlight recorded in ll_month's tag and clears the tag; when no month is
     * highlighted it does nothing.
     */
    private void clearMonthSelection() {
        if (ll_month.getTag() != null) {
            //restore old view
            TextView oldView = (TextView) ll_month.getTag();
            oldView.setBackground(null);
            oldView.getPaint().setFakeBoldText(false);
            ll_month.setTag(null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showLoading() {
        recyclerView.setVisibility(View.GONE);
        rotateloading.setVisibility(View.VISIBLE);
        rotateloading.setStart(true);
        rotateloading.start();
    }

    @Override
    public void hideLoading() {
        recyclerView.setVisibility(View.VISIBLE);
        rotateloading.stop(null);
        rotateloading.setVisibility(View.GONE);
    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    @Override
    public void launchActivity(@NonNull Intent intent) {

    }

    /**
     * Moves the same category TextViews between the horizontal row and the wrapping float layout.
     * The old container is emptied first because an Android view can have only one parent, and
     * addView throws otherwise. Highlight state travels with the views, since they are not
     * recreated.
     */
    private void toggleCategoryLayout() {
        if (qfl_category.getVisibility() == View.GONE) {
            qfl_category.setVisibility(View.VISIBLE);
            hsv_category.setVisibility(View.GONE);

            ll_categry.removeAllViews();
            for (TextView tv : categoryViews) {
                qfl_category.addView(tv);
            }
        } else {
            hsv_category.setVisibility(View.VISIBLE);
            qfl_category.removeAllViews();
            qfl_category.setVisibility(View.GONE);

            for (TextView tv : categoryViews) {
                ll_categry.addView(tv);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_category, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Only the switch action is handled here; every item still reaches the superclass.
            case R.id.action_switch:
                toggleCategoryLayout();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Id of the category container now visible, used to tell a category tab from a year tab by its
     * parent; it follows the toggle so the check stays right after switching layouts.
     */
    private int getCategoryContainerId() {
        return qfl_category.getVisibility() == View.GONE ? R.id.ll_categry : R.id.qfl_category;
    }
}
