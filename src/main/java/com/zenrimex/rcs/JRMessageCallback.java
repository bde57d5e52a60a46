/*
 * Listener that JRMessageImpl calls, once per registered copy, when a tracked message's state
 * changes or a new message arrives.
 */
package com.zenrimex.rcs;

public interface JRMessageCallback {
    public void onTextMessageUpdate(JRMessageItem msg);

    public void onFileMessageUpdate(JRMessageItem msg);

    public void onGeoMessageUpdate(JRMessageItem msg);

    public void onTextMessageReceive(JRMessageItem msg);

    public void onFileMessageReceive(JRMessageItem msg);

    public void onGeoMessageReceive(JRMessageItem msg);
}
