/*
 * Carries one call or conference event as a flat set of public fields. Callback code fills a fresh
 * instance, sets type to one of the TYPE_CALL_* strings, and hands it to JRNotify.createWithCall,
 * which is then posted to MtcEngine. The nested classes are separate per-event payloads that
 * extend JRNotify; each holds a callId plus fields for its event. Participant state reaches the
 * notify through updateMemberState, which keeps at most one entry per number in memberList.
 * CallMembersUpdateNotify has its own variant that appends every report instead.
 */
package com.zenrimex.rcs;

import android.text.TextUtils;
import android.view.SurfaceView;

import java.util.ArrayList;

public class MtcCallNotify {

    /**
     * 中文注释：入呼叫
     */
    public static final String TYPE_CALL_INCOMING= "type_call_incoming";
    /**
     * 中文注释：出呼叫
     */
    public static final String TYPE_CALL_OUTGOING = "type_call_outgoing";
    /**
     * 中文注释：alert
     */
    public static final String TYPE_CALL_ALERT = "type_call_alert";
    /**
     * 中文注释：接通
     */
    public static final String TYPE_CALL_TALKING = "type_call_talking";
    /**
     * 中文注释：挂断
     */
    public static final String TYPE_CALL_TERMED = "type_call_termed";
    /**
     * 中文注释：媒体升级
     */
    public static final String TYPE_CALL_TYPE_UPDATE = "type_call_type_update";
    /**
     * 中文注释：群聊成员状态更新
     */
    public static final String TYPE_CALL_MEMBER_UPDATE = "type_call_member_update";
    /**
     * 中文注释：通话hold
     */
    public static final String TYPE_CALL_HOLD = "type_call_hold";
    /**
     * 中文注释：通话held
     */
    public static final String TYPE_CALL_HELD = "type_call_held";
    /**
     * 中文注释：通话unhold
     */
    public static final String TYPE_CALL_UNHOLD = "type_call_unhold";
    /**
     * 中文注释：通话unheld
     */
    public static final String TYPE_CALL_UNHELD = "type_call_unheld";
    /**
     * 中文注释：接收到info
     */
    public static final String TYPE_CALL_RECV_INFO = "type_call_recv_info";
    /**
     * 中文注释：视频渲染surface ok
     */
    public static final String TYPE_CALL_RENDER_START = "type_call_render_start";
    /**
     * 中文注释：通话网络状态改变
     */
    public static final String TYPE_CALL_NET_STA_CHANGED = "type_call_net_sta_changed";
    /**
     * Type value for a video stream update event, stored in type like the other constants.
     */
    public static final String TYPE_CALL_VIDEO_STRM_UODATE = "type_call_video_strm_update";

    /**
     * 中文注释：通知类型
     */
    public String type;
    /**
     * 中文注释：当前呼叫id
     */
    public int callId;
    /**
     * 中文注释：呼叫状态
     */
    public int callState;
    /**
     * Direction of the call as an integer code, set by whoever produces the notify.
     */
    public int callDirection;
    /**
     * 中文注释：是否本端保持
     */
    public boolean isHold;
    /**
     * 中文注释：当前呼叫的成员列表
     */
    public ArrayList<MtcCallMember> memberList = new ArrayList<>();
    /**
     * 中文注释：当前呼叫类型
     */
    public int callType;
    /**
     * 中文注释：本端号码
     */
    public String selfNumber;
    /**
     * 中文注释：呼叫创建时间
     */
    public long beginTime;
    /**
     * 中文注释：接通时，会话开始的时间，用于计时使用。
     */
    public long sessionStartTime;
    /**
     * 中文注释：是否被对端保持
     */
    public boolean isHeld;
    /**
     * Media and mode flags. The conference callbacks set isConference to true on incoming and
     * connected events and leave it false elsewhere.
     */
    public boolean isVideo;
    public boolean isConference;
    public boolean isMute;
    /**
     * 中文注释：是否是全量通知
     */
    public boolean isFully;
    /**
     * 中文注释：是否进行转会议
     */
    public boolean isToConference;
    /**
     * 中文注释：当前网络状态通知
     */
    public int netType;
    /**
     * 中文注释：呼叫结束时间
     */
    public long endTime;
    /**
     * 中文注释：呼叫断开原因
     */
    public int stateCode;
    /**
     * Holds a whole MtcCallMember, not only a number string.
     */
    public MtcCallMember videoUpdateNumber;
    /**
     * View used for rendering, carried along with the event; the notify only holds the reference.
     */
    public SurfaceView surfaceView;


