package com.priratro.superheroeswallprers.utils;

import com.priratro.superheroeswallprers.d.SuperheroCover;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the last covers read from the database.
 */
public class DataHolder {
    /**
     * Starts empty, so readers must cope with no covers yet.
     */
    public static List<SuperheroCover> covers = new ArrayList<>();
}
