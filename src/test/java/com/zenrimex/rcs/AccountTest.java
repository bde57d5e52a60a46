/*
 * Robolectric tests of JRAccount's account list and per-account settings. Each test starts the SDK
 * in setUp, tears it down afterwards and takes account names from Sdk.newNumber. Settings are
 * written through setAccountConfig, one key or a whole EnumMap at a time, and read back as strings
 * through getAccountConfig.
 */
package com.zenrimex.rcs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.EnumMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Field initialisers run when JUnit builds the test instance, so this lookup happens before
     * setUp calls Sdk.init.
     */
    private final JRAccount mAccount = JRAccount.getInstance();

    @Before
    public void setUp() {
        Sdk.init();
    }

    @After
    public void tearDown() {
        Sdk.tearDown();
    }

    private String get(String name, JRAccountConstants key) {
        return mAccount.getAccountConfig(name, key);
    }

    @Test
    public void createListAndDeleteAnAccount() {
        String name = Sdk.newNumber();
        // A new account is listed at once, and its user name reads back as the account name.
        assertTrue(mAccount.createAccount(name));
        assertTrue(mAccount.getAccountList().contains(name));
        assertEquals(name, get(name, JRAccountConstants.JRAccountConfigKeyUserName));
        assertTrue(mAccount.deleteAccount(name));
        assertFalse(mAccount.getAccountList().contains(name));
        // Deleting a name that is already gone reports false instead of succeeding twice.
        assertFalse(mAccount.deleteAccount(name));
    }

    @Test
    public void emptyNamesAreRefused() {
        // Empty and null names are refused by create, delete and both setAccountConfig forms, and
        // reading a key of an empty name yields null.
        assertFalse(mAccount.createAccount(""));
        assertFalse(mAccount.createAccount(null));
        assertFalse(mAccount.deleteAccount(""));
        assertFalse(mAccount.setAccountConfig("", JRAccountConstants.JRAccountConfigKeyPassword, "x"));
        assertFalse(mAccount.setAccountConfig(null, new EnumMap<>(JRAccountConstants.class)));
        assertNull(get("", JRAccountConstants.JRAccountConfigKeyPassword));
    }

    @Test
    public void configurationRoundTripsThroughTheProfile() {
        String name = Sdk.newNumber();
        mAccount.createAccount(name);
        Map<JRAccountConstants, String> config = new EnumMap<>(JRAccountConstants.class);
        // Keys are written as one map and checked one by one; the video size string comes back
        // exactly as written.
        config.put(JRAccountConstants.JRAccountConfigKeyUserName, "alice");
        config.put(JRAccountConstants.JRAccountConfigKeyRegRealm, "ims.test");
        config.put(JRAccountConstants.JRAccountConfigKeySipTransportType, "1");
        config.put(JRAccountConstants.JRAccountConfigKeySipPort, "5070");
        config.put(JRAccountConstants.JRAccountConfigKeyVideoWAndH, "640X480");
        config.put(JRAccountConstants.JRAccountConfigKeyRegNoDigest, "true");
        assertTrue(mAccount.setAccountConfig(name, config));
        assertEquals("alice", get(name, JRAccountConstants.JRAccountConfigKeyUserName));
        assertEquals("ims.test", get(name, JRAccountConstants.JRAccountConfigKeyRegRealm));
        assertEquals("5070", get(name, JRAccountConstants.JRAccountConfigKeySipPort));
        assertEquals("640X480", get(name, JRAccountConstants.JRAccountConfigKeyVideoWAndH));
        assertEquals("true", get(name, JRAccountConstants.JRAccountConfigKeyRegNoDigest));
        assertEquals("1", get(name, JRAccountConstants.JRAccountConfigKeySipTransportType));
        // A key that was never set reads back as null, not as an empty string.
        assertNull(get(name, JRAccountConstants.JRAccountConfigKeyAudioCode));
        // Changing one key alone leaves the others in place: the port written by the map is still
        // 5070.
        assertTrue(mAccount.setAccountConfig(name, JRAccountConstants.JRAccountConfigKeySipTransportType, "2"));
        assertEquals("5070", get(name, JRAccountConstants.JRAccountConfigKeySipPort));
    }

    @Test
    public void configurationValueRules() {
        String name = Sdk.newNumber();
        mAccount.createAccount(name);
        Map<JRAccountConstants, String> config = new EnumMap<>(JRAccountConstants.class);
        // Some numeric modes also drive a derived enable flag. Send AGC mode 2 reads back with
        // SendAgcEnable true, while -1 for receive AGC and VAD reads back as RecvAgcEnable false
        // and Vad false.
        config.put(JRAccountConstants.JRAccountConfigKeyAecMode, "0");
        config.put(JRAccountConstants.JRAccountConfigKeyKeyPeroid, "2");
        config.put(JRAccountConstants.JRAccountConfigKeySendAgcMode, "2");
        config.put(JRAccountConstants.JRAccountConfigKeyRecvAgcMode, "-1");
        config.put(JRAccountConstants.JRAccountConfigKeyVadMode, "-1");
        config.put(JRAccountConstants.JRAccountConfigKeySessLen, "1800");
        config.put(JRAccountConstants.JRAccountConfigKeyBufferMinDelay, "40");
        config.put(JRAccountConstants.JRAccountConfigKeyBufferMaxPacket, "1");
        assertTrue(mAccount.setAccountConfig(name, config));
        assertEquals("0", get(name, JRAccountConstants.JRAccountConfigKeyAecMode));
        assertEquals("2", get(name, JRAccountConstants.JRAccountConfigKeyKeyPeroid));
        assertEquals("true", get(name, JRAccountConstants.JRAccountConfigKeySendAgcEnable));
        assertEquals("2", get(name, JRAccountConstants.JRAccountConfigKeySendAgcMode));
        assertEquals("false", get(name, JRAccountConstants.JRAccountConfigKeyRecvAgcEnable));
        assertEquals("false", get(name, JRAccountConstants.JRAccountConfigKeyVad));
        // Session length and the buffer values pass through unchanged.
        assertEquals("1800", get(name, JRAccountConstants.JRAccountConfigKeySessLen));
        assertEquals("40", get(name, JRAccountConstants.JRAccountConfigKeyBufferMinDelay));
        assertEquals("1", get(name, JRAccountConstants.JRAccountConfigKeyBufferMaxPacket));
    }

    @Test
    public void sessionTimerBelongsToEachAccount() {
        String first = Sdk.newNumber();
        String second = Sdk.newNumber();
        mAccount.createAccount(first);
        // Each account keeps its own session timer. The first account's minimum of 90 does not
        // show in the second, whose unset minimum reads 0. The second's length of 600 does not
        // reach the first either.
        mAccount.setAccountConfig(first, JRAccountConstants.JRAccountConfigKeySessMinLen, "90");
        mAccount.createAccount(second);
        mAccount.setAccountConfig(second, JRAccountConstants.JRAccountConfigKeySessLen, "600");
        assertEquals("0", get(second, JRAccountConstants.JRAccountConfigKeySessMinLen));
        assertEquals("90", get(first, JRAccountConstants.JRAccountConfigKeySessMinLen));
        assertEquals("0", get(first, JRAccountConstants.JRAccountConfigKeySessLen));
    }

    @Test
    public void onlyTheCurrentAccountIsConfigured() {
        String first = Sdk.newNumber();
        String second = Sdk.newNumber();
        mAccount.createAccount(first);
        mAccount.createAccount(second);
        // Once the second account exists, the first refuses settings while the second accepts
        // them.
        assertFalse(mAccount.setAccountConfig(first, JRAccountConstants.JRAccountConfigKeyPassword, "x"));
        assertTrue(mAccount.setAccountConfig(second, JRAccountConstants.JRAccountConfigKeyPassword, "x"));
        assertEquals("x", get(second, JRAccountConstants.JRAccountConfigKeyPassword));
    }
}
