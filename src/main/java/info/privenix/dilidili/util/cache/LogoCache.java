/*
 * Saves and reads an int logo value under "logo" in the default preferences. It reads as 0 when
 * nothing has been saved.
 */
package info.privenix.dilidili.util.cache;

import info.privenix.dilidili.util.SPUtils;

public class LogoCache {

    /**
     * 保存Logo
     */
    public static void setLogo(int logo) {
        SPUtils.getInstance().put("logo", logo);
    }

    /**
     * 获取logo
     */
    public static int getLogo() {
        return SPUtils.getInstance().getInt("logo", 0);
    }
}
