/*
 * Sends and receives text, file and location messages through JRMessage, often to the logged-in
 * number itself so one client sees both the sending and the receiving side. setUp attaches two
 * listeners. mEvents records event lines and the last item of each kind. An anonymous Sdk.Events
 * appends each file update's transfer size to mSentSizes for the resume checks. Results arrive
 * asynchronously, so tests wait on item state or event lines, and source files are written with
 * size-dependent bytes so received copies can be compared byte for byte.
 */
package com.zenrimex.rcs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zenrimex.cmcc.app.lemon.MtcCli;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    private final Sdk.Events mEvents = new Sdk.Events();
    private final JRMessage mMessage = JRMessage.getInstance();
    /**
     * Filled by the second listener from setUp in arrival order; it is cleared before a resume so
     * index 0 is the first update after it.
     */
    private final List<Integer> mSentSizes = new ArrayList<>();
    private String mSelf;

    @Before
    public void setUp() {
        mSelf = Sdk.login();
        mMessage.addCallback(mEvents);
        mMessage.addCallback(new Sdk.Events() {
            @Override
            public void onFileMessageUpdate(JRMessageItem msg) {
                mSentSizes.add(msg.getTranferSize());
            }
        });
    }

    @After
    public void tearDown() {
        mMessage.removeCallback(mEvents);
        Sdk.tearDown();
    }

    /**
     * Byte i is (i*31 + size) cut to a byte, so contents depend on size; size 10 starts 10, 41,
     * 72. Write failures surface as assertion errors.
     */
    private static File file(String name, int size) {
        File file = new File(Sdk.app().getCacheDir(), name);
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++) {
            bytes[i] = (byte) (i * 31 + size);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return file;
    }

    /**
     * Only ASCII a is used, so the length in chars equals the UTF-8 byte count.
     */
    private static String text(int bytes) {
        char[] chars = new char[bytes];
        Arrays.fill(chars, 'a');
        return new String(chars);
    }

    /**
     * Returns the latest fileReceive item, including one left from an earlier receive, so callers
     * clear mEvents.last before waiting for a second one.
     */
    private JRMessageItem received() {
        Sdk.waitFor(() -> mEvents.last("fileReceive") != null);
        return mEvents.last("fileReceive");
    }

    @Test
    public void sendTextAsPageOrLargeMessage() {
        String other = Sdk.newNumber();
        // 900 one-byte chars still go as a page message; 901 switch to a large message.
        JRMessageItem page = mMessage.sendTextMessage(other, text(900), null);
        assertEquals(JRMessageConstants.State.SENDING, page.getState());
        assertEquals(JRMessageConstants.Type.PMSG, page.getMessageType());
        Sdk.waitFor(() -> page.getState() == JRMessageConstants.State.SEND_OK);
        JRMessageItem large = mMessage.sendTextMessage(other, text(901), null);
        assertEquals(JRMessageConstants.Type.LMSG, large.getMessageType());
        Sdk.waitFor(() -> mEvents.count("textUpdate SEND_OK") == 2);
        // Sent to another number, so nothing comes back to this client.
        assertFalse(mEvents.has("textReceive"));
    }

    @Test
    public void receiveAText() {
        // Whole seconds, the unit the timestamp is compared in.
        long before = System.currentTimeMillis() / 1000;
        mMessage.sendTextMessage(mSelf, "hello me", null);
        Sdk.waitFor(() -> mEvents.has("textReceive"));
        JRMessageItem in = mEvents.last("textReceive");
        assertEquals("hello me", in.getText());
        assertEquals(mSelf, in.getSenderNumber());
        assertEquals(JRMessageConstants.Direction.RECV, in.getDirection());
        assertEquals(JRMessageConstants.State.RECEIVE_OK, in.getState());
        assertTrue(in.getTimeStamp() >= before);
    }

    @Test
    public void nothingIsSentWhileLoggedOut() {
        JRClient.getInstance().logout();
        // Logout is asynchronous; once the client is idle, each send returns null instead of an
        // item.
        Sdk.waitFor(() -> JRClient.getInstance().getState() == JRClientConstants.JRClientState.JR_REG_STATE_IDLE);
        assertNull(mMessage.sendTextMessage(mSelf, "x", null));
        assertNull(mMessage.sendFileMessage(mSelf, JRMessageConstants.Type.IMAGE, file("a.jpg", 10).getPath(), null, null));
        assertNull(mMessage.sendGeoMessage(mSelf, 1, 2, 3, "x", null));
    }

    @Test
    public void pageOrLargeSizingWithAndWithoutBase64() throws IOException {
        MtcEngine engine = MtcEngine.getInstance();
        assertTrue(engine.isPageMessage(text(900)));
        assertFalse(engine.isPageMessage(text(901)));
        // 301 CJK chars take 903 bytes in UTF-8, past the 900 limit, so the check counts bytes
        // rather than chars.
        assertFalse(engine.isPageMessage(text(301).replace('a', '\u4e2d')));
        String name = Sdk.newNumber();
        // With CpimBase64EncodeEnable set in an opened profile the limit shrinks: 675 bytes encode
        // to 900 Base64 chars and pass, while 676 encode to 904 and fail.
        Files.write(new File(JRInternal.RCS_PROFILE_DIR, name + ".prof").toPath(),
                "CpimBase64EncodeEnable=true\n".getBytes());
        MtcCli.Mtc_CliInit(JRInternal.RCS_PROFILE_DIR);
        MtcCli.Mtc_CliOpen(name);
        assertTrue(engine.isPageMessage(text(675)));
        assertFalse(engine.isPageMessage(text(676)));
    }

    @Test
    public void sendFilesOfEachType() {
        String other = Sdk.newNumber();
        File thumb = file("thumb.jpg", 100);
        // Each row holds the message type, the MIME type expected on the item, and a thumbnail
        // path or null.
        Object[][] cases = {
                {JRMessageConstants.Type.IMAGE, "image/jpeg", thumb.getPath()},
                {JRMessageConstants.Type.VIDEO, "video/mp4", null},
                {JRMessageConstants.Type.AUDIO, "audio/amr", null},
                {JRMessageConstants.Type.VCARD, "text/x-vcard", null},
                {JRMessageConstants.Type.OTHER_FILE, "application/octet-stream", thumb.getPath()}};
        for (Object[] c : cases) {
            // Names come from the MIME type, so each case writes a separate 70000-byte file.
            File file = file("send." + c[1].toString().replace('/', '_'), 70000);
            JRMessageItem item = mMessage.sendFileMessage(other, (JRMessageConstants.Type) c[0],
                    file.getPath(), (String) c[2], null);
            assertEquals(JRMessageConstants.State.SENDING, item.getState());
            assertEquals(c[0], item.getMessageType());
            assertEquals(c[1], item.getFileType());
            assertNotNull(item.getTransId());
            Sdk.waitFor(() -> item.getState() == JRMessageConstants.State.SEND_OK);
            assertEquals(70000, item.getFileSize());
            assertEquals(70000, item.getTranferSize());
        }
        // At least 10 SENDING updates over five files means two per file on average.
        assertTrue(mEvents.count("fileUpdate SEND SENDING") >= 10);
        JRMessageItem missing = mMessage.sendFileMessage(other, JRMessageConstants.Type.IMAGE,
                new File(Sdk.app().getCacheDir(), "none.jpg").getPath(), null, null);
        // A missing source still yields an item, already SEND_FAILED, rather than null.
        assertEquals(JRMessageConstants.State.SEND_FAILED, missing.getState());
    }

    @Test
    public void receiveAFileFetchedOnRequest() throws IOException {
        File thumbDir = new File(Sdk.app().getCacheDir(), "thumbs");
        thumbDir.mkdirs();
        mMessage.setThumbDir(thumbDir.getPath());
        File file = file("photo.jpg", 150000);
        File thumb = file("small.jpg", 64);
        mMessage.sendFileMessage(mSelf, JRMessageConstants.Type.IMAGE, file.getPath(), thumb.getPath(), null);
        JRMessageItem in = received();
        assertEquals(JRMessageConstants.Type.IMAGE, in.getMessageType());
        assertEquals(JRMessageConstants.State.RECEIVE_INVITE, in.getState());
        // The thumbnail is saved as thumb_ plus the file name plus .jpg, holding the sender's
        // thumbnail bytes.
        assertEquals(new File(thumbDir, "thumb_photo.jpg.jpg").getPath(), in.getThumbPath());
        assertArrayEquals(Files.readAllBytes(thumb.toPath()), Files.readAllBytes(new File(in.getThumbPath()).toPath()));
        assertEquals(new File(JRInternal.RCS_DOWNLOAD_DIR, "photo.jpg").getPath(), in.getFilePath());
        // An incoming image stays at RECEIVE_INVITE through a second of idling, because nothing is
        // fetched until transferFileMessage.
        Sdk.idle(1000);
        assertEquals(JRMessageConstants.State.RECEIVE_INVITE, in.getState());

        assertTrue(mMessage.transferFileMessage(in));
        // A second request for a transfer already under way is refused.
        assertFalse(mMessage.transferFileMessage(in));
        Sdk.waitFor(() -> in.getState() == JRMessageConstants.State.RECEIVE_OK);
        assertTrue(mEvents.has("fileUpdate RECV RECEIVEING"));
        assertEquals(150000, in.getTranferSize());
        assertArrayEquals(Files.readAllBytes(file.toPath()), Files.readAllBytes(new File(in.getFilePath()).toPath()));
    }

    @Test
    public void audioAndVcardAreFetchedByThemselves() throws IOException {
        File audio = file("voice.amr", 5000);
        mMessage.sendFileMessage(mSelf, JRMessageConstants.Type.AUDIO, audio.getPath(), null, null);
        JRMessageItem in = received();
        assertEquals(JRMessageConstants.Type.AUDIO, in.getMessageType());
        assertFalse(new File(in.getThumbPath()).exists());
        // Audio reaches RECEIVE_OK with no transferFileMessage call, unlike an incoming image, and
        // leaves no thumbnail file.
        Sdk.waitFor(() -> in.getState() == JRMessageConstants.State.RECEIVE_OK);
        assertArrayEquals(Files.readAllBytes(audio.toPath()), Files.readAllBytes(new File(in.getFilePath()).toPath()));
        // Clears the last items so received() waits for the vcard instead of returning the audio
        // item.
        mEvents.last.clear();
        mMessage.sendFileMessage(mSelf, JRMessageConstants.Type.VCARD, file("card.vcf", 300).getPath(), null, null);
        JRMessageItem card = received();
        assertEquals(JRMessageConstants.Type.VCARD, card.getMessageType());
        Sdk.waitFor(() -> card.getState() == JRMessageConstants.State.RECEIVE_OK);
    }

    @Test
    public void peerFileNamesKeepOneSegment() {
        // The name holds backslash-separated segments; the receiver keeps only the last one,
        // escape.bin, for both the download and the thumbnail paths.
        File sneaky = file("up\\..\\..\\escape.bin", 100);
        mMessage.sendFileMessage(mSelf, JRMessageConstants.Type.OTHER_FILE, sneaky.getPath(), file("t", 8).getPath(), null);
        JRMessageItem in = received();
        assertEquals(JRMessageConstants.Type.OTHER_FILE, in.getMessageType());
        assertEquals(new File(JRInternal.RCS_DOWNLOAD_DIR, "escape.bin").getPath(), in.getFilePath());
        assertTrue(in.getThumbPath().endsWith("/thumb_escape.bin.jpg"));
    }

    /** Pauses a running transfer; it stands still short of its end. Returns what it moved. */
    private int pause(JRMessageItem item, JRMessageConstants.State paused) {
        assertTrue(mMessage.pauseFileMessage(item));
        Sdk.waitFor(() -> item.getState() == paused);
        int moved = item.getTranferSize();
        // Half a second with an unchanged size shows the transfer stopped rather than slowed.
        Sdk.idle(500);
        assertEquals(moved, item.getTranferSize());
        // It must stop short of the end, leaving something to resume.
        assertTrue(moved < item.getFileSize());
        return moved;
    }

    @Test
    public void pauseAndResumeASend() {
        File file = file("big.bin", 640 * 1024);
        JRMessageItem item = mMessage.sendFileMessage(Sdk.newNumber(), JRMessageConstants.Type.OTHER_FILE,
                file.getPath(), null, null);
        // Pause only once bytes have moved, so the pause lands mid-transfer.
        Sdk.waitFor(() -> item.getTranferSize() > 0);
        int moved = pause(item, JRMessageConstants.State.SENDING_PAUSE);
        mSentSizes.clear();
        assertTrue(mMessage.transferFileMessage(item));
        Sdk.waitFor(() -> item.getState() == JRMessageConstants.State.SENDING);
        // The first update after resume reports one 64 KiB step past the paused size; paused at
        // 128 KiB, it reads 192 KiB.
        assertEquals(moved + 64 * 1024, (int) mSentSizes.get(0));
        pause(item, JRMessageConstants.State.SENDING_PAUSE);
        assertTrue(mMessage.transferFileMessage(item));
        Sdk.waitFor(() -> item.getState() == JRMessageConstants.State.SEND_OK);
        // Two pauses and resumes still deliver all 640 KiB.
        assertEquals(640 * 1024, item.getTranferSize());
    }

    @Test
    public void pauseAndResumeAReceive() throws IOException {
        File file = file("clip.mp4", 512 * 1024);
        mMessage.sendFileMessage(mSelf, JRMessageConstants.Type.VIDEO, file.getPath(), null, null);
        JRMessageItem in = received();
        mMessage.transferFileMessage(in);
        Sdk.waitFor(() -> in.getTranferSize() > 0);
        pause(in, JRMessageConstants.State.RECEIVEING_PAUSE);
        assertTrue(mMessage.transferFileMessage(in));
        Sdk.waitFor(() -> in.getState() == JRMessageConstants.State.RECEIVEING);
        pause(in, JRMessageConstants.State.RECEIVEING_PAUSE);
        assertTrue(mMessage.transferFileMessage(in));
        Sdk.waitFor(() -> in.getState() == JRMessageConstants.State.RECEIVE_OK);
        // The file fetched across two pauses matches the source byte for byte.
        assertArrayEquals(Files.readAllBytes(file.toPath()), Files.readAllBytes(new File(in.getFilePath()).toPath()));
    }

    @Test
    public void releaseCodeThatSendsNoPause() {
        File file = file("keep.bin", 640 * 1024);
        JRMessageItem item = mMessage.sendFileMessage(Sdk.newNumber(), JRMessageConstants.Type.OTHER_FILE,
                file.getPath(), null, null);
        int id = MtcSessionStorage.getInstance().getSessionid(item.getTransId());
        // Fires the released callback for this transfer's session directly, with code 59914.
        MtcImCallback.getInstance().mtcImCbFileReleased(id, 59914);
        Sdk.idle(50);
        // With this code no pause update follows, the session id drops to 0, and the item can no
        // longer be paused.
        assertFalse(mEvents.has("fileUpdate SEND SENDING_PAUSE"));
        assertEquals(0, MtcSessionStorage.getInstance().getSessionid(item.getTransId()));
        assertFalse(mMessage.pauseFileMessage(item));
    }

    private static void assertLocation(JRMessageItem in) {
        // Delta 0, because the values are expected back exactly as sent.
        assertEquals(31.23, in.getLatitude(), 0);
        assertEquals(121.47, in.getLongitude(), 0);
        assertEquals(25.5f, in.getRadius(), 0);
        assertEquals("office", in.getLabel());
    }

    @Test
    public void sendAndFetchALocation() {
        JRMessageItem sent = mMessage.sendGeoMessage(mSelf, 31.23, 121.47, 25.5f, "office", null);
        assertEquals(JRMessageConstants.State.SENDING, sent.getState());
        assertEquals(JRMessageConstants.Type.GEO, sent.getMessageType());
        Sdk.waitFor(() -> mEvents.has("geoUpdate RECEIVE_OK"));
        assertTrue(mEvents.has("geoUpdate SEND_OK"));
        assertEquals(JRMessageConstants.State.SEND_OK, sent.getState());
        // The receive line comes before the receive-side update.
        assertTrue(mEvents.lines.indexOf("geoReceive") < mEvents.lines.indexOf("geoUpdate RECEIVE_OK"));
        JRMessageItem in = mEvents.last("geoReceive");
        assertLocation(in);
        assertEquals(mSelf, in.getSenderNumber());
        // Fields are blanked so the fetch has to fill them again.
        in.latitude = in.longitude = in.radius = 0;
        in.label = null;
        assertTrue(mMessage.fetchGeoMessage(in));
        Sdk.waitFor(() -> mEvents.count("geoUpdate RECEIVE_OK") == 2);
        assertLocation(in);
        // An empty item belonging to no message cannot be fetched.
        assertFalse(mMessage.fetchGeoMessage(new JRMessageItem()));
    }
}
