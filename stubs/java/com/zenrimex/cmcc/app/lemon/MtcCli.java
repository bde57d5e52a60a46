/*
 * Stand-in for the native RCS engine's client: init, profile open, start, and a registrar that
 * challenges for the digest password (see shared/STANDINS.md, "Registration").
 */
package com.zenrimex.cmcc.app.lemon;

import android.text.TextUtils;

import com.zenrimex.cmcc.app.lemon.callback.MtcCliCb;

public class MtcCli {

    private static final int CODE_OK = 57600;
    private static final int CODE_AUTH_FAILED = 57603;
    private static final int CODE_NETWORK = 57611;

    private static int sRegState;
    private static boolean sStarted;
    private static String sStartedFor;
    private static int sPendingRegId;

    public static int Mtc_CliInit(String profileDir) {
        if (profileDir == null) {
            return 1;
        }
        Core.load(profileDir);
        sRegState = 0;
        sStarted = false;
        sPendingRegId = 0;
        return 0;
    }

    public static int Mtc_CliOpen(String name) {
        if (Core.sDir == null || (sStarted && !TextUtils.equals(name, sStartedFor))) {
            return 1;
        }
        Core.open(name);
        return 0;
    }

    public static int Mtc_CliStart() {
        if (Core.sOpen == null) {
            return 1;
        }
        sStarted = true;
        sStartedFor = Core.sCur;
        return 0;
    }

    public static int Mtc_CliLogin(int netType, String ip) {
        if (!sStarted) {
            return 1;
        }
        change(1, CODE_OK);
        if (netType == -2) {
            change(0, CODE_NETWORK);
        } else if (MtcCliDb.Mtc_CliDbGetRegNoDigest()) {
            change(2, CODE_OK);
        } else {
            int regId = Core.nextId();
            sPendingRegId = regId;
            MtcCliCb.LISTENERS.post(cb -> cb.mtcCliCbAuthInd(0, regId, Core.uniqueId()));
        }
        return 0;
    }

    public static int Mtc_CliEnterDgstPwd(int regId, String password) {
        if (regId != sPendingRegId) {
            return 1;
        }
        sPendingRegId = 0;
        if (TextUtils.isEmpty(password)) {
            change(0, CODE_AUTH_FAILED);
        } else {
            change(2, CODE_OK);
        }
        return 0;
    }

    public static int Mtc_CliLogout() {
        if (sRegState != 2) {
            return 1;
        }
        change(0, CODE_OK);
        return 0;
    }

    public static int Mtc_CliGetRegState() {
        return sRegState;
    }

    private static void change(int state, int code) {
        Core.post(() -> {
            sRegState = state;
            if (state == 0) {
                sStarted = false;
            }
            MtcCliCb.LISTENERS.each(cb -> cb.mtcCliCbRegStatChanged(state, code));
        });
    }
}
