/*
 * Tests the platform quota and call-accounting client against the local PlatformServer: each test
 * sets quotas on the server, drives JRPlatform or JRPlatformHelper, and then checks the callback
 * lines recorded in mEvents or mAnswers and the form fields the server received. Results arrive
 * asynchronously, so every check goes through Sdk.waitFor, which runs main-looper work until the
 * expected line appears. setUp registers mEvents after Sdk.init, and tearDown removes it and
 * re-applies the proxy settings. A fresh number from Sdk.newNumber keeps each test's quotas apart
 * on the shared server.
 */
package com.zenrimex.rcs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class PlatformTest {

    /**
     * Collects JRPlatform callbacks as text lines such as "queryQuota true 0 <number> 3 2 1",
     * which tests match exactly with has or count.
     */
    private final Sdk.Events mEvents = new Sdk.Events();
    /**
     * Lines written by the startCall, queryAbility and switchCall callbacks; reads and writes go
     * through its own lock in those callbacks and in answered.
     */
    private final List<String> mAnswers = new ArrayList<>();
    private PlatformServer mServer;

    @Before
    public void setUp() {
        Sdk.init();
        // Sdk.init has already created the server, so this call only fetches the same shared
        // instance.
        mServer = Sdk.platform();
        JRPlatform.getInstance().addCallback(mEvents);
    }

    @After
    public void tearDown() {
        JRPlatform.getInstance().removeCallback(mEvents);
        // Re-applies the proxy system properties, because answerParsingBranches points
        // http.proxyPort at other ports and the next test must reach the platform server again.
        Sdk.platform();
        // Drops pooled connections, so the next test opens new ones through the current proxy
        // settings instead of reusing connections to an old port.
        OkHttpUtils.getOkHttpClient().connectionPool().evictAll();
    }

    /**
     * Builds a one-member outgoing call to a fixed number with a +86 prefix; the voiceCall request
     * is expected to carry it as "13700000000", without the prefix.
     */
    private JRCallItem outgoingItem(String self, int callType) {
        JRCallItem item = new JRCallItem();
        item.selfNumber = self;
        item.callType = callType;
        item.callDirection = JRCallConstants.Direction.OUTGOING;
        item.memberList = new ArrayList<>();
        JRCallMember member = new JRCallMember();
        member.number = "+8613700000000";
        item.memberList.add(member);
        return item;
    }

    private void startCall(JRCallItem item) {
        // The callback records ok, whether a uuid came back and the cid, then stores uuid and cid
        // on the item so later ability, switch and end calls carry them; a refused start is
        // expected as "start false false ", with an empty uuid and cid.
        JRPlatformHelper.sharedInstance().startCall(item, (ok, uuid, cid) -> {
            synchronized (mAnswers) {
                mAnswers.add("start " + ok + " " + !uuid.isEmpty() + " " + cid);
                item.uuid = uuid;
                item.cid = cid;
            }
        });
    }

    private void queryAbility(JRCallItem item) {
        JRPlatformHelper.sharedInstance().queryAbility(item, ok -> {
            synchronized (mAnswers) {
                mAnswers.add("ability " + ok);
            }
        });
    }

    private boolean answered(String answer) {
        synchronized (mAnswers) {
            return mAnswers.contains(answer);
        }
    }

    /**
     * Quotas of 3 voice, 2 video and 1 multi come back in that order after the result, an operate
     * code of 0 and the number as the message.
     */
    @Test
    public void queryQuotaGivesWhatIsLeftOfEachKind() {
        String number = Sdk.newNumber();
        mServer.setQuota(number, PlatformServer.VOICE, 3);
        mServer.setQuota(number, PlatformServer.VIDEO, 2);
        mServer.setQuota(number, PlatformServer.MULTI, 1);
        JRPlatform.getInstance().queryQuota(number);
        Sdk.waitFor(() -> mEvents.has("queryQuota true 0 " + number + " 3 2 1"));
    }

    /**
     * With 1 video unit, the first request for 2 more is refused and sends a watchAd request;
     * after the server marks the ad as watched, the same request succeeds and video becomes 1 + 2
     * = 3, while voice and multi, never set, stay 0.
     */
    @Test
    public void addQuotaIsGrantedAfterAnAdOnly() {
        String number = Sdk.newNumber();
        mServer.setQuota(number, PlatformServer.VIDEO, 1);
        JRPlatform.getInstance().addQuota(number, JRPlatformConstants.JRQuotaTypeVideo, 2);
        Sdk.waitFor(() -> mEvents.has("addQuota false 0 " + number));
        List<PlatformServer.Request> ads = mServer.requests("/rest2/client/watchAd");
        Map<String, String> fields = ads.get(ads.size() - 1).fields;
        assertEquals(number, fields.get("phone"));
        assertEquals("videoCall", fields.get("controlName"));
        assertEquals("2", fields.get("num"));

        mServer.watchedAd(number);
        JRPlatform.getInstance().addQuota(number, JRPlatformConstants.JRQuotaTypeVideo, 2);
        Sdk.waitFor(() -> mEvents.has("addQuota true 0 " + number));
        JRPlatform.getInstance().queryQuota(number);
        Sdk.waitFor(() -> mEvents.has("queryQuota true 0 " + number + " 0 3 0"));
        // Still exactly one refusal, so the second addQuota did not also report failure.
        assertEquals(1, mEvents.count("addQuota false 0 " + number));
    }

    /**
     * With no quota the start is refused; with 1 voice unit the ability query passes and the start
     * succeeds, and afterwards the ability query fails because the start used up that one unit.
     */
    @Test
    public void startCallUsesQuotaAndIsRefusedWithout() {
        String self = Sdk.newNumber();
        JRCallItem item = outgoingItem(self, JRNotify.JR_CALL_TYPE_ONE_AUDIO);
        startCall(item);
        Sdk.waitFor(() -> answered("start false false "));

        mServer.setQuota(self, PlatformServer.VOICE, 1);
        queryAbility(item);
        Sdk.waitFor(() -> answered("ability true"));
        startCall(item);
        // The expected text reads item.cid on each poll, after the start callback has stored it.
        Sdk.waitFor(() -> answered("start true true " + item.cid));
        queryAbility(item);
        Sdk.waitFor(() -> answered("ability false"));
        List<PlatformServer.Request> starts = mServer.requests("/rest2/client/JusCallDelegate/voiceCall");
        Map<String, String> fields = starts.get(starts.size() - 1).fields;
        assertEquals(self, fields.get("callPhone"));
        assertEquals("13700000000", fields.get("calledPhone"));
    }

    /**
     * Reports a call time through updateCall, then switches to video and ends the call, checking
     * that each duration and the capability change reach the server.
     */
    @Test
    public void callTimeEndAndSwitchReachThePlatform() {
        String self = Sdk.newNumber();
        mServer.setQuota(self, PlatformServer.VOICE, 1);
        mServer.setQuota(self, PlatformServer.VIDEO, 1);
        JRCallItem item = outgoingItem(self, JRNotify.JR_CALL_TYPE_ONE_AUDIO);
        startCall(item);
        Sdk.waitFor(() -> answered("start true true " + item.cid));
        String firstCid = item.cid;

        JRInternal.getInstance().updateCall(self, "13700000000", "10", firstCid);
        // Backdating updateTime by 3000 ms makes the switch report a callDuration of 3 seconds.
        item.updateTime = System.currentTimeMillis() - 3000;
        item.callType = JRNotify.JR_CALL_TYPE_ONE_VIDEO;
        // This callback does not store the new cid on the item, so the later endCall still carries
        // firstCid and both durations are found under it.
        JRPlatformHelper.sharedInstance().switchCall(item, (ok, uuid, cid) -> {
            synchronized (mAnswers) {
                mAnswers.add("switch " + ok + " " + cid);
            }
        });
        Sdk.waitFor(() -> mServer.durations(firstCid).size() == 1);
        Sdk.waitFor(() -> !mServer.requests("/rest2/client/changeCapability").isEmpty());
        Map<String, String> change = mServer.requests("/rest2/client/changeCapability").get(0).fields;
        assertEquals("videoCall", change.get("callType"));
        assertEquals("3", change.get("callDuration"));
        // The switched call is expected to get the numeric cid one above the first, for example 7
        // after 6.
        Sdk.waitFor(() -> answered("switch true " + (Integer.parseInt(firstCid) + 1)));

        item.updateTime = System.currentTimeMillis() - 5000;
        JRPlatformHelper.sharedInstance().endCall(item);
        Sdk.waitFor(() -> mServer.durations(firstCid).size() == 2);
        // "10" is the duration passed to updateCall; "5" comes from the updateTime backdated by
        // 5000 ms before endCall.
        assertEquals("10", mServer.durations(firstCid).get(0));
        assertEquals("5", mServer.durations(firstCid).get(1));
    }

    /**
     * Checks the failure results of every request type, first when each answer is not JSON and
     * then when the connection itself fails.
     */
    @Test
    public void answerParsingBranches() throws Exception {
        String number = Sdk.newNumber();
        JRCallItem item = outgoingItem(number, JRNotify.JR_CALL_TYPE_ONE_VIDEO);
        // Port 0 binds a free loopback port; the handler answers every path with status 200 and
        // the body "not json".
        HttpServer broken = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        broken.createContext("/", exchange -> {
            byte[] body = "not json".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        broken.start();
        try {
            System.setProperty("http.proxyPort", String.valueOf(broken.getAddress().getPort()));
            OkHttpUtils.getOkHttpClient().connectionPool().evictAll();
            JRPlatform.getInstance().queryQuota(number);
            JRPlatform.getInstance().addQuota(number, JRPlatformConstants.JRQuotaTypeAudio, 1);
            startCall(item);
            queryAbility(item);
            // An unparsable answer gives false with operate code 0 and zero quotas for queryQuota,
            // and false for addQuota, startCall and queryAbility.
            Sdk.waitFor(() -> mEvents.has("queryQuota false 0 " + number + " 0 0 0")
                    && mEvents.has("addQuota false 0 " + number)
                    && answered("start false false ") && answered("ability false"));
        } finally {
            broken.stop(0);
        }

        int closedPort;
        // Binding and then closing a socket yields a loopback port with nothing listening on it,
        // so requests through it fail to connect.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("http.proxyPort", String.valueOf(closedPort));
        OkHttpUtils.getOkHttpClient().connectionPool().evictAll();
        // Clearing the list ensures the "start false false " line checked below comes from the
        // start made during the connection failure.
        mAnswers.clear();
        JRPlatform.getInstance().queryQuota(number);
        startCall(item);
        // A failed connection gives operate code 1 for queryQuota, which tells it apart from the
        // parse failure's code 0 above.
        Sdk.waitFor(() -> mEvents.has("queryQuota false 1 " + number + " 0 0 0") && answered("start false false "));
        assertNotEquals(0, mEvents.count("addQuota false 0 " + number));
        assertFalse(mEvents.has("queryQuota true 0 " + number + " 0 0 0"));
        // None of this number's quota queries reached the platform server, so every result above
        // came from the local server or the refused connection.
        assertTrue(mServer.requests("/rest/client/getControlQuota").stream()
                .noneMatch(request -> number.equals(request.fields.get("phone"))));
    }
}
