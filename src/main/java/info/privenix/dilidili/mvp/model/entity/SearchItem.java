/*
 * Describes one search hit for the list adapters. Ordinary hits fill cover, description, status
 * and tags, while a magnet hit instead fills the nested MagneticInfo with time, size, counts and
 * publisher. A renderer therefore has to check which of the two forms it holds before reading the
 * fields.
 */
package info.privenix.dilidili.mvp.model.entity;

/**
 * One search hit. Magnet results (HUAYUAN) carry a MagneticInfo instead of a cover and
 * description.
 */
public class SearchItem {
    private String title;
    private String link;
    private String cover;
    private String description;
    private String status;
    private String tags;
    /**
     * Null for ordinary hits; magnet hits set it in place of cover and description.
     */
    private MagneticInfo magneticInfo;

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

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public MagneticInfo getMagneticInfo() {
        return magneticInfo;
    }

    public void setMagneticInfo(MagneticInfo magneticInfo) {
        this.magneticInfo = magneticInfo;
    }

    /**
     * The counts are kept as the strings the source shows, not as parsed numbers, so sorting by
     * them needs a conversion first.
     */
    public static class MagneticInfo {
        private String time;
        private String size;
        private String seedCount;
        private String downloadCount;
        private String completeCount;
        private String publisher;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        /**
         * seedCount and publisher have setters but no getters, so readers of a MagneticInfo reach
         * only time, size and the download and complete counts.
         */
        public void setSeedCount(String seedCount) {
            this.seedCount = seedCount;
        }

        public String getDownloadCount() {
            return downloadCount;
        }

        public void setDownloadCount(String downloadCount) {
            this.downloadCount = downloadCount;
        }

        public String getCompleteCount() {
            return completeCount;
        }

        public void setCompleteCount(String completeCount) {
            this.completeCount = completeCount;
        }

        public void setPublisher(String publisher) {
            this.publisher = publisher;
        }
    }
}
