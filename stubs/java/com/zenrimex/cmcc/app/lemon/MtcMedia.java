/*
 * Stand-in for the native RCS engine's media device settings: plain constants, and capture
 * parameters from the call settings.
 */
package com.zenrimex.cmcc.app.lemon;

import android.media.AudioManager;

public class MtcMedia {

    public static int Mtc_MdmGetAndroidAudioMode() {
        return AudioManager.MODE_IN_COMMUNICATION;
    }

    public static String Mtc_MdmGetAndroidAudioOutputDevice() {
        return "speaker";
    }

    public static String Mtc_MdmGetAndroidAudioInputDevice() {
        return "microphone";
    }

    public static boolean Mtc_MdmGetOsAec() {
        return true;
    }

    public static boolean Mtc_MdmGetOsAgc() {
        return false;
    }

    public static int Mtc_MdmGetCaptureParms(MtcNumber width, MtcNumber height, MtcNumber frameRate) {
        MtcCallDb.Mtc_CallDbGetVideoResolution(width, height);
        frameRate.setValue(MtcCallDb.Mtc_CallDbGetVideoFramerate());
        return 0;
    }
}
