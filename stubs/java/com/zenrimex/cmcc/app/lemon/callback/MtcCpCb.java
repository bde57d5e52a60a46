/*
 * Stand-in for the native RCS engine's provisioning callbacks: the interface that the SDK
 * implements and the registration that the stand-in engine delivers through.
 */
package com.zenrimex.cmcc.app.lemon.callback;

public final class MtcCpCb {

    public static final Listeners<Callback> LISTENERS = new Listeners<>();

    public static void registerCallback(Callback callback) {
        LISTENERS.add(callback);
    }

    public interface Callback {
        void mtcCpCbCpOk(int dwCpId);
        void mtcCpCbCpFailed(int dwCpId, String pcRspCode, int dwErrCode);
        void mtcCpCbCpAuthInd(int dwCpId);
        void mtcCpCbCpAutoAuthInd(int dwCpId);
        void mtcCpCbCpExpire(int dwExpireType);
        void mtcCpCbCpRecvMsg(int dwCpId, String pcTextPlain, String pcOption);
        void mtcCpCbCpPromptMSISDN(int dwCpId);
        void mtcCpCbCpPromptOTP(int dwCpId);
        void mtcCpCbCpPromptOTPSMS(int dwCpId);
        void mtcCpCbCpPromptOTPPIN(int dwCpId);
        void mtcCpCbEMsgReq(int dwCpId, String pcSubject, String pcText, String pcClientId, String pcButnAccept, boolean bPIN);
        void mtcCpCbEMsgAck(int dwCpId, String pcSubject, String pcText);
        void mtcCpCbEMsgNtfy(int dwCpId, String pcSubject, String pcText, String pcButnOk);
        void mtcCpCbCpCfgInd();
        void mtcCpCbCpReCfgInd();
    }
}
