/*
 * Robolectric tests that walk JRAutoConfig through a provisioning run. The run goes from start to
 * the agreement message, accept or reject, the account-number prompt, the one-time-code prompt and
 * a final result that creates an account. Sdk.Events records each callback as a text line, and
 * Sdk.waitFor polls until an expected line shows up, since events arrive asynchronously.
 */
package com.zenrimex.rcs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AutoConfigTest {

    /**
     * Its host, config.test, is what a finished run stores as the account's registration realm.
     */
    private static final String ADDRESS = "https://config.test:8443/cp";
    /**
     * The line Sdk.Events writes for an agreement message: the word agreement, then title, a colon
     * and body, as the received-message case at the end also shows.
     */
    private static final String AGREEMENT =
            "agreement Service agreement: Accept the terms of the RCS service to go on.";

    private final Sdk.Events mEvents = new Sdk.Events();
    private final JRAutoConfig mAutoConfig = JRAutoConfig.getInstance();

    @Before
    public void setUp() {
        Sdk.init();
        mAutoConfig.addCallback(mEvents);
    }

    @After
    public void tearDown() {
        mAutoConfig.removeCallback(mEvents);
        mAutoConfig.stopAutoConfig();
        Sdk.tearDown();
    }

    private void start() {
        assertTrue(mAutoConfig.startAutoConfig(ADDRESS, "356938035643809", "vendor"));
        Sdk.waitFor(() -> mEvents.has(AGREEMENT));
    }

    @Test
    public void startReceivesTheAgreement() {
        start();
        // The agreement is the only event a start produces.
        assertEquals(1, mEvents.lines.size());
    }

    @Test
    public void acceptGoesOnToTheNumberPrompt() {
        start();
        assertTrue(mAutoConfig.acceptAgreement());
        Sdk.waitFor(() -> mEvents.has("autoConfigState " + JRAutoConfigConstants.AUTO_CONFIG_UPDATE_PROMPT_MSISD));
        // The pause lets any duplicate prompt arrive before counting, and the prompt must come
        // exactly once.
        Sdk.idle(100);
        assertEquals(1, mEvents.count("autoConfigState " + JRAutoConfigConstants.AUTO_CONFIG_UPDATE_PROMPT_MSISD));
    }

    @Test
    public void rejectEndsTheRun() {
        start();
        // This callback removes itself while the result is being delivered. The staying callback
        // must still hear the result, so removal during dispatch cannot skip other listeners.
        Sdk.Events leaving = new Sdk.Events() {
            @Override
            public void onAutoConfigResult(boolean result) {
                mAutoConfig.removeCallback(this);
            }
        };
        Sdk.Events staying = new Sdk.Events();
        mAutoConfig.addCallback(leaving);
        mAutoConfig.addCallback(staying);
        assertTrue(mAutoConfig.rejectAgreement());
        Sdk.waitFor(() -> mEvents.has("autoConfig false") && staying.has("autoConfig false"));
        mAutoConfig.removeCallback(staying);
        // Once rejected, the run is over and accepting is refused.
        assertFalse(mAutoConfig.acceptAgreement());
    }

    @Test
    public void numberThenCodeProvisionTheAccount() {
        start();
        mAutoConfig.acceptAgreement();
        String number = Sdk.newNumber();
        // An empty account number, and later an empty code, are refused at once without ending the
        // run.
        assertFalse(mAutoConfig.requestOTPCodeWithAccount(""));
        assertTrue(mAutoConfig.requestOTPCodeWithAccount(number));
        Sdk.waitFor(() -> mEvents.has("autoConfigState " + JRAutoConfigConstants.AUTO_CONFIG_UPDATE_PROMPT_OTP));
        assertFalse(mAutoConfig.startAutoConfigWithOTPCode(""));
        assertTrue(mAutoConfig.startAutoConfigWithOTPCode("123456"));
        Sdk.waitFor(() -> mEvents.has("autoConfig true"));
        assertTrue(JRAccount.getInstance().getAccountList().contains(number));
        assertEquals(number, JRAccount.getInstance().getAccountConfig(number, JRAccountConstants.JRAccountConfigKeyUserName));
        // The account is named after the number given, and its realm comes from the server address
        // host.
        assertEquals("config.test", JRAccount.getInstance().getAccountConfig(number, JRAccountConstants.JRAccountConfigKeyRegRealm));
    }

    @Test
    public void startNeedsANetworkAndAServerAddress() {
        start();
        // With no network, a second start is refused, yet the run already under way still finishes
        // against the first address.
        Sdk.network(-1);
        assertFalse(mAutoConfig.startAutoConfig("other.test", "1", "v"));
        mAutoConfig.acceptAgreement();
        String number = Sdk.newNumber();
        assertTrue(mAutoConfig.requestOTPCodeWithAccount(number));
        assertTrue(mAutoConfig.startAutoConfigWithOTPCode("1"));
        Sdk.waitFor(() -> mEvents.has("autoConfig true"));
        assertEquals("config.test", JRAccount.getInstance().getAccountConfig(number, JRAccountConstants.JRAccountConfigKeyRegRealm));

        Sdk.network(android.net.ConnectivityManager.TYPE_MOBILE);
        // With a network back, a null address is still refused, and after the finished run a new
        // number request is refused as well.
        assertFalse(mAutoConfig.startAutoConfig(null, "1", "v"));
        assertFalse(mAutoConfig.requestOTPCodeWithAccount(Sdk.newNumber()));
    }

    @Test
    public void stoppedOrEarlierRunsAreIgnored() {
        assertTrue(mAutoConfig.startAutoConfig(ADDRESS, "1", "v"));
        // Stopping before the agreement arrives drops it, and the stopped run no longer takes an
        // accept.
        assertTrue(mAutoConfig.stopAutoConfig());
        Sdk.idle(100);
        assertFalse(mEvents.has(AGREEMENT));
        assertFalse(mAutoConfig.acceptAgreement());

        assertTrue(mAutoConfig.startAutoConfig(ADDRESS, "1", "v"));
        // Starting twice in a row still yields a single agreement.
        assertTrue(mAutoConfig.startAutoConfig(ADDRESS, "1", "v"));
        Sdk.idle(100);
        assertEquals(1, mEvents.count(AGREEMENT));
    }

    @Test
    public void autoConfigNotifyKindsCarryTheirPayload() {
        // Each notification kind fills only its own payload field; AUTO_NONE leaves the type 0 and
        // no received-message payload.
        JRNotify ok = JRNotify.createWithAutoConfig(JRNotify.AUTO_OK);
        assertEquals(JRNotify.TYPE_AUTO_CONFIG, ok.type);
        assertNotNull(ok.autoConfig.autoConfigOk);
        assertNull(ok.autoConfig.autoConfigFailed);
        assertNotNull(JRNotify.createWithAutoConfig(JRNotify.AUTO_FAILED).autoConfig.autoConfigFailed);
        assertNotNull(JRNotify.createWithAutoConfig(JRNotify.AUTO_PROMPT_MSISDN).autoConfig.autoConfigPromptMSISDN);
        assertNotNull(JRNotify.createWithAutoConfig(JRNotify.AUTO_PROMPT_OTP).autoConfig.autoConfigPromptOTP);
        assertEquals(JRNotify.AUTO_RECV_MSG, JRNotify.createWithAutoConfig(JRNotify.AUTO_RECV_MSG).autoConfig.type);
        JRNotify none = JRNotify.createWithAutoConfig(JRNotify.AUTO_NONE);
        assertEquals(0, none.autoConfig.type);
        assertNull(none.autoConfig.autoConfigRecvMsg);

        start();
        int cpId = mAutoConfig.mCpId;
        // A failure addressed to another run id is ignored, so no false result appears. A message
        // to the current id is delivered as an agreement line.
        MtcCpCallback.getInstance().mtcCpCbCpFailed(cpId + 1000, "403", 7);
        MtcCpCallback.getInstance().mtcCpCbCpRecvMsg(cpId, "Title", "Body");
        Sdk.waitFor(() -> mEvents.has("agreement Title: Body"));
        assertFalse(mEvents.has("autoConfig false"));
    }
}
