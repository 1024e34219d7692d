/*
 * Keeps one flag in the "first_chache" preferences file. The usage prompt reads as true until
 * disableUsePrompt writes false.
 */
package info.privenix.dilidili.util.cache;

import info.privenix.dilidili.util.SPUtils;

/**
 * App开启使用提示
 */
public class FirstCache {

    /**
     * 禁用使用提示
     */
    public static void disableUsePrompt() {
        SPUtils.getInstance("first_chache").put("USE_PROMPT", false);
    }

    /**
     * 获取使用提示状态
     */
    public static boolean isUsePrompt() {
        return SPUtils.getInstance("first_chache").getBoolean("USE_PROMPT", true);
    }

}
