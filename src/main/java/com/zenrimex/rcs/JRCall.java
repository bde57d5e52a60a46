/*
 * Call-control entry point: getInstance hands out one shared JRCallImpl, whose methods place
 * single and multi-party calls and act on a JRCallItem. Results arrive later through registered
 * JRCallCallback listeners. CallTest shows that a true return only means the request was taken;
 * refusals such as a missing quota come back as events.
 */
package com.zenrimex.rcs;

import java.util.ArrayList;
import java.util.Map;

/**
 * Lazily creates JRCallImpl on first use; the lazy creation is not synchronized.
 */
public abstract class JRCall {

    /**
     * Most calls held at once; an incoming call past it is ended as busy.
     */
    public static final int MAX_CALL_NUM = 2;

    private static JRCall sCall;

    public static JRCall getInstance() {
        if (sCall == null) {
            sCall = new JRCallImpl();
        }
        return sCall;
    }

    /**
     * CallTest passes null extraParams, and a true result here can still end in a removal event,
     * as with an empty number.
     */
    public abstract boolean call(String number, boolean isVideo, Map<String, String> extraParams);

    public abstract boolean createMultiCall(ArrayList<String> numbers, boolean isVideo, Map<String, String> extraParams);

    public abstract boolean answer(JRCallItem item, boolean isVideo);

    public abstract boolean mute(JRCallItem item);

    public abstract boolean hold(JRCallItem item);

    public abstract boolean switchCamera(JRCallItem item);

    public abstract boolean sendDtmf(JRCallItem item, JRCallConstants.Dtmf dtmf);

    public abstract boolean updateCall(JRCallItem item, boolean toVideo);

    public abstract boolean answerUpdate(JRCallItem item, boolean isVideo);

    public abstract boolean addMultiCallMember(String number);

    public abstract boolean removeMultiCallMember(String number);

    public abstract boolean endCall(JRCallItem item, JRCallConstants.TremReason reason);

    public abstract void addCallback(JRCallCallback callback);

    public abstract void removeCallback(JRCallCallback callback);

    public abstract String getStatistics(int callId, boolean isVideo);

}
