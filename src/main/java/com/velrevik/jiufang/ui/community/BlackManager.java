/*
 * Keeps an in-memory set of blocked post ids, shared across the process through static methods,
 * and nothing here saves it.
 */
package com.velrevik.jiufang.ui.community;

import java.util.HashSet;

public final class BlackManager {

    private static HashSet<String> ids = new HashSet<>();

    private BlackManager() {
    }

    public static void add(String id) {
        ids.add(id);
    }

    public static void remove(String id) {
        ids.remove(id);
    }

    public static boolean isBlack(String id) {
        return ids.contains(id);
    }

}
