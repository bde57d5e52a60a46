package com.zenrimex.rcs.utils;

/**
 * Milliseconds to whole seconds.
 */
public class JRDateUtils {

    public static int getSecondTimestamp(long ms) {
        // Truncates toward zero: 1999 gives 1, -1500 gives -1.
        return (int) (ms / 1000);
    }

    /**
     * 0 for text that is no number.
     */
    public static int getSecondTimestamp(String ms) {
        try {
            // null also throws NumberFormatException here, so it gives 0.
            return getSecondTimestamp(Long.parseLong(ms));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
