/*
 * Represents one participant of a call. It is filled either from an engine MtcCallMember through
 * transformMember, which maps the int state to MemberState, or merged from another JRCallMember
 * through updateCallMember.
 */
package com.zenrimex.rcs;

public class JRCallMember {

    String number;
    String displayName;
    JRCallConstants.MemberState state;
    int callId;
    /**
     * This is read only through getmStrmId, and neither updateCallMember nor transformMember
     * changes it.
     */
    int mStrmId;

    public String getNumber() {
        return number;
    }

    public String getDisplayName() {
        return displayName;
    }

    public JRCallConstants.MemberState getState() {
        return state;
    }

    public int getCallId() {
        return callId;
    }

    public int getmStrmId() {
        return mStrmId;
    }

    /**
     * Merges in place: number and displayName keep their old values when the incoming one is null,
     * but state and callId are always copied, even a null state. It returns this so the call can
     * be chained.
     */
    JRCallMember updateCallMember(JRCallMember callMember) {
        if (callMember.number != null) {
            this.number = callMember.number;
        }

        if (callMember.displayName != null) {
            this.displayName = callMember.displayName;
        }

        this.state = callMember.state;
        this.callId = callMember.callId;

        return this;
    }

    /**
     * Overwrites all four fields unconditionally, so a null number or displayName from the engine
     * member replaces the existing value.
     */
    void transformMember(MtcCallMember member) {
        state = getMemberState(member.state);
        callId = member.callId;
        number = member.number;
        displayName = member.displayName;
    }

    /**
     * Engine PENDING becomes CONNECTING and HOLD becomes ONHOLD, and any code not listed here
     * falls to IDLE.
     */
    private JRCallConstants.MemberState getMemberState(int state) {
        switch (state) {
            case MtcCallMember.MTC_MEMBER_STATE_PENDING:
                return JRCallConstants.MemberState.CONNECTING;

            case MtcCallMember.MTC_MEMBER_STATE_DIALINGIN:
                return JRCallConstants.MemberState.DIALINGIN;
            case MtcCallMember.MTC_MEMBER_STATE_DIALINGOUT:
                return JRCallConstants.MemberState.DIALINGOUT;

            case MtcCallMember.MTC_MEMBER_STATE_ALERTING:
                return JRCallConstants.MemberState.ALERTING;

            case MtcCallMember.MTC_MEMBER_STATE_CONNECTED:
                return JRCallConstants.MemberState.CONNECTED;
            case MtcCallMember.MTC_MEMBER_STATE_HOLD:
                return JRCallConstants.MemberState.ONHOLD;

            case MtcCallMember.MTC_MEMBER_STATE_DISCONNECTING:
                return JRCallConstants.MemberState.ENDING;

            case MtcCallMember.MTC_MEMBER_STATE_DISCONNECTED:
                return JRCallConstants.MemberState.LEAVED;
            default:
                return JRCallConstants.MemberState.IDLE;

        }
    }

}
