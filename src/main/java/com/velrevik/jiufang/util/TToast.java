/*
 * Shows a toast, defaulting to Toast.LENGTH_SHORT when the caller gives no duration.
 */
package com.velrevik.jiufang.util;

import android.content.Context;
import android.widget.Toast;

public class TToast {

    public static void show(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, String msg, int duration) {
        Toast.makeText(context, msg, duration).show();
    }
}
