/*
 * Stand-in for the native RCS engine's participant lists: (name, uri) entries, each with a
 * participant id whose state Mtc_PartpGetStat gives.
 */
package com.zenrimex.cmcc.app.lemon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MtcPartp {

    static final class Partp {
        int id;
        String name;
        String uri;
        int state;
    }

    private static final Map<Integer, List<Partp>> sLists = new HashMap<>();
    private static final Map<Integer, Partp> sPartps = new HashMap<>();

    static int list(List<Partp> partps) {
        int id = Core.nextId();
        sLists.put(id, new ArrayList<>(partps));
        return id;
    }

    static List<Partp> get(int listId) {
        List<Partp> partps = sLists.get(listId);
        return partps == null ? new ArrayList<>() : partps;
    }

    static Partp partp(String name, String uri, int state) {
        Partp partp = new Partp();
        partp.id = Core.nextId();
        partp.name = name;
        partp.uri = uri;
        partp.state = state;
        sPartps.put(partp.id, partp);
        return partp;
    }

    public static int Mtc_PartpLstCreate(int type) {
        return list(new ArrayList<>());
    }

    public static int Mtc_PartpLstAddPartp(int listId, String name, String uri) {
        List<Partp> partps = sLists.get(listId);
        if (partps == null) {
            return 1;
        }
        partps.add(partp(name, uri, 0));
        return 0;
    }

    public static int Mtc_PartpLstGetSize(int listId) {
        return get(listId).size();
    }

    public static int Mtc_PartpLstGetPartp(int listId, int index, MtcString name, MtcString uri,
            MtcNumber partpId) {
        List<Partp> partps = get(listId);
        if (index < 0 || index >= partps.size()) {
            return 1;
        }
        Partp partp = partps.get(index);
        name.setValue(partp.name);
        uri.setValue(partp.uri);
        partpId.setValue(partp.id);
        return 0;
    }

    public static int Mtc_PartpGetStat(int partpId) {
        Partp partp = sPartps.get(partpId);
        return partp == null ? 0 : partp.state;
    }
}
