/*
 * Entry point for automatic provisioning. getInstance hands out one shared JRAutoConfigImpl.
 * Callers register callbacks, start a run, answer the agreement, then send an account and a
 * one-time code, in that order.
 */
package com.zenrimex.rcs;

/**
 * Lazily creates JRAutoConfigImpl on first use; the lazy creation is not synchronized.
 */
public abstract class JRAutoConfig {

    private static JRAutoConfig sAutoConfig;

    /**
     * AutoConfigTest reads mCpId from the shared instance to aim provisioning callbacks at the
     * current run.
     */
    protected int mCpId;
    protected String mAddress;
    protected String mVendor;
    protected String mImei;

    public static JRAutoConfig getInstance() {
        if (sAutoConfig == null) {
            sAutoConfig = new JRAutoConfigImpl();
        }
        return sAutoConfig;
    }

    public abstract boolean startAutoConfig(String address, String imei, String vendor);

    public abstract boolean stopAutoConfig();

    public abstract boolean acceptAgreement();

    public abstract boolean rejectAgreement();

    public abstract boolean requestOTPCodeWithAccount(String account);

    public abstract boolean startAutoConfigWithOTPCode(String code);

    public abstract void addCallback(JRAutoConfigCallback callback);

    public abstract void removeCallback(JRAutoConfigCallback callback);

}
