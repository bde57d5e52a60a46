/*
 * Turns the call engine's per-session callbacks into notifications for the rest of the app. After
 * init registers the singleton with MtcCallCb, each handled event builds a fresh MtcCallNotify. It
 * sets the session id and only the fields that event concerns, wraps the result with
 * JRNotify.createWithCall under "type_call", and passes it to MtcEngine.getInstance().notify.
 * Error code 0 marks a normal event, and failure events pass a specific JR_CALL_ERROR code.
 * Several events share one type string, so listeners must also read the other fields.
 */
package com.zenrimex.rcs;

import com.zenrimex.cmcc.app.lemon.MtcCall;
import com.zenrimex.cmcc.app.lemon.MtcString;
import com.zenrimex.cmcc.app.lemon.MtcUri;
import com.zenrimex.cmcc.app.lemon.callback.MtcCallCb;

import java.util.ArrayList;

public class MtcCallCallback implements MtcCallCb.Callback {
    private static MtcCallCallback sCallback;

    /**
     * Created lazily with no locking. No engine event reaches this object until init registers it.
     */
    public static MtcCallCallback getInstance() {
        if (sCallback == null) {
            sCallback = new MtcCallCallback();
        }
        return sCallback;
    }

    public void init() {
        MtcCallCb.registerCallback(this);
    }

    @Override
    public void mtcCallCbIncoming(int dwSessId) {
        JRLog.log("", "mtcCallCbIncoming");
        MtcString dpcPartpId = new MtcString();
        // The engine fills both holders. The first is used as the display name, and the second as
        // a URI whose user part becomes the number.
        MtcString peerDpn = new MtcString();
        MtcCall.Mtc_SessGetPeerId(dwSessId, peerDpn, dpcPartpId);

        boolean isVideo = MtcCall.Mtc_SessPeerOfferVideo(dwSessId);
        String number = MtcUri.Mtc_UriGetUserPart(dpcPartpId.getValue());
        String displayName = peerDpn.getValue();
        // An incoming call always starts with a one-entry member list holding the caller, whose
        // callId equals the session id.
        ArrayList<MtcCallMember> memberList = new ArrayList<>();
        MtcCallNotify mtcCallNotify = new MtcCallNotify();
        MtcCallMember callMember = new MtcCallMember();
        callMember.number = number;
        callMember.callId = dwSessId;
        callMember.displayName = displayName;
        memberList.add(callMember);
        mtcCallNotify.callId = dwSessId;
        mtcCallNotify.memberList = memberList;
        // An incoming call is typed by whether the peer's offer includes video. Only one-to-one
        // types are produced here.
        mtcCallNotify.callType = isVideo ? JRNotify.JR_CALL_TYPE_ONE_VIDEO
                : JRNotify.JR_CALL_TYPE_ONE_AUDIO;
        mtcCallNotify.isVideo = isVideo;
        mtcCallNotify.callState = JRNotify.JR_CALL_STATE_INCOMING;
        // beginTime comes from the device's wall clock when this callback runs, not from the
        // engine.
        mtcCallNotify.beginTime = System.currentTimeMillis();
        mtcCallNotify.type = "type_call_incoming";
        JRNotify notify = JRNotify.createWithCall("type_call", mtcCallNotify, 0);
        MtcEngine.getInstance().notify(notify);

    }

    @Override
    public void mtcCallCbOutgoing(int dwSessId) {

        MtcCallNotify mtcCallNotify = new MtcCallNotify();
        mtcCallNotify.callState = JRNotify.JR_CALL_STATE_OUTGOING;
        mtcCallNotify.beginTime = System.currentTimeMillis();
        mtcCallNotify.callId = dwSessId;
        mtcCallNotify.type = "type_call_outgoing";
        JRNotify notify = JRNotify.createWithCall("type_call", mtcCallNotify, 0);
        MtcEngine.getInstance().notify(notify);
    }

