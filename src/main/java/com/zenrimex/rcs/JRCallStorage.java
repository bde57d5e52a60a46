/*
 * Keeps the process-wide call registry: a map from int id to JRCallItem, plus a separate list of
 * session ids held as strings. getInstance creates the single instance on its first call.
 * setItemToActive leaves at most one mapped item flagged active, and getCurItem reads that flag
 * back. getItemMap and getCallIdList return the live collections.
 */
package com.zenrimex.rcs;

import java.util.ArrayList;
import java.util.HashMap;

public class JRCallStorage {
    //一个JRSession和一个JRCallItem对应，以sessionId为key
    private HashMap<Integer, JRCallItem> sCallItemHashMap = new HashMap<>();
    //会话Id列表
    private ArrayList<String> sCallIdList = new ArrayList<>();
    private static JRCallStorage mInstance = null;

    public static JRCallStorage getInstance() {

        if (mInstance == null) {
            mInstance = new JRCallStorage();
        }

        return mInstance;
    }

    /**
     * Any existing entry under the same sessionId is replaced.
     */
    void addCallItem(int sessionId, JRCallItem callItem) {
        if (sCallItemHashMap != null) {
            sCallItemHashMap.put(sessionId, callItem);
        }

    }

    public JRCallItem getCallItem(int sessionId) {
        if (sCallItemHashMap != null) {
            return sCallItemHashMap.get(sessionId);
        }
        return null;
    }

    void removeCallItem(int sessionId) {
        if (sCallItemHashMap != null)
            sCallItemHashMap.remove(sessionId);
    }

    /**
     * Returns the first active item in HashMap iteration order, which is unspecified, or null when
     * no item is active.
     */
    public JRCallItem getCurItem() {

        for (Integer key : sCallItemHashMap.keySet()) {
            if (sCallItemHashMap.get(key).isActive) {
                return sCallItemHashMap.get(key);
            }
        }
        return null;
    }

    public HashMap<Integer, JRCallItem> getItemMap() {
        return sCallItemHashMap;
    }

    public void addSessId(int sessId) {
        JRLog.log("", "addSessId  " + sessId);
        String id = String.valueOf(sessId);
        sCallIdList.add(id);
    }

    /**
     * Converting to String makes this List.remove(Object), so it removes the first matching id
     * rather than an index: removeSessId(3) drops "3", not position 3.
     */
    public void removeSessId(int sessId) {
        String id = String.valueOf(sessId);
        sCallIdList.remove(id);

    }

    public ArrayList<String> getCallIdList() {
        return sCallIdList;
    }

    public void clearCallIdList() {
        sCallIdList.clear();
    }

    /**
     * The item is looked up and stored again under its callId, so it must have been added with a
     * sessionId equal to that callId.
     */
    public void setItemToActive(JRCallItem callItem) {
        //callItem 为空 直接全部设置为false
        if (callItem == null) {
            for (Integer key : sCallItemHashMap.keySet()) {
                sCallItemHashMap.get(key).isActive = false;
            }
            return;
        }
        //已经移除的id，不需要修改
        if (sCallItemHashMap.get(callItem.callId) == null) {
            return;
        }
        //设置callitem 为true，其他都设置为false
        callItem.isActive = true;
        for (Integer key : sCallItemHashMap.keySet()) {
            // The Integer key is unboxed against the int callId, so this compares values. A put on
            // an existing key is not a structural change, so the keySet loop carries on without a
            // ConcurrentModificationException.
            if (key == callItem.callId) {
                sCallItemHashMap.put(callItem.callId, callItem);
            } else {
                sCallItemHashMap.get(key).isActive = false;
            }

        }

    }

}
