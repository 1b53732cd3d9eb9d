/*
 * Holds app settings loaded from assets/config.properties into one static Properties table that
 * every getter reads. setup must run before any getter is used. Until then, or when the file can't
 * be read, each getter returns null for its key, except getChannel, which falls back to a fixed
 * default.
 */
package com.velrevik.jiufang.util;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 应用配置，读取 assets/config.properties
 */
public class Configs {

    /**
     * Static, so one load serves the whole process; a second setup call overwrites keys already
     * present and keeps the rest.
     */
    private static final Properties props = new Properties();

    public static void setup(Context context) {
        try (InputStream in = context.getAssets().open("config.properties")) {
            props.load(in);
        } catch (IOException e) {
            // A read failure is only logged, so startup carries on with whatever keys were loaded.
            Log.e("Configs", "读取配置失败", e);
        }
    }

    public static String getChannel() {
        return props.getProperty("channel", "and-ziranliang-1");
    }

    public static String getUmengAppKey() {
        return props.getProperty("umeng_app_key");
    }

    public static String getUmengPushSecret() {
        return props.getProperty("umeng_push_secret");
    }

    public static String getWXAppId() {
        return props.getProperty("wx_app_id");
    }

    public static String getWXAppSecret() {
        return props.getProperty("wx_app_secret");
    }

    public static String getMiAppId() {
        return props.getProperty("mi_app_id");
    }

    public static String getMiAppSecret() {
        return props.getProperty("mi_app_secret");
    }

    public static String getOppoAppId() {
        return props.getProperty("oppo_app_id");
    }

    public static String getOppoAppSecret() {
        return props.getProperty("oppo_app_secret");
    }

    public static String getChuanShanJiaFeedId() {
        return props.getProperty("csj_feed_id");
    }

    public static String getChuanShanJiaVideoId() {
        return props.getProperty("csj_video_id");
    }

    public static String getChuanShanJiaSplashId() {
        return props.getProperty("csj_splash_id");
    }
}
