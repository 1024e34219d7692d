/*
 * Binds AnimeCategory entries to cells with a circular cover image and the category name. The
 * constructor is protected, so instances come only from subclasses or from this package.
 */
package info.privenix.dilidili.mvp.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import info.privenix.dilidili.R;
import info.privenix.dilidili.mvp.model.entity.AnimeCategory;
import info.privenix.dilidili.util.GlideImageConfig;
import info.privenix.dilidili.util.Utils;

public class CategoryAdapter extends BaseQuickAdapter<AnimeCategory, BaseViewHolder> {


    protected CategoryAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, AnimeCategory item) {
        convertCategoryItem(helper, item);

    }

    protected void convertCategoryItem(BaseViewHolder helper, AnimeCategory item) {
        ImageView imageView = helper.getView(R.id.iv_cover);
        // isCircle has the image config crop the category cover into a circle.
        Utils.getImageLoader().loadImage(imageView.getContext(), GlideImageConfig.builder().imageView(imageView).url(item.getImg()).isCircle(true).build());
        helper.setText(R.id.tv_name, item.getName());
    }
}
