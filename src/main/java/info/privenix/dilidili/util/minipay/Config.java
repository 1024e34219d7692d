/*
 * Holds the pay screen's settings: drawable ids for three QR images, two tip strings, a pay code
 * and a pay type. Values enter only through Builder, whose constructor takes the code and icons
 * and whose setPayType picks the type before build copies all of it into a new Config. Being
 * Serializable lets it travel as the "pay_config" intent extra that ZhiActivity reads. The tips
 * have no builder setter, so they stay null and the activity falls back to string resources.
 */
package info.privenix.dilidili.util.minipay;

import android.support.annotation.DrawableRes;

import java.io.Serializable;

/**
 * MiniPay 配置信息
 */
public class Config implements Serializable {
    @DrawableRes
    private int wxIconRes;
    @DrawableRes
    private int aliIconRes;
    @DrawableRes
    private int qqIconRes;
    private String wxTip;
    private String aliTip;
    private String payCode;
    /**
     * In ZhiActivity, 0 selects the wx branch, 1 the ali branch and any other value the qq branch.
     */
    private int payType = 0;

    private Config() {
    }

    /**
     * Copies every builder field, so changing the builder afterwards does not alter a Config
     * already built.
     */
    Config(Builder builder) {
        this.wxIconRes = builder.wxIconRes;
        this.aliIconRes = builder.aliIconRes;
        this.wxTip = builder.wxTip;
        this.aliTip = builder.aliTip;
        this.payCode = builder.payCode;
        this.payType = builder.payType;
        this.qqIconRes = builder.qqIconRes;
    }

    public String getWxTip() {
        return wxTip;
    }

    public String getAliTip() {
        return aliTip;
    }

    public int getWxIconRes() {
        return wxIconRes;
    }

    public int getAliIconRes() {
        return aliIconRes;
    }

    public String getPayCode() {
        return payCode;
    }

    public int getQqIconRes() {
        return qqIconRes;
    }

    public int getPayType() {
        return payType;
    }

    public static class Builder {
        private String wxTip;
        private String aliTip;
        @DrawableRes
        private int wxIconRes;
        @DrawableRes
        private int aliIconRes;
        private String payCode;
        @DrawableRes
        private int qqIconRes;
        private int payType = 0;

        /**
         * 默认构造函数
         *
         * @param aliIconRes 支付宝二维码图片资源
         * @param wxIconRes  微信二维码图片资源
         * @param qqIconRes  QQ二维码图片资源
         * @param payCode    支付宝 code
         */
        public Builder(String payCode,
                       @DrawableRes int aliIconRes,
                       @DrawableRes int wxIconRes,
                       @DrawableRes int qqIconRes) {
            // Nothing is checked here; ZhiActivity later rejects a zero wx or ali icon or an empty
            // pay code, but not a zero qq icon.
            this.wxIconRes = wxIconRes;
            this.aliIconRes = aliIconRes;
            this.payCode = payCode;
            this.qqIconRes = qqIconRes;
        }

        public void setPayType(int payType) {
            this.payType = payType;
        }

        /**
         * 构造出 config 对象
         *
         * @return config
         */
        public Config build() {
            // Each call returns a fresh snapshot, so one builder can produce several configs that
            // differ only in pay type.
            return new Config(this);
        }

    }
}
