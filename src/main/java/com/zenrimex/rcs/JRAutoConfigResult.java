/*
 * Engine reply to an auto-config call. JRAutoConfigImpl reads cpId only when isSucceed is true.
 */
package com.zenrimex.rcs;

public class JRAutoConfigResult {
    public boolean isSucceed;
    public int cpId;
}
