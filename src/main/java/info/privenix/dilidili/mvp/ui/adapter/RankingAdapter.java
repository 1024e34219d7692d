/*
 * Binds Ranking entries to rows with a cover, a title, a count label and an optional status. The
 * rankType given at construction picks the count suffix: plays, collections, or likes for any
 * other value. Row margins are set by position so the list has even 12dp gaps.
 */
package info.privenix.dilidili.mvp.ui.adapter;

import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import info.privenix.dilidili.R;
import info.privenix.dilidili.mvp.model.entity.Ranking;
import info.privenix.dilidili.util.EmptyUtil;
import info.privenix.dilidili.util.GlideImageConfig;
import info.privenix.dilidili.util.SizeUtils;
import info.privenix.dilidili.util.Utils;

import java.util.List;

public class RankingAdapter extends BaseQuickAdapter<Ranking, BaseViewHolder> {

    String rankType;

    public RankingAdapter(@Nullable List<Ranking> data, String rankType) {
        super(R.layout.item_ranking, data);
        this.rankType = rankType;
    }

    @Override
    protected void convert(BaseViewHolder helper, Ranking item) {
        convertRankingItem(helper, item);
    }

    protected void convertRankingItem(BaseViewHolder helper, Ranking item) {
        ConstraintLayout parent = helper.getView(R.id.parent);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) parent.getLayoutParams();
        // The first row gets 12dp above and below, later rows only below. So every gap, including
        // the one above the first row, is 12dp.
        if (helper.getLayoutPosition() == 0) {
            params.topMargin = SizeUtils.dp2px(12);
            params.bottomMargin = SizeUtils.dp2px(12);
        } else {
            params.topMargin = 0;
            params.bottomMargin = SizeUtils.dp2px(12);
        }
        // Sets the params back so the margin changes take effect. Both branches set topMargin
        // because a recycled row may have been at position 0.
        parent.setLayoutParams(params);

        ImageView imageView = helper.getView(R.id.iv_cover);
        Utils.getImageLoader().loadImage(imageView.getContext(), GlideImageConfig.builder().imageView(imageView).isCenterCrop(true).url(item.getCover()).build());
        helper.setText(R.id.tv_title, item.getTitle());
        // rankType must not be null, since equals is called on it. Any value other than "PLAY" or
        // "COLLECTION" gets the likes label.
        if (rankType.equals("PLAY")) {
            helper.setText(R.id.tv_count, item.getCount() + " 次播放");
        } else if (rankType.equals("COLLECTION")) {
            helper.setText(R.id.tv_count, item.getCount() + " 人收藏");
        } else {
            helper.setText(R.id.tv_count, item.getCount() + " 人喜欢");
        }
        // An empty status hides the label; otherwise it is shown and filled. Visibility is set
        // both ways for recycled rows.
        if (EmptyUtil.isEmpty(item.getStatus())) {
            helper.setGone(R.id.tv_status, false);
        } else {
            helper.setGone(R.id.tv_status, true);
            helper.setText(R.id.tv_status, item.getStatus());
        }
    }
}
