/*
 * Starts the third-party ad SDK; initAfterCheck does so at launch only when the privacy flag in
 * the app preferences is "1".
 */
package com.velrevik.jiufang.util;

import android.app.Application;
import android.content.Context;

/**
 * 用户同意隐私政策后初始化第三方 SDK
 */
public class SDKInitHandler {

    public static void init(Context context) {
        TTAdManagerHolder.init(context);
    }

    /**
     * 启动时，已同意过隐私政策才初始化
     */
    public static void initAfterCheck(Application application) {
        // A missing flag reads as an empty string, so a launch before consent skips init.
        if ("1".equals(new ShareManager(application, "app").getShare("privacy"))) {
            init(application);
        }
    }
}
