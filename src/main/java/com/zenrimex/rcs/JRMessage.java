/*
 * Defines the public messaging API for sending text, file and location messages and for steering
 * file and location transfers. getInstance lazily builds the single JRMessageImpl on its first
 * call. That constructor registers with the engine, so notifications are dispatched only after
 * getInstance has run. Callers add JRMessageCallback listeners to hear about progress and incoming
 * messages.
 */
package com.zenrimex.rcs;

import java.util.Map;

public abstract class JRMessage {

    private static JRMessage sMessage;

    public static JRMessage getInstance() {
        if (sMessage == null) {
            sMessage = new JRMessageImpl();
        }

        return sMessage;
    }

    /**
     * Each send method returns null instead of an item when the client is not registered.
     */
    public abstract JRMessageItem sendTextMessage(String number,
            String body, Map<String, String> extraParams);

    public abstract JRMessageItem sendFileMessage(String number, JRMessageConstants.Type type,
            String filePath, String thumbPath, Map<String, String> extraParams);

    public abstract JRMessageItem sendGeoMessage(String number, double latitude,
            double longitude, float radius, String label, Map<String, String> extraParams);

    public abstract boolean fetchGeoMessage(JRMessageItem msg);

    public abstract boolean pauseFileMessage(JRMessageItem msg);

    public  abstract boolean transferFileMessage(JRMessageItem msg);

    public abstract void setThumbDir(String path);

    public abstract void addCallback(JRMessageCallback callback);

    public abstract void removeCallback(JRMessageCallback callback);
}
