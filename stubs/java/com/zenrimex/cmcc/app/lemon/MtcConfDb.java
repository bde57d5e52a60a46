/*
 * Stand-in for the native RCS engine's conference settings: each setter stores into the open
 * profile and each getter reads it back; unset reads as 0, false or null.
 */
package com.zenrimex.cmcc.app.lemon;

public class MtcConfDb {

    public static int Mtc_ConfDbSetUseHttpConfEnable(boolean value) {
        return Core.set("UseHttpConfEnable", value);
    }
}