    @Override
    public void mtcCallCbAlerted(int dwSessId, int dwAlertType) {

        MtcCallNotify mtcCallNotify = new MtcCallNotify();
        // Alerting keeps the outgoing call state. Only the type "type_call_alert" tells it apart
        // from the outgoing event.
        mtcCallNotify.callState = JRNotify.JR_CALL_STATE_OUTGOING;
        mtcCallNotify.callId = dwSessId;
        mtcCallNotify.type = "type_call_alert";
        JRNotify notify = JRNotify.createWithCall("type_call", mtcCallNotify, 0);
        MtcEngine.getInstance().notify(notify);
    }

    /**
     * No notification is posted for this event, and the same holds for every handler below with an
     * empty body.
     */
    @Override
    public void mtcCallCbPracked(int dwSessId) {

    }

    @Override
    public void mtcCallCbTalking(int dwSessId) {

        JRLog.log("", "mtcCallCbTalking 回调上报");
        MtcCallNotify mtcCallNotify = new MtcCallNotify();
        // The media type is read again from the peer's offer when talking begins, so a call that
        // rang as audio can be reported here as video.
        boolean isVideo = MtcCall.Mtc_SessPeerOfferVideo(dwSessId);
        mtcCallNotify.callState = JRNotify.JR_CALL_STATE_TALKING;
        mtcCallNotify.callId = dwSessId;
        mtcCallNotify.isVideo = isVideo;
        mtcCallNotify.callType = isVideo ? JRNotify.JR_CALL_TYPE_ONE_VIDEO
                : JRNotify.JR_CALL_TYPE_ONE_AUDIO;
        // sessionStartTime marks when talking began and is kept apart from beginTime. For a call
        // that rang for 5 s, it is about 5000 ms after beginTime.
        mtcCallNotify.sessionStartTime = System.currentTimeMillis();
        mtcCallNotify.type = "type_call_talking";
        JRNotify notify = JRNotify.createWithCall("type_call", mtcCallNotify, 0);
        MtcEngine.getInstance().notify(notify);
        JRLog.log("", "mtcCallCbTalking  执行完");
    }

    @Override
    public void mtcCallCbTermed(int dwSessId, int dwStatCode) {
        JRLog.log("", "mtcCallCbTermed");
        MtcCallNotify mtcCallNotify = new MtcCallNotify();
        // dwStatCode is not passed on. Every termination, whatever its cause, is reported as
        // JR_CALL_STATE_ENDED with error 0.
        mtcCallNotify.callState = JRNotify.JR_CALL_STATE_ENDED;
        mtcCallNotify.callId = dwSessId;
        mtcCallNotify.endTime = System.currentTimeMillis();
        mtcCallNotify.type = "type_call_termed";
        JRNotify notify = JRNotify.createWithCall("type_call", mtcCallNotify, 0);
        MtcEngine.getInstance().notify(notify);

    }

    @Override
    public void mtcCallCbMdfyAcpt(int dwSessId) {
        //被接受 通话切换
        JRLog.log("", "mtcCallCbMdfyAcpt");

    }

    @Override
    public void mtcCallCbMdfyed(int dwSessId) {
        //通话切换 点到多点
        JRLog.log("", "mtcCallCbMdfyed");
        // A peer that is a focus means the call became multi-party. The choice here is only
        // between multi-party audio and one-to-one audio; video is not considered.
        boolean isConference = MtcCall.Mtc_SessPeerIsFocus(dwSessId);
        MtcCallNotify mtcCallNotify = new MtcCallNotify();
        mtcCallNotify.callId = dwSessId;
        mtcCallNotify.callType = isConference ? JRNotify.JR_CALL_TYPE_MULTI_AUDIO
                : JRNotify.JR_CALL_TYPE_ONE_AUDIO;
        // Reuses the talking type string without setting callState. Listeners tell this event
        // apart by isToConference and callType.
        mtcCallNotify.type = "type_call_talking";
        mtcCallNotify.isToConference = isConference;
        JRNotify notify = JRNotify.createWithCall("type_call", mtcCallNotify, 0);
        MtcEngine.getInstance().notify(notify);
    }

