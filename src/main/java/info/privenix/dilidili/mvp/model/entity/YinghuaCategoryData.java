/*
 * Groups three AnimeCategory lists (categories, areas and years), each read and replaced through
 * its own getter and setter.
 */
package info.privenix.dilidili.mvp.model.entity;

import java.util.List;

public class YinghuaCategoryData {

    /**
     * Each list stays null until its setter runs, and getters return the stored list itself, so
     * changes made through a returned list show here.
     */
    private List<AnimeCategory> categories;
    private List<AnimeCategory> areas;
    private List<AnimeCategory> years;

    public List<AnimeCategory> getCategories() {
        return categories;
    }

    public void setCategories(List<AnimeCategory> categories) {
        this.categories = categories;
    }

    public List<AnimeCategory> getAreas() {
        return areas;
    }

    public void setAreas(List<AnimeCategory> areas) {
        this.areas = areas;
    }

    public List<AnimeCategory> getYears() {
        return years;
    }

    public void setYears(List<AnimeCategory> years) {
        this.years = years;
    }
}
