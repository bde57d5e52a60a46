/*
 * Stand-in for the native RCS engine's version: a plain constant.
 */
package com.zenrimex.cmcc.app.lemon;

public class MtcVer {

    public static String Mtc_GetVersion() {
        return "0.0.0-standin";
    }
}