    @Override
    public void mtcCallCbMdfyReq(int dwSessId) {

    }

    @Override
    public void mtcCallCbHoldOk(int dwSessId) {
        MtcCallNotify mtcCallNotify = new MtcCallNotify();
        mtcCallNotify.isHold = true;
        mtcCallNotify.callId = dwSessId;
        mtcCallNotify.type = "type_call_hold";
        JRNotify notify = JRNotify.createWithCall("type_call", mtcCallNotify, 0);
        MtcEngine.getInstance().notify(notify);

    }

    @Override
    public void mtcCallCbHoldFailed(int dwSessId) {
        MtcCallNotify mtcCallNotify = new MtcCallNotify();
        // A failed hold leaves the call unheld, so isHold is false alongside
        // JR_CALL_ERROR_HOLD_FAILED.
        mtcCallNotify.isHold = false;
        mtcCallNotify.callId = dwSessId;
        mtcCallNotify.type = "type_call_hold";
        JRNotify notify = JRNotify.createWithCall("type_call", mtcCallNotify,
                JRNotify.JR_CALL_ERROR_HOLD_FAILED);
        MtcEngine.getInstance().notify(notify);

    }

    @Override
    public void mtcCallCbUnHoldOk(int dwSessId) {
        MtcCallNotify mtcCallNotify = new MtcCallNotify();
        mtcCallNotify.isHold = false;
        mtcCallNotify.callId = dwSessId;
        mtcCallNotify.type = "type_call_unhold";
        JRNotify notify = JRNotify.createWithCall("type_call", mtcCallNotify, 0);
        MtcEngine.getInstance().notify(notify);
    }

    @Override
    public void mtcCallCbUnHoldFailed(int dwSessId) {
        MtcCallNotify mtcCallNotify = new MtcCallNotify();
        // A failed unhold leaves the call held, so isHold is true alongside
        // JR_CALL_ERROR_UNHOLD_FAILED.
        mtcCallNotify.isHold = true;
        mtcCallNotify.callId = dwSessId;
        mtcCallNotify.type = "type_call_unhold";
        JRNotify notify = JRNotify.createWithCall("type_call", mtcCallNotify,
                JRNotify.JR_CALL_ERROR_UNHOLD_FAILED);
        MtcEngine.getInstance().notify(notify);

    }

    @Override
    public void mtcCallCbHeld(int dwSessId) {
        MtcCallNotify mtcCallNotify = new MtcCallNotify();
        mtcCallNotify.callId = dwSessId;
        // isHeld is a separate flag from isHold and has its own type strings, so the two states
        // are tracked independently.
        mtcCallNotify.isHeld = true;
        mtcCallNotify.type = "type_call_held";
        JRNotify notify = JRNotify.createWithCall("type_call", mtcCallNotify, 0);
        MtcEngine.getInstance().notify(notify);

    }

    @Override
    public void mtcCallCbUnHeld(int dwSessId) {
        MtcCallNotify mtcCallNotify = new MtcCallNotify();
        mtcCallNotify.callId = dwSessId;
        mtcCallNotify.isHeld = false;
        mtcCallNotify.type = "type_call_unheld";
        JRNotify notify = JRNotify.createWithCall("type_call", mtcCallNotify, 0);
        MtcEngine.getInstance().notify(notify);

    }

    @Override
    public void mtcCallCbAddAudioOk(int dwSessId) {

    }

    @Override
    public void mtcCallCbAddAudioFailed(int dwSessId) {

    }

    @Override
    public void mtcCallCbRmvAudioOk(int dwSessId) {

    }

    @Override
    public void mtcCallCbRmvAudioFailed(int dwSessId) {

    }

