package info.privenix.dilidili.mvp.model.entity;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * One banner page. type "AD" marks a link opened outside the app. The native ad is never part of
 * the JSON, so its field is transient.
 */
public class Banner {
    private String title;
    private String img;
    private String link;
    private String type;
    private transient UnifiedNativeAd unifiedNativeAd;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getType() {
        return type;
    }

    public UnifiedNativeAd getUnifiedNativeAd() {
        return unifiedNativeAd;
    }
}
