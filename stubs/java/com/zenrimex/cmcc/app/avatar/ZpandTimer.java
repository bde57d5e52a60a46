/*
 * Stand-in for the engine's timer start-up: it only records that init ran.
 */
package com.zenrimex.cmcc.app.avatar;

import android.content.Context;

public class ZpandTimer {

    private static boolean sInitialized;

    public static void init(Context context, String appName) {
        sInitialized = true;
    }
}
