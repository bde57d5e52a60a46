/*
 * Integer codes for auto-config state, update prompts and reasons. Each group has a marker
 * annotation that tags int parameters as holding one of its values.
 */
package com.zenrimex.rcs;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class JRAutoConfigConstants {

    /** 状态 */
    public static final int AUTO_CONFIG_STATE_NONE = 0;
    public static final int AUTO_CONFIG_STATE_CPING = 1;
    public static final int AUTO_CONFIG_STATE_FAILED = 2;
    public static final int AUTO_CONFIG_STATE_OK = 3;

    /**
     * Source retention only. The marker is gone after compiling, and nothing checks which int is
     * passed.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AutoConfigState {
    }

    /** 更新 */
    public static final int AUTO_CONFIG_UPDATE_NONE = 0;
    /**
     * Sent to onAutoConfigStateChanged when the engine asks for a phone number. The OTP code is
     * sent when it asks for a one-time code.
     */
    public static final int AUTO_CONFIG_UPDATE_PROMPT_MSISD = 1;
    public static final int AUTO_CONFIG_UPDATE_PROMPT_OTP = 2;

    @Retention(RetentionPolicy.SOURCE)
    public @interface AutoConfigUpdate {
    }

    /** 原因 */
    public static final int AUTO_CONFIG_REASON_NONE = 0;

    @Retention(RetentionPolicy.SOURCE)
    public @interface AutoConfigReason {
    }
}
