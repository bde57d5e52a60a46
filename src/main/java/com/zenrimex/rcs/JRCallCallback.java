package com.zenrimex.rcs;

/**
 * Callbacks for call item lifecycle; an item is added, updated any number of times, then removed
 * with a termination reason.
 */
public interface JRCallCallback {

    /**
     * 添加通话回调
     *
     * @param callItem
     */
    void onCallItemAdd(JRCallItem callItem);

    /**
     * 修改通话回调
     *
     * @param callItem
     * @param error
     * @param updateType
     */

    void onCallItemUpdated(JRCallItem callItem, JRCallConstants.Error error, int updateType);

    /**
     * 删除通话回调
     *
     * @param callItem
     * @param reason
     */

    void onCallItemRemove(JRCallItem callItem, JRCallConstants.TremReason reason);

}
