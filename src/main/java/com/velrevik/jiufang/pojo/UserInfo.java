/*
 * Read-only holder of the user object user/index returns; with no setters or constructor, whatever
 * builds it fills the private fields directly.
 */
package com.velrevik.jiufang.pojo;

/**
 * user/index 返回的用户信息
 */
public class UserInfo {

    private int new_gift;
    private String avatar;
    private String nickname;
    /**
     * Money is a string here, matching how LoginActivity reads it from user/login.
     */
    private String money;
    private String token;
    private String mobile;
    private long createtime;

    public int getNew_gift() {
        return new_gift;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getMoney() {
        return money;
    }

    public String getToken() {
        return token;
    }

    public String getMobile() {
        return mobile;
    }

    public long getCreatetime() {
        return createtime;
    }
}
