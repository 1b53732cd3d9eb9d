// Plain stand-in for the Umeng push SDK (push service, not rebuilt): registers with a made-up device token.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.UUID;

public class PushAgent {
    private static final PushAgent INSTANCE = new PushAgent();
    private static final String TOKEN = UUID.randomUUID().toString();

    public static PushAgent getInstance(Context context) {
        return INSTANCE;
    }

    public void register(final IUmengRegisterCallback callback) {
        Log.i("PushAgent", "register, token " + TOKEN);
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(TOKEN));
    }
}
