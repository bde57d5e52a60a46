/*
 * Stand-in for the native RCS engine's licence reader: it can verify no licence, so it finds no
 * licence keys.
 */
package com.zenrimex.cmcc.app.lemon;

public class MtcLcs {

    public static int Mtc_LcsGetSpecifiedKeySize(String section, String key) {
        return 0;
    }

    public static String Mtc_LcsGetSpecifiedKeyVal(String section, String key, int index) {
        return null;
    }
}
