/*
 * Binds one search result row in one of two forms, chosen by whether the item's magnetic info is
 * non-empty. A magnetic result hides the cover, shows its time and size as the status, shows its
 * download and completion counts as the tags, hides the description and allows four title lines.
 * An anime result loads its cover, shows status and tags only when they are non-empty, shows a
 * description and allows at most two title lines.
 */
package info.privenix.dilidili.mvp.ui.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import info.privenix.dilidili.R;
import info.privenix.dilidili.mvp.model.entity.SearchItem;
import info.privenix.dilidili.util.EmptyUtil;
import info.privenix.dilidili.util.GlideImageConfig;
import info.privenix.dilidili.util.Utils;

import java.util.List;

public class SearchAdapter extends BaseQuickAdapter<SearchItem, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, SearchItem item) {
        bindSearchItem(helper, item);
    }

    public SearchAdapter(@Nullable List<SearchItem> data) {
        super(R.layout.item_search, data);
    }

    protected void bindSearchItem(BaseViewHolder helper, SearchItem item) {
        ImageView ivCover = helper.getView(R.id.iv_cover);
        TextView tvTitle = helper.getView(R.id.tv_title);
        if (EmptyUtil.isNotEmpty(item.getMagneticInfo())) {
            // 搜索的是磁力
            ivCover.setVisibility(View.GONE);
            helper.setText(R.id.tv_status, item.getMagneticInfo().getTime() + " · " + item.getMagneticInfo().getSize());
            helper.setText(R.id.tv_tags, "下载：" + item.getMagneticInfo().getDownloadCount() + "   完成：" + item.getMagneticInfo().getCompleteCount());
            // Cover visibility and the title line limit are set in both branches because a
            // recycled row may last have shown the other kind of result.
            tvTitle.setMaxLines(4);
            helper.setGone(R.id.tv_desc, false);
        } else {
            // 搜索的是动漫
            ivCover.setVisibility(View.VISIBLE);
            Utils.getImageLoader().loadImage(ivCover.getContext(), GlideImageConfig.builder()
                    .imageView(ivCover)
                    .url(item.getCover())
                    .build());
            // setGone shows the view when the flag is true and sets it to GONE otherwise, so an
            // empty status or tag string takes no space.
            helper.setGone(R.id.tv_status, EmptyUtil.isNotEmpty(item.getStatus()));
            helper.setText(R.id.tv_status, item.getStatus());
            helper.setGone(R.id.tv_tags, EmptyUtil.isNotEmpty(item.getTags()));
            helper.setText(R.id.tv_tags, item.getTags());
            helper.setGone(R.id.tv_desc, true);
            helper.setText(R.id.tv_desc, item.getDescription());
            tvTitle.setMaxLines(2);
        }
        tvTitle.setText(item.getTitle());
    }
}
