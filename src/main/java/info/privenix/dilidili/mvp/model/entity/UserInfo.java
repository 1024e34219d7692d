/*
 * Holds the signed-in user's profile. uid and email have getters only, while nickname, avatar,
 * sign and the vip flag can be changed in place on the same object.
 */
package info.privenix.dilidili.mvp.model.entity;

/**
 * The logged-in user, as the server answers it and as UserCache stores it (Gson JSON).
 */
public class UserInfo {
    private int uid;
    private String nickname;
    private String email;
    private String avatar;
    private String sign;
    private boolean vip;

    public int getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getEmail() {
        return email;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * Named getVip rather than isVip; Gson reads the field vip directly, so the method name does
     * not affect the stored JSON.
     */
    public boolean getVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }
}
