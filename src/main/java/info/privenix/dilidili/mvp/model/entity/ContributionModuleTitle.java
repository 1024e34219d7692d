package info.privenix.dilidili.mvp.model.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * The header row of one contributions module (item type 1). Serializable because the list of
 * titles is passed to ContributionMoreActivity as an Intent extra.
 */
public class ContributionModuleTitle implements MultiItemEntity, Serializable {
    private String title;
    private String link;
    private int resId;

    @Override
    public int getItemType() {
        return 1;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getResId() {
        return resId;
    }
}