    @Override
    public void mtcCallCbAddAudioReq(int dwSessId) {

    }

    @Override
    public void mtcCallCbAddVideoOk(int dwSessId) {
        JRLog.log("", "mtcCallCbAddVideoOk");
        MtcCallNotify mtcCallNotify = new MtcCallNotify();
        mtcCallNotify.callId = dwSessId;
        // Each result of a video change reports the media type the call ends up with. Add success
        // and remove failure both yield video; remove success and add failure both yield audio.
        mtcCallNotify.isVideo = true;
        mtcCallNotify.callType = JRNotify.JR_CALL_TYPE_ONE_VIDEO;
        mtcCallNotify.type = "type_call_type_update";
        JRNotify notify = JRNotify.createWithCall("type_call", mtcCallNotify, 0);
        MtcEngine.getInstance().notify(notify);
    }

    @Override
    public void mtcCallCbAddVideoFailed(int dwSessId, int dwStatCode) {
        JRLog.log("", "mtcCallCbAddVideoFailed");
        MtcCallNotify mtcCallNotify = new MtcCallNotify();
        mtcCallNotify.callId = dwSessId;
        // A failed upgrade keeps the call on audio. dwStatCode is dropped, and only
        // JR_CALL_ERROR_TO_VIDEO_FAILED is passed on.
        mtcCallNotify.isVideo = false;
        mtcCallNotify.callType = JRNotify.JR_CALL_TYPE_ONE_AUDIO;
        mtcCallNotify.type = "type_call_type_update";
        JRNotify notify = JRNotify.createWithCall("type_call", mtcCallNotify,
                JRNotify.JR_CALL_ERROR_TO_VIDEO_FAILED);
        MtcEngine.getInstance().notify(notify);


    }

    @Override
    public void mtcCallCbRmvVideoOk(int dwSessId) {
        JRLog.log("", "mtcCallCbRmvVideoOk");
        MtcCallNotify mtcCallNotify = new MtcCallNotify();
        mtcCallNotify.callId = dwSessId;
        mtcCallNotify.isVideo = false;
        mtcCallNotify.callType = JRNotify.JR_CALL_TYPE_ONE_AUDIO;
        mtcCallNotify.type = "type_call_type_update";
        JRNotify notify = JRNotify.createWithCall("type_call", mtcCallNotify, 0);
        MtcEngine.getInstance().notify(notify);

    }

    @Override
    public void mtcCallCbRmvVideoFailed(int dwSessId, int dwStatCode) {
        JRLog.log("", "mtcCallCbRmvVideoFailed");
        MtcCallNotify mtcCallNotify = new MtcCallNotify();
        mtcCallNotify.callId = dwSessId;
        // A failed downgrade keeps video, reported with JR_CALL_ERROR_TO_AUDIO_FAILED. dwStatCode
        // is dropped here too.
        mtcCallNotify.isVideo = true;
        mtcCallNotify.callType = JRNotify.JR_CALL_TYPE_ONE_VIDEO;
        mtcCallNotify.type = "type_call_type_update";
        JRNotify notify = JRNotify.createWithCall("type_call", mtcCallNotify,
                JRNotify.JR_CALL_ERROR_TO_AUDIO_FAILED);
        MtcEngine.getInstance().notify(notify);


    }

    @Override
    public void mtcCallCbAddVideoReq(int dwSessId) {

        MtcCallNotify mtcCallNotify = new MtcCallNotify();
        mtcCallNotify.callId = dwSessId;
        // The peer's request shares the type-update string with finished changes. What marks it as
        // a pending request is callState JR_CALL_STATE_UPDATE_RECEIVED, with isVideo and callType
        // left unset.
        mtcCallNotify.callState = JRNotify.JR_CALL_STATE_UPDATE_RECEIVED;
        mtcCallNotify.type = "type_call_type_update";
        JRNotify notify = JRNotify.createWithCall("type_call", mtcCallNotify, 0);
        MtcEngine.getInstance().notify(notify);
    }

