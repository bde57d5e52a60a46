/*
 * Stand-in for the native RCS engine's client configuration: each setter stores into the open
 * profile and each getter reads it back; unset reads as 0, false or null.
 */
package com.zenrimex.cmcc.app.lemon;

import android.content.Context;

public class MtcCliCfg {

    public static int Mtc_CliCfgSetLicenseFileName(String value) {
        return Core.set("LicenseFileName", value);
    }

    public static int Mtc_CliCfgSetFileEncrypt(boolean value) {
        return Core.set("FileEncrypt", value);
    }

    public static int Mtc_CliCfgSetLogDir(String value) {
        return Core.set("LogDir", value);
    }

    public static int Mtc_CliCfgSetLogLevel(int value) {
        return Core.set("LogLevel", value);
    }

    public static int Mtc_CliCfgSetRegSrvType(int value) {
        return Core.set("RegSrvType", value);
    }

    public static int Mtc_CliCfgGetRegSrvType() {
        return Core.num("RegSrvType");
    }

    /** The stand-in needs no Android context, so it keeps none. */
    public static int Mtc_CliCfgSetContext(Context context) {
        return 0;
    }
}
