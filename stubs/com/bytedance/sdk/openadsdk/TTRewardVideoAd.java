// Plain stand-in for the Pangle ad SDK (ad service, not rebuilt): a reward video that plays through at once.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class TTRewardVideoAd {
    private final AdSlot slot;
    private final Map<String, Object> extra = new HashMap<>();
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(AdSlot slot) {
        this.slot = slot;
        extra.put("request_id", UUID.randomUUID().toString());
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public Map<String, Object> getMediaExtraInfo() {
        return extra;
    }

    /**
     * Plays no video: with a listener set, it posts show, complete, a verified reward and close at
     * once, while the Pangle SDK plays a full-screen video first.
     */
    public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scenes, String scene) {
        final RewardAdInteractionListener l = listener;
        Log.i("TTAdSdk", "reward video shown: " + slot.codeId);
        if (l == null) {
            return;
        }
        TTAdManager.post(() -> {
            l.onAdShow();
            l.onVideoComplete();
            l.onRewardVerify(true, slot.rewardAmount, slot.rewardName, 0, "");
            l.onAdClose();
        });
    }

    public interface RewardAdInteractionListener {
        void onAdShow();
        void onAdVideoBarClick();
        void onAdClose();
        void onVideoComplete();
        void onVideoError();
        void onRewardVerify(boolean verify, int amount, String name, int code, String msg);
        void onSkippedVideo();
    }
}
