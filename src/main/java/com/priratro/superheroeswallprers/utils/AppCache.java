package com.priratro.superheroeswallprers.utils;

import com.priratro.superheroeswallprers.d.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists and settings shared between screens for the life of the process.
 */
public class AppCache {

    /**
     * A plain static, so it returns to 16 whenever the process starts again.
     */
    public static int textSize = 16;
    // Every image of the all-images list loaded so far.
    public static List<ImageItem> imageList = new ArrayList<>();
    // True while the detail screen pages through the hot list instead of imageList.
    public static boolean useHotList;
    private static List<ImageItem> hotList = new ArrayList<>();

    /**
     * Keeps a copy, so a later refresh of the hot grid does not change the pages being shown.
     */
    public static void setHotList(List<ImageItem> list) {
        hotList = new ArrayList<>(list);
    }

    public static List<ImageItem> getHotList() {
        // Returns the held copy itself, so a caller that changes it changes the list every screen
        // reads.
        return hotList;
    }
}
