/*
 * Binds Comment entries to rows with a circular avatar, a nickname, a time and the comment text. A
 * reply, marked by a non-empty reply user id, gets its text prefixed with the nickname it replies
 * to.
 */
package info.privenix.dilidili.mvp.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Priority;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import info.privenix.dilidili.R;
import info.privenix.dilidili.mvp.model.entity.Comment;
import info.privenix.dilidili.util.EmptyUtil;
import info.privenix.dilidili.util.GlideImageConfig;
import info.privenix.dilidili.util.Utils;

import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<Comment, BaseViewHolder> {

    public CommentAdapter(@Nullable List<Comment> data) {
        super(R.layout.item_comment, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Comment item) {
        convertCommentItem(helper, item);
    }

    protected void convertCommentItem(BaseViewHolder helper, Comment item) {
        ImageView imageView = helper.getView(R.id.iv_face);
        // Low priority lets Glide serve other image requests before this small avatar.
        Utils.getImageLoader().loadImage(imageView.getContext(), GlideImageConfig.builder().imageView(imageView).url(item.getAvatar()).priority(Priority.LOW).isCircle(true).build());
        helper.setText(R.id.tv_username, item.getNickname());
        helper.setText(R.id.tv_time, item.getCreateTime());
        // The reply prefix is chosen by the reply user id. The replied-to nickname is only read in
        // this branch.
        if (EmptyUtil.isNotEmpty(item.getReplyUid())) {
            helper.setText(R.id.tv_content, "回复 @" + item.getReplyNickname() + " : " + item.getContent());
        } else {
            helper.setText(R.id.tv_content, item.getContent());
        }
    }
}
