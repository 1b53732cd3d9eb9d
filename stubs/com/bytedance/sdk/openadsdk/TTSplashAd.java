// Plain stand-in for the Pangle ad SDK (ad service, not rebuilt): an empty splash that shows, then times out after 3 s.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

public class TTSplashAd {
    private final View view;

    TTSplashAd(Context context) {
        view = new View(context);
    }

    public View getSplashView() {
        return view;
    }

    public int getInteractionType() {
        return 2;
    }

    public void setSplashInteractionListener(final AdInteractionListener listener) {
        Handler h = new Handler(Looper.getMainLooper());
        h.post(() -> {
            Log.i("TTAdSdk", "splash ad shown");
            listener.onAdShow(view, 0);
        });
        h.postDelayed(listener::onAdTimeOver, 3000);
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);
        void onAdShow(View view, int type);
        void onAdSkip();
        void onAdTimeOver();
    }
}
