/*
 * Holds one call participant's number, display name, state, render id and icon, and merges updates
 * from another member record into itself.
 */
package com.zenrimex.rcs;

class MtcCallMember {

    public String number;

    public int callId;

    public int state;

    public String displayName;

    public String renderId;

    public String icon;

    /**
     * The member states run from 0 (pending) to 7 (disconnected), and state holds one of them.
     */
    public static final int MTC_MEMBER_STATE_PENDING = 0;
    public static final int MTC_MEMBER_STATE_DIALINGIN = 1;
    public static final int MTC_MEMBER_STATE_DIALINGOUT = 2;
    public static final int MTC_MEMBER_STATE_ALERTING = 3;
    public static final int MTC_MEMBER_STATE_CONNECTED = 4;
    public static final int MTC_MEMBER_STATE_HOLD = 5;
    public static final int MTC_MEMBER_STATE_DISCONNECTING = 6;
    public static final int MTC_MEMBER_STATE_DISCONNECTED = 7;

    /**
     * number, displayName and icon change only when the update's value is non-null. state and
     * callId are always overwritten, and renderId is never touched. An update with a null name and
     * state 4 keeps the old name but sets CONNECTED. An update whose state was never set copies 0,
     * PENDING.
     */
    MtcCallMember updateCallMember(MtcCallMember callMember) {
        if (callMember.number != null) {
            this.number = callMember.number;
        }
        if (callMember.displayName != null) {
            this.displayName = callMember.displayName;
        }

        if (callMember.icon != null) {
            this.icon = callMember.icon;
        }

        this.state = callMember.state;

        this.callId = callMember.callId;

        return this;
    }
}
