package com.zenrimex.rcs;

/**
 * Callback for network changes; netType is compared with the JRNetConstants values.
 */
interface JRNetCallback {
    /**
     * 网络发生变化
     *
     * @param netType   网络类型
     * @param reason 变化原因
     */
    void onNetChange(int netType, int reason);
}
