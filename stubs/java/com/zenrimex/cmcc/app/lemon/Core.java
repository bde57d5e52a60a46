/*
 * Stand-in for the native RCS engine's shared state: the id counter, main-looper delivery, and the
 * accounts, each a profile of named settings saved as a properties file under the profile dir.
 */
package com.zenrimex.cmcc.app.lemon;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

final class Core {

    private static final String SUFFIX = ".prof";
    private static final AtomicInteger sIds = new AtomicInteger();
    private static final Map<String, Properties> sSaved = new LinkedHashMap<>();

    static String sDir;
    static String sCur;
    static Properties sOpen;

    private Core() {
    }

    static int nextId() {
        return sIds.incrementAndGet();
    }

    static String uniqueId() {
        return UUID.randomUUID().toString();
    }

    static void post(Runnable runnable) {
        postDelayed(runnable, 0);
    }

    static void postDelayed(Runnable runnable, long delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMs);
    }

    /** True while this client is registered. */
    static boolean online() {
        return MtcCli.Mtc_CliGetRegState() == 2;
    }

    static String ownUri() {
        return MtcUri.Mtc_UriFormatX(MtcCliDb.Mtc_CliDbGetUserName(), false);
    }

    /** True when the URI's user part is this client's user name. */
    static boolean isOwn(String uri) {
        String user = MtcUri.Mtc_UriGetUserPart(uri);
        return user != null && user.equals(MtcCliDb.Mtc_CliDbGetUserName());
    }

    static int set(String key, Object value) {
        if (sOpen == null) {
            return 1;
        }
        if (value == null) {
            sOpen.remove(key);
        } else {
            sOpen.setProperty(key, String.valueOf(value));
        }
        return 0;
    }

    static String str(String key) {
        return sOpen == null ? null : sOpen.getProperty(key);
    }

    static int num(String key) {
        String value = str(key);
        return value == null ? 0 : Integer.parseInt(value);
    }

    static boolean bool(String key) {
        return Boolean.parseBoolean(str(key));
    }

    static void load(String dir) {
        sDir = dir;
        sCur = null;
        sOpen = null;
        sSaved.clear();
        File[] files = new File(dir).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName();
            if (name.endsWith(SUFFIX)) {
                Properties profile = new Properties();
                try (InputStream in = new FileInputStream(file)) {
                    profile.load(in);
                    sSaved.put(name.substring(0, name.length() - SUFFIX.length()), profile);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /** Opens the named profile, a new one if unknown; null opens an anonymous one. */
    static void open(String name) {
        if (sOpen != null && name != null && name.equals(sCur)) {
            return;
        }
        sOpen = new Properties();
        Properties saved = name == null ? null : sSaved.get(name);
        if (saved != null) {
            sOpen.putAll(saved);
        }
        sCur = name;
    }

    static int save() {
        if (sOpen == null) {
            return 1;
        }
        if (sCur == null) {
            return 0;
        }
        Properties copy = new Properties();
        copy.putAll(sOpen);
        sSaved.put(sCur, copy);
        try (OutputStream out = new FileOutputStream(new File(sDir, sCur + SUFFIX))) {
            copy.store(out, null);
        } catch (IOException e) {
            return 1;
        }
        return 0;
    }

    static int delete(String name) {
        if (name == null || sSaved.remove(name) == null) {
            return 1;
        }
        new File(sDir, name + SUFFIX).delete();
        return 0;
    }

    static List<String> users() {
        return new ArrayList<>(sSaved.keySet());
    }
}
