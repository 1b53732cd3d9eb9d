/*
 * Wraps one private SharedPreferences file, chosen by name, storing every value as a string.
 */
package com.velrevik.jiufang.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写，值都存为文本
 */
public class ShareManager {

    private final SharedPreferences sp;

    public ShareManager(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getShare(String key) {
        // A missing key reads as an empty string, never null.
        return sp.getString(key, "");
    }

    public void setShare(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public int getShareInt(String key) {
        String value = getShare(key);
        // A missing key gives 0; any other non-numeric text throws NumberFormatException.
        return value.isEmpty() ? 0 : Integer.parseInt(value);
    }
}
