/*
 * Stores the index of the active data source and turns it into a display name from the dataSource
 * string array.
 */
package info.privenix.dilidili.util.cache;

import android.support.annotation.IntRange;

import info.privenix.dilidili.R;
import info.privenix.dilidili.mvp.model.api.Api;
import info.privenix.dilidili.util.SPUtils;
import info.privenix.dilidili.util.Utils;

/**
 * 数据源缓存
 */

public class SourceCache {

    /**
     * 设置指定位置数据源
     *
     */
    public static void setDataSource(@IntRange(from = 0, to = 2) int source) {
        // IntRange is only a lint hint; any int is stored as given.
        SPUtils.getInstance().put("data-source", source);
    }

    /**
     * 判断是否是dilidili
     */

    public static boolean isDilidiliSource(String home) {
        // Plain substring test on the given text; a null argument throws NullPointerException.
        return  home.contains("dilidili");
    }
    /**
     * 判断是否是爬取站点的链接
     */
    public static boolean isSourceLink(String link) {
        return link.startsWith(Api.imomoeUrl) || link.startsWith(Api.fcdmUrl)
                || link.startsWith(Api.x4jdmUrl) || link.startsWith(Api.bimibimiUrl);
    }

    /**
     * 获取数据源位置
     *
     */
    public static int getDataSource() {
        // Reads as index 2 when nothing is stored.
        return SPUtils.getInstance().getInt("data-source", 2);
    }

    /**
     * 获取数据源名字
     *
     */
    public static String getDataSourceName() {
        String[] sources;
        String sourceName = Utils.getApp().getResources().getString(R.string.app_name);
        try {
            sources = Utils.getApp().getResources().getStringArray(R.array.dataSource);
            // An index outside the array throws; the exception is logged and the app name is
            // returned instead.
            sourceName = sources[getDataSource()];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sourceName;
    }
}
