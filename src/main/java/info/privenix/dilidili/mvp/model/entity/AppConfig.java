/*
 * Holds the app configuration as plain fields with getters only; nothing in this class assigns
 * them. Reference fields stay null and primitives stay false or 0 when they are not filled.
 */
package info.privenix.dilidili.mvp.model.entity;

import java.util.List;

/**
 * The app configuration from mobile/config: the scrape hosts, pay and search settings and
 * the latest version's update info.
 */
public class AppConfig {
    /**
     * DiApplication passes the cached config to AppConfigCache.applyHosts at startup, so this list
     * decides the hosts in force.
     */
    private List<String> hosts;
    private String zhikouling;
    private String searchCode;
    private String price;
    /**
     * A primitive field, so it is false whenever it was never filled.
     */
    private boolean canPay;
    private List<String> searchFilter;
    private UpdateInfo updateInfo;

    public List<String> getHosts() {
        return hosts;
    }

    public String getZhikouling() {
        return zhikouling;
    }

    public String getSearchCode() {
        return searchCode;
    }

    public String getPrice() {
        return price;
    }

    public boolean isCanPay() {
        return canPay;
    }

    public List<String> getSearchFilter() {
        return searchFilter;
    }

    public UpdateInfo getUpdateInfo() {
        return updateInfo;
    }

    /**
     * Describes the latest version. When it is not filled, versionCode is 0 and force is false,
     * while versionName, updateDescription and downloadUrl are null.
     */
    public static class UpdateInfo {
        private int versionCode;
        private String versionName;
        private String updateDescription;
        private boolean force;
        private String downloadUrl;

        public int getVersionCode() {
            return versionCode;
        }

        public String getVersionName() {
            return versionName;
        }

        public String getUpdateDescription() {
            return updateDescription;
        }

        public boolean isForce() {
            return force;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }
    }
}
