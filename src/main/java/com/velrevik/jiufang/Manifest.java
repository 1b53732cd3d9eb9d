/*
 * Declares permission name strings, nested the way the platform's own manifest permission
 * constants are.
 */
package com.velrevik.jiufang;

public final class Manifest {
    public static final class permission {
        public static final String MIPUSH_RECEIVE = "com.nanjingqu.xyx.permission.MIPUSH_RECEIVE";
        public static final String TT_PANGOLIN = "com.nanjingqu.xyx.openadsdk.permission.TT_PANGOLIN";
    }
}
