/*
 * Reports call progress to the platform service through JRInternal. queryAbility and startCall map
 * the call type to a quota code. switchCall and endCall report the time since the call item's last
 * update. A per-call timer sends a duration update every ten seconds. The numbers come from the
 * JRCallItem: the self number on one side and the first member on the other, chosen by direction.
 * The static sTimers list holds at most one timer per call id. With an offline license,
 * switchCall, the timer methods and endCall do nothing.
 */
package com.zenrimex.rcs;

import android.text.TextUtils;

import com.zenrimex.rcs.utils.JRDateUtils;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class JRPlatformHelper {
    private static JRPlatformHelper sInstance;
    private static ArrayList<JRCallTimer> sTimers;

    /**
     * sTimers is created in the same step as the instance, so the instance returned here finds the
     * list ready; an instance made with new before this has run would see a null list.
     */
    public static JRPlatformHelper sharedInstance() {
        if (sInstance == null) {
            sInstance = new JRPlatformHelper();
            sTimers = new ArrayList<>();
        }
        return sInstance;
    }

    /**
     * 能力回调
     */
    interface JRPlatformQueryCallListener {
        void queryAbilityComplete(boolean result);
    }

    /**
     * 发起通话的回调
     */
    interface JRPlatformStartCallListener {
        /**
         * @param uuid 通话标识符
         */
        void startCallComplete(boolean result, String uuid, String cid);
    }

    /**
     * 切换通话的回调
     */
    interface JRPlatformChangeCallListener {
        void changeComplete(boolean result, String uuid, String cid);
    }

    /**
     * Maps the call type to a quota type: ONE_AUDIO gives audio (2), ONE_VIDEO gives video (3),
     * either MULTI code gives multi (4), and anything else gives all (1). Outgoing calls query the
     * caller's own number and incoming calls the first member's number, so an incoming item needs
     * at least one member.
     */
    void queryAbility(JRCallItem item, JRPlatformQueryCallListener listener) {
        int type;

        switch (item.getCallType()) {
            case JRNotify.JR_CALL_TYPE_ONE_AUDIO:
                type = JRPlatformConstants.JRQuotaTypeAudio;
                break;
            case JRNotify.JR_CALL_TYPE_ONE_VIDEO:
                type = JRPlatformConstants.JRQuotaTypeVideo;
                break;
            case JRNotify.JR_CALL_TYPE_MULTI_AUDIO:
            case JRNotify.JR_CALL_TYPE_MULTI_VIDEO:
                type = JRPlatformConstants.JRQuotaTypeMulti;
                break;

            default:
                type = JRPlatformConstants.JRQuotaTypeAll;
                break;
        }

        String phoneNumber;
        if (item.callDirection == JRCallConstants.Direction.OUTGOING) {
            phoneNumber = item.selfNumber;
        } else {
            phoneNumber = item.getMemberList().get(0).getNumber();
        }
        JRInternal.getInstance().queryAbility(JRInternal.getInstance().sAppKey, type, phoneNumber, listener);
    }

    /**
     * Reads the account's registration realm and SIP port and the SDK version, maps the call type
     * as queryAbility does, and sends these with the joined callee numbers.
     */
    void startCall(JRCallItem item, JRPlatformStartCallListener listener) {

        String callDomain = JRAccount.getInstance().getAccountConfig(JRClient.getInstance().getCurAccount(), JRAccountConstants.JRAccountConfigKeyRegRealm);
        String callDomainPort = JRAccount.getInstance().getAccountConfig(JRClient.getInstance().getCurAccount(), JRAccountConstants.JRAccountConfigKeySipPort);
        String version = MtcEngine.getInstance().getSdkVersion();

        int type;
        switch (item.getCallType()) {
            case JRNotify.JR_CALL_TYPE_ONE_AUDIO:
                type = JRPlatformConstants.JRQuotaTypeAudio;
                break;
            case JRNotify.JR_CALL_TYPE_ONE_VIDEO:
                type = JRPlatformConstants.JRQuotaTypeVideo;
                break;
            case JRNotify.JR_CALL_TYPE_MULTI_AUDIO:
            case JRNotify.JR_CALL_TYPE_MULTI_VIDEO:
                type = JRPlatformConstants.JRQuotaTypeMulti;
                break;
            default:
                type = JRPlatformConstants.JRQuotaTypeAll;
                break;
        }

        // 被叫号码以 ; 分隔
        StringBuffer callNumber = new StringBuffer();
        // Example: members A and B give "A;B". The separator goes in only before the second and
        // later numbers, and an empty member list sends an empty string.
        for (JRCallMember member : item.getMemberList()) {
            if (callNumber.length() > 0) {
                callNumber.append(";");
            }
            callNumber.append(member.getNumber());
        }
        JRInternal.getInstance().startCall(JRInternal.getInstance().sAppKey, type,
                item.selfNumber, callDomain, callDomainPort, callNumber.toString(), version, listener);
    }

    void switchCall(JRCallItem item, JRPlatformChangeCallListener listener) {
        if (MtcEngine.getInstance().checkIsOfflineLicense()) {
            return;
        }
        String type;
        switch (item.getCallType()) {
            case JRNotify.JR_CALL_TYPE_ONE_AUDIO:
                type = "voiceCall";
                break;
            case JRNotify.JR_CALL_TYPE_ONE_VIDEO:
                type = "videoCall";
                break;
            case JRNotify.JR_CALL_TYPE_MULTI_AUDIO:
            case JRNotify.JR_CALL_TYPE_MULTI_VIDEO:
                type = "createMultiCall";
                break;
            default:
                type = "voiceCall";
                break;
        }

        String callFrom, callTo;
        // From and to follow the call direction, with the first member as the far side, so the
        // member list must not be empty.
        if (item.getCallDirection() == JRCallConstants.Direction.INCOMING) {
            callFrom = item.getMemberList().get(0).getNumber();
            callTo = item.getSelfNumber();
        } else {
            callTo = item.getMemberList().get(0).getNumber();
            callFrom = item.getSelfNumber();
        }
        // Time is measured from the last update, then updateTime moves to now, so the next
        // switchCall or endCall counts only the time since this switch. Example: updateTime 15000
        // and now 20000 give 5000 ms before JRDateUtils.getSecondTimestamp converts it.
        long now = System.currentTimeMillis();
        long period = now - item.getUpdateTime();
        period = JRDateUtils.getSecondTimestamp(period);
        item.updateTime = now;

        JRInternal.getInstance().switchCall(callFrom, callTo, item.uuid, item.cid, "1", String.valueOf(period), type, item.selfNumber, listener);
    }

    /**
     * 定时上报通话时长
     */
    void startUploadTimer(JRCallItem item) {
        if (MtcEngine.getInstance().checkIsOfflineLicense()) {
            return;
        }
        // check is exist
        for (JRCallTimer timer : sTimers) {
            if (timer.callId == item.getCallId()) {
                return;
            }
        }

        if (TextUtils.isEmpty(item.uuid)) {
            return;
        }

        JRCallTimer timer = new JRCallTimer();
        timer.callId = item.getCallId();
        sTimers.add(timer);
        timer.upload();
    }

    void stopUploadTimer(JRCallItem item) {
        if (MtcEngine.getInstance().checkIsOfflineLicense()) {
            return;
        }
        // check is exist
        JRCallTimer remove = null;
        // The loop keeps the last match; startUploadTimer's duplicate check leaves at most one.
        for (JRCallTimer timer : sTimers) {
            if (timer.callId == item.getCallId()) {
                remove = timer;
            }
        }

        if (remove == null) {
            return;
        }
        if (TextUtils.isEmpty(item.uuid)) {
            return;
        }
        remove.cancel();
        sTimers.remove(remove);
    }

    void endCall(JRCallItem item) {
        if (MtcEngine.getInstance().checkIsOfflineLicense()) {
            return;
        }
        String callFrom, callTo;
        if (item.getCallDirection() == JRCallConstants.Direction.INCOMING) {
            callFrom = item.getMemberList().get(0).getNumber();
            callTo = item.getSelfNumber();
        } else {
            // A call placed to an empty number has no member to name.
            callTo = item.getMemberList().isEmpty() ? "" : item.getMemberList().get(0).getNumber();
            callFrom = item.getSelfNumber();
        }
        String period;
        // With no recorded update the period is sent as "0"; otherwise the milliseconds since
        // updateTime go as a string to JRDateUtils.getSecondTimestamp.
        if (item.getUpdateTime() > 0) {
            period = String.valueOf(System.currentTimeMillis() - item.getUpdateTime());
            period = String.valueOf(JRDateUtils.getSecondTimestamp(period));
        } else {
            period = "0";
        }
        JRInternal.getInstance().endCall(item.uuid, period, callFrom, callTo, true, item.cid, "0");
    }

    /**
     * Reports the duration of one call on a schedule. sTimers finds it by callId. It keeps only
     * the id and looks the call item up again on every tick.
     */
    public class JRCallTimer {
        int callId;

        /**
         * Each reporter owns its own java.util.Timer, which runs tasks on one background thread
         * until cancel is called.
         */
        Timer timer = new Timer();

        /**
         * 10s 上报一次通话时长
         */
        void upload() {
            // Runs first after 10 s and then every 10 s. A tick whose call is no longer in
            // JRCallStorage sends nothing, but the timer keeps running.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    JRCallItem item = JRCallStorage.getInstance().getCallItem(callId);
                    if (item == null) {
                        return;
                    }
                    long now = System.currentTimeMillis();
                    String period;
                    // The duration starts from the last update if there is one, else from the
                    // begin time. Example: beginTime 10000, now 40000 and no update give 30000 ms
                    // before conversion.
                    if (item.getUpdateTime() > 0) {
                        long duration = now - item.getUpdateTime();
                        period = String.valueOf(JRDateUtils.getSecondTimestamp(duration));
                    } else {
                        long duration = now - item.getBeginTime();
                        period = String.valueOf(JRDateUtils.getSecondTimestamp(duration));
                    }
                    // The far side here is always the first member, whatever the call direction.
                    JRInternal.getInstance().updateCall(item.selfNumber, item.getMemberList().get(0).getNumber(), period, item.cid);
                }
            }, 1000 * 10, 1000 * 10);
        }

        void cancel() {
            timer.cancel();
        }

    }

}
