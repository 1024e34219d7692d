/*
 * Builds the home feed from mixed items. View types 0 to 2 are Anime cells that share one cover
 * layout, and type 3 is a section header with an icon, a title and optional right-hand text.
 * convertItem picks its branch by the holder's view type and casts the item, so each entity's item
 * type must match its class. The header's right-hand text is a child click for the host.
 */
package info.privenix.dilidili.mvp.ui.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import info.privenix.dilidili.R;
import info.privenix.dilidili.mvp.model.entity.Anime;
import info.privenix.dilidili.mvp.model.entity.HomeModuleTitle;
import info.privenix.dilidili.util.EmptyUtil;
import info.privenix.dilidili.util.GlideImageConfig;
import info.privenix.dilidili.util.ScreenUtils;
import info.privenix.dilidili.util.SizeUtils;
import info.privenix.dilidili.util.Utils;

import java.util.List;

public class HomeAnimeAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    private int itemWidth = 0;

    public HomeAnimeAdapter(@Nullable List<MultiItemEntity> data) {
        super(data);
        // Three columns after 30dp of padding. On a 1080-pixel screen where 30dp is 90 pixels each
        // cover is 330 pixels wide and 429 tall.
        itemWidth = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30)) / 3;
        // Types 0, 1 and 2 share one layout and one branch below. Any other type has no registered
        // layout.
        this.addItemType(0, R.layout.item_anime);
        this.addItemType(1, R.layout.item_anime);
        this.addItemType(2, R.layout.item_anime);
        this.addItemType(3, R.layout.item_home_module_title);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        convertItem(helper, item);
    }

    protected void convertItem(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case 0:
            case 1:
            case 2:
                // The cast needs every item that reports type 0, 1 or 2 to be an Anime; any other
                // class throws ClassCastException.
                Anime anime = (Anime) item;
                ImageView imageView = helper.getView(R.id.iv_cover);
                imageView.setLayoutParams(new FrameLayout.LayoutParams(itemWidth, (int) (itemWidth * 1.3)));
                Utils.getImageLoader().loadImage(imageView.getContext(), GlideImageConfig.builder().imageView(imageView).url(anime.getImg()).build());
                helper.setText(R.id.tv_name, anime.getTitle());
                helper.setText(R.id.tv_update, anime.getUpdate());
                // An empty update hides the label so it takes no space.
                helper.setGone(R.id.tv_update, EmptyUtil.isNotEmpty(anime.getUpdate()));
                break;
            case 3:
                HomeModuleTitle moduleTitle = (HomeModuleTitle) item;
                helper.setImageResource(R.id.iv_icon, moduleTitle.getResId());
                helper.setText(R.id.tv_title, moduleTitle.getTitle());
                TextView tvRight = helper.getView(R.id.tv_right);
                // Both branches set visibility because holders are recycled across headers.
                if (TextUtils.isEmpty(moduleTitle.getRightText())) {
                    tvRight.setVisibility(View.GONE);
                } else {
                    tvRight.setVisibility(View.VISIBLE);
                    tvRight.setText(moduleTitle.getRightText());
                }
                // Registered even when the right text is hidden. A gone view gets no taps, so the
                // click fires only for headers that show the text.
                helper.addOnClickListener(R.id.tv_right);
                break;
        }
    }
}
