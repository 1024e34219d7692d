package info.privenix.dilidili.mvp.model.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * Local playback progress of one play link (greenDAO table PLAY_HISTORY, see PlayHistoryDao):
 * duration is the position reached and total the video length, both in milliseconds.
 */
@Entity
public class PlayHistory {
    @Id
    private String link;
    private long duration;
    private long total;

    public PlayHistory(String link, long duration, long total) {
        this.link = link;
        this.duration = duration;
        this.total = total;
    }

    public PlayHistory() {
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }
}
