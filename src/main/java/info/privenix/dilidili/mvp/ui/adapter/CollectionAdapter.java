/*
 * Binds saved Collection entries to rows with a cover, optional progress and update lines, a title
 * and a time label. setSourceType picks which time label the rows use. It does not refresh the
 * list, so call it before data is bound or follow it with a notify. The delete button and the row
 * content are registered as child clicks for the host to handle.
 */
package info.privenix.dilidili.mvp.ui.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import info.privenix.dilidili.R;
import info.privenix.dilidili.mvp.model.entity.Collection;
import info.privenix.dilidili.mvp.ui.activity.CollectionActivity;
import info.privenix.dilidili.util.EmptyUtil;
import info.privenix.dilidili.util.GlideImageConfig;
import info.privenix.dilidili.util.Utils;

import java.util.List;

public class CollectionAdapter extends BaseQuickAdapter<Collection, BaseViewHolder> {

    /**
     * When this is null, the default, rows show the collection-time label; only HISTORY_TYPE
     * switches to play time.
     */
    private String sourceType = null;

    public CollectionAdapter(@Nullable List<Collection> data) {
        super(R.layout.item_collection, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Collection item) {
        convertCollectionItem(helper, item);
    }

    protected void convertCollectionItem(BaseViewHolder helper, Collection item) {
        ImageView imageView = helper.getView(R.id.iv_img);
        TextView play = helper.getView(R.id.tv_play);
        TextView update = helper.getView(R.id.tv_update);
        Utils.getImageLoader().loadImage(imageView.getContext(), GlideImageConfig.builder().imageView(imageView).url(item.getCover()).build());
        // A row with no last-played title hides its progress line. The else branch sets VISIBLE
        // again because a recycled holder may have been hidden by an earlier item.
        if (EmptyUtil.isEmpty(item.getLatestPlayTitle())) {
            play.setVisibility(View.GONE);
        } else {
            play.setVisibility(View.VISIBLE);
            play.setText("观看到「" + item.getLatestPlayTitle() + "」话");
        }
        // Same show/hide pattern for the update line, with the update text in the same bracket
        // format.
        if (EmptyUtil.isEmpty(item.getUpdate())) {
            update.setVisibility(View.GONE);
        } else {
            update.setVisibility(View.VISIBLE);
            update.setText("更新到「" + item.getUpdate() + "」话");
        }
        helper.setText(R.id.tv_title, item.getTitle());
        // The constant is the receiver of equals, so a null sourceType falls to the
        // collection-time label instead of throwing.
        if (CollectionActivity.HISTORY_TYPE.equals(sourceType)) {
            helper.setText(R.id.tv_time, "播放时间: " + item.getCreateTime());
        } else {
            helper.setText(R.id.tv_time, "收藏时间: " + item.getCreateTime());
        }
        // The host gets these through the adapter's child-click listener and tells delete from
        // open by the view id.
        helper.addOnClickListener(R.id.btn_del);
        helper.addOnClickListener(R.id.content);
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

}
