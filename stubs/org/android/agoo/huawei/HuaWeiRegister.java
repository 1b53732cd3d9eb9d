// Plain stand-in for the Umeng Huawei push channel (push service, not rebuilt): logs the call.
package org.android.agoo.huawei;

import android.app.Application;
import android.util.Log;

public class HuaWeiRegister {
    public static void register(Application app) {
        Log.i("HuaWeiRegister", "register");
    }
}
