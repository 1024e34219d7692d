package info.privenix.dilidili.mvp.model.entity;

import android.support.annotation.DrawableRes;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * The header row of a home section. Its item type is always 3 (HomeAnimeAdapter's header layout);
 * `type` is separate and names the action of the right-hand text: 0 next group, 1 to the
 * contributions tab, 4 the "more" screen for moreLink.
 */
public class HomeModuleTitle implements MultiItemEntity {
    @DrawableRes
    private int resId;
    private String title;
    private String rightText;
    private String moreLink;
    private int type;

    @Override
    public int getItemType() {
        return 3;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(@DrawableRes int resId) {
        this.resId = resId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRightText() {
        return rightText;
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
    }

    public String getMoreLink() {
        return moreLink;
    }

    public void setMoreLink(String moreLink) {
        this.moreLink = moreLink;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
