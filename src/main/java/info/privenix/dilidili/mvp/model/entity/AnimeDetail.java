/*
 * Holds one anime's details: text fields, an episode list and a seasons list. Title, cover, area,
 * years, tags, intro and episode can be both read and set. Views, bbsId and seasons have getters
 * only.
 */
package info.privenix.dilidili.mvp.model.entity;

import java.util.List;

public class AnimeDetail {
    private String title;
    private String cover;
    private String area;
    private String years;
    private String tags;
    private String views;
    private String intro;
    private String bbsId;
    /**
     * Returned and stored as the same list object with no copy, so changes made by a caller show
     * up here; it is null until it is set.
     */
    private List<Episode> episode;
    /**
     * Has no setter; like episode, it can be null, so callers must check before iterating.
     */
    private List<Episode> seasons;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getYears() {
        return years;
    }

    public void setYears(String years) {
        this.years = years;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getViews() {
        return views;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getBbsId() {
        return bbsId;
    }

    public List<Episode> getEpisode() {
        return episode;
    }

    public void setEpisode(List<Episode> episode) {
        this.episode = episode;
    }

    public List<Episode> getSeasons() {
        return seasons;
    }
}
