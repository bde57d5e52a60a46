/*
 * Static helpers that normalise phone numbers around the +86 prefix, read a media file's length
 * and report the screen size in pixels.
 */
package com.zenrimex.rcs.utils;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

/**
 * Phone number, media and screen helpers.
 */
public class JRCommonUtils {

    private static final String COUNTRY_CODE = "+86";

    /**
     * Keeps only dialable characters and puts +86 in front of a number that has no leading +.
     */
    public static String formatPhoneWithCountryCode(String number) {
        // Null and empty input come back unchanged, so null never reaches toCharArray.
        if (TextUtils.isEmpty(number)) {
            return number;
        }
        // Drops spaces, dashes, brackets and every other character outside 0-9 + * #. For example
        // "(010) 1234" becomes "0101234" and then "+860101234", while "+44 20" keeps its own
        // prefix as "+4420".
        StringBuilder dialable = new StringBuilder();
        for (char c : number.toCharArray()) {
            if ((c >= '0' && c <= '9') || c == '+' || c == '*' || c == '#') {
                dialable.append(c);
            }
        }
        String result = dialable.toString();
        return result.startsWith("+") ? result : COUNTRY_CODE + result;
    }

    /**
     * Removes a leading +86.
     */
    public static String formatPhoneWithoutCountryCode(String number) {
        // The null check guards startsWith; "+8613800" becomes "13800", and other prefixes are
        // left alone.
        if (number != null && number.startsWith(COUNTRY_CODE)) {
            return number.substring(COUNTRY_CODE.length());
        }
        return number;
    }

    /**
     * Whole seconds of an audio or video file; 0 for anything else.
     */
    public static int getMediaDuring(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The duration key holds milliseconds and integer division truncates, so "2500" gives
            // 2. A file with no duration, or one setDataSource rejects, gives 0.
            return duration == null ? 0 : Integer.parseInt(duration) / 1000;
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                // Released in finally so the retriever is freed on the error path too; a failure
                // while releasing is swallowed.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
