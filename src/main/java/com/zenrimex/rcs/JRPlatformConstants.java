/*
 * Quota type codes sent with quota requests; 1 asks for all types.
 */
package com.zenrimex.rcs;

public class JRPlatformConstants {
    static final int JRQuotaTypeAll = 1;
    static final int JRQuotaTypeAudio = 2;
    static final int JRQuotaTypeVideo = 3;
    static final int JRQuotaTypeMulti= 4;
}
