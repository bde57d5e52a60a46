/*
 * Forwards tag and message, joined by a space, to MtcUtil's log under module JRLog while IsDebug
 * is true.
 */
package com.zenrimex.rcs;

import com.zenrimex.cmcc.app.lemon.MtcUtil;

public class JRLog {

    private static final String MODULE_NAME = "JRLog";

    public static boolean IsDebug = true;

    public static void log(String TAG, String msg) {
        if (IsDebug) {
            MtcUtil.Mtc_AnyLogInfoStr(MODULE_NAME, TAG + " " + msg);
        }
    }
}
