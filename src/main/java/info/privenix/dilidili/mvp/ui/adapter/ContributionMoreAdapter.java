/*
 * Binds Anime entries to two-column cells with a wide cover, the title, and the uploader's
 * username in the update slot.
 */
package info.privenix.dilidili.mvp.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import info.privenix.dilidili.R;
import info.privenix.dilidili.mvp.model.entity.Anime;
import info.privenix.dilidili.util.GlideImageConfig;
import info.privenix.dilidili.util.ScreenUtils;
import info.privenix.dilidili.util.SizeUtils;
import info.privenix.dilidili.util.Utils;

import java.util.List;

public class ContributionMoreAdapter extends BaseQuickAdapter<Anime, BaseViewHolder> {

    int itemWidth;

    public ContributionMoreAdapter(@Nullable List<Anime> data) {
        super(R.layout.item_anime, data);
        // Half of the screen width left after 10dp. On a 1080-pixel screen where 10dp is 30 pixels
        // this gives 525, and the 0.7 ratio below gives a 367-pixel height.
        itemWidth = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(10)) / 2;
    }

    @Override
    protected void convert(BaseViewHolder helper, Anime item) {
        convertContributionItem(helper, item);
    }

    protected void convertContributionItem(BaseViewHolder helper, Anime item) {
        ImageView imageView = helper.getView(R.id.iv_cover);
        // FrameLayout params replace what the layout set, so every cover gets its size here.
        imageView.setLayoutParams(new FrameLayout.LayoutParams(itemWidth, (int) (itemWidth * 0.7)));
        Utils.getImageLoader().loadImage(imageView.getContext(), GlideImageConfig.builder().imageView(imageView).url(item.getImg()).build());
        helper.setText(R.id.tv_name, item.getTitle());
        // tv_update shows the username here, not an update label.
        helper.setText(R.id.tv_update, item.getUsername());
    }
}
