// Plain stand-in for the MSA device identifier SDK (identifier service, not rebuilt): answers with a made-up OAID.
package com.bun.miitmdid.core;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.supplier.IdSupplier;

import java.util.UUID;

public class MdidSdkHelper {
    private static final String OAID = UUID.randomUUID().toString();

    public static void InitSdk(Context context, boolean isLogOn, final IIdentifierListener listener) {
        Log.i("MdidSdk", "InitSdk, OAID " + OAID);
        final IdSupplier supplier = () -> OAID;
        new Thread(() -> listener.OnSupport(true, supplier)).start();
    }
}
