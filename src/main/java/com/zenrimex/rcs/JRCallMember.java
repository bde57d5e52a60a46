package com.zenrimex.rcs;

/**
 * Field values come from transformMember or updateCallMember; getters expose them read-only.
 */
public class JRCallMember {

    String number;
    String displayName;
    JRCallConstants.MemberState state;
    int callId;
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
     * Merges in place: null number or displayName keeps the current value, while state and callId
     * are always overwritten, even with null; mStrmId is never touched.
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
     * Copies every field including nulls, unlike updateCallMember; mStrmId is left unchanged.
     */
    void transformMember(MtcCallMember member) {
        state = getMemberState(member.state);
        callId = member.callId;
        number = member.number;
        displayName = member.displayName;
    }

    /**
     * Maps engine member state codes 0 through 7; anything else, for example -1 or 8, becomes
     * IDLE.
     */
    private JRCallConstants.MemberState getMemberState(int state) {
        switch (state) {
            case 0:
                return JRCallConstants.MemberState.CONNECTING;

            case 1:
                return JRCallConstants.MemberState.DIALINGIN;
            case 2:
                return JRCallConstants.MemberState.DIALINGOUT;

            case 3:
                return JRCallConstants.MemberState.ALERTING;

            case 4:
                return JRCallConstants.MemberState.CONNECTED;
            case 5:
                return JRCallConstants.MemberState.ONHOLD;

            case 6:
                return JRCallConstants.MemberState.ENDING;

            case 7:
                return JRCallConstants.MemberState.LEAVED;
            default:
                return JRCallConstants.MemberState.IDLE;

        }
    }

}
