/*
 * Drives JRClient through licence checking at init, then login and logout, under Robolectric. Each
 * outcome is judged by the lines a Sdk.Events recorder collects, by the client's own getters and
 * by files on disk. Each test attaches mEvents only after its Sdk setup helpers have run, so lines
 * those helpers cause stay out of it, and the exact line counts rely on that. Results arrive
 * asynchronously, so Sdk.waitFor comes before each check that follows a request.
 */
package com.zenrimex.rcs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.zenrimex.cmcc.app.lemon.MtcCli;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ClientTest {

    /**
     * JUnit builds a new ClientTest for each test, so each test starts with an empty recorder.
     */
    private final Sdk.Events mEvents = new Sdk.Events();

    @After
    public void tearDown() {
        // Detached before Sdk.tearDown so this recorder is not left on the JRClient singleton for
        // the next test.
        JRClient.getInstance().removeCallback(mEvents);
        Sdk.tearDown();
    }

    @Test
    public void initWithLicenceFileIsRefusedByTheLicenceCheck() {
        Sdk.platform();
        Sdk.licenceFile();
        JRClient.getInstance().addCallback(mEvents);
        JRClient.getInstance().startInitWithAppkey(Sdk.app(), "some-app-key");
        // A licence file is present, yet init still reports failure with RESULT_LICENSE_EXPIRED;
        // the profile and thumbnail dirs and the crash handler are set up regardless, and init
        // records just this one line.
        Sdk.waitFor(() -> mEvents.has("init false RESULT_LICENSE_EXPIRED"));
        assertTrue(new File(JRInternal.RCS_PROFILE_DIR).isDirectory());
        assertTrue(new File(JRInternal.RCS_THUMBNAIL_DIR).isDirectory());
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        assertEquals(1, mEvents.lines.size());
    }

    @Test
    public void initWithoutLicenceAsksThePlatformWhichRefuses() {
        Sdk.platform();
        shadowOf(Sdk.app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Counting the earlier download requests first makes get(before) pick the one this init
        // sends, whatever requests the platform already holds.
        int before = Sdk.platform().requests("/rest2/client/license/download").size();
        JRClient.getInstance().addCallback(mEvents);
        JRClient.getInstance().startInitWithAppkey(Sdk.app(), "some-app-key");
        Sdk.waitFor(() -> mEvents.has("init false RESULT_DOWNLOAD_LICENSE_ERROR"));
        assertEquals("some-app-key", Sdk.platform().requests("/rest2/client/license/download")
                .get(before).fields.get("APPKEY"));
        assertFalse(new File(Sdk.app().getFilesDir(), "license.sign").exists());
    }

    @Test
    public void loginReachesRegisteredAndNamesTheAccount() {
        Sdk.init();
        String number = Sdk.newNumber();
        JRAccount.getInstance().createAccount(number);
        JRAccount.getInstance().setAccountConfig(number, JRAccountConstants.JRAccountConfigKeyPassword, "pw");
        JRClient.getInstance().addCallback(mEvents);
        // login returns true at once; success arrives later as a callback line.
        assertTrue(JRClient.getInstance().login(number));
        Sdk.waitFor(() -> mEvents.has("login true JR_CLI_REG_ERR_NONE"));
        // This is checked after waiting on the login line, so the state line must be recorded no
        // later than the login result.
        assertTrue(mEvents.has("state JR_REG_STATE_REGED 57600"));
        assertEquals(JRClientConstants.JRClientState.JR_REG_STATE_REGED, JRClient.getInstance().getState());
        assertEquals(number, JRClient.getInstance().getCurAccount());
        assertEquals(number, JRClient.getInstance().getCurLoginNumber());
    }

    @Test
    public void loginFailuresReachStateChangeWithTheRegistrarCode() {
        Sdk.init();
        // Empty and null numbers are refused synchronously, before the recorder is attached.
        assertFalse(JRClient.getInstance().login(""));
        assertFalse(JRClient.getInstance().login(null));
        String number = Sdk.newNumber();
        JRAccount.getInstance().createAccount(number);
        JRClient.getInstance().addCallback(mEvents);

        // No password is set yet, so this login fails at authentication and the state falls back
        // to idle with its own code.
        assertTrue(JRClient.getInstance().login(number));
        Sdk.waitFor(() -> mEvents.has("state JR_REG_STATE_IDLE 57603"));
        assertTrue(mEvents.has("login false JR_CLI_REG_ERR_AUTH_FAILED"));

        // With the network set to -1 through the Sdk helper, the same login, now with a password,
        // fails as a network error instead.
        Sdk.network(-1);
        JRAccount.getInstance().setAccountConfig(number, JRAccountConstants.JRAccountConfigKeyPassword, "pw");
        assertTrue(JRClient.getInstance().login(number));
        Sdk.waitFor(() -> mEvents.has("state JR_REG_STATE_IDLE 57611"));
        assertTrue(mEvents.has("login false JR_CLI_REG_ERR_NETWORK"));
        assertFalse(mEvents.has("login true JR_CLI_REG_ERR_NONE"));
        assertFalse(mEvents.has("logout"));
        assertEquals(JRClientConstants.JRClientState.JR_REG_STATE_IDLE, JRClient.getInstance().getState());
    }

    @Test
    public void logoutGoesBackToIdle() {
        Sdk.login();
        JRClient.getInstance().addCallback(mEvents);
        assertTrue(JRClient.getInstance().logout());
        Sdk.waitFor(() -> mEvents.has("logout"));
        assertTrue(mEvents.has("state JR_REG_STATE_IDLE 57600"));
        // Only the logout line and its state change are recorded, because the login done by
        // Sdk.login happened before the recorder was attached.
        assertEquals(2, mEvents.lines.size());
        assertEquals(JRClientConstants.JRClientState.JR_REG_STATE_IDLE, JRClient.getInstance().getState());
        // Logging out again from idle is refused.
        assertFalse(JRClient.getInstance().logout());
    }

    @Test
    public void engineRefusesWorkBeforeItsInit() {
        Sdk.init();
        // Mtc_CliInit with a null profile dir returns 1, and reading config for an empty account
        // name gives null.
        assertEquals(1, MtcCli.Mtc_CliInit(null));
        assertNull(JRAccount.getInstance().getAccountConfig("", JRAccountConstants.JRAccountConfigKeyUserName));
    }
}
