/*
 * Stand-in for the native RCS engine's Android helper set-up; the stand-in needs nothing from it.
 */
package com.zenrimex.cmcc.app.lemon;

import android.content.Context;

public class MtcCliHelper {

    public static void initialize(Context context, String appName) {
    }
}
