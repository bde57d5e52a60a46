/*
 * Turns call notifications from the MtcEngine singleton into JRCallItem objects and runs outgoing
 * calls, conferences and call controls against that engine. Items live in the JRCallStorage
 * singleton keyed by call id, and every change is posted to the registered JRCallCallback list on
 * the main thread. Outgoing calls first get a uuid and cid from JRPlatformHelper, then start
 * audio, then ask the engine, and are stored only once the engine gives a call id. Merging calls
 * into a conference is split between createMultiCall, which records the session ids to absorb, and
 * the talking notification, which retires them. Ended items stay in storage for 1.5 s before a
 * delayed message removes them.
 */
package com.zenrimex.rcs;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.zenrimex.rcs.utils.JRCommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Fills the JRCall API and receives engine notifications on itself through onNotify.
 */
public class JRCallImpl extends JRCall implements MtcEngine.MtcNotifyListener {

    /**
     * A copy-on-write list lets callbacks be added or removed from any thread while a posted
     * dispatch iterates a snapshot of it.
     */
    private CopyOnWriteArrayList<JRCallCallback> mCallbacks = new CopyOnWriteArrayList<>();

    public JRCallImpl() {
        // Field initializers, mHandler among them, run before this body, so the delayed-removal
        // handler exists before the first notification can arrive.
        MtcEngine.getInstance().addMtcNotifyListener(this);
    }

