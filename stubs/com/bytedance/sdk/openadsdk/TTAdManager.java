// Plain stand-in for the Pangle ad SDK (ad service, not rebuilt): serves an ad for every request.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class TTAdManager {
    TTAdManager() {
    }

    public TTAdNative createAdNative(final Context context) {
        return new TTAdNative() {
            @Override
            public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
                // Every request succeeds on a later main-looper turn with no network load, never
                // calling onError or onTimeout, and the timeout is ignored, unlike the real SDK.
                Log.i("TTAdSdk", "splash ad loaded: " + slot.codeId);
                post(() -> listener.onSplashAdLoad(new TTSplashAd(context)));
            }

            @Override
            public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
                Log.i("TTAdSdk", "reward video ad loaded: " + slot.codeId);
                post(() -> {
                    TTRewardVideoAd ad = new TTRewardVideoAd(slot);
                    listener.onRewardVideoAdLoad(ad);
                    listener.onRewardVideoCached();
                    listener.onRewardVideoCached(ad);
                });
            }
        };
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
