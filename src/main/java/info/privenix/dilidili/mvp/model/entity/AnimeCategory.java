/*
 * Holds a category entry made of a name, a link and an image. The class has no setters, so all
 * three fields stay null unless they are filled from outside.
 */
package info.privenix.dilidili.mvp.model.entity;

public class AnimeCategory {
    private String name;
    private String link;
    private String img;

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }

    public String getImg() {
        return img;
    }
}
