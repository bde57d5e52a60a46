package com.zenrimex.rcs;

/**
 * Results for JRPlatform quota requests. result reports success, operateCode gives the detail and
 * number is the phone number asked about.
 */
public interface JRPlatformCallback {
    /**
     * 查询额度回调
     *
     * @param result 是否成功
     * @param operateCode 操作结果码
     * @param number 号码
     * @param audioLeft 剩余语音额度
     * @param videoLeft 剩余视频额度
     * @param multiLeft 剩余多方额度
     */
    void queryQuota(boolean result, int operateCode, String number, int audioLeft, int videoLeft, int multiLeft);

    /**
     * 增加额度回调
     *
     * @param result 是否成功
     * @param operateCode 操作结果码
     * @param number 号码
     */
    void addQuota(boolean result, int operateCode, String number);
}
