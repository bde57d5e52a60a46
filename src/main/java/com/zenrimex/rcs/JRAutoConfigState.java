/*
 * Enum form of the auto-config stages, separate from the int codes that JRAutoConfigImpl passes to
 * callbacks.
 */
package com.zenrimex.rcs;

public enum JRAutoConfigState {
    JRAutoConfigStateNone,
    JRAutoConfigStateCping,
    JRAutoConfigStatePromptMSISDN,
    JRAutoConfigStatePromptOTP,
    JRAutoConfigStateRecvAgreement,
    JRAutoConfigStateCpFailed,
    JRAutoConfigStateCpOk,
}
