/*
 * Integer codes for the network kind reported in network-change callbacks, with UNAVAILABLE
 * marking a lost connection; the class also inherits the MtcCliConstants constants.
 */
package com.zenrimex.rcs;

import com.zenrimex.cmcc.app.lemon.MtcCliConstants;

public class JRNetConstants implements MtcCliConstants {

    /**
     * 表示网络已经断开
     */
    static final int UNAVAILABLE = -2;

    /**
     * WIFI
     */
    static final int WIFI = 256;

    /**
     * 移动网络
     */
    static final int MOBILE = 0;

    /**
     * 以太网
     */
    static final int ETHERNET = 2304;
}
