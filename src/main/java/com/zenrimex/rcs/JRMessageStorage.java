/*
 * Keeps in-flight JRMessageItems by id so that JRMessageImpl's notification handling can find and
 * update the object the caller already holds.
 */
package com.zenrimex.rcs;

import java.util.HashMap;

public class JRMessageStorage {

    /**
     * Created together with the first instance, so the package-private methods work only after
     * getInstance has run; a second put under the same key replaces the item.
     */
    static HashMap<String, JRMessageItem> messageItemHashMap;
    private static JRMessageStorage sMessage;

    public static JRMessageStorage getInstance() {
        if (sMessage == null) {
            sMessage = new JRMessageStorage();
            messageItemHashMap = new HashMap<String, JRMessageItem>();
        }

        return sMessage;
    }

    void addMessage(String key, JRMessageItem messageItem) {
        messageItemHashMap.put(key, messageItem);
    }

    JRMessageItem getMessage(String key) {
        return messageItemHashMap.get(key);
    }

    void removeMessage(String key) {
        messageItemHashMap.remove(key);
    }
}
