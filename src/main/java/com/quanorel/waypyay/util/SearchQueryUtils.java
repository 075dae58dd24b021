package com.quanorel.waypyay.util;

import android.icu.text.Transliterator;

import com.google.myanmartools.ZawgyiDetector;

/**
 * Tells which encoding a typed Myanmar search query is in, and turns Zawgyi into Unicode so the
 * query matches the stored text.
 */
public class SearchQueryUtils {

    public static final int UNICODE = 1;
    public static final int ZAWGYI = 2;

    private static final double ZAWGYI_THRESHOLD = 0.95;

    private static ZawgyiDetector detector;
    private static Transliterator converter;

    /**
     * 2 when the query is most likely Zawgyi, else 1 (Unicode, or text with no Myanmar in it).
     */
    public static synchronized int getQueryType(String query) {
        if (detector == null)
            detector = new ZawgyiDetector();
        return detector.getZawgyiProbability(query) > ZAWGYI_THRESHOLD ? ZAWGYI : UNICODE;
    }

    /**
     * The query in Unicode: Zawgyi text is converted, other text is returned as it is.
     */
    public static synchronized String normalizeQuery(String query) {
        if (getQueryType(query) != ZAWGYI)
            return query;
        if (converter == null)
            converter = Transliterator.getInstance("Zawgyi-my");
        return converter.transliterate(query);
    }
}
