/*
 * Keeps one process-wide map from a string transfer or message id to an int native session id; the
 * map is created together with the singleton on the first getInstance call.
 */
package com.zenrimex.rcs;

import java.util.HashMap;
import java.util.Map;

public class MtcSessionStorage {
    private static MtcSessionStorage mInstance;
    private static Map<String,Integer> mSessionIdMap;

    public static MtcSessionStorage getInstance() {
        if (mInstance == null) {
            mInstance =  new MtcSessionStorage();
            mSessionIdMap = new HashMap<String,Integer>();
        }

        return mInstance;
    }

    public void saveSessionId(String strSessionId, int sessionId) {
        if (null == mSessionIdMap) {
            return;
        }

        mSessionIdMap.put( strSessionId, sessionId );
    }

    public void removeSessionId(String strSessionId) {
        if (null == mSessionIdMap) {
            return;
        }

        mSessionIdMap.remove(strSessionId);
    }

    public void clearSessionId() {
        if (null == mSessionIdMap) {
            return;
        }
        mSessionIdMap.clear();
    }

    /**
     * Returns 0 for an unknown id, the same as for a stored 0; e.g. after saveSessionId("t", 7) it
     * returns 7, and after removeSessionId("t") it returns 0.
     */
    public int getSessionid(String strMsgId) {
        if (null == mSessionIdMap) {
            return 0;
        }

        // Without this check, unboxing the null from a missing key would throw
        // NullPointerException.
        if (null == mSessionIdMap.get(strMsgId)) {
            return 0;
        }

        return mSessionIdMap.get(strMsgId);
    }
}
