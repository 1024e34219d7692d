package info.privenix.dilidili.mvp.model.entity;

import java.util.List;

/**
 * The contributions page: its banners and its modules, each a named list of Anime.
 */
public class UserContributionResult {
    private List<Banner> banners;
    private List<Module> modules;

    public List<Banner> getBanners() {
        return banners;
    }

    public List<Module> getModules() {
        return modules;
    }

    public static class Module {
        private String name;
        private String link;
        private List<Anime> items;

        public String getName() {
            return name;
        }

        public String getLink() {
            return link;
        }

        public List<Anime> getItems() {
            return items;
        }
    }
}
