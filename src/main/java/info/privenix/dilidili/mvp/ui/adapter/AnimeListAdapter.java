/*
 * Binds Anime entries to grid cells that show a cover, a title and an optional update label, and
 * loads each cover through the shared image loader. The one-argument constructor sizes covers to a
 * third of the screen width. The recommend-layout constructor leaves sizing to the layout.
 */
package info.privenix.dilidili.mvp.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import info.privenix.dilidili.R;
import info.privenix.dilidili.mvp.model.entity.Anime;
import info.privenix.dilidili.util.EmptyUtil;
import info.privenix.dilidili.util.GlideImageConfig;
import info.privenix.dilidili.util.ScreenUtils;
import info.privenix.dilidili.util.SizeUtils;
import info.privenix.dilidili.util.Utils;

import java.util.List;

public class AnimeListAdapter extends BaseQuickAdapter<Anime, BaseViewHolder> {

    int itemWidth;

    public AnimeListAdapter(@Nullable List<Anime> data) {
        super(R.layout.item_anime_new, data);
        // Cover width for a three-column grid after 4dp is taken off the screen width. On a
        // 1080-pixel screen where 4dp is 12 pixels this gives 356 pixels, and the 1.3 ratio below
        // makes the cover 462 pixels tall.
        itemWidth = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(4)) / 3;
    }

    public AnimeListAdapter(@Nullable List<Anime> data, boolean useRecommendLayout) {
        super(useRecommendLayout ? R.layout.item_recommend : R.layout.item_anime_new, data);
        // Zero means the cover keeps its size from the layout; convertAnimeItem skips the
        // layout-params change for it.
        itemWidth = 0;
    }

    @Override
    protected void convert(BaseViewHolder helper, Anime item) {
        convertAnimeItem(helper, item);
    }

    protected void convertAnimeItem(BaseViewHolder helper, Anime item) {
        ImageView imageView = helper.getView(R.id.iv_cover);
        if (itemWidth != 0) {
            // Sets new LinearLayout params on the cover, so any margins or weight from the layout
            // XML are dropped.
            imageView.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, (int) (itemWidth * 1.3)));
        }
        Utils.getImageLoader().loadImage(imageView.getContext(), GlideImageConfig.builder().imageView(imageView).url(item.getImg()).build());
        helper.setText(R.id.tv_name, item.getTitle());
        // tv_update is shown only when the update text is non-empty.
        helper.setGone(R.id.tv_update, EmptyUtil.isNotEmpty(item.getUpdate()));
        helper.setText(R.id.tv_update, item.getUpdate());
    }
}
