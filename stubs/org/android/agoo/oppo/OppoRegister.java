// Plain stand-in for the Umeng OPPO push channel (push service, not rebuilt): logs the call.
package org.android.agoo.oppo;

import android.content.Context;
import android.util.Log;

public class OppoRegister {
    public static void register(Context context, String appKey, String appSecret) {
        Log.i("OppoRegister", "register " + appKey);
    }
}