    /**
     * Dispatches on the notification's type string. Most branches look up the stored item by the
     * notified call id and return quietly when no item exists, so notifications for unknown or
     * already removed calls are dropped.
     */
    @Override
    public void onNotify(JRNotify notify) {
        // A notification with no call part is ignored; only call events are handled here.
        if (notify == null || mCallbacks == null) {
            return;
        }
        if (notify.callNotify == null) {
            return;
        }
        JRCallItem item = null;
        int updateType = -1;
        // Types not listed reach the default branch and are ignored, as is type_call_recv_info.
        switch (notify.callNotify.type) {
            case "type_call_incoming":
                item = transNotifyToCallItem(notify.callNotify);
                // The new call is refused as busy when storage already holds MAX_CALL_NUM items,
                // or when a call is current and the new one is a conference or video call. A
                // one-to-one audio call arriving while another call is current is still accepted
                // and stored.
                if (JRCallStorage.getInstance().getItemMap().size() >= MAX_CALL_NUM) {
                    JRLog.log("", "max end");
                    endCall(item, JRCallConstants.TremReason.BUSY);
                    return;
                } else if (JRCallStorage.getInstance().getCurItem() != null) {
                    if (item.isConference || item.isVideo) {
                        JRLog.log("", "busy end");
                        endCall(item, JRCallConstants.TremReason.BUSY);
                        return;
                    }
                }
                // Only accepted incoming calls are stored and announced; a refused one is ended
                // without ever entering storage.
                JRCallStorage.getInstance().addCallItem(item.callId, item);
                notifyCallAdd(item);
                break;
            case "type_call_alert":
                item = JRCallStorage.getInstance().getCallItem(notify.callNotify.callId);
                if (item == null) {
                    return;
                }
                // Only the state changes; the alert update tells listeners that the far end is
                // ringing.
                item.callState = JRCallConstants.State.ALERTED;
                notifyCallUpdate(item, JRCallConstants.UPDATE_TYPE_CALL_ALERT);
                break;
            case "type_call_held":
            case "type_call_unheld":
                item = JRCallStorage.getInstance().getCallItem(notify.callNotify.callId);
                if (item == null) {
                    return;
                }
                // Both held and unheld make this item the active one before the flag is copied,
                // and the update type follows the new flag value.
                JRCallStorage.getInstance().setItemToActive(item);
                item.isHeld = notify.callNotify.isHeld;
                notifyCallUpdate(item, item.isHeld ? JRCallConstants.UPDATE_TYPE_CALL_HELD
                        : JRCallConstants.UPDATE_TYPE_CALL_UNHELD);
                break;
            case "type_call_hold":
            case "type_call_unhold":
                item = JRCallStorage.getInstance().getCallItem(notify.callNotify.callId);
                if (item == null) {
                    return;
                }
                // In this class isHold changes only here and when an incoming item is built, so
                // hold() itself leaves the flag alone until this notification comes.
                JRCallStorage.getInstance().setItemToActive(item);
                item.isHold = notify.callNotify.isHold;
                notifyCallUpdate(item, item.isHold ? JRCallConstants.UPDATE_TYPE_CALL_HOLD
                        : JRCallConstants.UPDATE_TYPE_CALL_UNHOLD);
                break;
            case "type_call_outgoing":
                item = JRCallStorage.getInstance().getCallItem(notify.callNotify.callId);
                if (item == null) {
                    return;
                }
                // The engine's begin time replaces the one set locally when the call was started.
                item.beginTime = notify.callNotify.beginTime;
                item.callState = JRCallConstants.State.OUTGOING;
                notifyCallUpdate(item, JRCallConstants.UPDATE_TYPE_CALL_OUTGOING);
                break;
            case "type_call_member_update":
                item = JRCallStorage.getInstance().getCallItem(notify.callNotify.callId);
                if (item == null) {
                    return;
                }
                ArrayList<MtcCallMember> list = notify.callNotify.memberList;
                // A full list replaces every member; the notified list must not be null here.
                if (notify.callNotify.isFully) {
                    item.memberList.clear();
                    ArrayList<JRCallMember> memberList = new ArrayList<>();
                    for (MtcCallMember member : list) {
                        JRCallMember jrCallMember = new JRCallMember();
                        jrCallMember.transformMember(member);
                        memberList.add(jrCallMember);
                    }
                    item.memberList = memberList;
                } else {
                    // A partial list is merged by number: members whose number is already present
                    // are updated in place and dropped from the copy. For example, current members
                    // A and B with an update of B and C leave B updated and append C, giving A, B,
                    // C. A partial update never removes a member.
                    ArrayList<MtcCallMember> copyList = new ArrayList<>();
                    copyList.addAll(list);
                    for(MtcCallMember member : list) {
                        for(JRCallMember jrMember : item.memberList) {
                            if(TextUtils.equals(jrMember.number, member.number)) {
                                jrMember.transformMember(member);
                                copyList.remove(member);
                            }
                        }
                    }
                    // Whatever is left in the copy had no matching number, so each becomes a new
                    // member.
                    for(MtcCallMember member : copyList) {
                        JRCallMember jrCallMember = new JRCallMember();
                        jrCallMember.transformMember(member);
                        item.memberList.add(jrCallMember);
                    }
                }
                notifyCallUpdate(item, JRCallConstants.UPDATE_TYPE_CALL_MEMBER_UPDATE);
                break;
            case "type_call_talking":
                item = JRCallStorage.getInstance().getCallItem(notify.callNotify.callId);
                if (item == null) {
                    return;
                }
                JRLog.log("", "toconf   " + notify.callNotify.isToConference);
                item.isToConference = notify.callNotify.isToConference;
                item.callState = JRCallConstants.State.TALKING;
                // updateTime is refreshed on every talking event, while talkingBeginTime is set
                // only on the first one, so talking again after a media change keeps the original
                // start.
                item.updateTime = System.currentTimeMillis();
                item.isVideo = notify.callNotify.isVideo;
                item.callType = getItemCallType(notify.callNotify.callType);
                if (item.getTalkingBeginTime() == 0) {
                    item.talkingBeginTime = System.currentTimeMillis();
                }
                updateType = JRCallConstants.UPDATE_TYPE_CALL_TALKING;
                // A non-empty session id list means this talking event finishes a merge or extend
                // started in createMultiCall. The listed sessions are handed to ivtSess together
                // with the new call id, then each is reported removed and dropped from storage,
                // and the list is cleared. The conference update type then replaces the talking
                // one.
                if (JRCallStorage.getInstance().getCallIdList().size() > 0) {
                    MtcEngine.getInstance().ivtSess(JRCallStorage.getInstance().getCallIdList(), item.callId);
                    // Iterating a copy keeps the loop independent of the id list, which
                    // notifyCallRemove updates through removeSessId for each ended item.
                    for (String id : new ArrayList<>(JRCallStorage.getInstance().getCallIdList())) {
                        // Session ids are kept as strings and parsed back to the integer call ids
                        // used as storage keys.
                        JRCallItem endItem = JRCallStorage.getInstance().getCallItem(Integer.parseInt(id));
                        if (endItem != null) {
                            endItem.endTime = System.currentTimeMillis();
                            notifyCallRemove(endItem, JRCallConstants.TremReason.NONE);
                            if (endItem.callDirection == JRCallConstants.Direction.OUTGOING) {
                                JRPlatformHelper.sharedInstance().stopUploadTimer(endItem);
                                JRPlatformHelper.sharedInstance().endCall(endItem);
                            }
                        }
                        JRCallStorage.getInstance().removeCallItem(Integer.parseInt(id));
                    }
                    JRCallStorage.getInstance().clearCallIdList();
                    updateType = JRCallConstants.UPDATE_TYPE_CALL_TO_CONF;
                }
                // The item becomes active only after any absorbed sessions are gone, so the
                // talking or conference update describes the surviving call.
                JRCallStorage.getInstance().setItemToActive(item);
                notifyCallUpdate(item, updateType);
                //通知云管掉话单
                if (item.getCallDirection() == JRCallConstants.Direction.OUTGOING) {
                    JRPlatformHelper.sharedInstance().startUploadTimer(item);
                }
                // When this call starts talking, each other stored outgoing call has its upload
                // timer stopped and its platform call ended. The items themselves stay in storage.
                for (Integer callId : JRCallStorage.getInstance().getItemMap().keySet()) {
                    if (callId != notify.callNotify.callId && JRCallStorage.getInstance().getItemMap().get(callId).callDirection == JRCallConstants.Direction.OUTGOING) {
                        JRCallItem callItem = JRCallStorage.getInstance().getItemMap().get(callId);
                        JRPlatformHelper.sharedInstance().stopUploadTimer(callItem);
                        JRPlatformHelper.sharedInstance().endCall(callItem);
                    }
                }
                break;
            case "type_call_termed":
                item = JRCallStorage.getInstance().getCallItem(notify.callNotify.callId);
                if (item == null) {
                    return;
                }
                // The item is marked ended and reported removed at once, but stays in storage
                // until the delayed message below fires.
                item.callState = JRCallConstants.State.ENDED;
                item.endTime = System.currentTimeMillis();
                notifyCallRemove(item, JRCallConstants.TremReason.NOMAL);
                //挂电话给中台上传话单
                if (item.getCallDirection() == JRCallConstants.Direction.OUTGOING) {
                    JRPlatformHelper.sharedInstance().endCall(item);
                    JRPlatformHelper.sharedInstance().stopUploadTimer(item);
                }
                // msg.what carries the call id, and mHandler removes that id from storage 1.5 s
                // later, so lookups by this id still find the item during that window.
                Message msg = mHandler.obtainMessage();
                msg.what = item.callId;
                mHandler.sendMessageDelayed(msg, 1500L);
                break;
            case "type_call_type_update":
                item = JRCallStorage.getInstance().getCallItem(notify.callNotify.callId);
                if (item == null) {
                    return;
                }
                // A non-zero callState yields only a video request update and leaves the item as
                // it is.
                if (notify.callNotify.callState != 0) {
                    updateType = JRCallConstants.UPDATE_TYPE_CALL_REQ_VIDEO;
                } else {
                    item.callState = JRCallConstants.State.TALKING;
                    // Type and video flag change only when the video flag really differs. For an
                    // outgoing call the platform is told about the switch, and uuid and cid are
                    // replaced only if it succeeds.
                    if (item.isVideo != notify.callNotify.isVideo) {
                        item.callType = getItemCallType(notify.callNotify.callType);
                        item.isVideo = notify.callNotify.isVideo;
                        if(item.callDirection == JRCallConstants.Direction.OUTGOING) {
                            // item is assigned in several branches, so it is not effectively
                            // final; the listener needs a final copy to capture.
                            JRCallItem finalItem = item;
                            JRPlatformHelper.sharedInstance().switchCall(item, new JRPlatformHelper.JRPlatformChangeCallListener() {
                                @Override
                                public void changeComplete(boolean succeed, String uuid, String cid) {
                                    if(succeed) {
                                        finalItem.uuid = uuid;
                                        finalItem.cid = cid;
                                    }
                                }
                            });
                        }
                    }
                    JRLog.log("", "onNotify: " + item.isVideo);
                    JRLog.log("", "onNotify: " + notify.cookie);
                    // The cookie carries the error of a failed change, so a call left in video by
                    // a failed switch to audio reports that failure, and any other video result is
                    // a switch to video that worked; audio results are told apart the same way.
                    if (item.isVideo) {
                        updateType = (notify.cookie == JRNotify.JR_CALL_ERROR_TO_AUDIO_FAILED)
                                ? JRCallConstants.UPDATE_TYPE_CALL_TO_AUDIO_FAILED
                                : JRCallConstants.UPDATE_TYPE_CALL_TO_VIDEO_OK;
                    } else {
                        updateType = (notify.cookie == JRNotify.JR_CALL_ERROR_TO_VIDEO_FAILED)
                                ? JRCallConstants.UPDATE_TYPE_CALL_TO_VIDEO_FAILED
                                : JRCallConstants.UPDATE_TYPE_CALL_TO_AUDIO_OK;
                    }
                    item.callType = notify.callNotify.callType;
                }
                notifyCallUpdate(item, updateType);
                break;
            case "type_call_recv_info":
                break;
            case "type_call_net_sta_changed":
                // netType is stored for any known call, but listeners hear of it only when that
                // call is the current one.
                item = JRCallStorage.getInstance().getCallItem(notify.callNotify.callId);
                if (item == null) {
                    return;
                }
                item.netType = notify.callNotify.netType;
                if (JRCallStorage.getInstance().getCurItem() != null && JRCallStorage.getInstance().getCurItem().callId == item.callId) {
                    notifyCallUpdate(item, JRCallConstants.UPDATE_TYPE_CALL_NET_STA_CHANGED);
                }
                break;
            case "type_call_render_start":
                // Render start carries no usable id here; the update always goes to the current
                // item.
                item = JRCallStorage.getInstance().getCurItem();
                if (item == null) {
                    return;
                }
                notifyCallUpdate(item, JRCallConstants.UPDATE_TYPE_CALL_RENDER_START);
                break;
            default:
                break;
        }
    }

