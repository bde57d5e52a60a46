/*
 * Listener for auto-config results, agreement text and update prompts, called on the main thread.
 */
package com.zenrimex.rcs;

public interface JRAutoConfigCallback {
    void onAutoConfigResult(boolean result);

    void onAutoConfigReceivedAgreement(String message, String title);

    void onAutoConfigStateChanged(int state);
}
