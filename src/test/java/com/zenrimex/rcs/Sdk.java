/*
 * Helpers that prepare and drive the SDK for tests. platform() lazily creates one PlatformServer
 * for the JVM and, on every call, points the HTTP and HTTPS proxies and the trust store at it;
 * init() then runs the SDK's licence-refused initialisation, starts the engine by hand and reports
 * a Wi-Fi network. waitFor and idle advance the Robolectric main looper, on which posted SDK work
 * and callbacks run, and Events records every callback as a text line that tests look up by exact
 * match. login builds on init, and tearDown ends calls and the login that a test left behind.
 */
package com.zenrimex.rcs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.zenrimex.cmcc.app.lemon.MtcCli;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.PlatformServer;

/**
 * Drives the SDK as an app does (shared/TESTING.md): behind the licence check, over the stand-in
 * engine and platform server, waiting on the main looper.
 */
final class Sdk {

    /**
     * Passed to startInitWithAppkey during init.
     */
    static final String APP_KEY = "test-app-key";
    /**
     * Created on the first platform() call and kept for the rest of the JVM, so all tests share
     * one server and its quota state.
     */
    private static PlatformServer sServer;
    /**
     * Counts the numbers handed out, so each call to newNumber within the JVM gives a number no
     * earlier test has used.
     */
    private static int sAccounts;

