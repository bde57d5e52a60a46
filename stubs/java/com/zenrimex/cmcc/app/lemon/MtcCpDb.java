/*
 * Stand-in for the native RCS engine's provisioning settings: each setter stores into the open
 * profile and each getter reads it back; unset reads as 0, false or null.
 */
package com.zenrimex.cmcc.app.lemon;

public class MtcCpDb {

    public static int Mtc_CpDbSetMsisdn(String value) {
        return Core.set("Msisdn", value);
    }

    public static int Mtc_CpDbSetSrvAddr(String value) {
        return Core.set("SrvAddr", value);
    }
}
