// Plain stand-in for the Umeng SDK (analytics service, not rebuilt): logs what it is given.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void preInit(Context context, String appKey, String channel) {
        Log.i("UMConfigure", "preInit " + appKey + " " + channel);
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        Log.i("UMConfigure", "init " + appKey + " " + channel + " " + deviceType);
    }
}
