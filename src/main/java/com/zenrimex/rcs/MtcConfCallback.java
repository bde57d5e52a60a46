/*
 * Translates native conference callbacks into MtcCallNotify events and posts them through
 * MtcEngine on the same "type_call" channel that ordinary calls use. Each handled callback builds
 * a fresh notify with callId set to the conference id, sets its type and state, wraps it with
 * JRNotify.createWithCall and posts it; callbacks with empty bodies produce nothing.
 * mConnectedConfIds links the lifecycle: the incoming and outgoing callbacks add the id, and a
 * disconnect is reported only for an id still in the list, which it then removes. init must be
 * called on the shared instance before callbacks are delivered.
 */
package com.zenrimex.rcs;

import android.text.TextUtils;

import com.zenrimex.cmcc.app.lemon.MtcConf;
import com.zenrimex.cmcc.app.lemon.MtcNumber;
import com.zenrimex.cmcc.app.lemon.MtcPartp;
import com.zenrimex.cmcc.app.lemon.MtcString;
import com.zenrimex.cmcc.app.lemon.MtcUri;
import com.zenrimex.cmcc.app.lemon.callback.MtcConfCb;
import com.zenrimex.rcs.utils.JRCommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MtcConfCallback implements MtcConfCb.Callback {

    private static MtcConfCallback sCallback;

    public static MtcConfCallback getInstance() {
        if (sCallback == null) {
            sCallback = new MtcConfCallback();
        }
        return sCallback;
    }


    /**
     * Conference ids seen through incoming or outgoing callbacks and not yet disconnected. Because
     * it is a list, an id added twice needs two disconnects before it is fully removed.
     */
    private List<Integer> mConnectedConfIds = new ArrayList<>();

    public void init() {
        MtcConfCb.setCallback(this);
    }

    /**
     接收到会议邀请
     @param dwConfId 会议 Id
     */
    @Override
    public void mtcConfCbIncoming(int dwConfId) {

        JRLog.log("","mtcConfCbIncoming");

        // Tracked before posting, so a later disconnect for this id gets reported.
        mConnectedConfIds.add(dwConfId);

        MtcString pcDispName = new MtcString();
        MtcString pcPccUri = new MtcString();
        // Fills the two MtcString out-parameters. Only the URI is used, reduced to its user part
        // to serve as the organizer's number.
        MtcConf.Mtc_ConfGetInitiatorUri(dwConfId,pcDispName,pcPccUri);
        String organizerNumber = MtcUri.Mtc_UriGetUserPart(pcPccUri.getValue());
        MtcCallNotify mtcCallNotify = new MtcCallNotify();
        MtcCallMember callMember = new MtcCallMember();
        // The incoming notify replaces memberList with a one-entry list holding the organizer,
        // whose display name is the number itself.
        ArrayList<MtcCallMember> memberDetails = new ArrayList<>();
        callMember.number = organizerNumber;
        callMember.callId = dwConfId;
        callMember.displayName = organizerNumber;
        memberDetails.add(callMember);
        mtcCallNotify.callId = dwConfId;
        mtcCallNotify.memberList = memberDetails;
        // Conference invitations are reported as multi-party audio in the incoming state, with the
        // receive time as beginTime.
        mtcCallNotify.callType = JRNotify.JR_CALL_TYPE_MULTI_AUDIO;
        mtcCallNotify.callState = JRNotify.JR_CALL_STATE_INCOMING;
        mtcCallNotify.beginTime = System.currentTimeMillis();
        mtcCallNotify.type = MtcCallNotify.TYPE_CALL_INCOMING;
        mtcCallNotify.isConference = true;
        JRNotify notify = JRNotify.createWithCall("type_call", mtcCallNotify, 0);
        MtcEngine.getInstance().notify(notify);

    }

    /**
     主动会议已被创建
     @param dwConfId 会议id
     */
    @Override
    public void mtcConfCbOutgoing(int dwConfId) {
        JRLog.log("","mtcConfCbOutgoing");
        // The outgoing notify carries only id, state, time and type; members and call type keep
        // their defaults.
        mConnectedConfIds.add(dwConfId);
        MtcCallNotify mtcCallNotify = new MtcCallNotify();
        mtcCallNotify.callId = dwConfId;
        mtcCallNotify.callState = JRNotify.JR_CALL_STATE_OUTGOING;
        mtcCallNotify.beginTime = System.currentTimeMillis();
        mtcCallNotify.type = MtcCallNotify.TYPE_CALL_OUTGOING;
        JRNotify notify = JRNotify.createWithCall("type_call", mtcCallNotify, 0);
        MtcEngine.getInstance().notify(notify);

    }

    /**
     会议振铃回调，暂未使用
     @param dwConfId 会议id
     */
    @Override
    public void mtcConfCbAlerted(int dwConfId) {

    }

    /**
     会议连接回调
     @param dwConfId 会议id
     */
    @Override
    public void mtcConfCbConned(int dwConfId) {
        JRLog.log("","mtcConfCbConned");
        MtcString pcDispName = new MtcString();
        MtcString pcPccUri = new MtcString();
        MtcConf.Mtc_ConfGetInitiatorUri(dwConfId,pcDispName,pcPccUri);
        MtcUri.Mtc_UriGetUserPart(pcPccUri.getValue());

        MtcCallNotify mtcCallNotify = new MtcCallNotify();
        mtcCallNotify.callId = dwConfId;
        // Reads the cookie attached to the conference as a map; its CONF_CREATE_TYPE entry decides
        // the reported state.
        HashMap<String, Integer> map = (HashMap)MtcConf.Mtc_ConfGetCookie(dwConfId);
        // sessionStartTime is stamped on connection, so talk-time counting starts from this
        // callback.
        mtcCallNotify.sessionStartTime = System.currentTimeMillis();
        // With no cookie, the creation type is unknown and the state stays connecting. Traced: a
        // null cookie gives CONNECTING, EXTEND or MERGE gives TALKING, and any other value gives
        // CONNECTING.
        if(map==null){
            mtcCallNotify.callState = JRNotify.JR_CALL_STATE_CONNECTING;
        }else {
            Integer value = map.get(JRCallConstants.CONF_CREATE_TYPE);
            mtcCallNotify.callState = JRNotify.JR_CALL_STATE_TALKING;
            if(value.equals(JRCallConstants.CONF_CREATE_TYPE_EXTEND)){
                mtcCallNotify.callState = JRNotify.JR_CALL_STATE_TALKING;
                for(MtcCallMember member:mtcCallNotify.memberList){
                    member.state = MtcCallMember.MTC_MEMBER_STATE_DIALINGOUT;
                }
            }else if(value.equals(JRCallConstants.CONF_CREATE_TYPE_MERGE)){
                mtcCallNotify.callState = JRNotify.JR_CALL_STATE_TALKING;
                for(MtcCallMember member:mtcCallNotify.memberList){
                    member.state = MtcCallMember.MTC_MEMBER_STATE_DIALINGOUT;
                }
            }else{
                mtcCallNotify.callState = JRNotify.JR_CALL_STATE_CONNECTING;
            }
        }


        mtcCallNotify.isConference = true;
        mtcCallNotify.callType = JRNotify.JR_CALL_TYPE_MULTI_AUDIO;
        // The type is TALKING whichever state was chosen above, so listeners tell connecting from
        // talking by callState.
        mtcCallNotify.type = MtcCallNotify.TYPE_CALL_TALKING;
        JRNotify notify = JRNotify.createWithCall("type_call", mtcCallNotify, 0);
        MtcEngine.getInstance().notify(notify);

    }

    /**
     会议被断开
     @param dwConfId 会议id
     @param dwStatCode 断开的原因
     */
    @Override
    public void mtcConfCbDisced(int dwConfId, int dwStatCode) {
        JRLog.log("", "mtcConfCbDisced " + dwStatCode);
        MtcString pcDispName = new MtcString();
        MtcString pcPccUri = new MtcString();
        MtcConf.Mtc_ConfGetInitiatorUri(dwConfId,pcDispName,pcPccUri);
        MtcUri.Mtc_UriGetUserPart(pcPccUri.getValue());

        MtcCallNotify mtcCallNotify = new MtcCallNotify();
        mtcCallNotify.callId = dwConfId;

        // The state is set before the membership check, but the notify is posted only for tracked
        // ids. An id never reported as incoming or outgoing is dropped without any event.
        mtcCallNotify.callState = JRNotify.JR_CALL_STATE_ENDED;
        // 只对已记录的会议发送断开通知
        if(mConnectedConfIds.contains(dwConfId)){
            // The Integer cast selects List.remove(Object). Without it, remove(int) would treat
            // the id as an index, removing the wrong entry or throwing.
            mConnectedConfIds.remove((Integer)dwConfId);
            mtcCallNotify.type = MtcCallNotify.TYPE_CALL_TERMED;
            JRNotify notify = JRNotify.createWithCall("type_call", mtcCallNotify, 0);
            MtcEngine.getInstance().notify(notify);
        }

    }

    /**
     对方会议邀请已被接受
     @param dwConfId 会议id
     @param pcUri 被操作的Uri
     */
    @Override
    public void mtcConfCbIvtAcpt(int dwConfId, String pcUri) {

    }

    /**
     对方会议邀请失败
     @param dwConfId 会议id
     @param pcUri 被操作的Uri
     @param dwErrCode 失败的错误码
     */
    @Override
    public void mtcConfCbIvtFail(int dwConfId, String pcUri, int dwErrCode) {

    }

    /**
     踢人操作被接受
     @param dwConfId 会议id
     @param pcUri 被操作的Uri
     */
    @Override
    public void mtcConfCbKickAcpt(int dwConfId, String pcUri) {

    }

    /**
     踢人操作失败
     @param dwConfId 会议id
     @param pcUri 被操作的Uri
     @param dwErrCode 失败的错误码
     */
    @Override
    public void mtcConfCbKickFail(int dwConfId, String pcUri, int dwErrCode) {

    }

    /**
     拨号盘选择操作成功的回调
     @param dwConfId 会议id
     @param pcUri 被操作的Uri
     */
    @Override
    public void mtcConfCbSelectUsrOk(int dwConfId, String pcUri) {

    }

    /**
     拨号盘选择操作失败的回调
     @param dwConfId 会议id
     @param pcUri 被操作的Uri
     @param dwErrCode 失败的错误码
     */
    @Override
    public void mtcConfCbSelectUsrFail(int dwConfId, String pcUri, int dwErrCode) {

    }

    /**
     参与者更新的回调函数，参与者的状态更新区分全量更新和增量更新
     @param dwConfId 会议id
     @param dwPartpLstId 包含所有参与人的URI地址及状态
     @param bFullNtfy 是否全量通知
     */
    @Override
    public void mtcConfCbPtptUpdt(int dwConfId, int dwPartpLstId, boolean bFullNtfy) {
        // Builds one member update from the participant list. For each index it reads the
        // participant's URI and number handle, looks up that participant's state, and records it
        // through updateMemberState, so repeated numbers in one list collapse to the last state
        // seen.
        MtcCallNotify mtcCallNotify = new MtcCallNotify();
        mtcCallNotify.callId = dwConfId;
        int count = MtcPartp.Mtc_PartpLstGetSize(dwPartpLstId);
        mtcCallNotify.isFully = bFullNtfy;

        for (int i=0;i<count;i++){
            MtcString pcDispName = new MtcString();
            MtcString pcPccUri = new MtcString();
            MtcNumber number = new MtcNumber();
            MtcPartp.Mtc_PartpLstGetPartp(dwPartpLstId,i, pcDispName, pcPccUri,number);
            // number is an out-parameter filled by the list lookup; its value is the handle the
            // state lookup needs.
            int state = MtcPartp.Mtc_PartpGetStat(number.getValue());

            String phoneNumber = MtcUri.Mtc_UriGetUserPart(pcPccUri.getValue());
            // Both the comparison with the login number and the member key use this formatted
            // form.
            phoneNumber = JRCommonUtils.formatPhoneWithCountryCode(phoneNumber);
            JRLog.log("", "mtcConfCbPtptUpdt  "+phoneNumber + "   " + state + "  "+bFullNtfy);
            // 跳过空号码和本端号码
            if(!(TextUtils.isEmpty(phoneNumber)|| phoneNumber.equals(JRClient.getInstance().getCurLoginNumber()))){
                mtcCallNotify.updateMemberState(phoneNumber,state);
            }


        }
        // isFully is passed through so receivers can tell a full list from an incremental one. The
        // notify is posted even when every participant was skipped and memberList is empty.
        mtcCallNotify.type = MtcCallNotify.TYPE_CALL_MEMBER_UPDATE;
        JRNotify notify = JRNotify.createWithCall("type_call", mtcCallNotify, 0);
        MtcEngine.getInstance().notify(notify);

    }

    /**
     视频参与者列表改变的回调
     @param dwConfId 会议id
     @param dwPartpLstId 参与者列表
     */
    @Override
    public void mtcConfCbVideoPtptLstUpdt(int dwConfId, int dwPartpLstId) {
    }

    /**
     Mtc视频流参与者更新回调函数
     @param dwConfId 会议ID
     @param dwVideoStrmId 本地视频流Id
     @param pcPtptUri 参与者Uri
     */
    @Override
    public void mtcConfCbVideoStrmPtptUpdt(int dwConfId, int dwVideoStrmId, String pcPtptUri) {

    }

    /**
     Mtc会议语音活跃人更新回调
     @param dwConfId 会议Id
     @param pcPtptUri 当前声音最大的参与方
     */
    @Override
    public void mtcConfCbPtptSpkStateUpdt(int dwConfId, String pcPtptUri) {

    }

    /**
     会议中无人发言的回调
     @param dwConfId 会议Id
     */
    @Override
    public void mtcConfCbNoPtptSpk(int dwConfId) {

    }

    /**
     同意修改会议请求
     @param dwConfId 会议id
     */
    @Override
    public void mtcConfCbMdfyAcpt(int dwConfId) {

        JRLog.log("", "mtcConfCbMdfyAcpt");
        MtcCallNotify mtcCallNotify = new MtcCallNotify();
        mtcCallNotify.callId = dwConfId;

        // An accepted modification is reported as a talking event with no other fields set.
        mtcCallNotify.type = MtcCallNotify.TYPE_CALL_TALKING;
        mtcCallNotify.callState = JRNotify.JR_CALL_STATE_TALKING;
        JRNotify notify = JRNotify.createWithCall("type_call", mtcCallNotify, 0);
        MtcEngine.getInstance().notify(notify);

    }

    /**
     会议修改回调操作
     @param dwConfId 会议id
     */
    @Override
    public void mtcConfCbMdfyed(int dwConfId) {

        JRLog.log("", "mtcConfCbMdfyed");
        MtcCallNotify mtcCallNotify = new MtcCallNotify();
        mtcCallNotify.callId = dwConfId;

        // isToConference marks this talking event as coming from a modification, which is the only
        // difference from the accept notify above.
        mtcCallNotify.isToConference = true;
        mtcCallNotify.type = MtcCallNotify.TYPE_CALL_TALKING;
        mtcCallNotify.callState = JRNotify.JR_CALL_STATE_TALKING;
        JRNotify notify = JRNotify.createWithCall("type_call", mtcCallNotify, 0);
        MtcEngine.getInstance().notify(notify);


    }

    /**
     主动会议Hold成功回调
     @param dwConfId 会议id
     */
    @Override
    public void mtcConfCbHoldOk(int dwConfId) {
        MtcCallNotify mtcCallNotify = new MtcCallNotify();
        mtcCallNotify.callId = dwConfId;
        // A successful hold posts TYPE_CALL_HOLD with isHold true and error 0.
        mtcCallNotify.isHold = true;
        mtcCallNotify.type = MtcCallNotify.TYPE_CALL_HOLD;
        JRNotify notify = JRNotify.createWithCall("type_call", mtcCallNotify, 0);
        MtcEngine.getInstance().notify(notify);

    }

    /**
     主动会议Hold失败回调
     @param dwConfId 会议id
     */
    @Override
    public void mtcConfCbHoldFailed(int dwConfId) {
        MtcCallNotify mtcCallNotify = new MtcCallNotify();
        mtcCallNotify.callId = dwConfId;

        // The failure reuses the hold type and signals failure through the error argument; isHold
        // keeps its default of false.
        mtcCallNotify.type = MtcCallNotify.TYPE_CALL_HOLD;
        JRNotify notify = JRNotify.createWithCall("type_call", mtcCallNotify,
                JRNotify.JR_CALL_ERROR_HOLD_FAILED);
        MtcEngine.getInstance().notify(notify);

    }

    /**
     主动会议解Hold成功回调
     @param dwConfId 会议id
     */
    @Override
    public void mtcConfCbUnHoldOk(int dwConfId) {
        MtcCallNotify mtcCallNotify = new MtcCallNotify();
        mtcCallNotify.callId = dwConfId;
        mtcCallNotify.isHold = false;
        mtcCallNotify.type = MtcCallNotify.TYPE_CALL_UNHOLD;
        JRNotify notify = JRNotify.createWithCall("type_call", mtcCallNotify, 0);
        MtcEngine.getInstance().notify(notify);

    }

    /**
     主动会议解Hold失败回调
     @param dwConfId 会议id
     */
    @Override
    public void mtcConfCbUnHoldFailed(int dwConfId) {
        MtcCallNotify mtcCallNotify = new MtcCallNotify();
        mtcCallNotify.callId = dwConfId;
        // On unhold failure the conference stays held, so isHold is true alongside the unhold
        // error code.
        mtcCallNotify.isHold = true;
        mtcCallNotify.type = MtcCallNotify.TYPE_CALL_UNHOLD;
        JRNotify notify = JRNotify.createWithCall("type_call", mtcCallNotify,
                JRNotify.JR_CALL_ERROR_UNHOLD_FAILED);
        MtcEngine.getInstance().notify(notify);

    }

    /**
     被动会议Hold回调
     @param dwConfId 会议id
     */
    @Override
    public void mtcConfCbHeld(int dwConfId) {
        MtcCallNotify mtcCallNotify = new MtcCallNotify();
        mtcCallNotify.callId = dwConfId;

        // Held and unheld report the far end's action through isHeld, which is separate from the
        // local isHold flag.
        mtcCallNotify.isHeld = true;
        mtcCallNotify.type = MtcCallNotify.TYPE_CALL_HELD;
        JRNotify notify = JRNotify.createWithCall("type_call", mtcCallNotify, 0);
        MtcEngine.getInstance().notify(notify);

    }

    /**
     被动会议解Hold回调
     @param dwConfId 会议id
     */
    @Override
    public void mtcConfCbUnHeld(int dwConfId) {
        MtcCallNotify mtcCallNotify = new MtcCallNotify();
        mtcCallNotify.callId = dwConfId;
        mtcCallNotify.isHeld = false;
        mtcCallNotify.type = MtcCallNotify.TYPE_CALL_UNHELD;
        JRNotify notify = JRNotify.createWithCall("type_call", mtcCallNotify, 0);
        MtcEngine.getInstance().notify(notify);

    }

    /**
     会议建立时网络切换通知
     @param dwConfId 会议id
     @param bSend 是否为发送方向
     @param dwRcvDir 网络类型
     */
    @Override
    public void mtcConfCbNetStaChanged(int dwConfId, boolean bSend, int dwRcvDir) {

    }

    /**
     获取会议状态失败
     @param dwConfId 会议id
     @param dwStatCode 失败的错误码
     */
    @Override
    public void mtcConfCbGetConfStateFailed(int dwConfId, int dwStatCode) {

    }

    /**
     会议错误回调函数
     @param dwConfId 会议id
     @param dwStatCode 错误码
     */
    @Override
    public void mtcConfCbError(int dwConfId, int dwStatCode) {
    }
}
