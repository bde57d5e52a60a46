/*
 * Stand-in for the native RCS engine's message settings: each setter stores into the open profile
 * and each getter reads it back; unset reads as 0, false or null.
 */
package com.zenrimex.cmcc.app.lemon;

public class MtcImDb {

    public static boolean Mtc_ImDbGetCpimBase64EncodeEnable() {
        return Core.bool("CpimBase64EncodeEnable");
    }
}
