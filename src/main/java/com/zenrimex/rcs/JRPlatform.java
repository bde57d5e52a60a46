/*
 * Abstract entry point for quota queries and top-ups on a phone number; results come back through
 * registered JRPlatformCallback objects. getInstance creates the single JRPlatformImpl on first
 * use.
 */
package com.zenrimex.rcs;

public abstract class JRPlatform {

    private static JRPlatform mInstance;

    public static JRPlatform getInstance() {
        if (mInstance == null) {
            mInstance = new JRPlatformImpl();
        }
        return mInstance;
    }

    public abstract void queryQuota(String phoneNumber);

    public abstract void addQuota(String phoneNumber, int quotaType, int quotaCount);

    public abstract void addCallback(JRPlatformCallback callback);

    public abstract void removeCallback(JRPlatformCallback callback);
}
