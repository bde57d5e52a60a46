/*
 * Stand-in for the native RCS engine's file transfer (see shared/STANDINS.md, "Messages, files,
 * locations"): a transfer moves 64 KiB each 100 ms on the main looper, and a file sent to this
 * client's own number is offered back as a received transfer that copies the sender's bytes.
 */
package com.zenrimex.cmcc.app.lemon;

import com.zenrimex.cmcc.app.lemon.callback.MtcImCb;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

public class MtcImFile {

    private static final int CHUNK = 64 * 1024;
    private static final long CHUNK_DELAY_MS = 100;

    private static final class Trsf {
        int id;
        String trsfId;
        String imdn;
        long time;
        String name;
        String type;
        int size;
        int duration;
        byte[] thumb;
        String peerUri;
        String source;
        String dest;
        boolean incoming;
        int done;
        boolean running;
    }

    private interface Step extends BiConsumer<MtcImCb.Callback, Trsf> {
    }

    private static final Map<Integer, Trsf> sTrsfs = new HashMap<>();

    private static Trsf get(int id) {
        Trsf trsf = sTrsfs.get(id);
        return trsf == null ? new Trsf() : trsf;
    }

    private static Trsf find(String trsfId, boolean incoming) {
        for (Trsf trsf : sTrsfs.values()) {
            if (trsf.incoming == incoming && trsf.trsfId.equals(trsfId) && !trsf.running) {
                return trsf;
            }
        }
        return null;
    }

    private static Trsf store(Trsf trsf) {
        trsf.id = Core.nextId();
        trsf.trsfId = Core.uniqueId();
        trsf.imdn = Core.uniqueId();
        sTrsfs.put(trsf.id, trsf);
        return trsf;
    }

    private static int send(String uri, String path, String type, int duration, byte[] thumb) {
        File file = path == null ? null : new File(path);
        if (!Core.online() || uri == null || file == null || !file.canRead()) {
            return -1;
        }
        Trsf out = new Trsf();
        out.time = System.currentTimeMillis();
        out.name = file.getName();
        out.type = type;
        out.size = (int) file.length();
        out.duration = duration;
        out.thumb = thumb;
        out.peerUri = uri;
        out.source = path;
        store(out);
        move(out, (cb, t) -> cb.mtcImCbFileSending(t.id, t.done, t.size),
                (cb, t) -> cb.mtcImCbFileSendOk(t.id, t.done, t.size));
        if (Core.isOwn(uri)) {
            Trsf in = new Trsf();
            in.time = out.time;
            in.name = out.name;
            in.type = type;
            in.size = out.size;
            in.duration = duration;
            in.thumb = thumb;
            in.peerUri = Core.ownUri();
            in.source = path;
            in.incoming = true;
            store(in);
            MtcImCb.LISTENERS.post(cb -> cb.mtcImCbFileRecvIvt(in.id));
        }
        return out.id;
    }

