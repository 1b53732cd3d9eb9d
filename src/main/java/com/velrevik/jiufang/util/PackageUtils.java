/*
 * Reads this app's installed version name through Constant.application, which must already be set.
 */
package com.velrevik.jiufang.util;

import android.content.pm.PackageManager;

import com.velrevik.jiufang.Constant;

public class PackageUtils {

    /**
     * 已安装的版本名
     */
    public static String getVersionName() {
        try {
            return Constant.application.getPackageManager()
                    .getPackageInfo(Constant.application.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty string means the version is unknown.
            return "";
        }
    }
}