    private Sdk() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The stand-in platform, with the JVM's HTTP and HTTPS proxies pointed at it and its certificate trusted. */
    static synchronized PlatformServer platform() {
        // Creation happens only once; a failure to start the server becomes an AssertionError, so
        // the calling test fails.
        if (sServer == null) {
            try {
                sServer = new PlatformServer();
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        }
        // The properties are set on every call, not only at creation, so calling platform() again
        // restores them after a test has changed them.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(sServer.getPort()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        // HTTPS uses the server's separate tunnel port, and the trust store below lets the client
        // accept the server's certificate.
        System.setProperty("https.proxyPort", String.valueOf(sServer.getTunnelPort()));
        System.setProperty("javax.net.ssl.trustStore", PlatformServer.KEY_STORE);
        System.setProperty("javax.net.ssl.trustStorePassword", PlatformServer.KEY_STORE_PASSWORD);
        return sServer;
    }

    /** Runs main-looper work, moving the clock on, until the condition holds (a few seconds at most). */
    static void waitFor(BooleanSupplier condition) {
        // The deadline is eight seconds of wall-clock time; past it the assertion fails with
        // "timed out".
        long end = System.currentTimeMillis() + 8000;
        // The condition is checked before any looper work, so a condition that already holds
        // returns at once.
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Each round moves the main looper's clock on by 20 ms and runs the tasks that become
            // due, including delayed posts; the 5 ms real sleep gives other threads, such as HTTP
            // work, time to finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper's work for this much clock time. */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * A negative type leaves no active network; any other type installs a connected network of
     * that type, as with ConnectivityManager.TYPE_WIFI in init.
     */
    static void network(int type) {
        ConnectivityManager manager = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    static void licenceFile() {
        // Writes license.sign into the app's files directory, so init finds a licence file whose
        // content the check refuses.
        try (FileOutputStream out = new FileOutputStream(new File(app().getFilesDir(), "license.sign"))) {
            out.write("not a key".getBytes());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** SDK init with a licence file, refused by the licence check, then the engine started by hand. */
    static void init() {
        // The proxies must point at the server before init, since init's requests go through them.
        platform();
        licenceFile();
        // A separate Events object is registered only for initialisation and removed as soon as
        // the refusal arrives, so test listeners never see the init line.
        Events events = new Events();
        JRClient.getInstance().addCallback(events);
        JRClient.getInstance().startInitWithAppkey(app(), APP_KEY);
        // Init is expected to fail with RESULT_LICENSE_EXPIRED, because the licence file holds no
        // valid key.
        waitFor(() -> events.has("init false RESULT_LICENSE_EXPIRED"));
        JRClient.getInstance().removeCallback(events);
        // After the refused init the engine is started directly; a result other than 0 fails the
        // test.
        assertEquals(0, MtcCli.Mtc_CliInit(JRInternal.RCS_PROFILE_DIR));
        network(ConnectivityManager.TYPE_WIFI);
    }

    /** A fresh account name and number. */
    static String newNumber() {
        // The first call gives 13900000001, the next 13900000002, and so on.
        return String.valueOf(13900000000L + (++sAccounts));
    }

    /** Init, then a fresh account with a password logged in; returns its number. */
    static String login() {
        init();
        String number = newNumber();
        // Each step must return true: create the account, set its password to "secret", then
        // request the login.
        assertTrue(JRAccount.getInstance().createAccount(number));
        assertTrue(JRAccount.getInstance().setAccountConfig(number,
                JRAccountConstants.JRAccountConfigKeyPassword, "secret"));
        assertTrue(JRClient.getInstance().login(number));
        // Returns only once the client reaches the registered state, or fails after waitFor's
        // timeout.
        waitFor(() -> JRClient.getInstance().getState() == JRClientConstants.JRClientState.JR_REG_STATE_REGED);
        return number;
    }

    /** Ends what a test left: calls, the login. */
    static void tearDown() {
        // Iterates over a copy of the stored items, so ending calls cannot change the collection
        // being looped over.
        for (JRCallItem item : new ArrayList<>(JRCallStorage.getInstance().getItemMap().values())) {
            JRCall.getInstance().endCall(item, JRCallConstants.TremReason.NOMAL);
        }
        JRClient.getInstance().logout();
        // Two seconds of looper time let the posted end-call and logout work run before the
        // storage is cleared.
        idle(2000);
        // The map and the call id list are cleared even if ending a call left something behind, so
        // the next test starts with no calls.
        JRCallStorage.getInstance().getItemMap().clear();
        JRCallStorage.getInstance().clearCallIdList();
    }

    /** Records every callback as a line of text, and the items they carry. */
    static class Events implements JRClientCallback, JRCallCallback, JRMessageCallback,
            JRAutoConfigCallback, JRPlatformCallback, JRMediaDeviceCallback {

        /**
         * Every callback line in arrival order; duplicates are kept so count can report how often
         * a line occurred.
         */
        final List<String> lines = new ArrayList<>();
        /**
         * Holds the item of the latest line for each kind, keyed by the line's first word.
         */
        final Map<String, Object> last = new HashMap<>();

        /**
         * All reads and writes of lines and last go through this object's lock, so waitFor's
         * polling sees each line whole.
         */
        synchronized void add(String line, Object item) {
            lines.add(line);
            // For example "update 5 2" stores its item under "update", replacing the previous
            // update's item; lines without an item store null.
            last.put(line.split(" ")[0], item);
        }

        synchronized boolean has(String line) {
            return lines.contains(line);
        }

        /**
         * Counts exact matches only, so "addQuota false 0 123" does not match a line with a
         * different number.
         */
        synchronized int count(String line) {
            int count = 0;
            for (String seen : lines) {
                count += seen.equals(line) ? 1 : 0;
            }
            return count;
        }

        /**
         * The cast is unchecked: a caller asking for the wrong type gets a ClassCastException
         * where the result is used, not here.
         */
        @SuppressWarnings("unchecked")
        synchronized <T> T last(String kind) {
            return (T) last.get(kind);
        }

        @Override
        public void onClientInitResult(boolean isSuccess, JRClientConstants.JRClientReason reason) {
            add("init " + isSuccess + " " + reason, null);
        }

        @Override
        public void onClientLoginResult(boolean isSuccess, JRClientConstants.JRClientRegErrorCode failReason) {
            add("login " + isSuccess + " " + failReason, null);
        }

        @Override
        public void onClientLogoutResult() {
            add("logout", null);
        }

        @Override
        public void onClientStateChange(JRClientConstants.JRClientState state, int reason) {
            add("state " + state + " " + reason, null);
        }

        @Override
        public void onCallItemAdd(JRCallItem callItem) {
            add("add " + callItem.getCallId(), callItem);
        }

        @Override
        public void onCallItemUpdated(JRCallItem callItem, JRCallConstants.Error error, int updateType) {
            add("update " + callItem.getCallId() + " " + updateType, callItem);
        }

        @Override
        public void onCallItemRemove(JRCallItem callItem, JRCallConstants.TremReason reason) {
            add("remove " + callItem.getCallId() + " " + reason, callItem);
        }

        @Override
        public void onTextMessageUpdate(JRMessageItem msg) {
            add("textUpdate " + msg.getState(), msg);
        }

        @Override
        public void onFileMessageUpdate(JRMessageItem msg) {
            add("fileUpdate " + msg.getDirection() + " " + msg.getState(), msg);
        }

        @Override
        public void onGeoMessageUpdate(JRMessageItem msg) {
            add("geoUpdate " + msg.getState(), msg);
        }

        @Override
        public void onTextMessageReceive(JRMessageItem msg) {
            add("textReceive", msg);
        }

        @Override
        public void onFileMessageReceive(JRMessageItem msg) {
            add("fileReceive " + msg.getMessageType(), msg);
        }

        @Override
        public void onGeoMessageReceive(JRMessageItem msg) {
            add("geoReceive", msg);
        }

        @Override
        public void onAutoConfigResult(boolean result) {
            add("autoConfig " + result, null);
        }

        @Override
        public void onAutoConfigReceivedAgreement(String message, String title) {
            add("agreement " + title + ": " + message, null);
        }

        @Override
        public void onAutoConfigStateChanged(int state) {
            add("autoConfigState " + state, null);
        }

        @Override
        public void queryQuota(boolean result, int operateCode, String msg, int voice, int video, int multi) {
            // The format is result, operate code, message, then voice, video and multi quotas,
            // which PlatformTest matches as whole strings.
            add("queryQuota " + result + " " + operateCode + " " + msg + " " + voice + " " + video + " " + multi, null);
        }

        @Override
        public void addQuota(boolean result, int operateCode, String msg) {
            add("addQuota " + result + " " + operateCode + " " + msg, null);
        }

        @Override
        public void onCameraUpdate(JRMediaDeviceCanvas canvas) {
            add("camera " + canvas.mRenderType, canvas);
        }

        @Override
        public void onAudioOutputTypeChange(boolean useExternal) {
            add("speaker " + useExternal, null);
        }
    }
}
