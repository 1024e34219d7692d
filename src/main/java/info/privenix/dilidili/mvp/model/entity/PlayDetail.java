/*
 * Collects what a play page shows about one episode: title, cover, description, update time,
 * views, the page link, the link of its anime, the play link, a second play address, an id named
 * bbsId, the alternate lines and the episode list. Episode is Serializable too, so the episode
 * list is written along with the rest when the object is passed as an Intent extra.
 */
package info.privenix.dilidili.mvp.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One episode's play page: its episode list, the play lines (alternate play links) and the page
 * info. Serializable because the web players receive it as an Intent extra.
 */
public class PlayDetail implements Serializable {
    private String title;
    private String cover;
    private String desc;
    private String updateTime;
    private String views;
    private String link;
    private String animeLink;
    /**
     * playLink and oPlayAddress are two separate addresses; the getter of the latter keeps the
     * field's lowercase o, as getoPlayAddress.
     */
    private String playLink;
    private String oPlayAddress;
    private String bbsId;
    /**
     * Each string is an alternate play link for the same episode.
     */
    private List<String> lines;
    /**
     * Filled through setEpisode; each Episode carries its own select flag, so the list itself
     * records which entry is selected.
     */
    private List<Episode> episode;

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

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getViews() {
        return views;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getAnimeLink() {
        return animeLink;
    }

    public void setAnimeLink(String animeLink) {
        this.animeLink = animeLink;
    }

    public String getPlayLink() {
        return playLink;
    }

    public void setPlayLink(String playLink) {
        this.playLink = playLink;
    }

    public String getoPlayAddress() {
        return oPlayAddress;
    }

    public String getBbsId() {
        return bbsId;
    }

    public List<String> getLines() {
        return lines;
    }

    public void setLines(List<String> lines) {
        this.lines = lines;
    }

    public List<Episode> getEpisode() {
        return episode;
    }

    public void setEpisode(List<Episode> episode) {
        this.episode = episode;
    }
}
