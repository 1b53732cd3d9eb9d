/*
 * Holds app-wide static values: the success code that responses are compared against, the version
 * string, and the application set in attachBaseContext. It also holds ad placement ids, read from
 * Configs when the class first initializes.
 */
package com.velrevik.jiufang;

import com.velrevik.jiufang.util.Configs;

public class Constant {

    public static int RSP_SUCCESS = 200;

    public static String APP_VERSION = "1.3.29";
    public static BaseApplication application;

    public static String AD_FEED_ID = Configs.getChuanShanJiaFeedId();
    public static String AD_REWARD_ID = Configs.getChuanShanJiaVideoId();
    public static String AD_SPLASH_ID = Configs.getChuanShanJiaSplashId();

    /**
     * The suffixed sets call the same Configs getters, so they hold the same ids as the unsuffixed
     * fields.
     */
    public static String AD_REWARD_ID6 = Configs.getChuanShanJiaVideoId();
    public static String AD_SPLASH_ID6 = Configs.getChuanShanJiaSplashId();
    public static String AD_FEED_ID6 = Configs.getChuanShanJiaFeedId();

    public static String AD_REWARD_ID7 = Configs.getChuanShanJiaVideoId();
    public static String AD_SPLASH_ID7 = Configs.getChuanShanJiaSplashId();
    public static String AD_FEED_ID7 = Configs.getChuanShanJiaFeedId();

    public static int Word_Cishu = 20;

    // 提示
    public static String VI_TIP = "视频正在加载，请稍后再试";
}
