/*
 * Binds the weekly update list using the ranking item layout, with a center-cropped cover, the
 * title and a status line. The status line shows the latest chapter, or a fallback text when the
 * chapter is empty. Entries flagged as new get a bold status in the theme accent color, and the
 * others use the normal weight and the description color. The accent color is taken from
 * ThemeCache once, when the adapter is built.
 */
package info.privenix.dilidili.mvp.ui.adapter;

import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import info.privenix.dilidili.R;
import info.privenix.dilidili.mvp.model.entity.WeekUpdate;
import info.privenix.dilidili.util.EmptyUtil;
import info.privenix.dilidili.util.GlideImageConfig;
import info.privenix.dilidili.util.ResUtil;
import info.privenix.dilidili.util.SizeUtils;
import info.privenix.dilidili.util.Utils;
import info.privenix.dilidili.util.cache.ThemeCache;

import java.util.List;

public class WeekUpdateAdapter extends BaseQuickAdapter<WeekUpdate, BaseViewHolder>{

    /**
     * Default accent color, replaced in the constructor by the cached theme color.
     */
    int accentColorRes = R.color.colorToolbar;

    @Override
    protected void convert(BaseViewHolder helper, WeekUpdate item) {
        bindUpdate(helper, item);
    }

    public WeekUpdateAdapter(@Nullable List<WeekUpdate> data) {
        super(R.layout.item_ranking, data);
        accentColorRes = ThemeCache.getThemeColor();
    }

    protected void bindUpdate(BaseViewHolder helper, WeekUpdate item) {
        ConstraintLayout parent = helper.getView(R.id.parent);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) parent.getLayoutParams();
        // 间距设置
        if (helper.getLayoutPosition() == 0) {
            // The first row gets 12dp above and below, and later rows get only 12dp below. This
            // gives 12dp at the top of the list and between consecutive rows. Other rows must
            // reset their top margin to 0 because row views are recycled.
            params.topMargin = SizeUtils.dp2px(12);
            params.bottomMargin = SizeUtils.dp2px(12);
        } else {
            params.topMargin = 0;
            params.bottomMargin = SizeUtils.dp2px(12);
        }

        parent.setLayoutParams(params);
        ImageView ivCover = helper.getView(R.id.iv_cover);
        Utils.getImageLoader().loadImage(ivCover.getContext(), GlideImageConfig.builder().imageView(ivCover).isCenterCrop(true).url(item.getCover()).build());
        helper.setText(R.id.tv_title,item.getTitle());
        // Hides the count with INVISIBLE rather than GONE, so the view still keeps its space in
        // the layout.
        helper.setVisible(R.id.tv_count, false);
        TextView tvStatus = helper.getView(R.id.tv_status);
        // 是否最近更新
        tvStatus.setTypeface(item.isNew()? Typeface.DEFAULT_BOLD: Typeface.DEFAULT);
        tvStatus.setTextColor(item.isNew()? ResUtil.getColor(accentColorRes): ResUtil.getColor(R.color.text_description));
        // 更新状态
        if (EmptyUtil.isEmpty(item.getChapter())) {
            tvStatus.setText("更新失踪了~");
        } else {
            tvStatus.setText(item.getChapter());
        }
    }

}
