// Plain stand-in for the Pangle ad SDK (ad service, not rebuilt): lets the app's code run.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    public static void init(Context context) {
        Log.i("TTAdSdk", "init");
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
