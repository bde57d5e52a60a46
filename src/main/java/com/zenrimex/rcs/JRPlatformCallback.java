package com.zenrimex.rcs;

/**
 * Results for JRPlatform quota requests. result reports success, and operateCode and msg give the
 * detail.
 */
public interface JRPlatformCallback {
    /**
     * 查询额度回调
     *
     * @param result 是否成功
     * @param operateCode 操作结果码
     * @param msg 描述
     * @param quotaAll 总额度
     * @param quotaUsed 已使用额度
     * @param quotaLeft 剩余额度
     */
    void queryQuota(boolean result, int operateCode, String msg, int quotaAll, int quotaUsed, int quotaLeft);

    /**
     * 增加额度回调
     *
     * @param result 是否成功
     * @param operateCode 操作结果码
     * @param msg 描述
     */
    void addQuota(boolean result, int operateCode, String msg);
}
