/*
 * Abstract client facade. getInstance creates a JRClientImpl on its first call and returns that
 * same object afterwards, and JRClientImpl does the init, login, logout, state and callback work.
 */
package com.zenrimex.rcs;

import android.content.Context;

public abstract class JRClient {

    private static JRClient sClient;

    public static JRClient getInstance() {
        if (sClient == null) {
            sClient = new JRClientImpl();
        }
        return sClient;
    }

    public abstract void startInitWithAppkey(Context context, String appKey);

    public abstract boolean login(String account);

    public abstract String getCurAccount();

    public abstract String getCurLoginNumber();

    public abstract boolean logout();

    public abstract JRClientConstants.JRClientState getState();

    public abstract Context getContext();

    public abstract void addCallback(JRClientCallback callback);

    public abstract void removeCallback(JRClientCallback callback);

}