    /**
     * Make a call.
     *
     * @param number      The number of the person you want to call to.
     * @param isVideo     Whether this call is video call or audio call.
     * @param extraParams Extra parameters for this call. If you don't need them, pass null.
     * @return Whether this call is success or not.
     */
    @Override
    public boolean call(String number, boolean isVideo, Map<String, String> extraParams) {
        // Returns false only when the client is not registered; otherwise it returns true at once
        // and reports the outcome through callbacks.
        if (JRClient.getInstance().getState() != JRClientConstants.JRClientState.JR_REG_STATE_REGED) {
            return false;
        }
        JRCallItem item = new JRCallItem();
        item.memberList = initMember(number);
        item.selfNumber = JRCommonUtils.formatPhoneWithoutCountryCode(JRClient.getInstance().getCurLoginNumber());
        item.callDirection = JRCallConstants.Direction.OUTGOING;
        item.callState = JRCallConstants.State.OUTGOING;
        item.callType = isVideo ? JRNotify.JR_CALL_TYPE_ONE_VIDEO : JRNotify.JR_CALL_TYPE_ONE_AUDIO;
        item.isVideo = isVideo;
        item.beginTime = System.currentTimeMillis();
        // The item is announced before the platform request, while it still has no call id and is
        // not in storage.
        notifyCallAdd(item);
        // The engine is asked only after the platform grants a uuid and cid, and both are passed
        // on in the call parameters.
        JRPlatformHelper.sharedInstance().startCall(item, new JRPlatformHelper.JRPlatformStartCallListener() {
            @Override
            public void startCallComplete(boolean succeed, String uuid, String cid) {
                if (succeed) {
                    item.uuid = uuid;
                    item.cid = cid;
                    JRParam.Call param = new JRParam.Call();
                    param.memberList = initMember(number);
                    param.selfNumber = JRCommonUtils.formatPhoneWithoutCountryCode(JRClient.getInstance().getCurLoginNumber());
                    param.callDirection = JRNotify.JR_CALL_OUTGOING;
                    param.callState = JRNotify.JR_CALL_STATE_OUTGOING;
                    param.callType = isVideo ? JRNotify.JR_CALL_TYPE_ONE_VIDEO
                            : JRNotify.JR_CALL_TYPE_ONE_AUDIO;
                    param.isVideo = isVideo;
                    param.uuid = uuid;
                    param.cid = cid;
                    // Audio is started before the engine call. If the engine refuses,
                    // withdrawRefusedCall stops it again when storage is empty.
                    JRMediaDevice.getInstance().startAudio();
                    JRResult result= MtcEngine.getInstance().call(param);
                    // The item is stored only after the engine has assigned param.callId. If the
                    // engine refuses, the announced item is withdrawn.
                    if (result.succ) {
                        item.callId = param.callId;
                        notifyCallAdd(item);
                        JRLog.log("yidao", item.callId + "   callid");
                        JRCallStorage.getInstance().addCallItem(item.callId, item);
                        JRCallStorage.getInstance().setItemToActive(item);
                    } else {
                        withdrawRefusedCall(item);
                    }
                } else {
                    // A platform refusal ends the item with the NO_QUOTA reason; the engine is
                    // never contacted.
                    item.callState = JRCallConstants.State.ENDED;
                    item.endTime = System.currentTimeMillis();
                    notifyCallUpdate(item, JRCallConstants.UPDATE_TYPE_CALL_TERMED);
                    notifyCallRemove(item, JRCallConstants.TremReason.NO_QUOTA);
                }
            }
        });
        return true;
    }

