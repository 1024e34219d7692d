/*
 * Holds one row of a ranking list: an anime's title, cover and link, an integer count and a status
 * string, all exposed through getters only.
 */
package info.privenix.dilidili.mvp.model.entity;

public class Ranking {
    private String title;
    private String cover;
    private String url;
    private int count;
    private String status;

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getUrl() {
        return url;
    }

    public int getCount() {
        return count;
    }

    public String getStatus() {
        return status;
    }
}
