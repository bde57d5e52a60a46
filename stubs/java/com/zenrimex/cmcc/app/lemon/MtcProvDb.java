/*
 * Stand-in for the native RCS engine's provisioned terminal settings: each setter stores into the
 * open profile and each getter reads it back; unset reads as 0, false or null.
 */
package com.zenrimex.cmcc.app.lemon;

public class MtcProvDb {

    public static int Mtc_ProvDbSetRingMute(boolean value) {
        return Core.set("RingMute", value);
    }

    public static boolean Mtc_ProvDbGetRingMute() {
        return Core.bool("RingMute");
    }

    public static int Mtc_ProvDbSetImei(String value) {
        return Core.set("Imei", value);
    }

    public static int Mtc_ProvDbSetTmnlModel(String value) {
        return Core.set("TmnlModel", value);
    }

    public static int Mtc_ProvDbSetTmnlType(String value) {
        return Core.set("TmnlType", value);
    }

    public static int Mtc_ProvDbSetTmnlVendor(String value) {
        return Core.set("TmnlVendor", value);
    }
}