    /**
     * Create a conference call or add member to this call.
     *
     * @param numbers     The numbers you want to call to this group.
     * @param isVideo     Whether this call is video call or audio call.
     * @param extraParams Extra parameters for this call. If you don't need them, pass null.
     * @return Whether this call is success or not.
     */
    @Override
    public boolean createMultiCall(ArrayList<String> numbers, boolean isVideo, Map<String, String> extraParams) {
        // Like call, this returns true once registered and reports failure only through callbacks.
        // Unlike call, the item is announced only after the engine accepts it.
        if (JRClient.getInstance().getState() != JRClientConstants.JRClientState.JR_REG_STATE_REGED) {
            return false;
        }
        JRCallItem item = new JRCallItem();
        item.isConference = true;
        item.memberList = initMembers(numbers);
        item.selfNumber = JRCommonUtils.formatPhoneWithoutCountryCode(JRClient.getInstance().getCurLoginNumber());
        item.callDirection = JRCallConstants.Direction.OUTGOING;
        item.callState = JRCallConstants.State.OUTGOING;
        item.callType = isVideo ? JRNotify.JR_CALL_TYPE_MULTI_VIDEO
                : JRNotify.JR_CALL_TYPE_MULTI_AUDIO;
        item.isVideo = isVideo;
        item.beginTime = System.currentTimeMillis();
        JRPlatformHelper.sharedInstance().startCall(item, new JRPlatformHelper.JRPlatformStartCallListener() {
            @Override
            public void startCallComplete(boolean succeed, String uuid, String cid) {
                if (succeed) {
                    item.uuid = uuid;
                    item.cid = cid;
                    JRParam.Call param = new JRParam.Call();
                    param.memberList = initMembers(numbers);
                    param.selfNumber = JRCommonUtils.formatPhoneWithoutCountryCode(JRClient.getInstance().getCurLoginNumber());
                    param.callDirection = JRNotify.JR_CALL_OUTGOING;
                    param.callState = JRNotify.JR_CALL_STATE_OUTGOING;
                    param.callType = isVideo ? JRNotify.JR_CALL_TYPE_MULTI_VIDEO
                            : JRNotify.JR_CALL_TYPE_MULTI_AUDIO;
                    param.isVideo = isVideo;
                    param.uuid = uuid;
                    param.cid = cid;
                    JRMediaDevice.getInstance().startAudio();
                    JRResult result;
                    // With two or more stored calls, all of them are merged. For example, stored
                    // calls 3 and 7 are recorded as session ids, and the talking event of the new
                    // conference later passes 3 and 7 to ivtSess and removes them.
                    if (JRCallStorage.getInstance().getItemMap().size() > 1) {
                        //多个单会话合并  --------merge
                        param.cookie = new HashMap<>();
                        param.cookie.put(JRCallConstants.CONF_CREATE_TYPE, JRCallConstants.CONF_CREATE_TYPE_MERGE);
                        for (int sessId : JRCallStorage.getInstance().getItemMap().keySet()) {
                            JRCallStorage.getInstance().addSessId(sessId);
                        }
                        result = MtcEngine.getInstance().merge(param);
                        if (!result.succ) {
                            // On failure the recorded ids are cleared, so a later talking event is
                            // not taken as the end of a merge.
                            JRCallStorage.getInstance().clearCallIdList();
                        }
                    } else if (JRCallStorage.getInstance().getCurItem() != null) {
                        //单会话升级为会议 --------extend
                        param.cookie = new HashMap<>();
                        param.cookie.put(JRCallConstants.CONF_CREATE_TYPE, JRCallConstants.CONF_CREATE_TYPE_EXTEND);
                        // With exactly one current call, that call is extended: its id goes in the
                        // cookie and its first member's number becomes existNumber, so the current
                        // item must have at least one member.
                        param.cookie.put(JRCallConstants.CONF_EXTEND_SESSION_ID, JRCallStorage.getInstance().getCurItem().getCallId());
                        param.existNumber = JRCallStorage.getInstance().getCurItem().getMemberList().get(0).getNumber();
                        for (int sessId : JRCallStorage.getInstance().getItemMap().keySet()) {
                            JRCallStorage.getInstance().addSessId(sessId);
                        }
                        result = MtcEngine.getInstance().multiCall(param);
                        if (!result.succ) {
                            JRCallStorage.getInstance().clearCallIdList();
                        }
                    } else {
                        // With no current call and at most one stored item, a plain conference is
                        // created and no session ids are recorded.
                        result = MtcEngine.getInstance().multiCall(param);
                    }
                    // A conference the engine refuses is withdrawn like a refused single call.
                    if (result.succ) {
                        item.callId = param.callId;
                        JRCallStorage.getInstance().addCallItem(item.callId, item);
                        JRCallStorage.getInstance().setItemToActive(item);
                        notifyCallAdd(item);
                    } else {
                        withdrawRefusedCall(item);
                    }
                } else {
                    item.callState = JRCallConstants.State.ENDED;
                    item.endTime = System.currentTimeMillis();
                    notifyCallUpdate(item, JRCallConstants.UPDATE_TYPE_CALL_TERMED);
                    notifyCallRemove(item, JRCallConstants.TremReason.NO_QUOTA);
                }
            }
        });
        return true;
    }