    /**
     * Records the latest state for phoneNumber. It builds a new member whose number and
     * displayName are both the phone number, removes an existing entry with the same number, then
     * appends the new one. For example, with [A connected, B alerting], updating A to hold yields
     * [B alerting, A hold]. A state outside the eight constants in the switch leaves the new
     * member's state as MtcCallMember initializes it.
     */
    public void updateMemberState(String phoneNumber,int state){
        int index = -1;
        MtcCallMember callMember = new MtcCallMember();
        callMember.number = phoneNumber;


        // Each case assigns the same constant it matched, so the switch acts as a filter: only
        // known values are copied into the member.
        switch (state)
        {
            case MtcCallMember.MTC_MEMBER_STATE_PENDING:
                callMember.state = MtcCallMember.MTC_MEMBER_STATE_PENDING;
                break;
            case MtcCallMember.MTC_MEMBER_STATE_DIALINGIN:
                callMember.state = MtcCallMember.MTC_MEMBER_STATE_DIALINGIN;
                break;
            case MtcCallMember.MTC_MEMBER_STATE_DIALINGOUT:
                callMember.state = MtcCallMember.MTC_MEMBER_STATE_DIALINGOUT;
                break;
            case MtcCallMember.MTC_MEMBER_STATE_ALERTING:
                callMember.state = MtcCallMember.MTC_MEMBER_STATE_ALERTING;
                break;
            case MtcCallMember.MTC_MEMBER_STATE_CONNECTED:
                callMember.state = MtcCallMember.MTC_MEMBER_STATE_CONNECTED;
                break;
            case MtcCallMember.MTC_MEMBER_STATE_HOLD:
                callMember.state = MtcCallMember.MTC_MEMBER_STATE_HOLD;
                break;
            case MtcCallMember.MTC_MEMBER_STATE_DISCONNECTING:
                callMember.state = MtcCallMember.MTC_MEMBER_STATE_DISCONNECTING;
                break;
            case MtcCallMember.MTC_MEMBER_STATE_DISCONNECTED:
                callMember.state = MtcCallMember.MTC_MEMBER_STATE_DISCONNECTED;
                break;
        }
        // The display name falls back to the number itself; no name lookup happens here.
        callMember.displayName = phoneNumber;

        // 同一号码只保留最新状态
        for(int i=0;i<memberList.size();i++) {
            if( TextUtils.equals(callMember.number, memberList.get(i).number)){
                index = i;
            }
        }
        if(index!=-1) {
            // Removes by index, so only one entry goes. This keeps the list to one entry per
            // number as long as the list is only filled through this method.
            memberList.remove(index);
        }
        // Appending after the removal moves an updated member to the end, so list order follows
        // the latest update, not first appearance.
        memberList.add(callMember);




    }

    /** 入呼叫通知*/
    public static class CallIncomingNotify extends JRNotify {
        /** 呼叫类型 */
        public int callType;
        /** callId */
        public int callId;
        /** 对端号码 */
        public String peerNumber;
        /** 对端名称 */
        public String displayName;
        /** 视频渲染id */
        public String renderId;
    }

    /** 出呼叫notify */
    public static class CallOutgoingNotify extends JRNotify {
        /** callId */
        public  int callId;
    }

    /** 呼叫alert通知 */
    public static class CallAlertNotify extends JRNotify {
        /** callId */
        public int callId;
        /** 音频、视频 */
        public int alertType;
    }

    /** 音视频通话中通知 */
    public static class CallTalkingNotify extends JRNotify {
        /** callId */
        public int callId;
        /** 对端号码 */
        public String peerNumber;
        /** 是否是视频 */
        public boolean isVideo;
        /** 是否是会议 */
        public boolean isConference;
        /** 对端名称 */
        public String displayName;
    }

