/*
 * Stores search rules and filter strings as JSON in the "search" preferences file. Reads go
 * through Gson with a TypeToken so the generic lists come back with the right element type.
 */
package info.privenix.dilidili.util.cache;

import com.google.gson.reflect.TypeToken;

import info.privenix.dilidili.mvp.model.entity.SearchRule;
import info.privenix.dilidili.util.SPUtils;
import info.privenix.dilidili.util.Utils;

import java.util.List;

/**
 * 搜索规则缓存
 */
public class SearchRuleCache {

    /**
     * 保存搜索
     */
    public static void saveSearchRules(List<SearchRule> rules) {
        SPUtils.getInstance("search").put("search_rule", Utils.getGson().toJson(rules));
    }

    /**
     * 获取搜索规则，无缓存时返回默认规则
     */
    public static List<SearchRule> getSearchRules() {
        // When nothing is stored, one built-in rule with an empty host is parsed instead, so a
        // first read yields one rule rather than none.
        String rulesJson = SPUtils.getInstance("search").getString("search_rule", "[{ \"type\": \"DILIDILI\", \"name\": \"嘀哩\", \"host\": \"\", \"api\": true }]");

        return Utils.getGson().fromJson(rulesJson, new TypeToken<List<SearchRule>>() {
        }.getType());
    }


    /**
     * 缓存过滤规则
     */
    public static void saveFilters(List<String> filters) {
        SPUtils.getInstance("search").put("filters", Utils.getGson().toJson(filters));
    }

    /**
     * 获取过滤规则
     */
    public static List<String> getFilters() {
        // The default is an empty JSON array, which gives an empty list when no filters were
        // saved.
        String filters = SPUtils.getInstance("search").getString("filters", "[]");
        return Utils.getGson().fromJson(filters, new TypeToken<List<String>>() {
        }.getType());
    }

}