    /**
     * Answer a incoming call.
     *
     * @param item    The call item which is in incoming state.
     * @param isVideo Whether answer this call as video call or audio call.
     * @return Whether answer this call is success or not.
     */
    @Override
    public boolean answer(JRCallItem item, boolean isVideo) {
        if (item == null) {
            return false;
        }
        // The engine receives a parameter built from the item, so its call id and type must be
        // set, as they are for items made from notifications.
        JRParam.Call param = transCallItemToParam(item);
        JRResult result = MtcEngine.getInstance().answer(param, isVideo);
        if (result.succ) {
            // Only a successful answer makes the item active; its state changes later through
            // notifications.
            JRCallStorage.getInstance().setItemToActive(item);
        }
        return result.succ;
    }

    /**
     * Toggle mute of this call.
     *
     * @param item The call item which is in talking state.
     * @return Whether mute this call is success or not.
     */
    @Override
    public boolean mute(JRCallItem item) {
        if(item == null) {
            return false;
        }
        JRParam.Call param = transCallItemToParam(item);
        JRResult result = MtcEngine.getInstance().mute(param);
        if(result.succ) {
            // The toggle is applied to the stored item with the same id, which may be a different
            // object from the one passed in. Update type -1 tells listeners only that something
            // changed.
            JRCallItem sItem = JRCallStorage.getInstance().getCallItem(item.callId);
            if (sItem != null) {
                sItem.isMute = !sItem.isMute;
                notifyCallUpdate(sItem, -1);
            }
        }
        return result.succ;
    }

