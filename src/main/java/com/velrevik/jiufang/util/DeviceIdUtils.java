/*
 * Asks the device-identifier SDK for a supplementary device ID and reports the outcome through a
 * two-way callback: onSuccess with the IdSupplier, or onFailed with a message.
 */
package com.velrevik.jiufang.util;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.supplier.IdSupplier;

/**
 * 补充设备标识（OAID）
 */
public class DeviceIdUtils {

    public interface OnSupplierDeviceIdListener {
        void onSuccess(IdSupplier supplier);

        void onFailed(String error);
    }

    public static void getSupplierDeviceId(Context context, final OnSupplierDeviceIdListener listener) {
        MdidSdkHelper.InitSdk(context, true, new IIdentifierListener() {
            @Override
            public void OnSupport(boolean isSupport, IdSupplier supplier) {
                // Both support and a non-null supplier are required, and either one missing ends
                // in onFailed; listener is dereferenced, so it must not be null.
                if (isSupport && supplier != null) {
                    listener.onSuccess(supplier);
                } else {
                    listener.onFailed("设备不支持补充设备标识");
                }
            }
        });
    }
}
