/*
 * Robolectric tests of JRCall against a PlatformServer that grants per-number quotas and records
 * the requests it receives by path. setUp logs in and keeps the own number, and most tests call
 * that number so one device holds both the outgoing and the incoming side. Sdk.Events turns
 * callbacks into lines: add with an id, update with a state code, and remove with a reason. The
 * tests wait on those lines because results arrive after a call method has returned.
 */
package com.zenrimex.rcs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.AsyncTask;

import com.zenrimex.cmcc.app.zmf.ZmfAudio;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import standin.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class CallTest {

    private final Sdk.Events mEvents = new Sdk.Events();
    /**
     * Field initialisers run before setUp, so this lookup precedes the login.
     */
    private final JRCall mCall = JRCall.getInstance();
    private PlatformServer mServer;
    /**
     * The logged-in number; a call to it comes back to this same device as an incoming call.
     */
    private String mSelf;

    @Before
    public void setUp() {
        mSelf = Sdk.login();
        mServer = Sdk.platform();
        mCall.addCallback(mEvents);
    }

    @After
    public void tearDown() {
        mCall.removeCallback(mEvents);
        Sdk.tearDown();
    }

    /**
     * Returns the first single call in the asked direction, or null. With several such items the
     * pick follows the storage map's iteration order, so tests let ended items leave storage
     * before relying on it.
     */
    private static JRCallItem find(int direction) {
        for (JRCallItem item : JRCallStorage.getInstance().getItemMap().values()) {
            if (item.getCallDirection() == direction && !item.isConference()) {
                return item;
            }
        }
        return null;
    }

    private JRCallItem placeTo(String number, boolean video) {
        // Each call needs quota for its kind, so ten units are granted first. The wait ends only
        // once the outgoing item exists and has reported state code 3.
        mServer.setQuota(mSelf, video ? PlatformServer.VIDEO : PlatformServer.VOICE, 10);
        assertTrue(mCall.call(number, video, null));
        Sdk.waitFor(() -> find(JRCallConstants.Direction.OUTGOING) != null
                && mEvents.has("update " + find(JRCallConstants.Direction.OUTGOING).getCallId() + " 3"));
        return find(JRCallConstants.Direction.OUTGOING);
    }

    /** A talking audio call to the own number: the outgoing and the incoming side. */
    private JRCallItem[] talking() {
        // Both sides live in the same storage, so the incoming one is looked up separately.
        // Answering it makes the outgoing side report code 4.
        JRCallItem out = placeTo(mSelf, false);
        Sdk.waitFor(() -> find(JRCallConstants.Direction.INCOMING) != null);
        JRCallItem in = find(JRCallConstants.Direction.INCOMING);
        assertTrue(mCall.answer(in, false));
        Sdk.waitFor(() -> mEvents.has("update " + out.getCallId() + " 4"));
        return new JRCallItem[] {out, in};
    }

    /** This test's requests on that path: those of its own number. */
    private List<PlatformServer.Request> requests(String path) {
        List<PlatformServer.Request> mine = new ArrayList<>();
        // Keeps only requests whose callPhone field is this test's number.
        for (PlatformServer.Request request : mServer.requests(path)) {
            if (mSelf.equals(request.fields.get("callPhone"))) {
                mine.add(request);
            }
        }
        return mine;
    }

    /** The running audio devices once the audio start and stop tasks queued so far have run. */
    private static Set<String> audio() throws Exception {
        // AsyncTask.SERIAL_EXECUTOR runs tasks one at a time in queue order, so this task reads
        // the device set only after every audio task queued before it has finished. get waits at
        // most five seconds and throws on timeout.
        FutureTask<Set<String>> audio = new FutureTask<>(ZmfAudio::running);
        AsyncTask.SERIAL_EXECUTOR.execute(audio);
        return audio.get(5, TimeUnit.SECONDS);
    }

    private String stat(JRCallItem item) {
        return mCall.getStatistics(item.getCallId(), false);
    }

    @Test
    public void placeACallWithQuota() throws Exception {
        String other = Sdk.newNumber();
        // A placed call is first announced under id 0, then under its own id. The start request to
        // voiceCall names the dialled number and goes over a secure connection.
        JRCallItem out = placeTo(other, false);
        assertTrue(mEvents.has("add 0"));
        assertTrue(mEvents.has("add " + out.getCallId()));
        assertTrue(mEvents.has("update " + out.getCallId() + " 2"));
        assertEquals(JRCallConstants.State.ALERTED, out.getCallState());
        List<PlatformServer.Request> starts = mServer.requests("/rest2/client/JusCallDelegate/voiceCall");
        assertEquals(other, starts.get(starts.size() - 1).fields.get("calledPhone"));
        assertTrue(starts.get(starts.size() - 1).secure);
        assertFalse(out.uuid.isEmpty());
        assertFalse(out.cid.isEmpty());

        // An empty number is still accepted by call. The refusal arrives later, with update 0 5
        // strictly before remove 0 INTERNAL_ERR.
        assertTrue(mCall.call("", false, null));
        Sdk.waitFor(() -> mEvents.has("remove 0 INTERNAL_ERR"));
        assertTrue(mEvents.lines.indexOf("update 0 5") < mEvents.lines.indexOf("remove 0 INTERNAL_ERR"));
        String cid = mEvents.<JRCallItem>last("remove").cid;
        // The refused call's cid is still reported to callEnd over a secure connection, and no
        // item 0 stays behind.
        Sdk.waitFor(() -> requests("/rest2/client/callEnd").stream()
                .anyMatch(request -> cid.equals(request.fields.get("cId"))));
        assertTrue(requests("/rest2/client/callEnd").stream().allMatch(request -> request.secure));
        assertNull(JRCallStorage.getInstance().getCallItem(0));
        // Two running audio devices are expected once the queued audio tasks have run.
        assertEquals(2, audio().size());

        assertTrue(mCall.call(Sdk.newNumber(), false, null));
        // Logging out while a call is being placed withdraws it the same way, giving a second
        // INTERNAL_ERR removal for id 0.
        JRClient.getInstance().logout();
        Sdk.waitFor(() -> mEvents.count("remove 0 INTERNAL_ERR") == 2);
        assertNull(JRCallStorage.getInstance().getCallItem(0));
    }

    @Test
    public void callWithoutQuotaOrLoginIsRefused() {
        // Without quota, call still returns true, and the refusal comes as NO_QUOTA after update 0
        // 5, leaving storage empty.
        assertTrue(mCall.call(Sdk.newNumber(), false, null));
        Sdk.waitFor(() -> mEvents.has("remove 0 NO_QUOTA"));
        assertTrue(mEvents.lines.indexOf("update 0 5") < mEvents.lines.indexOf("remove 0 NO_QUOTA"));
        assertTrue(JRCallStorage.getInstance().getItemMap().isEmpty());
        JRClient.getInstance().logout();
        Sdk.waitFor(() -> JRClient.getInstance().getState() == JRClientConstants.JRClientState.JR_REG_STATE_IDLE);
        // Once logged out and idle, call and createMultiCall fail at once instead of reporting
        // through events.
        assertFalse(mCall.call(Sdk.newNumber(), false, null));
        assertFalse(mCall.createMultiCall(new ArrayList<>(Arrays.asList("1")), false, null));
    }

    @Test
    public void takeACall() {
        JRCallItem[] call = talking();
        assertTrue(mEvents.has("add " + call[1].getCallId()));
        assertTrue(mEvents.has("update " + call[1].getCallId() + " 4"));
        assertEquals(mSelf, call[1].getMemberList().get(0).getNumber());
        assertEquals(JRCallConstants.State.TALKING, call[0].getCallState());
        Sdk.waitFor(() -> ZmfAudio.running().containsAll(Arrays.asList("speaker", "microphone")));
    }

    @Test
    public void busyRules() {
        // A video call to the own number uses the videoCall path and call type 1. Its incoming
        // side, one id above, is refused as BUSY without ever being added, and the video call then
        // ends with NOMAL.
        JRCallItem video = placeTo(mSelf, true);
        assertEquals(1, video.getCallType());
        assertEquals(1, requests("/rest2/client/JusCallDelegate/videoCall").size());
        int refused = video.getCallId() + 1;
        Sdk.waitFor(() -> mEvents.has("remove " + refused + " BUSY"));
        Sdk.waitFor(() -> mEvents.has("remove " + video.getCallId() + " NOMAL"));
        assertFalse(mEvents.has("add " + refused));
        // Ended items linger in storage for a while, as endACall shows, so this wait lets find
        // pick the new call.
        Sdk.idle(1600);

        JRCallItem first = placeTo(Sdk.newNumber(), false);
        mServer.setQuota(mSelf, PlatformServer.VOICE, 10);
        // The first call plus the outgoing side of this self call make two, MAX_CALL_NUM. The
        // incoming side, id first + 2, is therefore ended as BUSY, and storage keeps two items.
        mCall.call(mSelf, false, null);
        Sdk.waitFor(() -> mEvents.has("remove " + (first.getCallId() + 2) + " BUSY"));
        assertFalse(mEvents.has("add " + (first.getCallId() + 2)));
        assertEquals(2, JRCallStorage.getInstance().getItemMap().size());
    }

    @Test
    public void holdAndUnhold() {
        JRCallItem[] call = talking();
        int out = call[0].getCallId();
        int in = call[1].getCallId();
        assertTrue(mCall.hold(call[0]));
        // Hold toggles: the first hold gives 11 to the holder and 12 to the peer, and a second
        // hold on the same item gives 13 and 14. The held side cannot hold in return.
        Sdk.waitFor(() -> mEvents.has("update " + out + " 11") && mEvents.has("update " + in + " 12"));
        assertTrue(call[0].isHold() && call[1].isHeld());
        assertFalse(mCall.hold(call[1]));
        assertTrue(mCall.hold(call[0]));
        Sdk.waitFor(() -> mEvents.has("update " + out + " 13") && mEvents.has("update " + in + " 14"));
        assertFalse(call[0].isHold());
    }

    @Test
    public void muteToggles() {
        JRCallItem[] call = talking();
        // Mute toggles too. The first change is announced as update -1 and shows in the statistics
        // string, and the second mute is checked at once without waiting for an event.
        assertTrue(mCall.mute(call[0]));
        Sdk.waitFor(() -> mEvents.has("update " + call[0].getCallId() + " -1"));
        assertTrue(call[0].isMute());
        assertTrue(stat(call[0]).contains("mute=true"));
        assertTrue(mCall.mute(call[0]));
        assertFalse(call[0].isMute());
        assertTrue(stat(call[0]).contains("mute=false"));
    }

    @Test
    public void dtmfCodesReachTheSession() {
        JRCallItem[] call = talking();
        // Each digit is appended to the statistics string in order, so 1, 9, star, pound, A and D
        // give dtmf=19*#AD. After the call ends, or with no item, sendDtmf returns false.
        for (JRCallConstants.Dtmf dtmf : new JRCallConstants.Dtmf[] {JRCallConstants.Dtmf.DTMF_1,
                JRCallConstants.Dtmf.DTMF_9, JRCallConstants.Dtmf.DTMF_STAR,
                JRCallConstants.Dtmf.DTMF_POUND, JRCallConstants.Dtmf.DTMF_A, JRCallConstants.Dtmf.DTMF_D}) {
            assertTrue(mCall.sendDtmf(call[0], dtmf));
        }
        assertTrue(stat(call[0]).contains("dtmf=19*#AD "));
        mCall.endCall(call[0], JRCallConstants.TremReason.NOMAL);
        assertFalse(mCall.sendDtmf(call[0], JRCallConstants.Dtmf.DTMF_0));
        assertFalse(mCall.sendDtmf(null, JRCallConstants.Dtmf.DTMF_0));
    }

    @Test
    public void switchToVideoAndBack() {
        JRCallItem[] call = talking();
        int out = call[0].getCallId();
        int in = call[1].getCallId();
        mServer.setQuota(mSelf, PlatformServer.VIDEO, 10);
        // Counts earlier checkCapability requests so exactly one new, secure request can be tied
        // to this upgrade.
        int asked = requests("/rest2/client/checkCapability").size();
        assertTrue(mCall.updateCall(call[0], true));
        // The peer is asked first, with code 18. Only its answerUpdate moves both sides to 8 and
        // makes the call type 1, after which a changeCapability request reports videoCall.
        Sdk.waitFor(() -> mEvents.has("update " + in + " 18"));
        assertEquals(asked + 1, requests("/rest2/client/checkCapability").size());
        assertTrue(requests("/rest2/client/checkCapability").get(asked).secure);
        assertTrue(mCall.answerUpdate(call[1], true));
        Sdk.waitFor(() -> mEvents.has("update " + out + " 8") && mEvents.has("update " + in + " 8"));
        assertTrue(call[0].isVideo() && call[1].isVideo());
        assertEquals(1, call[0].getCallType());
        Sdk.waitFor(() -> requests("/rest2/client/changeCapability").size() == 1);
        assertEquals("videoCall", requests("/rest2/client/changeCapability").get(0).fields.get("callType"));

        // Going back to audio needs no answer: both sides report 6 directly.
        assertTrue(mCall.updateCall(call[0], false));
        Sdk.waitFor(() -> mEvents.has("update " + out + " 6") && mEvents.has("update " + in + " 6"));
        assertFalse(call[0].isVideo());

        // A second upgrade that the peer answers with audio leaves the caller on audio, with code
        // 9.
        assertTrue(mCall.updateCall(call[0], true));
        Sdk.waitFor(() -> mEvents.count("update " + in + " 18") == 2);
        assertTrue(mCall.answerUpdate(call[1], false));
        Sdk.waitFor(() -> mEvents.has("update " + out + " 9"));
        assertFalse(call[0].isVideo());
    }

    @Test
    public void newConferenceWithMemberUpdates() {
        mServer.setQuota(mSelf, PlatformServer.MULTI, 10);
        String x = Sdk.newNumber();
        String y = Sdk.newNumber();
        assertTrue(mCall.createMultiCall(new ArrayList<>(Arrays.asList(x, y)), false, null));
        // The conference shows up as the current item. Its update 2 comes before 4, and update 10
        // follows.
        Sdk.waitFor(() -> JRCallStorage.getInstance().getCurItem() != null);
        JRCallItem conf = JRCallStorage.getInstance().getCurItem();
        int id = conf.getCallId();
        Sdk.waitFor(() -> mEvents.has("update " + id + " 10"));
        assertTrue(mEvents.lines.indexOf("update " + id + " 2") < mEvents.lines.indexOf("update " + id + " 4"));
        assertTrue(conf.isConference());
        assertEquals(2, conf.getMemberList().size());
        assertEquals(JRCallConstants.MemberState.ALERTING, conf.getMemberList().get(0).getState());
        // Member numbers come back with +86 in front of the dialled number, and a conference has
        // call type 2.
        assertEquals("+86" + x, conf.getMemberList().get(0).getNumber());
        assertEquals(2, conf.getCallType());
        // Hold toggles on a conference as on a single call, with codes 11 and then 13.
        assertTrue(mCall.hold(conf));
        Sdk.waitFor(() -> mEvents.has("update " + id + " 11"));
        assertTrue(conf.isHold());
        assertTrue(mCall.hold(conf));
        Sdk.waitFor(() -> mEvents.has("update " + id + " 13"));
        assertFalse(conf.isHold());

        String z = Sdk.newNumber();
        // Adding a member grows the list to 3. Removing one keeps its entry but marks it LEAVED,
        // so the size stays 3, and an unknown number cannot be removed.
        assertTrue(mCall.addMultiCallMember(z));
        Sdk.waitFor(() -> mEvents.count("update " + id + " 10") == 2);
        assertEquals(3, conf.getMemberList().size());
        assertTrue(mCall.removeMultiCallMember(x));
        Sdk.waitFor(() -> mEvents.count("update " + id + " 10") == 3);
        assertEquals(3, conf.getMemberList().size());
        assertEquals(JRCallConstants.MemberState.LEAVED, conf.getMemberList().get(0).getState());
        assertFalse(mCall.removeMultiCallMember(Sdk.newNumber()));
        assertEquals("multiCall", mServer.requests("/rest2/client/JusCallDelegate/multiCall").get(0)
                .fields.get("callType"));
    }

    @Test
    public void aConferenceTheEngineRefusesIsWithdrawn() throws Exception {
        mServer.setQuota(mSelf, PlatformServer.MULTI, 10);
        // An empty member list with no call under way is refused by the engine. The conference is
        // withdrawn like a failed single call, its cid is reported to callEnd, and no audio device
        // is left running.
        assertTrue(mCall.createMultiCall(new ArrayList<>(), false, null));
        Sdk.waitFor(() -> mEvents.has("remove 0 INTERNAL_ERR"));
        assertTrue(mEvents.lines.indexOf("update 0 5") < mEvents.lines.indexOf("remove 0 INTERNAL_ERR"));
        String cid = mEvents.<JRCallItem>last("remove").cid;
        Sdk.waitFor(() -> requests("/rest2/client/callEnd").stream()
                .anyMatch(request -> cid.equals(request.fields.get("cId"))));
        assertTrue(audio().isEmpty());

        assertTrue(mCall.createMultiCall(new ArrayList<>(Arrays.asList(Sdk.newNumber())), false, null));
        // Logging out before creation completes also withdraws it, and id 0 is never added.
        JRClient.getInstance().logout();
        Sdk.waitFor(() -> mEvents.count("remove 0 INTERNAL_ERR") == 2);
        assertFalse(mEvents.has("add 0"));
        assertTrue(JRCallStorage.getInstance().getItemMap().isEmpty());
    }

    @Test
    public void extendTheCurrentCallIntoAConference() {
        String x = Sdk.newNumber();
        // With a single call under way, createMultiCall folds it into the new conference. The
        // single call is removed with reason NONE, the conference reports 19 and never 4, and the
        // former peer ends up last in the member list, connected.
        JRCallItem single = placeTo(x, false);
        mServer.setQuota(mSelf, PlatformServer.MULTI, 10);
        assertTrue(mCall.createMultiCall(new ArrayList<>(Arrays.asList(Sdk.newNumber())), false, null));
        Sdk.waitFor(() -> mEvents.has("remove " + single.getCallId() + " NONE"));
        JRCallItem conf = JRCallStorage.getInstance().getCurItem();
        Sdk.waitFor(() -> mEvents.has("update " + conf.getCallId() + " 19"));
        assertFalse(mEvents.has("update " + conf.getCallId() + " 4"));
        Sdk.waitFor(() -> mEvents.count("update " + conf.getCallId() + " 10") == 2);
        assertEquals(1, JRCallStorage.getInstance().getItemMap().size());
        JRCallMember moved = conf.getMemberList().get(conf.getMemberList().size() - 1);
        assertEquals("+86" + x, moved.getNumber());
        assertEquals(JRCallConstants.MemberState.CONNECTED, moved.getState());
    }

    @Test
    public void mergeTwoCallsIntoAConference() {
        // With two calls under way, an empty number list merges both into one conference. Each
        // call is removed with NONE, the conference gets two members, and the call id list ends up
        // empty.
        JRCallItem first = placeTo(Sdk.newNumber(), false);
        mServer.setQuota(mSelf, PlatformServer.VOICE, 10);
        mCall.call(Sdk.newNumber(), false, null);
        Sdk.waitFor(() -> JRCallStorage.getInstance().getItemMap().size() == 2);
        mServer.setQuota(mSelf, PlatformServer.MULTI, 10);
        assertTrue(mCall.createMultiCall(new ArrayList<>(), false, null));
        Sdk.waitFor(() -> mEvents.has("remove " + first.getCallId() + " NONE")
                && mEvents.has("remove " + (first.getCallId() + 1) + " NONE"));
        JRCallItem conf = JRCallStorage.getInstance().getCurItem();
        Sdk.waitFor(() -> mEvents.has("update " + conf.getCallId() + " 19"));
        Sdk.waitFor(() -> conf.getMemberList().size() == 2);
        assertEquals(1, JRCallStorage.getInstance().getItemMap().size());
        assertTrue(JRCallStorage.getInstance().getCallIdList().isEmpty());
    }

    @Test
    public void endACall() {
        JRCallItem[] call = talking();
        int out = call[0].getCallId();
        int in = call[1].getCallId();
        // Ending with DECLINE reports that reason locally and NOMAL on the peer, whose statistics
        // then show ended:2.
        assertTrue(mCall.endCall(call[0], JRCallConstants.TremReason.DECLINE));
        Sdk.waitFor(() -> mEvents.has("remove " + out + " DECLINE") && mEvents.has("remove " + in + " NOMAL"));
        assertTrue(stat(call[1]).startsWith("state=ended:2 "));
        // Ended items stay in storage for a while, and after 1.6 seconds of idling both are gone.
        assertNotNull(JRCallStorage.getInstance().getCallItem(out));
        Sdk.idle(1600);
        assertNull(JRCallStorage.getInstance().getCallItem(out));
        assertNull(JRCallStorage.getInstance().getCallItem(in));
        // endCall accepts null and returns true, but refuses an item already removed.
        assertTrue(mCall.endCall(null, JRCallConstants.TremReason.NOMAL));
        assertFalse(mCall.endCall(call[0], JRCallConstants.TremReason.NOMAL));

        JRCallItem ringing = placeTo(Sdk.newNumber(), false);
        // Ending a call that was never answered still reports its cid to callEnd.
        mCall.endCall(ringing, JRCallConstants.TremReason.NOMAL);
        Sdk.waitFor(() -> requests("/rest2/client/callEnd").stream()
                .anyMatch(request -> ringing.cid.equals(request.fields.get("cId"))));
    }

    @Test
    public void termReasonsReachTheEngine() {
        JRCallConstants.TremReason[] reasons = {JRCallConstants.TremReason.BUSY,
                JRCallConstants.TremReason.NOT_AVAILABLE, JRCallConstants.TremReason.INTERRUPT,
                JRCallConstants.TremReason.NO_QUOTA};
        // Expected statistics codes, matched to the reasons by index: BUSY 1, NOT_AVAILABLE 3,
        // INTERRUPT 4, NO_QUOTA 0.
        String[] codes = {"1", "3", "4", "0"};
        for (int i = 0; i < reasons.length; i++) {
            JRCallItem out = placeTo(Sdk.newNumber(), false);
            mCall.endCall(out, reasons[i]);
            assertTrue(stat(out).startsWith("state=ended:" + codes[i] + " "));
            // Lets the ended item leave storage, so the next placeTo finds the new outgoing call
            // and not this one.
            Sdk.idle(1600);
        }
    }

    @Test
    public void statisticsOfACall() {
        JRCallItem[] call = talking();
        // The statistics text begins with the state and the video flag. Asking for video adds a
        // camera field, and an unknown id gives null.
        assertTrue(stat(call[0]).startsWith("state=talking video=false"));
        assertTrue(mCall.getStatistics(call[0].getCallId(), true).contains(" camera="));
        assertNull(mCall.getStatistics(-5, false));
    }

    @Test
    public void talkingOutgoingCallReportsItsTimeUntilItEnds() throws Exception {
        JRCallItem[] call = talking();
        String cid = call[0].cid;
        // Polls every 200 ms, for up to 15 seconds, for a call-time report carrying this call's
        // cid.
        long end = System.currentTimeMillis() + 15000;
        while (mServer.requests("/rest2/client/updateCallTime").stream()
                .noneMatch(request -> cid.equals(request.fields.get("cId")))) {
            assertTrue("no time report", System.currentTimeMillis() < end);
            Thread.sleep(200);
        }
        mCall.endCall(call[0], JRCallConstants.TremReason.NOMAL);
        List<PlatformServer.Request> reports = mServer.requests("/rest2/client/updateCallTime");
        // Eleven seconds after the call ends, the report count must be unchanged, so reporting
        // stops with the call.
        Thread.sleep(11000);
        assertEquals(reports.size(), mServer.requests("/rest2/client/updateCallTime").size());
    }
}
