/*
 * Stand-in for the native RCS engine's constant interface MtcImSessConstants; the SDK uses none of
 * its values.
 */
package com.zenrimex.cmcc.app.lemon;

public interface MtcImSessConstants {
}
