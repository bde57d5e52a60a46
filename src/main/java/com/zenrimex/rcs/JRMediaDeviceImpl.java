/*
 * Implements JRMediaDevice by forwarding audio work to MtcAudioUtils, camera attach and detach for
 * the current call to MtcEngine, and preview and display surfaces to ZmfEngine and ZmfVideo.
 * Canvases from startCamera and startVideo are kept in mCanvas, and the newest local preview is
 * kept in mSelfCanvas. Registered callbacks hear about camera changes and speaker toggles. Work
 * tied to a call needs JRCallStorage's current item; without one, canvases are still created and
 * tracked but no camera is attached.
 */
package com.zenrimex.rcs;

import com.zenrimex.cmcc.app.zmf.ZmfVideo;
import com.zenrimex.rcs.utils.MtcAudioUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 媒体设备的管理类，诸如对摄像头/麦克风/音响的操作，视频/音频可用通用类管理，
 *
 */
public class JRMediaDeviceImpl extends JRMediaDevice {

    /**
     * CopyOnWriteArrayList lets a callback add or remove callbacks while the notify loops iterate,
     * without ConcurrentModificationException.
     */
    private List<JRMediaDeviceCallback> mMediaDeviceCallbacks = new CopyOnWriteArrayList<>();
    private List<JRMediaDeviceCanvas> mCanvas = new ArrayList<>();

    /**
     * Local preview from the latest startCamera, cleared by stopCamera. isFrontCamera and
     * switchCamera return false while it is null.
     */
    private JRMediaDeviceCanvas mSelfCanvas;

    @Override
    public boolean startAudio() {
        // Always returns true; the call to MtcAudioUtils gives no result to check.
        MtcAudioUtils.startAudio();
        return true;
    }

    @Override
    public boolean stopAudio() {
        MtcAudioUtils.stopAudioAsync();
        // Besides stopping audio, this turns the speaker off.
        MtcAudioUtils.setSpeakerOn(false);
        return true;
    }

    @Override
    public void setCamera(JRMediaDeviceCanvas canvas, String cameraName) {
        JRCallItem item = JRCallStorage.getInstance().getCurItem();
        // Does nothing without both a canvas and a current call.
        if (canvas != null && item != null) {
            MtcEngine.getInstance().attach(item.callId, cameraName);
            // Clears every source rendered on the view before adding the named camera, so the view
            // shows only that camera.
            ZmfVideo.renderRemoveAll(canvas.getVideoView());
            ZmfVideo.renderAdd(canvas.getVideoView(), cameraName, 0, 0);
            // A name equal to the front capture name gives FRONT; any other name gives BACK.
            canvas.mRenderType = ZmfVideo.CaptureFront().equals(cameraName)
                    ? JRMediaDeviceContancts.VIDEO_CAMERA_FRONT : JRMediaDeviceContancts.VIDEO_CAMERA_BACK;
            ZmfEngine.getInstance().setCameraType(canvas.mRenderType);
            notifyCameraUpdate(canvas);
        }
    }

    @Override
    public boolean isFrontCamera() {
        return mSelfCanvas != null && mSelfCanvas.mRenderType == JRMediaDeviceContancts.VIDEO_CAMERA_FRONT;
    }

    @Override
    public JRMediaDeviceCanvas startCamera(int type) {
        JRMediaDeviceCanvas canvas = new JRMediaDeviceCanvas(JRClient.getInstance().getContext(), type);
        mCanvas.add(canvas);
        // Becomes the self canvas even when no call is current, so stopCamera and switchCamera can
        // act on it later.
        mSelfCanvas = canvas;
        JRCallItem item = JRCallStorage.getInstance().getCurItem();
        if (item != null) {
            canvas.getVideoView().setZOrderMediaOverlay(true);
            ZmfEngine.getInstance().setCameraType(type);
            boolean frontCamera = canvas.mRenderType == JRMediaDeviceContancts.VIDEO_CAMERA_FRONT;
            if (canvas.getVideoView() == null) {
                MtcEngine.getInstance().detach(item.callId);
            } else {
                MtcEngine.getInstance().attach(item.callId, frontCamera ? ZmfVideo.CaptureFront() : ZmfVideo.CaptureBack());
            }
            // The front flag is passed along with the view when it is set as the preview.
            ZmfEngine.getInstance().setPreviewSurfaceView(canvas.getVideoView(), frontCamera);
            notifyCameraUpdate(canvas);
        }
        return canvas;
    }

    @Override
    public boolean isSpeakerOn() {
        return MtcAudioUtils.isSpeakerOn();
    }

