// Plain stand-in for the Umeng share SDK (share service, not rebuilt): logs what it is given.
package com.umeng.socialize;

import android.util.Log;

public class PlatformConfig {
    public static void setWeixin(String appId, String appSecret) {
        Log.i("PlatformConfig", "Weixin " + appId);
    }
}
