/*
 * Stand-in for the native RCS engine's large-mode messages; they behave as page-mode ones.
 */
package com.zenrimex.cmcc.app.lemon;

import com.zenrimex.cmcc.app.lemon.callback.MtcImCb;

public class MtcImLarge {

    public static int Mtc_ImLMsgSend(Object sess, String uri, String text, int contentType) {
        return MtcIm.send(uri, text, MtcImCb.Callback::mtcImCbLMsgSendOk,
                MtcImCb.Callback::mtcImCbLMsgRecvMsg);
    }

    public static String Mtc_ImLMsgGetImdnMsgId(int id) {
        return MtcIm.get(id).imdn;
    }

    public static long Mtc_ImLMsgGetDateTime(int id) {
        return MtcIm.get(id).time;
    }

    public static String Mtc_ImLMsgGetContent(int id) {
        return MtcIm.get(id).content;
    }

    public static int Mtc_ImLMsgGetPartp(int id, MtcString name, MtcString uri) {
        return MtcIm.partp(id, name, uri);
    }
}
