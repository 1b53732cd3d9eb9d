/*
 * Starts MainActivity whenever its broadcast arrives, as the ongoing notification's click does.
 */
package com.velrevik.jiufang.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velrevik.jiufang.ui.MainActivity;

/**
 * 点击常驻通知打开首页
 */
public class NotificationClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent main = new Intent(context, MainActivity.class);
        // Needed because a receiver's context is not an activity, and startActivity from such a
        // context fails without a new-task flag.
        main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(main);
    }
}
