/*
 * Stand-in for the native RCS engine's logger: lines go to the Android log.
 */
package com.zenrimex.cmcc.app.lemon;

import android.util.Log;

public class MtcUtil {

    public static void Mtc_AnyLogInfoStr(String module, String message) {
        Log.i(module, String.valueOf(message));
    }
}
