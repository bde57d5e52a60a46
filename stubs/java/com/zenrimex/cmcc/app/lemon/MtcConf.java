/*
 * Stand-in for the native RCS engine's conferences (see shared/STANDINS.md, "Conferences"):
 * invitees keep alerting, sessions moved in are connected, and each change is a participant
 * update.
 */
package com.zenrimex.cmcc.app.lemon;

import com.zenrimex.cmcc.app.lemon.callback.MtcConfCb;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MtcConf {

    private static final int ALERTING = 3;
    private static final int CONNECTED = 4;
    private static final int DISCONNECTED = 7;

    static final class Conf {
        int id;
        Object cookie;
        String initiator;
        boolean ended;
        final List<MtcPartp.Partp> partps = new ArrayList<>();
    }

    private static final Map<Integer, Conf> sConfs = new HashMap<>();

    private static Conf live(int id) {
        Conf conf = sConfs.get(id);
        return conf == null || conf.ended ? null : conf;
    }

    public static int Mtc_ConfCreate() {
        Conf conf = new Conf();
        conf.id = Core.nextId();
        sConfs.put(conf.id, conf);
        return conf.id;
    }

    public static int Mtc_ConfIvtUserLst(int id, Object cookie, int listId, boolean video) {
        Conf conf = live(id);
        if (conf == null || !Core.online()) {
            return 1;
        }
        for (MtcPartp.Partp invitee : MtcPartp.get(listId)) {
            conf.partps.add(MtcPartp.partp(invitee.name, invitee.uri, ALERTING));
        }
        return setup(conf, cookie);
    }

    public static int Mtc_ConfSetup(int id, Object cookie) {
        Conf conf = live(id);
        if (conf == null || !Core.online()) {
            return 1;
        }
        return setup(conf, cookie);
    }

    private static int setup(Conf conf, Object cookie) {
        conf.cookie = cookie;
        conf.initiator = Core.ownUri();
        MtcConfCb.LISTENERS.post(cb -> cb.mtcConfCbOutgoing(conf.id));
        MtcConfCb.LISTENERS.post(cb -> cb.mtcConfCbConned(conf.id));
        update(conf, conf.partps, true);
        return 0;
    }

    private static void update(Conf conf, List<MtcPartp.Partp> partps, boolean full) {
        int listId = MtcPartp.list(partps);
        MtcConfCb.LISTENERS.post(cb -> cb.mtcConfCbPtptUpdt(conf.id, listId, full));
    }

    public static int Mtc_ConfIvtSess(int id, int sessId) {
        Conf conf = live(id);
        MtcCall.Sess sess = MtcCall.live(sessId);
        if (conf == null || sess == null) {
            return 1;
        }
        sess.ended = true;
        MtcPartp.Partp partp = MtcPartp.partp(MtcUri.Mtc_UriGetUserPart(sess.peerUri),
                sess.peerUri, CONNECTED);
        conf.partps.add(partp);
        update(conf, Collections.singletonList(partp), false);
        return 0;
    }

    public static int Mtc_ConfIvtUser(int id, String uri) {
        Conf conf = live(id);
        if (conf == null || uri == null) {
            return 1;
        }
        MtcPartp.Partp partp = MtcPartp.partp(MtcUri.Mtc_UriGetUserPart(uri), uri, ALERTING);
        conf.partps.add(partp);
        update(conf, Collections.singletonList(partp), false);
        return 0;
    }

    public static int Mtc_ConfKickUser(int id, String uri) {
        Conf conf = live(id);
        if (conf == null) {
            return 1;
        }
        for (MtcPartp.Partp partp : conf.partps) {
            if (samePhone(partp.uri, uri) && partp.state != DISCONNECTED) {
                partp.state = DISCONNECTED;
                update(conf, Collections.singletonList(partp), false);
                return 0;
            }
        }
        return 1;
    }

    /** The same number, in national or international form. */
    private static boolean samePhone(String uri, String other) {
        String a = String.valueOf(MtcUri.Mtc_UriGetUserPart(uri)).replaceAll("[^0-9]", "");
        String b = String.valueOf(MtcUri.Mtc_UriGetUserPart(other)).replaceAll("[^0-9]", "");
        return !a.isEmpty() && !b.isEmpty() && (a.endsWith(b) || b.endsWith(a));
    }

    public static int Mtc_ConfHold(int id, boolean hold) {
        if (live(id) == null) {
            return 1;
        }
        MtcConfCb.LISTENERS.post(cb -> {
            if (hold) {
                cb.mtcConfCbHoldOk(id);
            } else {
                cb.mtcConfCbUnHoldOk(id);
            }
        });
        return 0;
    }

    public static int Mtc_ConfSetMicMute(int id, boolean mute) {
        return live(id) == null ? 1 : 0;
    }

    public static int Mtc_ConfTerm(int id, int reason, boolean dissolve) {
        Conf conf = live(id);
        if (conf == null) {
            return 1;
        }
        conf.ended = true;
        return 0;
    }

    public static int Mtc_ConfAcpt(int id, Object cookie) {
        if (live(id) == null) {
            return 1;
        }
        MtcConfCb.LISTENERS.post(cb -> cb.mtcConfCbConned(id));
        return 0;
    }

    public static Object Mtc_ConfGetCookie(int id) {
        Conf conf = sConfs.get(id);
        return conf == null ? null : conf.cookie;
    }

    public static int Mtc_ConfGetInitiatorUri(int id, MtcString name, MtcString uri) {
        Conf conf = sConfs.get(id);
        if (conf == null) {
            return 1;
        }
        name.setValue(MtcUri.Mtc_UriGetUserPart(conf.initiator));
        uri.setValue(conf.initiator);
        return 0;
    }
}
