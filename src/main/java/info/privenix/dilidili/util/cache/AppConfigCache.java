/*
 * Saves the AppConfig as JSON in the "config" preferences file and reads it back with Gson.
 * applyHosts then copies its host list into the static Api URL fields. Loading a config has no
 * effect on the URLs until applyHosts is called with it. saveValues hands the config's other
 * values to the caches that hold them.
 */
package info.privenix.dilidili.util.cache;

import com.google.gson.Gson;

import info.privenix.dilidili.mvp.model.api.Api;
import info.privenix.dilidili.mvp.model.entity.AppConfig;
import info.privenix.dilidili.util.EmptyUtil;
import info.privenix.dilidili.util.SPUtils;

/**
 * 本地配置
 */

public class AppConfigCache {

    /**
     * 保存AppConfig
     *
     */
    public static void saveConfig(AppConfig appConfig) {
        SPUtils.getInstance("config").put("APPCONFIG", new Gson().toJson(appConfig));
    }

    /**
     * 获取appConfig
     *
     */
    public static AppConfig getConfig() {
        String configJson = SPUtils.getInstance("config").getString("APPCONFIG");
        AppConfig appConfig = null;
        // When no JSON is stored, null is returned. A JSON parse failure is logged and also ends
        // in null.
        if (EmptyUtil.isEmpty(configJson)) {
            return appConfig;
        }
        try {
            appConfig =  new Gson().fromJson(configJson, AppConfig.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appConfig;
    }

    /**
     * 应用到内存
     */
    public static void applyHosts(AppConfig appConfig) {
        // Hosts are matched by position: index 0 to 3 go to the four Api URL fields, 4 and 5 (when
        // present) to the two HUAYUAN hosts. A list with
        // fewer than four entries leaves every field unchanged rather than applying part of it.
        if (appConfig != null && EmptyUtil.isNotEmpty(appConfig.getHosts()) && appConfig.getHosts().size() >= 4) {
            Api.imomoeUrl = appConfig.getHosts().get(0);
            Api.fcdmUrl = appConfig.getHosts().get(1);
            Api.x4jdmUrl = appConfig.getHosts().get(2);
            Api.bimibimiUrl = appConfig.getHosts().get(3);
            if (appConfig.getHosts().size() >= 6) {
                Api.dmhyUrl = appConfig.getHosts().get(4);
                Api.dmhyMirrorUrl = appConfig.getHosts().get(5);
            }
        }
    }

    /**
     * Stores the config's code values, VIP price, pay switch and search filters in their caches.
     */
    public static void saveValues(AppConfig appConfig) {
        HbCache.setZhikouling(appConfig.getZhikouling());
        HbCache.setSearchCode(appConfig.getSearchCode());
        PayConfigCache.setVipPrice(appConfig.getPrice());
        PayConfigCache.setCanPay(appConfig.isCanPay());
        SearchRuleCache.saveFilters(appConfig.getSearchFilter());
    }
}
