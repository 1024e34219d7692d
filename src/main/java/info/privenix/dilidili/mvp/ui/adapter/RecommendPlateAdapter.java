/*
 * Binds each recommendation plate row with its name, an optional description and a nested
 * horizontal list of anime shown by AnimeListAdapter. The nested list's layout manager,
 * start-gravity snap helper and adapter are created on the first bind of a row view and stay on
 * that view. Later binds of a recycled view only swap the anime data through setNewData. Tapping
 * an anime opens its detail screen with the anime's title and link.
 */
package info.privenix.dilidili.mvp.ui.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;

import info.privenix.dilidili.R;
import info.privenix.dilidili.mvp.model.entity.Anime;
import info.privenix.dilidili.mvp.model.entity.RecommendPlate;
import info.privenix.dilidili.util.EmptyUtil;
import info.privenix.dilidili.util.SizeUtils;
import info.privenix.dilidili.util.UIHelper;

import java.util.List;

public class RecommendPlateAdapter extends BaseQuickAdapter<RecommendPlate, BaseViewHolder> implements GravitySnapHelper.SnapListener {

    /**
     * Asks the view's direct parent not to intercept the current touch gesture, so the gesture is
     * left to the touched view.
     */
    private View.OnTouchListener disallowInterceptTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            // 一定要返回false，不然点击事件会失效
            return false;
        }
    };

    @Override
    protected void convert(BaseViewHolder helper, RecommendPlate item) {
        bindPlate(helper, item);
    }

    public RecommendPlateAdapter(@Nullable List<RecommendPlate> data) {
        super(R.layout.item_recommend_plate, data);
    }


    protected void bindPlate(BaseViewHolder helper, RecommendPlate item) {
        helper.setText(R.id.tv_name, item.getName());
        TextView tvDesc = helper.getView(R.id.tv_desc);
        if (EmptyUtil.isEmpty(item.getDesc())) {
            tvDesc.setVisibility(View.GONE);
        } else {
            tvDesc.setVisibility(View.VISIBLE);
            tvDesc.setText(item.getDesc());
        }
        RecyclerView rvItems = helper.getView(R.id.rv_items);
        LinearLayout.LayoutParams layoutParams  = (LinearLayout.LayoutParams) rvItems.getLayoutParams();
        // Only the last plate gets a 10dp bottom margin. For example, with 5 plates, position 4
        // gets 10dp and positions 0 to 3 get 0. The 0 must be written explicitly because row views
        // are recycled.
        if (helper.getLayoutPosition() == getItemCount() - 1) {
            layoutParams.bottomMargin = SizeUtils.dp2px(10f);
        } else {
            layoutParams.bottomMargin = SizeUtils.dp2px(0f);
        }

        //初始化推荐的动漫列表
        if (rvItems.getAdapter() == null) {
            // A null adapter means this row view has not been set up yet. Setting up only once
            // keeps a recycled row from getting a second snap helper or a fresh adapter on every
            // bind.
            rvItems.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));

            GravitySnapHelper gravitySnapHelper = new GravitySnapHelper(Gravity.START, false, this);
            gravitySnapHelper.attachToRecyclerView(rvItems);
            AnimeListAdapter animeListAdapter = new AnimeListAdapter(item.getAnimes(), true);
            rvItems.setAdapter(animeListAdapter);
            animeListAdapter.setOnItemClickListener((adapter, view, position) -> {
                Anime anime = (Anime) adapter.getItem(position);
                // The cast to Activity fails unless the adapter's context is an Activity.
                UIHelper.startAnimeDetail((Activity) mContext, anime.getTitle(), anime.getLink());
            });
        } else {
            AnimeListAdapter adapter = (AnimeListAdapter) rvItems.getAdapter();
            adapter.setNewData(item.getAnimes());
        }
    }

    @Override
    public void onSnap(int position) {
    }
}
