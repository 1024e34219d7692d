package info.privenix.dilidili.util.cache;

import info.privenix.dilidili.util.SPUtils;

/**
 * 红包缓存
 */
public class HbCache {

    /**
     * 设置支口令信息
     */
    public static void setZhikouling(String zhikouling) { SPUtils.getInstance().put("zhikouling", zhikouling);}

    /**
     * 设置查询信息
     */
    public static void setSearchCode(String code) { SPUtils.getInstance().put("searchCode", code);}

    /**
     * 获取查询信息，未设置时返回默认值
     */
    public static String getSearchCode() { return SPUtils.getInstance().getString("searchCode", "123456789");}

}
