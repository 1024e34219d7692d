package info.privenix.dilidili.mvp.model.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One anime card. The item type is the `type` field (0 by default), set by the presenters that
 * place the card in a multi-type list.
 */
public class Anime implements MultiItemEntity {
    private String title;
    private String link;
    private String img;
    private String update;
    private String username;
    private int type;
    private boolean left;

    @Override
    public int getItemType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUpdate() {
        return update;
    }

    public void setUpdate(String update) {
        this.update = update;
    }

    public String getUsername() {
        return username;
    }

    public void setLeft(boolean left) {
        this.left = left;
    }
}
