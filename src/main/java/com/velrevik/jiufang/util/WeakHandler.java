/*
 * Handler bound to the main looper that forwards each message to an IHandler held only weakly.
 * Once that IHandler is collected, messages are silently dropped, so the owner must keep its own
 * strong reference.
 */
package com.velrevik.jiufang.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 弱引用持有者的主线程 Handler，避免泄漏 Activity
 */
public class WeakHandler extends Handler {

    public interface IHandler {
        void handleMsg(Message msg);
    }

    private final WeakReference<IHandler> mRef;

    public WeakHandler(IHandler handler) {
        super(Looper.getMainLooper());
        mRef = new WeakReference<>(handler);
    }

    @Override
    public void handleMessage(Message msg) {
        IHandler handler = mRef.get();
        if (handler != null) {
            handler.handleMsg(msg);
        }
    }
}