    /**
     * Payload for a terminated call; stateCode carries the reason code for the termination.
     */
    public static class CallTermedNotify extends JRNotify {
        /** callId */
        public int callId;
        /** 关闭状态 */
        public int stateCode;
    }

    public static class CallTypeUpdateNotify extends JRNotify {
        /** callId */
        public int callId;
        /** 升级类型 */
        public int updateType;
    }


    /**
     * Hold and unhold results carry a succeed flag rather than using a separate failure type.
     */
    public static class CallHoldNotify extends JRNotify {
        public int callId;
        public boolean succeed;
    }
    public static class CallUnholdNotify extends JRNotify {
        public int callId;
        public boolean succeed;


    }
    /**
     * Reports whether the far end has put the call on hold (isHeld true) or released it (false).
     */
    public static class CallHeldNotify extends JRNotify {
        public int callId;
        public boolean isHeld;
    }

    public static class JRCallRecvInfoNotify extends JRNotify {
        public int callId;
        public String info;


    }

    public static class CallNetStateChangedNotify extends JRNotify {
        public int callId;
        public int netStatus;

    }


    /**
     * Member update payload; its members list starts empty on each instance.
     */
    public static class CallMembersUpdateNotify extends JRNotify {
        public int callId;
        public boolean isFully;
        public ArrayList<MtcCallMember> members = new ArrayList<>();
        /**
         * Unlike MtcCallNotify.updateMemberState, this appends without removing an earlier entry
         * for the same number. Reporting A twice therefore leaves two A entries, in arrival order.
         */
        public void updateMemberState(String phoneNumber,int state){
            MtcCallMember callMember = new MtcCallMember();
            callMember.number = phoneNumber;





            switch (state)
            {
                case MtcCallMember.MTC_MEMBER_STATE_PENDING:
                    callMember.state = MtcCallMember.MTC_MEMBER_STATE_PENDING;
                    break;
                case MtcCallMember.MTC_MEMBER_STATE_DIALINGIN:
                    callMember.state = MtcCallMember.MTC_MEMBER_STATE_DIALINGIN;
                    break;
                case MtcCallMember.MTC_MEMBER_STATE_DIALINGOUT:
                    callMember.state = MtcCallMember.MTC_MEMBER_STATE_DIALINGOUT;
                    break;
                case MtcCallMember.MTC_MEMBER_STATE_ALERTING:
                    callMember.state = MtcCallMember.MTC_MEMBER_STATE_ALERTING;
                    break;
                case MtcCallMember.MTC_MEMBER_STATE_CONNECTED:
                    callMember.state = MtcCallMember.MTC_MEMBER_STATE_CONNECTED;
                    break;
                case MtcCallMember.MTC_MEMBER_STATE_HOLD:
                    callMember.state = MtcCallMember.MTC_MEMBER_STATE_HOLD;
                    break;
                case MtcCallMember.MTC_MEMBER_STATE_DISCONNECTING:
                    callMember.state = MtcCallMember.MTC_MEMBER_STATE_DISCONNECTING;
                    break;
                case MtcCallMember.MTC_MEMBER_STATE_DISCONNECTED:
                    callMember.state = MtcCallMember.MTC_MEMBER_STATE_DISCONNECTED;
                    break;
            }
            callMember.displayName = phoneNumber;

            members.add(callMember);


        }
    }

    /**
     * Conference conversion payload; orignMember carries the member the call started from.
     */
    public static class CallToConfNotify extends JRNotify {
        public int callId;
        public MtcCallMember orignMember;

    }
    public static class CallConfConNotify extends JRNotify {
        public int callId;
        public MtcCallMember orignMember;

    }

    /**
     * Video stream update for one participant: number identifies the participant and strmId the
     * stream, both as strings.
     */
    public static class CallVideoStrmPtptUpdtNotify extends JRNotify {
        public int callId;
        public String number;
        public String strmId;

    }


}