    /**
     * Hold this call.
     *
     * @param item The call item which is in talking state.
     * @return Whether hold this call is success or not.
     */
    @Override
    public boolean hold(JRCallItem item) {
        if(item == null) {
            return false;
        }
        // Only the engine request is made; the item's hold flag is updated when the hold
        // notification arrives.
        JRParam.Call param = transCallItemToParam(item);
        JRResult result = MtcEngine.getInstance().hold(param);
        return result.succ;
    }

    /**
     * Switch the camera.
     * @param item The call item which is in talking state.
     */
    @Override
    public boolean switchCamera(JRCallItem item) {
        // The item is not used; the switch acts on the media device alone.
        return JRMediaDevice.getInstance().switchCamera();
    }

    /**
     * The key is mapped to the engine's numeric code by getDtmfType before sending.
     */
    @Override
    public boolean sendDtmf(JRCallItem item, JRCallConstants.Dtmf dtmf) {
        if(item == null) {
            return false;
        }
        JRParam.Call param = transCallItemToParam(item);
        return MtcEngine.getInstance().sendDtmf(param, getDtmfType(dtmf)).succ;
    }

    /**
     * Returns true as soon as the ability query starts. The engine update runs only if the query
     * succeeds, and its result is not passed back.
     */
    @Override
    public boolean updateCall(JRCallItem item, boolean toVideo) {
        if(item == null) {
            return false;
        }
        JRParam.Call param = new JRParam.Call();
        param.callId = item.callId;
        param.isVideo = toVideo;

        JRPlatformHelper.sharedInstance().queryAbility(item, new JRPlatformHelper.JRPlatformQueryCallListener() {
            @Override
            public void queryAbilityComplete(boolean succeed) {
                if(succeed) {
                    MtcEngine.getInstance().updateCall(param);
                }
            }
        });

        return true;
    }

    /**
     * Answers a pending media change for the call with this id; the item must not be null.
     */
    @Override
    public boolean answerUpdate(JRCallItem item, boolean isVideo) {
        JRParam.Call param = new JRParam.Call();
        param.callId = item.callId;
        param.isVideo = isVideo;

        JRResult result = MtcEngine.getInstance().answerUpdate(param);
        return result.succ;
    }

    /**
     * Both member methods act on the current call, not on a chosen one, and return false when no
     * call is current.
     */
    @Override
    public boolean addMultiCallMember(String number) {
        JRCallItem item = JRCallStorage.getInstance().getCurItem();
        if(item == null) {
            return false;
        }
        JRResult result = MtcEngine.getInstance().addMultiCallMember(item.callId, number);
        return result.succ;
    }

    @Override
    public boolean removeMultiCallMember(String number) {
        JRCallItem item = JRCallStorage.getInstance().getCurItem();
        if(item == null) {
            return false;
        }
        JRResult result = MtcEngine.getInstance().removeMultiCallMember(item.callId, number);
        return result.succ;
    }

