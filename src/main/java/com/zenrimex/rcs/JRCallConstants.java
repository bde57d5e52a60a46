/*
 * Holds the call module's shared constants: enums for call state, member state, end reasons, DTMF
 * keys and operation errors, int codes for call type, direction and update kinds, and string keys
 * with Integer values for creating conferences. JRCallItem and JRCallMember store State and
 * MemberState values, and JRCallCallback reports Error and TremReason through onCallItemUpdated
 * and onCallItemRemove.
 */
package com.zenrimex.rcs;

public class JRCallConstants {
    /**
     * CallType
     */
    public class Type {
        /**
         * Distinct codes 0 to 3. These fields are package-private, so only code in
         * com.zenrimex.rcs can read them even though the class is public.
         */
        static final int ONE_AUDIO = 0;
        static final int ONE_VIDEO = 1;
        static final int MULTI_AUDIO = 2;
        static final int MULTI_VIDEO = 3;
    }

    /**
     * 通话方向
     */
    public static class Direction {
        /**
         * These are not final, so any caller can reassign them, and every later read sees the new
         * value.
         */
        public static int INCOMING = 0; //呼入
        public static int OUTGOING = 1; //呼出
    }

    /**
     * call state
     */
    public enum State {
        IDLE,
        INCOMING,
        OUTGOING,
        ALERTED,
        CONNECTING,
        TALKING,
        ENDED,
        RECEIVED,
        DIDEND,

    }

    /**
     * memberState
     */
    public enum MemberState {
        /**
         * JRCallMember.getMemberState produces these from engine member codes, and IDLE is also
         * its result for any code it does not list.
         */
        IDLE,
        CONNECTING,
        CONNECTED,
        ALERTING,
        DIALINGIN,
        DIALINGOUT,
        ONHOLD,
        ENDING,
        LEAVED;
    }

    /**
     * end call Reason
     */
    public enum TremReason {
        /**
         * This is the reason handed to onCallItemRemove along with the removed item.
         */
        NONE,
        NOMAL,
        BUSY,//对方正忙
        DECLINE,//拒绝
        NOT_AVAILABLE,
        INTERRUPT,
        FORBIDDEN,//没有权限
        NOT_FOUND,
        NOT_ACPTED,
        REQ_TERMED,
        INTERNAL_ERR,//内部错误
        SRV_UNAVAIL,
        NOT_EXIST,
        NO_QUOTA;
    }

    /**
     * Returns the same constant message for every Error value, NONE included.
     */
    public static String dealWithError(Error error) {
        String stringError = "\u672a\u77e5\u9519\u8bef";
        return stringError;
    }

    /**
     * There are 16 keys in declaration order: digits 0 to 9, A to D, pound, then star, so
     * ordinal() runs from 0 for DTMF_0 to 15 for DTMF_STAR.
     */
    public enum Dtmf {
        DTMF_0, DTMF_1, DTMF_2, DTMF_3, DTMF_4, DTMF_5, DTMF_6,
        DTMF_7, DTMF_8, DTMF_9, DTMF_A, DTMF_B, DTMF_C, DTMF_D,
        DTMF_POUND, DTMF_STAR;
    }

    /**
     * call Error
     */
    public enum Error {
        NONE,
        START_FAILED,
        TO_VIDEO_FAILED,
        TO_AUDIO_FAILED,
        HOLD_FAILED,
        UNHOLD_FAILED,
        MERGE_FAILED,
        EXTEND_FAILED,
        INVITE_FAILED,
        KICK_FAILED,
        RECORD_FAILED,
    }

    /**
     * These two keys pair with the CONF_CREATE_TYPE_* values 0 for new, 1 for extend and 2 for
     * merge, which are boxed Integers unlike the int codes below.
     */
    public static final String CONF_EXTEND_SESSION_ID = "conf_extend_session_id";
    public static final String CONF_CREATE_TYPE = "conf_create_type";
    public static final Integer CONF_CREATE_TYPE_NEW = 0;
    public static final Integer CONF_CREATE_TYPE_EXTEND = 1;
    public static final Integer CONF_CREATE_TYPE_MERGE = 2;

    /**
     * Update codes run from 1 to 19 with no gaps, and none of them is 0.
     */
    public static final int UPDATE_TYPE_CALL_INCOMING = 1;
    public static final int UPDATE_TYPE_CALL_OUTGOING = 2;
    public static final int UPDATE_TYPE_CALL_ALERT = 3;
    public static final int UPDATE_TYPE_CALL_TALKING = 4;
    public static final int UPDATE_TYPE_CALL_TERMED = 5;
    public static final int UPDATE_TYPE_CALL_TO_AUDIO_OK = 6;
    public static final int UPDATE_TYPE_CALL_TO_AUDIO_FAILED = 7;
    public static final int UPDATE_TYPE_CALL_TO_VIDEO_OK = 8;
    public static final int UPDATE_TYPE_CALL_TO_VIDEO_FAILED = 9;
    public static final int UPDATE_TYPE_CALL_MEMBER_UPDATE = 10;
    public static final int UPDATE_TYPE_CALL_HOLD = 11;
    public static final int UPDATE_TYPE_CALL_HELD = 12;
    public static final int UPDATE_TYPE_CALL_UNHOLD = 13;
    public static final int UPDATE_TYPE_CALL_UNHELD = 14;
    public static final int UPDATE_TYPE_CALL_RECV_INFO = 15;
    public static final int UPDATE_TYPE_CALL_RENDER_START = 16;
    public static final int UPDATE_TYPE_CALL_NET_STA_CHANGED = 17;
    public static final int UPDATE_TYPE_CALL_REQ_VIDEO = 18;
    public static final int UPDATE_TYPE_CALL_TO_CONF = 19;

}
