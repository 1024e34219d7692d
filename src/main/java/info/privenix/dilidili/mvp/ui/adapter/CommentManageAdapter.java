/*
 * Binds Comment entries for a management list. Each row has the same avatar, nickname, time and
 * reply-prefixed text as the plain comment row, plus a source-title line. That line is hidden when
 * the comment has no title and otherwise shows the title after a source label.
 */
package info.privenix.dilidili.mvp.ui.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Priority;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import info.privenix.dilidili.R;
import info.privenix.dilidili.mvp.model.entity.Comment;
import info.privenix.dilidili.util.EmptyUtil;
import info.privenix.dilidili.util.GlideImageConfig;
import info.privenix.dilidili.util.Utils;

import java.util.List;

public class CommentManageAdapter extends BaseQuickAdapter<Comment, BaseViewHolder> {

    public CommentManageAdapter(@Nullable List<Comment> data) {
        super(R.layout.item_comment_manage, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Comment item) {
        convertCommentItem(helper, item);
    }

    protected void convertCommentItem(BaseViewHolder helper, Comment item) {
        ImageView imageView = helper.getView(R.id.iv_face);
        // The avatar loads at low priority and is cropped to a circle, as in the plain comment
        // row.
        Utils.getImageLoader().loadImage(imageView.getContext(), GlideImageConfig.builder().imageView(imageView).url(item.getAvatar()).priority(Priority.LOW).isCircle(true).build());
        helper.setText(R.id.tv_username, item.getNickname());
        helper.setText(R.id.tv_time, item.getCreateTime());
        if (EmptyUtil.isNotEmpty(item.getReplyUid())) {
            helper.setText(R.id.tv_content, "回复 @" + item.getReplyNickname() + " : " + item.getContent());
        } else {
            helper.setText(R.id.tv_content, item.getContent());
        }
        TextView title = helper.getView(R.id.tv_title);
        // Visibility is set in both branches because holders are recycled, so a hidden title from
        // one comment must not carry over to the next.
        if (EmptyUtil.isEmpty(item.getTitle())) {
            title.setVisibility(View.GONE);
        } else {
            title.setVisibility(View.VISIBLE);
            title.setText("来自: " + item.getTitle());
        }
    }
}
