// Plain stand-in for the MSA device identifier SDK (identifier service, not rebuilt): lets the app's code run.
package com.bun.miitmdid.core;

import android.content.Context;
import android.util.Log;

public class JLibrary {
    public static void InitEntry(Context context) {
        Log.i("MdidSdk", "InitEntry");
    }
}