    /**
     * End this call.
     *
     * @param item   The call item you want to end.
     * @param reason The reason for ending this call.
     * @return Whether end this call is success or not.
     */
    @Override
    public boolean endCall(JRCallItem item, JRCallConstants.TremReason reason) {
        // A null item counts as already ended and returns true.
        if (item == null) {
            return true;
        }
        JRLog.log("", "endcall end");
        JRParam.Call param = transCallItemToParam(item);
        // The reason is mapped by getTermReason, so reasons it does not list reach the engine as
        // 0.
        JRResult result = MtcEngine.getInstance().terminate(param, getTermReason(reason));
        if (result.succ) {
            item.callState = JRCallConstants.State.ENDED;
            item.endTime = System.currentTimeMillis();
            // Platform cleanup is done only for outgoing one-to-one calls; conferences skip it.
            if (item.getCallDirection() == JRCallConstants.Direction.OUTGOING && !item.isConference()) {
                JRPlatformHelper.sharedInstance().endCall(item);
                JRPlatformHelper.sharedInstance().stopUploadTimer(item);
            }
            notifyCallRemove(item, reason);
            // Storage removal is delayed the same way as for a terminated notification.
            Message msg = mHandler.obtainMessage();
            msg.what = item.callId;
            mHandler.sendMessageDelayed(msg, 1500L);
        }

        return result.succ;
    }

    @Override
    public void addCallback(JRCallCallback callback) {
        mCallbacks.add(callback);
    }

    @Override
    public void removeCallback(JRCallCallback callback) {
        mCallbacks.remove(callback);
    }

    /**
     * Get statistics of this call.
     *
     * @param callId  The id of call item.
     * @param isVideo Whether this call is video call or not.
     * @return Statistics of this call.
     */
    @Override
    public String getStatistics(int callId, boolean isVideo) {
        // Only the id and video flag are sent; the item does not need to be in storage.
        JRParam.Call param = new JRParam.Call();
        param.isVideo = isVideo;
        param.callId = callId;
        return MtcEngine.getInstance().getStatistics(param);
    }

    /**
     * The number is stored as given, unlike initMembers, which adds a country code. An empty or
     * null number yields an empty list.
     */
    private ArrayList<JRCallMember> initMember(String number) {
        ArrayList<JRCallMember> numberList = new ArrayList<>();
        if (TextUtils.isEmpty(number)) {
            return numberList;
        }
        JRCallMember member = new JRCallMember();
        member.number = number;
        numberList.add(member);
        return numberList;
    }

    /**
     * A null or empty list yields an empty member list; each number is formatted with a country
     * code and used as both number and display name.
     */
    private ArrayList<JRCallMember> initMembers(ArrayList<String> list) {
        ArrayList<JRCallMember> numberList = new ArrayList<>();
        if (list == null || list.size() == 0) {
            return numberList;
        }
        for (String s : list) {
            JRCallMember member = new JRCallMember();
            member.number = JRCommonUtils.formatPhoneWithCountryCode(s);
            member.displayName = JRCommonUtils.formatPhoneWithCountryCode(s);
            numberList.add(member);
        }
        return numberList;
    }

    /**
     * Digits map to their own value, star to 10, pound to 11 and A to D to 12 to 15; any other key
     * gives -1.
     */
    private int getDtmfType(JRCallConstants.Dtmf c) {
        int type = -1;
        switch (c) {
            case DTMF_0:
                type = 0;
                break;
            case DTMF_1:
                type = 1;
                break;
            case DTMF_2:
                type = 2;
                break;
            case DTMF_3:
                type = 3;
                break;
            case DTMF_4:
                type = 4;
                break;
            case DTMF_5:
                type = 5;
                break;
            case DTMF_6:
                type = 6;
                break;
            case DTMF_7:
                type = 7;
                break;
            case DTMF_8:
                type = 8;
                break;
            case DTMF_9:
                type = 9;
                break;
            case DTMF_STAR:
                type = 10;
                break;
            case DTMF_POUND:
                type = 11;
                break;
            case DTMF_A:
                type = 12;
                break;
            case DTMF_B:
                type = 13;
                break;
            case DTMF_C:
                type = 14;
                break;
            case DTMF_D:
                type = 15;
                break;
            default:
                break;
        }
        return type;
    }

    /**
     * BUSY gives 1, DECLINE 2, NOT_AVAILABLE 3 and INTERRUPT 4; NOMAL and every unlisted reason,
     * such as INTERNAL_ERR, give 0.
     */
    private int getTermReason(JRCallConstants.TremReason r) {
        int realReason = 0;
        switch (r) {
            case NOMAL:
                realReason = 0;
                break;
            case BUSY:
                realReason = 1;
                break;
            case DECLINE:
                realReason = 2;
                break;
            case INTERRUPT:
                realReason = 4;
                break;
            case NOT_AVAILABLE:
                realReason = 3;
                break;
            default:break;
        }
        return realReason;
    }