    /** Moves the transfer on from trsf.done, one chunk a tick, until it ends or is released. */
    private static void move(Trsf trsf, Step progress, Step finish) {
        trsf.running = true;
        Core.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!trsf.running) {
                    return;
                }
                int chunk = Math.min(CHUNK, trsf.size - trsf.done);
                if (trsf.dest != null && !copy(trsf, chunk)) {
                    trsf.running = false;
                    MtcImCb.LISTENERS.each(cb -> cb.mtcImCbFileReleased(trsf.id, 0));
                    return;
                }
                trsf.done += chunk;
                MtcImCb.LISTENERS.each(cb -> progress.accept(cb, trsf));
                if (trsf.done < trsf.size) {
                    Core.postDelayed(this, CHUNK_DELAY_MS);
                } else {
                    trsf.running = false;
                    MtcImCb.LISTENERS.each(cb -> finish.accept(cb, trsf));
                }
            }
        }, CHUNK_DELAY_MS);
    }

    private static boolean copy(Trsf trsf, int chunk) {
        byte[] bytes = new byte[chunk];
        try (RandomAccessFile in = new RandomAccessFile(trsf.source, "r");
             RandomAccessFile out = new RandomAccessFile(trsf.dest, "rw")) {
            in.seek(trsf.done);
            in.readFully(bytes);
            out.setLength(trsf.done);
            out.seek(trsf.done);
            out.write(bytes);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static int receive(Trsf trsf, String path, int from, Step progress, Step finish) {
        if (trsf == null || !trsf.incoming || trsf.running || path == null) {
            return -1;
        }
        trsf.dest = path;
        trsf.done = from;
        move(trsf, progress, finish);
        return trsf.id;
    }

    public static int Mtc_ImFileTrsf(Object sess, Object cookie, String uri, String path, String type,
            int duration) {
        return send(uri, path, type, duration, null);
    }

    public static int Mtc_ImFileTrsfCThumb(Object sess, String uri, String path, String type,
            int duration, byte[] thumb) {
        return send(uri, path, type, duration, thumb);
    }

    public static int Mtc_ImFileAccept(int id, String path) {
        return receive(sTrsfs.get(id), path, 0, (cb, t) -> cb.mtcImCbFileRecving(t.id, t.done, t.size),
                (cb, t) -> cb.mtcImCbFileRecvDone(t.id, t.done, t.size)) == -1 ? 1 : 0;
    }

    public static int Mtc_ImFileFetchViaMsrp(Object sess, String peerUri, String trsfId, String path,
            String type) {
        Trsf trsf = find(trsfId, true);
        int id = receive(trsf, path, 0, (cb, t) -> cb.mtcImCbFFetchRecving(t.id, t.done, t.size),
                (cb, t) -> cb.mtcImCbFFetchRecvDone(t.id, t.done, t.size));
        if (id != -1) {
            MtcImCb.LISTENERS.post(cb -> cb.mtcImCbFFetchAcpted(id));
        }
        return id;
    }

    public static int Mtc_ImFileRelease(int id) {
        Trsf trsf = sTrsfs.get(id);
        if (trsf == null || !trsf.running) {
            return 1;
        }
        trsf.running = false;
        MtcImCb.LISTENERS.post(cb -> cb.mtcImCbFileReleased(id, 0));
        return 0;
    }

    public static int Mtc_ImFileResumeBySender(Object sess, Object cookie, String peerUri,
            String trsfId, String imdnId, String path, String type, int duration, int size,
            int sentSize, byte[] thumb) {
        Trsf trsf = find(trsfId, false);
        if (trsf == null) {
            return -1;
        }
        trsf.done = sentSize;
        move(trsf, (cb, t) -> cb.mtcImCbFResumeSending(t.id, t.done, t.size),
                (cb, t) -> cb.mtcImCbFResumeSendOk(t.id, t.done, t.size));
        return trsf.id;
    }

    public static int Mtc_ImFileResumeByRecver(Object sess, Object cookie, String peerUri,
            String trsfId, String path, String type, int size, int recvSize) {
        return receive(find(trsfId, true), path, recvSize,
                (cb, t) -> cb.mtcImCbFResumeRecving(t.id, t.done, t.size),
                (cb, t) -> cb.mtcImCbFResumeRecvDone(t.id, t.done, t.size));
    }

    public static String Mtc_ImFileGetTrsfId(int id) {
        return get(id).trsfId;
    }

    public static String Mtc_ImFileGetImdnMsgId(int id) {
        return get(id).imdn;
    }

    public static long Mtc_ImFileGetDateTime(int id) {
        return get(id).time;
    }

    public static String Mtc_ImFileGetType(int id) {
        return get(id).type;
    }

    public static String Mtc_ImFileGetName(int id) {
        return get(id).name;
    }

    public static int Mtc_ImFileGetSize(int id) {
        return get(id).size;
    }

    public static int Mtc_ImFileGetDuration(int id) {
        return get(id).duration;
    }

    public static int Mtc_ImFileGetThumbData(int id, MtcByteArray data) {
        data.setValue(get(id).thumb);
        return 0;
    }

    public static int Mtc_ImFileGetOrigIdPartp(int id, MtcString name, MtcString uri) {
        Trsf trsf = get(id);
        name.setValue(MtcUri.Mtc_UriGetUserPart(trsf.peerUri));
        uri.setValue(trsf.peerUri);
        return trsf.peerUri == null ? 1 : 0;
    }
}
