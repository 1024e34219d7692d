/*
 * Shows a user's contributions as a mixed list of anime cards (view type 0) and module title
 * headers (view type 1). Both the layout and the binding are chosen by each item's view type.
 * Items of type 0 must be Anime and items of type 1 must be ContributionModuleTitle, or the casts
 * in bindEntity fail.
 */
package info.privenix.dilidili.mvp.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import info.privenix.dilidili.R;
import info.privenix.dilidili.mvp.model.entity.Anime;
import info.privenix.dilidili.mvp.model.entity.ContributionModuleTitle;
import info.privenix.dilidili.util.GlideImageConfig;
import info.privenix.dilidili.util.ScreenUtils;
import info.privenix.dilidili.util.SizeUtils;
import info.privenix.dilidili.util.Utils;

import java.util.List;

public class UserContributionAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Cover width in pixels, computed once as half the screen width after removing 10dp. For
     * example, a 1080px-wide screen at density 3 gives (1080 - 30) / 2 = 525.
     */
    private int coverWidth = 0;

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        bindEntity(helper, item);
    }

    public UserContributionAdapter(@Nullable List<MultiItemEntity> data) {
        super(data);
        coverWidth = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(10f)) / 2;
        addItemType(0, R.layout.item_anime);
        addItemType(1, R.layout.item_home_module_title);
    }

    protected void bindEntity(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case 0:
                Anime anime = (Anime) item;
                ImageView ivCover = helper.getView(R.id.iv_cover);
                // The height is 70% of the width, truncated, so a width of 525 gives 367. These
                // are FrameLayout params, so the cover is expected to sit directly in a
                // FrameLayout.
                ivCover.setLayoutParams(new FrameLayout.LayoutParams(coverWidth, (int) (coverWidth * 0.7)));
                Utils.getImageLoader().loadImage(ivCover.getContext(), GlideImageConfig.builder()
                        .imageView(ivCover)
                        .url(anime.getImg())
                        .build());
                helper.setText(R.id.tv_name, anime.getTitle());
                helper.setText(R.id.tv_update, anime.getUsername());
                break;
            case 1:
                ContributionModuleTitle moduleTitle = (ContributionModuleTitle) item;
                helper.setImageResource(R.id.iv_icon, moduleTitle.getResId());
                helper.setText(R.id.tv_title, moduleTitle.getTitle());
                TextView tvRight = helper.getView(R.id.tv_right);
                tvRight.setText("更多");
                // Registers the "more" label as a child view click, so the adapter's item child
                // click listener receives it.
                helper.addOnClickListener(R.id.tv_right);
                break;
        }
    }
}
