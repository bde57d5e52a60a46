/*
 * Stand-in for the native RCS engine's one-to-one calls (see shared/STANDINS.md, "Calls"): a call
 * to this client's own number comes back as an incoming session; any other number rings on.
 */
package com.zenrimex.cmcc.app.lemon;

import com.zenrimex.cmcc.app.lemon.callback.MtcCallCb;

import java.util.HashMap;
import java.util.Map;

public class MtcCall {

    static final class Sess {
        int id;
        Sess peer;
        String peerUri;
        boolean incoming;
        boolean video;
        boolean talking;
        boolean ended;
        int endReason;
        boolean mute;
        boolean hold;
        boolean held;
        boolean askedVideo;
        long talkingSince;
        String camera;
        boolean videoStarted;
        final StringBuilder dtmf = new StringBuilder();
    }

    private static final Map<Integer, Sess> sSessions = new HashMap<>();

    /** The live session with that id, or null. */
    static Sess live(int id) {
        Sess sess = sSessions.get(id);
        return sess == null || sess.ended ? null : sess;
    }

    private static Sess create(String peerUri, boolean incoming, boolean video) {
        Sess sess = new Sess();
        sess.id = Core.nextId();
        sess.peerUri = peerUri;
        sess.incoming = incoming;
        sess.video = video;
        sSessions.put(sess.id, sess);
        return sess;
    }

    public static int Mtc_SessCall(String uri, Object cookie, boolean audio, boolean video) {
        if (!Core.online() || uri == null) {
            return -1;
        }
        Sess out = create(uri, false, video);
        MtcCallCb.LISTENERS.post(cb -> cb.mtcCallCbOutgoing(out.id));
        if (Core.isOwn(uri)) {
            Sess in = create(Core.ownUri(), true, video);
            in.peer = out;
            out.peer = in;
            MtcCallCb.LISTENERS.post(cb -> cb.mtcCallCbIncoming(in.id));
        }
        MtcCallCb.LISTENERS.post(cb -> cb.mtcCallCbAlerted(out.id, 0));
        return out.id;
    }

    public static int Mtc_SessAnswer(int id, Object cookie, boolean audio, boolean video) {
        Sess sess = live(id);
        if (sess == null || !sess.incoming || sess.talking) {
            return 1;
        }
        sess.video = sess.video && video;
        startTalking(sess);
        if (sess.peer != null && !sess.peer.ended) {
            sess.peer.video = sess.video;
            startTalking(sess.peer);
        }
        return 0;
    }

    private static void startTalking(Sess sess) {
        sess.talking = true;
        sess.talkingSince = System.currentTimeMillis();
        MtcCallCb.LISTENERS.post(cb -> cb.mtcCallCbTalking(sess.id));
    }

    /** Ends the session with no event of its own; a loopback peer still live gets termed. */
    static void end(Sess sess, int reason) {
        sess.ended = true;
        sess.endReason = reason;
        Sess peer = sess.peer;
        if (peer != null && !peer.ended) {
            peer.ended = true;
            peer.endReason = reason;
            MtcCallCb.LISTENERS.post(cb -> cb.mtcCallCbTermed(peer.id, reason));
        }
    }

    public static int Mtc_SessTerm(int id, int reason) {
        Sess sess = live(id);
        if (sess == null) {
            return 1;
        }
        end(sess, reason);
        return 0;
    }

    public static int Mtc_SessHold(int id) {
        return hold(id, true);
    }

    public static int Mtc_SessUnhold(int id) {
        return hold(id, false);
    }

    private static int hold(int id, boolean hold) {
        Sess sess = live(id);
        if (sess == null || !sess.talking || sess.hold == hold) {
            return 1;
        }
        sess.hold = hold;
        MtcCallCb.LISTENERS.post(cb -> {
            if (hold) {
                cb.mtcCallCbHoldOk(sess.id);
            } else {
                cb.mtcCallCbUnHoldOk(sess.id);
            }
        });
        Sess peer = sess.peer;
        if (peer != null && !peer.ended) {
            peer.held = hold;
            MtcCallCb.LISTENERS.post(cb -> {
                if (hold) {
                    cb.mtcCallCbHeld(peer.id);
                } else {
                    cb.mtcCallCbUnHeld(peer.id);
                }
            });
        }
        return 0;
    }

