package info.privenix.dilidili.mvp.model.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One schedule entry. Serializable because a day's list goes into a fragment's arguments. The
 * JSON key of isNew() is "new", a Java keyword, hence the SerializedName.
 */
public class WeekUpdate implements Serializable {
    private String title;
    private String link;
    private String cover;
    private String chapter;
    @SerializedName("new")
    private boolean isNew;

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public String getCover() {
        return cover;
    }

    public String getChapter() {
        return chapter;
    }

    public boolean isNew() {
        return isNew;
    }
}
