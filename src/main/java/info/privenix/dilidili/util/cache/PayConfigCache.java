/*
 * Keeps the VIP price as a string and a pay-enabled flag in the default preferences. Until they
 * are set, the price reads as "16" and paying reads as disabled.
 */
package info.privenix.dilidili.util.cache;

import info.privenix.dilidili.util.SPUtils;

/**
 * VIP价格
 */

public class PayConfigCache {

    /**
     * 设置VIP价格
     */
    public static void setVipPrice(String price) {
        SPUtils.getInstance().put("VIP_PRICE", price);
    }

    /**
     * 获取VIP价格
     */
    public static String getVipPrice() {
        return SPUtils.getInstance().getString("VIP_PRICE", "16");
    }

    /**
     * 是否开启允许支付
     */
    public static boolean isCanPay() {
        return SPUtils.getInstance().getBoolean("CAN_PAY", false);
    }

    public static void setCanPay(boolean canPay) {
        SPUtils.getInstance().put("CAN_PAY", canPay);
    }

}
