/*
 * Keeps the search history as one delimited string in the "search" preferences file.
 */
package info.privenix.dilidili.util.cache;

import info.privenix.dilidili.util.EmptyUtil;
import info.privenix.dilidili.util.SPUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 搜索缓存
 */

public class SearchCache {

    /**
     * 保存历史记录
     *
     */
    public static void saveHistory(String history) {
        // Overwrites the whole stored value, so the caller must pass the full history already
        // joined with "@#@".
        SPUtils.getInstance("search").put("HISTORY_NEW", history);
    }

    /**
     * 获取搜索历史
     *
     */
    public static List<String> getHistory() {
        String history = SPUtils.getInstance("search").getString("HISTORY_NEW");
        // Splits into at most 10 entries; any further separators stay inside the tenth entry. The
        // list from Arrays.asList is fixed-size, so callers cannot add to it.
        return EmptyUtil.isEmpty(history) ? Collections.emptyList() : Arrays.asList(history.split("@#@", 10));
    }

    /**
     * 清除历史
     */
    public static void clearHistory() {
        // Removes only the history; the rules and filters that SearchRuleCache keeps in the same
        // file stay.
        SPUtils.getInstance("search").remove("HISTORY_NEW");
    }

}
