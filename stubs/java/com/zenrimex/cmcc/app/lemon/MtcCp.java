/*
 * Stand-in for the native RCS engine's provisioning (see shared/STANDINS.md, "Provisioning"): a
 * run sends its service agreement, asks for the MSISDN and the OTP, then provisions that number's
 * profile.
 */
package com.zenrimex.cmcc.app.lemon;

import com.zenrimex.cmcc.app.lemon.callback.MtcCpCb;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class MtcCp {

    private static final String TITLE = "Service agreement";
    private static final String TEXT = "Accept the terms of the RCS service to go on.";

    private static final class Run {
        String srvAddr;
        String msisdn;
    }

    private static final Map<Integer, Run> sRuns = new HashMap<>();

    public static int Mtc_Cp(int type, Object cookie) {
        String srvAddr = Core.str("SrvAddr");
        if (Core.sDir == null || srvAddr == null) {
            return -1;
        }
        Run run = new Run();
        run.srvAddr = srvAddr;
        int id = Core.nextId();
        sRuns.put(id, run);
        MtcCpCb.LISTENERS.post(cb -> cb.mtcCpCbCpRecvMsg(id, TITLE, TEXT));
        return id;
    }

    public static int Mtc_CpAct(int id, int action) {
        if (!sRuns.containsKey(id)) {
            return 1;
        }
        if (action == 1) {
            sRuns.remove(id);
            MtcCpCb.LISTENERS.post(cb -> cb.mtcCpCbCpFailed(id, "rejected", 1));
        } else if (Core.str("Msisdn") == null) {
            MtcCpCb.LISTENERS.post(cb -> cb.mtcCpCbCpPromptMSISDN(id));
        } else {
            sRuns.get(id).msisdn = Core.str("Msisdn");
            MtcCpCb.LISTENERS.post(cb -> cb.mtcCpCbCpPromptOTP(id));
        }
        return 0;
    }

    public static int Mtc_CpPromptMSISDN(int id, String number) {
        Run run = sRuns.get(id);
        if (run == null || number == null) {
            return 1;
        }
        run.msisdn = number;
        MtcCpCb.LISTENERS.post(cb -> cb.mtcCpCbCpPromptOTP(id));
        return 0;
    }

    public static int Mtc_CpPromptOTP(int id, String code) {
        Run run = sRuns.get(id);
        if (run == null || run.msisdn == null || code == null) {
            return 1;
        }
        sRuns.remove(id);
        String cur = Core.sCur;
        Properties open = Core.sOpen;
        Core.open(run.msisdn);
        Core.set("UserName", run.msisdn);
        Core.set("SipRegRealm", host(run.srvAddr));
        Core.save();
        Core.sCur = cur;
        Core.sOpen = open;
        MtcCpCb.LISTENERS.post(cb -> cb.mtcCpCbCpOk(id));
        return 0;
    }

    private static String host(String address) {
        String host = URI.create(address.contains("://") ? address : "http://" + address).getHost();
        return host == null ? address : host;
    }
}
