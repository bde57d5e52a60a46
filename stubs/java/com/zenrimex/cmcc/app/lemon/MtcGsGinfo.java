/*
 * Stand-in for the native RCS engine's location sharing (see shared/STANDINS.md, "Messages, files,
 * locations"): a location pushed to this client's own number is offered back to it.
 */
package com.zenrimex.cmcc.app.lemon;

import com.zenrimex.cmcc.app.lemon.callback.MtcGsCb;

import java.util.HashMap;
import java.util.Map;

public class MtcGsGinfo {

    private static final class GInfo {
        String trsfId;
        String imdn;
        long time;
        double latitude;
        double longitude;
        float radius;
        String label;
        String peerUri;
    }

    private static final Map<Integer, GInfo> sGInfos = new HashMap<>();

    private static GInfo get(int id) {
        GInfo gInfo = sGInfos.get(id);
        return gInfo == null ? new GInfo() : gInfo;
    }

    private static int store(GInfo gInfo) {
        gInfo.trsfId = Core.uniqueId();
        gInfo.imdn = Core.uniqueId();
        int id = Core.nextId();
        sGInfos.put(id, gInfo);
        return id;
    }

    public static int Mtc_GsGInfoPushCoord(Object sess, double latitude, double longitude,
            float radius, String uri, String label) {
        if (!Core.online() || uri == null) {
            return -1;
        }
        GInfo out = new GInfo();
        out.time = System.currentTimeMillis();
        out.latitude = latitude;
        out.longitude = longitude;
        out.radius = radius;
        out.label = label;
        out.peerUri = uri;
        int id = store(out);
        MtcGsCb.LISTENERS.post(cb -> cb.mtcGsCbPushGInfoShareOk(id));
        if (Core.isOwn(uri)) {
            GInfo in = new GInfo();
            in.time = out.time;
            in.latitude = latitude;
            in.longitude = longitude;
            in.radius = radius;
            in.label = label;
            in.peerUri = Core.ownUri();
            int inId = store(in);
            MtcGsCb.LISTENERS.post(cb -> cb.mtcGsCbPushGInfoRecvIvt(inId));
        }
        return id;
    }

    public static int Mtc_GsGInfoPushAcpt(int id) {
        if (!sGInfos.containsKey(id)) {
            return 1;
        }
        MtcGsCb.LISTENERS.post(cb -> cb.mtcGsCbPushGInfoRecvDone(id));
        return 0;
    }

    public static int Mtc_GInfoFetchViaMsrp(Object sess, String uri, String trsfId) {
        for (Map.Entry<Integer, GInfo> entry : sGInfos.entrySet()) {
            if (entry.getValue().trsfId.equals(trsfId)) {
                int id = entry.getKey();
                MtcGsCb.LISTENERS.post(cb -> cb.mtcGsCbFetchGInfoOk(id));
                return 0;
            }
        }
        return 1;
    }

    public static String Mtc_GsGInfoGetTrsfId(int id) {
        return get(id).trsfId;
    }

    public static String Mtc_GsGInfoGetImdnMsgId(int id) {
        return get(id).imdn;
    }

    public static long Mtc_GsGInfoGetDateTime(int id) {
        return get(id).time;
    }

    public static int Mtc_GsGInfoGetPartp(int id, MtcString name, MtcString uri) {
        GInfo gInfo = get(id);
        name.setValue(MtcUri.Mtc_UriGetUserPart(gInfo.peerUri));
        uri.setValue(gInfo.peerUri);
        return gInfo.peerUri == null ? 1 : 0;
    }

    public static String Mtc_GsGInfoGetLabel(int id) {
        return get(id).label;
    }

    public static double Mtc_GsGInfoGetLatitude(int id) {
        return get(id).latitude;
    }

    public static double Mtc_GsGInfoGetLongitude(int id) {
        return get(id).longitude;
    }

    public static float Mtc_GsGInfoGetRadius(int id) {
        return get(id).radius;
    }
}
