/*
 * Holds like counts and the set of liked post ids in static collections shared by the feed and the
 * detail screen, in memory only.
 */
package com.velrevik.jiufang.ui.community;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Random;

public final class ThumbUpManager {

    private static HashMap<String, Integer> counter = new HashMap<>();
    private static HashSet<String> isThumbUp = new HashSet<>();

    private ThumbUpManager() {
    }

    static {
        // Seeds ids "0" to "99" with random counts from 0 to 999. Any other id reads as 0 through
        // getCount.
        Random random = new Random();
        for (int i = 0; i < 100; i++) {
            counter.put("" + i, random.nextInt(1000));
        }
    }

    public static int getCount(String id) {
        return counter.get(id) == null ? 0 : counter.get(id);
    }

    public static void setCount(String id, int count) {
        counter.put(id, count);
    }

    public static boolean isThumbUp(String id) {
        return isThumbUp.contains(id);
    }

    public static void thumbUp(String id, boolean thumbUp) {
        if (thumbUp) {
            isThumbUp.add(id);
        } else {
            isThumbUp.remove(id);
        }
    }

}
