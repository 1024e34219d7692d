/*
 * Groups recommended Anime under a named plate with a description; the class has getters only.
 */
package info.privenix.dilidili.mvp.model.entity;

import java.util.List;

public class RecommendPlate {
    private String name;
    private String desc;
    private List<Anime> animes;

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public List<Anime> getAnimes() {
        return animes;
    }
}
