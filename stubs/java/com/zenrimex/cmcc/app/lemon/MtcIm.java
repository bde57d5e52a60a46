/*
 * Stand-in for the native RCS engine's page-mode messages (see shared/STANDINS.md, "Messages,
 * files, locations"): a message to this client's own number comes back as a received one.
 */
package com.zenrimex.cmcc.app.lemon;

import com.zenrimex.cmcc.app.lemon.callback.MtcImCb;

import java.util.HashMap;
import java.util.Map;
import java.util.function.ObjIntConsumer;

public class MtcIm {

    static final class Msg {
        String imdn;
        long time;
        String content;
        String peerUri;
    }

    private static final Map<Integer, Msg> sMsgs = new HashMap<>();

    /** Sends text, posting sent for it; to the own number a received copy follows. */
    static int send(String uri, String text, ObjIntConsumer<MtcImCb.Callback> sent,
            ObjIntConsumer<MtcImCb.Callback> received) {
        if (!Core.online() || uri == null) {
            return -1;
        }
        int id = store(uri, text);
        MtcImCb.LISTENERS.post(cb -> sent.accept(cb, id));
        if (Core.isOwn(uri)) {
            int in = store(Core.ownUri(), text);
            MtcImCb.LISTENERS.post(cb -> received.accept(cb, in));
        }
        return id;
    }

    private static int store(String peerUri, String text) {
        Msg msg = new Msg();
        msg.imdn = Core.uniqueId();
        msg.time = System.currentTimeMillis();
        msg.content = text;
        msg.peerUri = peerUri;
        int id = Core.nextId();
        sMsgs.put(id, msg);
        return id;
    }

    static Msg get(int id) {
        Msg msg = sMsgs.get(id);
        return msg == null ? new Msg() : msg;
    }

    static int partp(int id, MtcString name, MtcString uri) {
        Msg msg = get(id);
        name.setValue(MtcUri.Mtc_UriGetUserPart(msg.peerUri));
        uri.setValue(msg.peerUri);
        return msg.peerUri == null ? 1 : 0;
    }

    public static int Mtc_ImPMsgSend(Object sess, String uri, String text, boolean burn, boolean imdn) {
        return send(uri, text, MtcImCb.Callback::mtcImCbPMsgSendOk, MtcImCb.Callback::mtcImCbPMsgRecvMsg);
    }

    public static String Mtc_ImPMsgGetImdnMsgId(int id) {
        return get(id).imdn;
    }

    public static long Mtc_ImPMsgGetDateTime(int id) {
        return get(id).time;
    }

    public static String Mtc_ImPMsgGetContent(int id) {
        return get(id).content;
    }

    public static int Mtc_ImPMsgGetPartp(int id, MtcString name, MtcString uri) {
        return partp(id, name, uri);
    }
}
