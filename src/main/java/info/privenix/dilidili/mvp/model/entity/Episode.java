/*
 * Names one episode or season and its link, with a select flag that setSelect marks on one entry
 * of a list; it is Serializable so it can travel inside PlayDetail.
 */
package info.privenix.dilidili.mvp.model.entity;

import java.io.Serializable;

/**
 * One episode (or season) link. Serializable because PlayDetail travels in an Intent.
 */
public class Episode implements Serializable {
    private String name;
    private String link;
    private boolean select;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
