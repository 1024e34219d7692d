package info.privenix.dilidili.mvp.model.entity;

/**
 * A collected anime or a history row. The time strings (yyyy-MM-dd HH:mm:ss) also serve as the
 * paging cursor.
 */
public class Collection {
    private String title;
    private String cover;
    private String url;
    private String latestPlayTitle;
    private String latestPlayUrl;
    private String update;
    private String createTime;
    private String updateTime;

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getUrl() {
        return url;
    }

    public String getLatestPlayTitle() {
        return latestPlayTitle;
    }

    public String getLatestPlayUrl() {
        return latestPlayUrl;
    }

    public String getUpdate() {
        return update;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }
}
