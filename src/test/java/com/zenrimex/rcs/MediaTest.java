/*
 * Exercises JRMediaDevice, ZmfEngine and the camera hooks of JRCall against ZmfAudio and ZmfVideo.
 * Their running, captures and renders views show which audio devices, capture sizes and render
 * targets are live. setUp logs in through Sdk.login and attaches mEvents to JRCall and the media
 * device, so its lines record speaker, camera and update events in order. tearDown detaches the
 * recorder, stops the camera and calls ZmfVideo.captureStopAll before Sdk.tearDown. The video
 * tests read ZmfVideo state straight after each call.
 */
package com.zenrimex.rcs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.zenrimex.cmcc.app.zmf.ZmfAudio;
import com.zenrimex.cmcc.app.zmf.ZmfVideo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import standin.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class MediaTest {

    private final Sdk.Events mEvents = new Sdk.Events();
    private final JRMediaDevice mDevice = JRMediaDevice.getInstance();
    /**
     * The logged-in number; resolution() writes config under it and call() gives it quota.
     */
    private String mSelf;

    @Before
    public void setUp() {
        mSelf = Sdk.login();
        JRCall.getInstance().addCallback(mEvents);
        mDevice.addCallback(mEvents);
    }

    @After
    public void tearDown() {
        JRCall.getInstance().removeCallback(mEvents);
        mDevice.removeCallback(mEvents);
        mDevice.stopCamera();
        ZmfVideo.captureStopAll();
        Sdk.tearDown();
    }

    /**
     * Sets the account's video size, written like 320X240; later capture and preview sizes are
     * derived from it.
     */
    private void resolution(String size) {
        assertTrue(JRAccount.getInstance().setAccountConfig(mSelf,
                JRAccountConstants.JRAccountConfigKeyVideoWAndH, size));
    }

    /** A ringing call to another number: the current call. */
    private JRCallItem call() {
        // Quota for the caller is set before dialing a fresh number, and the current item is
        // returned once JRCallStorage holds one.
        Sdk.platform().setQuota(mSelf, PlatformServer.VOICE, 5);
        JRCall.getInstance().call(Sdk.newNumber(), false, null);
        Sdk.waitFor(() -> JRCallStorage.getInstance().getCurItem() != null);
        return JRCallStorage.getInstance().getCurItem();
    }

    private String videoStat(JRCallItem item) {
        // true selects video statistics, which the tests search for camera= and videoStarted=
        // entries.
        return JRCall.getInstance().getStatistics(item.getCallId(), true);
    }

    @Test
    public void audioStartsOutputThenInputAndStops() {
        AudioManager audio = (AudioManager) Sdk.app().getSystemService(Context.AUDIO_SERVICE);
        assertTrue(mDevice.startAudio());
        // Both speaker and microphone must be running; set equality ignores the order they started
        // in.
        Sdk.waitFor(() -> ZmfAudio.running().equals(new java.util.LinkedHashSet<>(Arrays.asList("speaker", "microphone"))));
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.getMode());
        mDevice.enableSpeaker(null, true);
        assertTrue(mDevice.stopAudio());
        // Stopping empties the running set and restores normal mode, and the speaker reads off
        // afterwards even though it was enabled.
        Sdk.waitFor(() -> ZmfAudio.running().isEmpty() && audio.getMode() == AudioManager.MODE_NORMAL);
        assertFalse(mDevice.isSpeakerOn());
    }

    @Test
    public void speakerFollows() {
        mDevice.startAudio();
        mDevice.enableSpeaker(null, true);
        assertTrue(mDevice.isSpeakerOn());
        // false with a non-null canvas leaves the speaker on and records no line; only a null
        // canvas switches it off.
        mDevice.enableSpeaker(new JRMediaDeviceCanvas(Sdk.app(), 0), false);
        assertTrue(mDevice.isSpeakerOn());
        mDevice.enableSpeaker(null, false);
        assertFalse(mDevice.isSpeakerOn());
        assertEquals(Arrays.asList("speaker true", "speaker false"), mEvents.lines);
    }

    @Test
    public void cameraPreviewDuringACall() {
        resolution("320X240");
        JRCallItem item = call();
        // With no camera started yet, switching fails.
        assertFalse(mDevice.switchCamera());
        JRMediaDeviceCanvas canvas = mDevice.startCamera(JRMediaDeviceContancts.VIDEO_CAMERA_FRONT);
        SurfaceView view = canvas.getVideoView();
        assertNotNull(view);
        assertTrue(mDevice.isFrontCamera());
        assertTrue(videoStat(item).contains("camera=" + ZmfVideo.CaptureFront()));
        // The configured 320X240 yields a front capture of 480 by 320, and no back capture is
        // opened.
        assertArrayEquals(new int[] {480, 320, 0}, ZmfVideo.captures().get(ZmfVideo.CaptureFront()));
        assertFalse(ZmfVideo.captures().containsKey(ZmfVideo.CaptureBack()));
        assertTrue(ZmfVideo.renders(view).contains(ZmfVideo.CaptureFront()));
        // Each start or switch records a camera line with the new index; the front camera shows as
        // 0 here.
        assertEquals(1, mEvents.count("camera 0"));

        assertTrue(mDevice.switchCamera());
        // JRCall.switchCamera toggles the same camera, so after two switches the front camera is
        // current again and the third switch lands on the back.
        assertTrue(JRCall.getInstance().switchCamera(item));
        assertTrue(mDevice.isFrontCamera());
        assertTrue(mDevice.switchCamera());
        assertFalse(mDevice.isFrontCamera());
        assertTrue(videoStat(item).contains("camera=" + ZmfVideo.CaptureBack()));
        assertTrue(ZmfVideo.renders(view).contains(ZmfVideo.CaptureBack()));
        // The lines so far read camera 0, 1, 0, 1.
        assertTrue(mEvents.count("camera 0") == 2 && mEvents.count("camera 1") == 2);

        // setCamera on the front capture leaves it as the only capture and the only render on the
        // view.
        mDevice.setCamera(canvas, ZmfVideo.CaptureFront());
        assertTrue(mDevice.isFrontCamera());
        assertTrue(videoStat(item).contains("camera=" + ZmfVideo.CaptureFront()));
        assertEquals(Arrays.asList(ZmfVideo.CaptureFront()), Arrays.asList(ZmfVideo.renders(view).toArray()));
        assertEquals(Arrays.asList(ZmfVideo.CaptureFront()), Arrays.asList(ZmfVideo.captures().keySet().toArray()));
        assertEquals(3, mEvents.count("camera 0"));

        assertTrue(mDevice.stopCamera());
        // Stopping clears the call's camera, every render on the view and every capture.
        assertTrue(videoStat(item).contains("camera=null"));
        assertTrue(ZmfVideo.renders(view).isEmpty());
        assertTrue(ZmfVideo.captures().isEmpty());

        // Restarting after a stop works, and this back start gives the third camera 1 line.
        mDevice.startCamera(JRMediaDeviceContancts.VIDEO_CAMERA_BACK);
        assertFalse(mDevice.isFrontCamera());
        assertEquals(Arrays.asList(ZmfVideo.CaptureBack()), Arrays.asList(ZmfVideo.captures().keySet().toArray()));
        assertEquals(3, mEvents.count("camera 1"));
    }

    @Test
    public void remoteVideoRendersTheSession() {
        JRCallItem item = call();
        JRMediaDeviceCanvas canvas = mDevice.startVideo(JRMediaDeviceContancts.VIDEO_CAMERA_BACK);
        String session = "session-" + item.getCallId();
        // startVideo renders the remote session, named session-<callId>, on the returned canvas.
        assertTrue(ZmfVideo.renders(canvas.getVideoView()).contains(session));
        assertTrue(videoStat(item).contains("videoStarted=true"));
        // The update line with 16 comes once after rendering starts, and again after pause and
        // startRender.
        Sdk.waitFor(() -> mEvents.has("update " + item.getCallId() + " 16"));
        assertTrue(canvas.pause());
        assertTrue(canvas.startRender());
        Sdk.waitFor(() -> mEvents.count("update " + item.getCallId() + " 16") == 2);
        assertTrue(mDevice.stopVideo(canvas));
        assertTrue(ZmfVideo.renders(canvas.getVideoView()).isEmpty());
        // A null canvas is refused.
        assertFalse(mDevice.stopVideo(null));
    }

    @Test
    public void shrinkThePreviewToADraggableWindow() {
        resolution("640X480");
        JRCallItem item = call();
        SurfaceView view = new JRMediaDeviceCanvas(Sdk.app(), 0).getVideoView();
        // The preview shrinks to a quarter of the screen width, with its height scaled by the
        // configured 480/640, pinned to the right edge. On a 320 px screen that is 80 by 60 at
        // left margin 240.
        ZmfEngine.getInstance().shrinkPreviewSurfaceView(view, item.getCallId());
        int screen = Sdk.app().getResources().getDisplayMetrics().widthPixels;
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        assertEquals(screen / 4, lp.width);
        assertEquals(screen / 4 * 480 / 640, lp.height);
        assertEquals(screen - screen / 4, lp.leftMargin);

        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 40, 30, 0));
        // Dragging from (10,10) to (40,30) moves the view by the pointer delta, 30 and 20.
        assertEquals(30f, view.getTranslationX(), 0);
        assertEquals(20f, view.getTranslationY(), 0);

        SurfaceView sized = new SurfaceView(Sdk.app());
        sized.layout(0, 0, 640, 480);
        ZmfEngine.getInstance().shrinkPreviewSurfaceView(sized, item.getCallId());
        // A view already laid out at 640 by 480 gets no layout params.
        assertEquals(null, sized.getLayoutParams());
        resolution("100X500");
        SurfaceView tall = new JRMediaDeviceCanvas(Sdk.app(), 0).getVideoView();
        ZmfEngine.getInstance().shrinkPreviewSurfaceView(tall, item.getCallId());
        int height = Sdk.app().getResources().getDisplayMetrics().heightPixels;
        // 100X500 makes the height five times the quarter width, capped at the screen height.
        assertEquals(Math.min(height, screen / 4 * 5), tall.getLayoutParams().height);
    }

    @Test
    public void cameraTypeTakesTwoResolutionStepsUpInvertedOnSwitch() {
        resolution("704X576");
        ZmfEngine.getInstance().setCameraType(1);
        // 704X576 with camera type 1 opens only the back capture, at 1280 by 720.
        assertArrayEquals(new int[] {1280, 720, 0}, ZmfVideo.captures().get(ZmfVideo.CaptureBack()));
        assertFalse(ZmfVideo.captures().containsKey(ZmfVideo.CaptureFront()));
        resolution("100X100");
        ZmfEngine.getInstance().setCameraType(0);
        // 100X100 gives the front capture a size of 0 by 0.
        assertArrayEquals(new int[] {0, 0, 0}, ZmfVideo.captures().get(ZmfVideo.CaptureFront()));

        SurfaceView view = new SurfaceView(Sdk.app());
        ZmfEngine.getInstance().switchCamera(view, JRMediaDeviceContancts.VIDEO_CAMERA_FRONT);
        // Asked for the front camera, switchCamera leaves only the back capture and renders it on
        // the view.
        assertEquals(Arrays.asList(ZmfVideo.CaptureBack()), Arrays.asList(ZmfVideo.captures().keySet().toArray()));
        assertTrue(ZmfVideo.renders(view).contains(ZmfVideo.CaptureBack()));
        ZmfEngine.getInstance().switchCamera(view, 7);
        // With the value 7, no capture is left running.
        assertTrue(ZmfVideo.captures().isEmpty());
    }

    @Test
    public void nullViewsRemoveTheirRenders() {
        SurfaceView view = new SurfaceView(Sdk.app());
        ZmfEngine.getInstance().setDisplaySurfaceView(view, "session-x");
        ZmfEngine.getInstance().setPreviewSurfaceView(view, true);
        ZmfEngine.getInstance().setCameraType(0);
        ZmfEngine.getInstance().setDisplaySurfaceView(null, "session-x");
        // A null display view drops only the session render; the preview render and its capture
        // stay.
        assertEquals(Arrays.asList(ZmfVideo.CaptureFront()), Arrays.asList(ZmfVideo.renders(view).toArray()));
        assertFalse(ZmfVideo.captures().isEmpty());
        ZmfEngine.getInstance().setPreviewSurfaceView(null, true);
        assertTrue(ZmfVideo.renders(view).isEmpty());
        // A null preview view drops the preview render and its capture as well.
        assertTrue(ZmfVideo.captures().isEmpty());
    }
}
