/*
 * Stand-in for the native RCS engine's constant interface MtcCliConstants; the SDK uses none of
 * its values.
 */
package com.zenrimex.cmcc.app.lemon;

public interface MtcCliConstants {
}
