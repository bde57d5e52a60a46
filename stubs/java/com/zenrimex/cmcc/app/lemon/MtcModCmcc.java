/*
 * Stand-in for the native RCS engine's licensed module: registration always refuses, because the
 * stand-in can verify no licence.
 */
package com.zenrimex.cmcc.app.lemon;

public class MtcModCmcc {

    public static int Mtc_ModCmcc_Register() {
        return 1;
    }
}