    @Override
    public boolean stopCamera() {
        if (mSelfCanvas == null) {
            return false;
        }
        // The canvas is dropped from the list and mSelfCanvas is cleared even with no call; the
        // detach and preview removal happen only with a current call.
        mCanvas.remove(mSelfCanvas);
        JRCallItem item = JRCallStorage.getInstance().getCurItem();
        if (item != null) {
            MtcEngine.getInstance().detach(item.callId);
            ZmfEngine.getInstance().removePreviewSurfaceView(mSelfCanvas.getVideoView());
        }
        mSelfCanvas = null;
        return true;
    }

    @Override
    public boolean switchCamera() {
        if (mSelfCanvas == null) {
            return false;
        }
        JRCallItem item = JRCallStorage.getInstance().getCurItem();
        if (item != null) {
            // Picks the opposite camera: a BACK canvas attaches the front capture and a FRONT
            // canvas attaches the back one. ZmfEngine.switchCamera then receives the old type. For
            // example, FRONT (0) attaches back capture, and on success the type becomes BACK (1)
            // and callbacks are told.
            boolean front = mSelfCanvas.mRenderType == JRMediaDeviceContancts.VIDEO_CAMERA_BACK;
            MtcEngine.getInstance().attach(item.callId, front ? ZmfVideo.CaptureFront() : ZmfVideo.CaptureBack());
        }
        JRResult result = ZmfEngine.getInstance().switchCamera(mSelfCanvas.getVideoView(), mSelfCanvas.mRenderType);
        if (result.succ) {
            if (mSelfCanvas.mRenderType == JRMediaDeviceContancts.VIDEO_CAMERA_FRONT) {
                mSelfCanvas.mRenderType = JRMediaDeviceContancts.VIDEO_CAMERA_BACK;
            } else {
                mSelfCanvas.mRenderType = JRMediaDeviceContancts.VIDEO_CAMERA_FRONT;
            }
            notifyCameraUpdate(mSelfCanvas);
        }
        return result.succ;
    }

    @Override
    public JRMediaDeviceCanvas startVideo(int renderType) {
        // Display canvas for the call's video. It joins mCanvas but never becomes mSelfCanvas;
        // renderType only chooses which local camera is attached.
        JRMediaDeviceCanvas canvas = new JRMediaDeviceCanvas(JRClient.getInstance().getContext(), renderType);
        mCanvas.add(canvas);
        JRCallItem item = JRCallStorage.getInstance().getCurItem();
        if (item != null) {
            boolean frontCamera = renderType == JRMediaDeviceContancts.VIDEO_CAMERA_FRONT;
            MtcEngine.getInstance().attach(item.callId, frontCamera ? ZmfVideo.CaptureFront() : ZmfVideo.CaptureBack());
            MtcEngine.getInstance().startVideo(item.callId);
            ZmfEngine.getInstance().setDisplaySurfaceView(canvas.getVideoView(), MtcEngine.getInstance().getCallSessionName(item.callId));
        }
        return canvas;
    }

    @Override
    public boolean stopVideo(JRMediaDeviceCanvas canvas) {
        if (canvas == null) {
            return false;
        }
        // The view is removed from display even if the canvas was never tracked in mCanvas.
        if (mCanvas.contains(canvas)) {
            mCanvas.remove(canvas);
        }
        ZmfEngine.getInstance().removeDisplaySurfaceView(canvas.getVideoView());
        return true;
    }

    @Override
    public void enableSpeaker(JRMediaDeviceCanvas canvas, boolean enable) {
        // Only a null canvas switches the speaker and informs callbacks; a non-null canvas leaves
        // everything unchanged.
        if (canvas == null) {
            MtcAudioUtils.setSpeakerOn(enable);
            for (JRMediaDeviceCallback callback : mMediaDeviceCallbacks) {
                callback.onAudioOutputTypeChange(enable);
            }
        }
    }

    /**
     * 添加媒体设备的回调函数监听，通过该事件对摄像头/闪光灯以及音频外放等回调做监听
     */
    @Override
    public void addCallback(JRMediaDeviceCallback callback) {
        mMediaDeviceCallbacks.add(callback);
    }


    /**
     * 移除媒体设备的回调函数监听，通过该事件对摄像头/闪光灯以及音频外放等回调做监听
     */
    @Override
    public void removeCallback(JRMediaDeviceCallback callback) {
        // Removing a callback that was never added is a no-op.
        if (mMediaDeviceCallbacks.contains(callback)) {
            mMediaDeviceCallbacks.remove(callback);
        }
    }

    /**
     * Sends the same canvas to every registered callback in registration order.
     */
    private void notifyCameraUpdate(JRMediaDeviceCanvas canvas) {
        for (JRMediaDeviceCallback callback : mMediaDeviceCallbacks) {
            callback.onCameraUpdate(canvas);
        }
    }
}