    public static int Mtc_SessSetMicMute(int id, boolean mute) {
        Sess sess = live(id);
        if (sess == null) {
            return 1;
        }
        sess.mute = mute;
        return 0;
    }

    public static int Mtc_SessDtmf(int id, int code) {
        Sess sess = live(id);
        if (sess == null || code < 0 || code > 15) {
            return 1;
        }
        sess.dtmf.append("0123456789*#ABCD".charAt(code));
        return 0;
    }

    public static int Mtc_SessUpdate(int id, boolean audio, boolean video) {
        Sess sess = live(id);
        if (sess == null || !sess.talking || sess.video == video) {
            return 1;
        }
        Sess peer = sess.peer;
        if (video) {
            if (peer != null && !peer.ended) {
                peer.askedVideo = true;
                MtcCallCb.LISTENERS.post(cb -> cb.mtcCallCbAddVideoReq(peer.id));
            }
        } else {
            sess.video = false;
            MtcCallCb.LISTENERS.post(cb -> cb.mtcCallCbRmvVideoOk(sess.id));
            if (peer != null && !peer.ended) {
                peer.video = false;
                MtcCallCb.LISTENERS.post(cb -> cb.mtcCallCbRmvVideoOk(peer.id));
            }
        }
        return 0;
    }

    public static int Mtc_SessUpdateRsp(int id, boolean audio, boolean video) {
        Sess sess = live(id);
        if (sess == null || !sess.askedVideo) {
            return 1;
        }
        sess.askedVideo = false;
        Sess asker = sess.peer;
        if (video) {
            sess.video = true;
            asker.video = true;
            MtcCallCb.LISTENERS.post(cb -> cb.mtcCallCbAddVideoOk(asker.id));
            MtcCallCb.LISTENERS.post(cb -> cb.mtcCallCbAddVideoOk(sess.id));
        } else {
            MtcCallCb.LISTENERS.post(cb -> cb.mtcCallCbAddVideoFailed(asker.id, 603));
        }
        return 0;
    }

    public static int Mtc_SessCameraAttach(int id, String camera) {
        Sess sess = live(id);
        if (sess == null) {
            return 1;
        }
        sess.camera = camera;
        return 0;
    }

    public static int Mtc_SessCameraDetach(int id) {
        return Mtc_SessCameraAttach(id, null);
    }

    public static int Mtc_SessVideoStart(int id) {
        Sess sess = live(id);
        if (sess == null) {
            return 1;
        }
        sess.videoStarted = true;
        return 0;
    }

    public static String Mtc_SessGetName(int id) {
        return sSessions.containsKey(id) ? "session-" + id : null;
    }

    public static String Mtc_SessGetAudioStat(int id) {
        Sess sess = sSessions.get(id);
        if (sess == null) {
            return null;
        }
        String state = sess.ended ? "ended:" + sess.endReason : sess.talking ? "talking" : "ringing";
        long seconds = sess.talking ? (System.currentTimeMillis() - sess.talkingSince) / 1000 : 0;
        return "state=" + state + " video=" + sess.video + " mute=" + sess.mute + " hold="
                + sess.hold + " held=" + sess.held + " dtmf=" + sess.dtmf + " talking=" + seconds + "s";
    }

    public static String Mtc_SessGetVideoStat(int id) {
        Sess sess = sSessions.get(id);
        return sess == null ? null : Mtc_SessGetAudioStat(id) + " camera=" + sess.camera
                + " videoStarted=" + sess.videoStarted;
    }

    public static int Mtc_SessGetVideoLocalSize(int id, MtcNumber height, MtcNumber width) {
        MtcNumber w = new MtcNumber();
        MtcNumber h = new MtcNumber();
        MtcCallDb.Mtc_CallDbGetVideoResolution(w, h);
        height.setValue(h.getValue());
        width.setValue(w.getValue());
        return 0;
    }

    public static int Mtc_SessGetPeerId(int id, MtcString displayName, MtcString uri) {
        Sess sess = sSessions.get(id);
        if (sess == null) {
            return 1;
        }
        displayName.setValue(MtcUri.Mtc_UriGetUserPart(sess.peerUri));
        uri.setValue(sess.peerUri);
        return 0;
    }

    public static boolean Mtc_SessPeerOfferVideo(int id) {
        Sess sess = sSessions.get(id);
        return sess != null && sess.video;
    }

    public static boolean Mtc_SessPeerIsFocus(int id) {
        return false;
    }
}