    @Override
    public void mtcCallCbRefered(int dwSessId) {

    }

    @Override
    public void mtcCallCbTrsfAcpt(int dwSessId) {

    }

    @Override
    public void mtcCallCbTrsfTerm(int dwSessId) {

    }

    @Override
    public void mtcCallCbTrsfFailed(int dwSessId) {

    }

    @Override
    public void mtcCallCbRedirect(int dwSessId) {

    }

    @Override
    public void mtcCallCbInfo(int dwSessId, String pcBody) {

    }

    @Override
    public void mtcCallCbInfoX(String pcPartpId, String pcBody) {

    }

    @Override
    public void mtcCallCbReplaced(int dwSessId) {

    }

    @Override
    public void mtcCallCbReplaceOk(int dwSessId) {

    }

    @Override
    public void mtcCallCbReplaceFailed(int dwSessId) {

    }

    @Override
    public void mtcCallCbSetRtpConnectivity(int dwRmtConf, boolean bConnected) {

    }

    @Override
    public void mtcCallCbCamDisconned(int dwSessId) {

    }

    @Override
    public void mtcCallCbVideoSize(int dwSessId, int dwWidth, int dwHeight, int bRotate) {

    }

    @Override
    public void mtcCallCbNetStaChanged(int dwSessId, boolean bVideo, boolean bRcving, int codecId) {

        MtcCallNotify mtcCallNotify = new MtcCallNotify();
        mtcCallNotify.callId = dwSessId;
        // codecId is stored as netType. bVideo and bRcving are not passed on, so listeners cannot
        // tell which stream or direction changed.
        mtcCallNotify.netType = codecId;
        mtcCallNotify.type = "type_call_net_sta_changed";
        JRNotify notify = JRNotify.createWithCall("type_call", mtcCallNotify, 0);
        MtcEngine.getInstance().notify(notify);
    }

    @Override
    public void mtcCallCbVideoIncomingSta(int dwSessId, int dwRecvedSizeKB, int dwRecvedFrames) {

    }

    @Override
    public void mtcCallCbVideoOutgoingSta(int dwSessId, int dwSentSizeKB, int dwSentFrames) {

    }

    @Override
    public void mtcCallCbVideoProtectSta(int dwSessId, int dwLoseRate, int dwRttTime) {

    }

    @Override
    public void mtcCallCbCaptureFramerate(int dwSessId, int dwFps) {

    }

    @Override
    public void MtcCallCbCaptureSize(int dwSessId, int dwWidth, int dwHeight) {

    }

    @Override
    public void MtcCallCbPartpUpdted(int dwSessId, int dwResult, String pcFullCntcUri) {

    }

    @Override
    public void mtcCallCbSetError(int dwSessId, int dwStatCode) {

    }

    @Override
    public void mtcCallCbAddAudioCancel(int dwSessId) {

    }

    @Override
    public void mtcCallCbAddVideoCancel(int dwSessId) {

    }

    @Override
    public void mtcCallCbCryptoStaChanged(int dwSessId, int dwNew, boolean bIsCryptoEnabled) {

    }

    @Override
    public void mtcCallCbSendRtpPacket(int dwTptId, String dpcRmtAddr, byte[] dpcRtpPkt) {

    }

    @Override
    public void mtcCallCbRecvRtpPacket(int dwStrmId, boolean bIsAudio, byte[] dpcRtpPkt) {

    }

    @Override
    public void mtcCallCbSetFilePlayStoppedx(int dwSessId) {

    }

    @Override
    public void mtcCallCbSubsOk(int dwSubsId) {

    }

    @Override
    public void mtcCallCbSubsFailed(int dwSubsId, int dwSubsCode) {

    }

    @Override
    public void mtcCallCbSubsInfo(int dwSubsId, String dpcBody) {

    }
}
