/*
 * Bridges the native Cp callback interface to auto-configuration notifications posted through
 * MtcEngine. Five callbacks do work: each creates a JRNotify of the matching auto-config kind,
 * fills cpId and any extra fields on that kind's sub-object, and posts it; the rest have empty
 * bodies. init registers the shared instance with MtcCpCb and must run before callbacks arrive.
 */
package com.zenrimex.rcs;

import com.zenrimex.cmcc.app.lemon.callback.MtcCpCb;

class MtcCpCallback implements MtcCpCb.Callback {

    private static MtcCpCallback sCallback;

    /**
     * The constructor is public, so code in the package can create instances that getInstance does
     * not return.
     */
    public MtcCpCallback() {
    }

    public static MtcCpCallback getInstance() {
        if (sCallback == null) {
            sCallback = new MtcCpCallback();
        }
        return sCallback;
    }

    public void init() {
        MtcCpCb.registerCallback(this);
    }


    @Override
    public void mtcCpCbCpOk(int dwCpId) {
        JRLog.log("","Cp 成功 " + dwCpId);

        JRNotify notify = JRNotify.createWithAutoConfig(JRNotify.AUTO_OK);
        // Writes into the sub-object that matches the AUTO_OK kind just created.
        notify.autoConfig.autoConfigOk.cpId = dwCpId;
        MtcEngine.getInstance().notify(notify);

    }

    @Override
    public void mtcCpCbCpFailed(int dwCpId, String pcRspCode, int dwErrCode) {
        JRLog.log("","Cp 失败 " + dwErrCode + "     " + pcRspCode);

        JRNotify notify = JRNotify.createWithAutoConfig(JRNotify.AUTO_FAILED);
        notify.autoConfig.autoConfigFailed.cpId = dwCpId;
        // The numeric error code becomes stateCode, while the response code string is only logged.
        notify.autoConfig.autoConfigFailed.stateCode = dwErrCode;
        MtcEngine.getInstance().notify(notify);
    }

    @Override
    public void mtcCpCbCpAuthInd(int dwCpId) {

    }

    @Override
    public void mtcCpCbCpAutoAuthInd(int dwCpId) {

    }

    @Override
    public void mtcCpCbCpExpire(int dwExpireType) {

    }

    @Override
    public void mtcCpCbCpRecvMsg(int dwCpId, String pcTextPlain, String pcOption) {
        JRLog.log("","Cp recvMsg " + dwCpId);

        JRNotify notify = JRNotify.createWithAutoConfig(JRNotify.AUTO_RECV_MSG);
        notify.autoConfig.autoConfigRecvMsg.cpId = dwCpId;
        // pcTextPlain is delivered as the title and pcOption as the message.
        notify.autoConfig.autoConfigRecvMsg.title = pcTextPlain;
        notify.autoConfig.autoConfigRecvMsg.message = pcOption;
        MtcEngine.getInstance().notify(notify);
    }

    @Override
    public void mtcCpCbCpPromptMSISDN(int dwCpId) {
        JRLog.log("","Cp MSISDN " + dwCpId);

        JRNotify notify = JRNotify.createWithAutoConfig(JRNotify.AUTO_PROMPT_MSISDN);
        notify.autoConfig.autoConfigPromptMSISDN.cpId = dwCpId;
        MtcEngine.getInstance().notify(notify);
    }

    @Override
    public void mtcCpCbCpPromptOTP(int dwCpId) {

        JRLog.log("","Cp PromptOTP " + dwCpId);

        JRNotify notify = JRNotify.createWithAutoConfig(JRNotify.AUTO_PROMPT_OTP);
        notify.autoConfig.autoConfigPromptOTP.cpId = dwCpId;
        MtcEngine.getInstance().notify(notify);
    }

    @Override
    public void mtcCpCbCpPromptOTPSMS(int dwCpId) {

    }

    @Override
    public void mtcCpCbCpPromptOTPPIN(int dwCpId) {

    }

    @Override
    public void mtcCpCbEMsgReq(int dwCpId, String pcSubject, String pcText, String pcClientId, String pcButnAccept,
                               boolean bPIN) {

    }

    @Override
    public void mtcCpCbEMsgAck(int dwCpId, String pcSubject, String pcText) {

    }

    @Override
    public void mtcCpCbEMsgNtfy(int dwCpId, String pcSubject, String pcText, String pcButnOk) {

    }

    @Override
    public void mtcCpCbCpCfgInd() {

    }

    @Override
    public void mtcCpCbCpReCfgInd() {

    }
}
