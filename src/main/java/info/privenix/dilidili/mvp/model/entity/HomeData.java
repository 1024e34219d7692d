/*
 * Holds the home screen's content as one object: a banner list, a grouped week schedule, several
 * Anime sections and, for most sections, a link string for loading more. The converter or the
 * setters fill the fields, and plain getters read them back. No value is copied or checked, so any
 * field stays null when the source leaves it out.
 */
package info.privenix.dilidili.mvp.model.entity;

import java.util.List;

public class HomeData {
    private List<Banner> banners;
    /**
     * A nested list in which each inner list holds one group of WeekUpdate entries, the same shape
     * as HomeService.getSchedule returns.
     */
    private List<List<WeekUpdate>> weekUpdate;
    private List<Anime> recentlyUpdate;
    private List<Anime> latestContribution;
    /**
     * Paired with latestContribution. editorRecommend has no matching link field, so that section
     * offers nothing to load more.
     */
    private String latestContributionMoreLink;
    private List<Anime> editorRecommend;
    private List<Anime> jpAnimes;
    private List<Anime> cnAnimes;
    private List<Anime> usaAnimes;
    private List<Anime> movieAnimes;

    /**
     * Each link belongs to the same-named list above, but the two are stored separately, and
     * setting one never updates the other.
     */
    private String recentlyUpdateMoreLink;
    private String jpAnimesMoreLink;
    private String cnAnimesMoreLink;
    private String usaAnimesMoreLink;
    private String movieAnimesMoreLink;

    /**
     * Returns the stored list itself, so a caller that changes it also changes this object.
     */
    public List<Banner> getBanners() {
        return banners;
    }

    public void setBanners(List<Banner> banners) {
        this.banners = banners;
    }

    public List<List<WeekUpdate>> getWeekUpdate() {
        return weekUpdate;
    }

    /**
     * Stores the caller's reference as is, so later changes to that list show up here.
     */
    public void setWeekUpdate(List<List<WeekUpdate>> weekUpdate) {
        this.weekUpdate = weekUpdate;
    }

    public List<Anime> getRecentlyUpdate() {
        return recentlyUpdate;
    }

    public void setRecentlyUpdate(List<Anime> recentlyUpdate) {
        this.recentlyUpdate = recentlyUpdate;
    }

    public List<Anime> getLatestContribution() {
        return latestContribution;
    }

    public void setLatestContribution(List<Anime> latestContribution) {
        this.latestContribution = latestContribution;
    }

    public String getLatestContributionMoreLink() {
        return latestContributionMoreLink;
    }

    public void setLatestContributionMoreLink(String latestContributionMoreLink) {
        this.latestContributionMoreLink = latestContributionMoreLink;
    }

    public List<Anime> getEditorRecommend() {
        return editorRecommend;
    }

    public void setEditorRecommend(List<Anime> editorRecommend) {
        this.editorRecommend = editorRecommend;
    }

    public List<Anime> getJpAnimes() {
        return jpAnimes;
    }

    public void setJpAnimes(List<Anime> jpAnimes) {
        this.jpAnimes = jpAnimes;
    }

    public List<Anime> getCnAnimes() {
        return cnAnimes;
    }

    public void setCnAnimes(List<Anime> cnAnimes) {
        this.cnAnimes = cnAnimes;
    }

    public List<Anime> getUsaAnimes() {
        return usaAnimes;
    }

    public void setUsaAnimes(List<Anime> usaAnimes) {
        this.usaAnimes = usaAnimes;
    }

    public List<Anime> getMovieAnimes() {
        return movieAnimes;
    }

    public void setMovieAnimes(List<Anime> movieAnimes) {
        this.movieAnimes = movieAnimes;
    }

    public String getRecentlyUpdateMoreLink() {
        return recentlyUpdateMoreLink;
    }

    public void setRecentlyUpdateMoreLink(String recentlyUpdateMoreLink) {
        this.recentlyUpdateMoreLink = recentlyUpdateMoreLink;
    }

    public String getJpAnimesMoreLink() {
        return jpAnimesMoreLink;
    }

    public void setJpAnimesMoreLink(String jpAnimesMoreLink) {
        this.jpAnimesMoreLink = jpAnimesMoreLink;
    }

    public String getCnAnimesMoreLink() {
        return cnAnimesMoreLink;
    }

    public void setCnAnimesMoreLink(String cnAnimesMoreLink) {
        this.cnAnimesMoreLink = cnAnimesMoreLink;
    }

    public String getUsaAnimesMoreLink() {
        return usaAnimesMoreLink;
    }

    public void setUsaAnimesMoreLink(String usaAnimesMoreLink) {
        this.usaAnimesMoreLink = usaAnimesMoreLink;
    }

    public String getMovieAnimesMoreLink() {
        return movieAnimesMoreLink;
    }

    public void setMovieAnimesMoreLink(String movieAnimesMoreLink) {
        this.movieAnimesMoreLink = movieAnimesMoreLink;
    }
}
