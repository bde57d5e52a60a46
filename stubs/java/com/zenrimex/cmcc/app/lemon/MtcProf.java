/*
 * Stand-in for the native RCS engine's account list: the saved profiles and the current one.
 */
package com.zenrimex.cmcc.app.lemon;

import java.util.List;

public class MtcProf {

    public static String Mtc_ProfGetCurUser() {
        return Core.sCur;
    }

    public static int Mtc_ProfSaveProvision() {
        return Core.save();
    }

    public static int Mtc_ProfDeleteUser(String name) {
        return Core.delete(name);
    }

    public static int Mtc_ProfGetUserSize() {
        return Core.users().size();
    }

    public static String Mtc_ProfGetUser(int index) {
        List<String> users = Core.users();
        return index >= 0 && index < users.size() ? users.get(index) : null;
    }
}
