/*
 * Holds one call's data in package-private fields that other code in com.zenrimex.rcs fills in,
 * and exposes them through getters. JRCallStorage keeps these items keyed by id and sets isActive
 * to mark the current call, while removeCallNumber edits the member list in place.
 */
package com.zenrimex.rcs;

import java.util.ArrayList;
import java.util.List;

public class JRCallItem {

    String cid;
    String uuid;
    String selfNumber;
    int callId;
    /**
     * getMemberList returns this same list, so any change made through it, or through
     * removeCallNumber, is seen by every holder of the item.
     */
    ArrayList<JRCallMember> memberList;
    JRCallConstants.State callState;
    int callDirection;
    long beginTime;
    long endTime;
    long talkingBeginTime;
    boolean isHold;
    boolean isHeld;
    boolean isVideo;
    boolean isMute;
    boolean isConference;
    boolean isToConference;
    /**
     * JRCallStorage.setItemToActive sets this flag, and getCurItem returns an item that has it set
     * to true.
     */
    boolean isActive;
    long updateTime;
    int netType;
    int callType;

    public long getUpdateTime() {
        return updateTime;
    }

    public boolean isToConference() {
        return isToConference;
    }

    public boolean isActive() {
        return isActive;
    }

    public int getNetType() {
        return netType;
    }

    public List<JRCallMember> getMemberList() {
        return memberList;
    }

    public String getSelfNumber() {
        return selfNumber;
    }

    public int getCallType() {
        return callType;
    }

    public JRCallConstants.State getCallState() {
        return callState;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getTalkingBeginTime() {
        return talkingBeginTime;
    }

    public boolean isHeld() {
        return isHeld;
    }

    public boolean isHold() {
        return isHold;
    }

    public boolean isMute() {
        return isMute;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public int getCallId() {
        return callId;
    }

    public boolean isConference() {
        return isConference;
    }

    public int getCallDirection() {
        return callDirection;
    }

    /**
     * Removes only the first member whose number equals callNumber, so numbers [A, B, A] with "A"
     * become [B, A], and no match leaves the list as it is. It needs a non-null memberList and
     * non-null member numbers, or getNumber().equals throws NullPointerException.
     */
    public void removeCallNumber(String callNumber) {
        JRCallMember delCallMember = null;
        for (JRCallMember callMember : memberList) {
            if (callMember.getNumber().equals(callNumber)) {
                delCallMember = callMember;
                break;
            }
        }

        if (delCallMember != null) {
            memberList.remove(delCallMember);
        }
    }

}
