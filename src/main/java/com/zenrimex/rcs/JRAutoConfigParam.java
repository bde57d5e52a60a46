/*
 * Plain holders for each auto-config engine call's arguments. cpId ties accept, reject and the OTP
 * calls to the run that startAutoConfig began.
 */
package com.zenrimex.rcs;

public class JRAutoConfigParam {

    public static class StartAutoConfig {
        public String address;
    }

    public static class AcceptAutoConfig {
        public int cpId;
    }

    public static class RejectAutoConfig {
        public int cpId;
    }

    public static class RequestOTPCodeParam {
        public String number;
        public String vendor;
        public String imei;
        public String address;
        public int cpId;
    }

    public static class StartWithOTPCodeParam {
        public String code;
        public int cpId;
    }

}
