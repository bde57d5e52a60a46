/*
 * Holds the enums JRMessageImpl uses for an item's kind, state and direction, plus an error enum.
 * Implementing the two engine constant interfaces makes their constants reachable through this
 * class.
 */
package com.zenrimex.rcs;

import com.zenrimex.cmcc.app.lemon.MtcImConstants;
import com.zenrimex.cmcc.app.lemon.MtcImSessConstants;

public class JRMessageConstants implements MtcImConstants, MtcImSessConstants {
    /**
     * Caller-facing message kinds; JRMessageImpl maps them to and from the engine's numeric kinds
     * and MIME strings.
     */
    public static enum Type {
        UNKNOWN,
        PMSG,
        LMSG,
        IMAGE,
        VIDEO,
        AUDIO,
        VCARD,
        GEO,
        OTHER_FILE,
    }

    public static enum Error {
        NONE,
        NOT_LOGIN,
        FUNCATION_ERROR,
        PARAM_ERROR,
        SESS_ERROR,
        FILE_NOT_FOUND_ERROR,
        THUMB_NOT_FOUND_ERROR,
        OTHER_ERROR,
    }

    /**
     * Send and receive each have their own start, progress, pause, success and failure states;
     * INIT is also the fallback for engine states with no mapping.
     */
    public static enum State {
        INIT,
        SENDING,
        SENDING_PAUSE,
        SEND_OK,
        SEND_FAILED,
        RECEIVE_INVITE,
        RECEIVEING,
        RECEIVEING_PAUSE,
        RECEIVE_OK,
        RECEIVE_FAILED,
    }

    public static enum Direction {
        SEND,
        RECV,
    }
}