    /**
     * The member list is shared with the item rather than copied, and the call type is mapped by
     * getCallType.
     */
    private JRParam.Call transCallItemToParam(JRCallItem item) {
        JRParam.Call param = new JRParam.Call();
        param.memberList = item.memberList;
        param.callDirection = item.callDirection == JRCallConstants.Direction.INCOMING
                ? JRNotify.JR_CALL_INCOMING : JRNotify.JR_CALL_OUTGOING;
        param.callId = item.callId;
        param.callType = getCallType(item.callType);
        param.selfNumber = item.selfNumber;
        param.isConference = item.isConference;
        param.isHold = item.isHold;
        param.isHeld = item.isHeld;
        param.isMute = item.isMute;
        return param;
    }

    /**
     * Maps the item type to the engine type: 0 stays 0, 1 stays 1, 2 and 3 both become 2, and
     * anything else becomes 0.
     */
    private int getCallType(int type) {
        switch (type) {
            case 0:
                return 0;
            case 2:
            case 3:
                return 2;
            case 1:
                return 1;
            default:
                break;
        }
        return 0;
    }

    /**
     * Keeps 0, 1 and 2 as they are and turns every other value, 3 included, into 0.
     */
    private int getItemCallType(int type) {
        switch (type) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            default:
                break;
        }
        return 0;
    }

    private JRCallItem transNotifyToCallItem(MtcCallNotify notify) {
        JRCallItem item = new JRCallItem();
        item.callDirection = notify.callDirection == JRNotify.JR_CALL_INCOMING
                ? JRCallConstants.Direction.INCOMING : JRCallConstants.Direction.OUTGOING;
        item.callId = notify.callId;
        // Every item built here starts in INCOMING state whatever its direction, since only the
        // incoming notification uses this method; the notified member list must not be null.
        item.callState = JRCallConstants.State.INCOMING;
        item.isHold = notify.isHold;
        item.isHeld = notify.isHeld;
        item.isConference = notify.isConference;
        item.isVideo = notify.isVideo;
        item.callType = getItemCallType(notify.callType);
        item.beginTime = notify.beginTime;
        item.memberList = new ArrayList<>();
        for (MtcCallMember member : notify.memberList) {
            JRCallMember callMember = new JRCallMember();
            callMember.transformMember(member);
            item.memberList.add(callMember);
        }
        return item;
    }


    // Removes ended call items from storage after a delay
    private Handler mHandler = new Handler(new Handler.Callback() {
        // The no-argument Handler looper rule applies: this handler uses the looper of the thread
        // that builds the object, so that thread must have one.
        @Override
        public boolean handleMessage(Message msg) {
            // Returning false lets Handler.handleMessage run too, which does nothing in the base
            // class.
            JRCallStorage.getInstance().removeCallItem(msg.what);
            return false;
        }
    });

    /**
     * Each dispatch is posted to the main looper, so callbacks run on the main thread in posting
     * order, after this method returns.
     */
    private void notifyCallAdd(final JRCallItem item) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (JRCallCallback callback : mCallbacks) {
                    callback.onCallItemAdd(item);
                }
            }
        });
    }

    /**
     * Ends an item the engine refused: an update of type 5, a removal with INTERNAL_ERR, its
     * platform call closed, and the audio started for it stopped unless another call still uses it.
     */
    private void withdrawRefusedCall(JRCallItem item) {
        item.callState = JRCallConstants.State.ENDED;
        item.endTime = System.currentTimeMillis();
        notifyCallUpdate(item, JRCallConstants.UPDATE_TYPE_CALL_TERMED);
        notifyCallRemove(item, JRCallConstants.TremReason.INTERNAL_ERR);
        JRPlatformHelper.sharedInstance().endCall(item);
        // The refused item was never stored, so an empty storage means no other call still needs
        // the audio.
        if (JRCallStorage.getInstance().getItemMap().isEmpty()) {
            JRMediaDevice.getInstance().stopAudio();
        }
    }

    private void notifyCallRemove(final JRCallItem item, final JRCallConstants.TremReason reason) {
        // The session id is dropped at once, before the posted callbacks run, so a pending merge
        // no longer lists an ended call.
        JRCallStorage.getInstance().removeSessId(item.callId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (JRCallCallback callback : mCallbacks) {
                    callback.onCallItemRemove(item, reason);
                }
            }
        });
    }

    /**
     * The error passed to listeners is always NONE; outcomes are told apart by updateType alone.
     */
    private void notifyCallUpdate(final JRCallItem item, final int updateType) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (JRCallCallback callback : mCallbacks) {
                    callback.onCallItemUpdated(item, JRCallConstants.Error.NONE, updateType);
                }
            }
        });
    }
}
