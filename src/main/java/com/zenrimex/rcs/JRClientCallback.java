package com.zenrimex.rcs;

/**
 * Client events from the engine, delivered by JRClientImpl.onNotify to every registered callback.
 */
public interface JRClientCallback {

    void onClientInitResult(boolean isSuccess, JRClientConstants.JRClientReason reason);

    void onClientLoginResult(boolean isSuccess, JRClientConstants.JRClientRegErrorCode failReason);

    void onClientLogoutResult();

    /**
     * state is the client's registration state after the change; reason is the engine's code.
     */
    void onClientStateChange(JRClientConstants.JRClientState state, int reason);

}
