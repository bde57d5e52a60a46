/*
 * Stand-in for the native RCS engine's URI helpers: a number becomes a sip: URI and back.
 */
package com.zenrimex.cmcc.app.lemon;

public class MtcUri {

    public static String Mtc_UriFormatX(String number, boolean tel) {
        return number == null ? null : (tel ? "tel:" : "sip:") + number;
    }

    public static String Mtc_UriGetUserPart(String uri) {
        if (uri == null) {
            return null;
        }
        String user = uri.substring(uri.indexOf(':') + 1);
        int end = user.indexOf('@');
        return end < 0 ? user : user.substring(0, end);
    }
}
