/*
 * Drives ZmfVideo camera capture and SurfaceView rendering through one lazily created instance.
 * switchCamera stops all capture and rendering on the given view, starts the other camera through
 * setCameraType, then attaches the view as preview of the camera just started. setCameraType picks
 * the capture size in one of two ways, depending on Mtc_CallDbGetMdmEnable: by stepping the
 * configured call resolution up a fixed list, or from the media capture parameters. The remove
 * methods also stop all capture, and shrinkPreviewSurfaceView fits a preview view to the local
 * video size.
 */
package com.zenrimex.rcs;

import android.util.Log;
import android.view.SurfaceView;

import com.zenrimex.cmcc.app.lemon.MtcCall;
import com.zenrimex.cmcc.app.lemon.MtcCallDb;
import com.zenrimex.cmcc.app.lemon.MtcMedia;
import com.zenrimex.cmcc.app.lemon.MtcNumber;
import com.zenrimex.cmcc.app.lemon.ST_MTC_RECT;
import com.zenrimex.cmcc.app.zmf.ZmfVideo;
import com.zenrimex.rcs.utils.JRCommonUtils;
import com.zenrimex.rcs.utils.JRVideoUtils;

/**
 * 类名称：ZmfEngine
 * 类描述：视频图像引擎实现
 */
public class ZmfEngine {

    private static ZmfEngine sZmfEngine;

    public static ZmfEngine getInstance() {
        if (sZmfEngine == null) {
            sZmfEngine = new ZmfEngine();
        }
        return sZmfEngine;
    }

    /**
     * 函数名称：switchCamera
     * 功能描述：切换摄像头，更新视频设置，并更新预览图像
     * 输入参数：
     * JRClientCameraType JRClientCameraTypeBack：后置摄像头
     * JRClientCameraTypeFront：前置摄像头
     * 返回值：JRResult
     */
    JRResult switchCamera(SurfaceView surfaceView, int cameraType) {
        ZmfVideo.renderRemoveAll(surfaceView);
        ZmfVideo.captureStopAll();
        // cameraType is the camera in use now, so front starts the back one and back starts the
        // front one; any other value starts neither, yet the preview is still re-added and success
        // returned.
        switch (cameraType) {
            case JRMediaDeviceContancts.VIDEO_CAMERA_FRONT:
                setCameraType(JRMediaDeviceContancts.VIDEO_CAMERA_BACK);
                break;
            case JRMediaDeviceContancts.VIDEO_CAMERA_BACK:
                setCameraType(JRMediaDeviceContancts.VIDEO_CAMERA_FRONT);
                break;
        }
        // front is true when the old camera was back, so the preview renderer follows the camera
        // just started.
        boolean front = cameraType == JRMediaDeviceContancts.VIDEO_CAMERA_BACK;
        setPreviewSurfaceView(surfaceView, front);
        return new JRResult(true);
    }

    void setCameraType(int type) {
        int width = 0;
        int height = 0;
        int frameRate = 0;
        // With the flag off, the size comes from the call database resolution; with it on, width,
        // height and frame rate all come from Mtc_MdmGetCaptureParms.
        if (!MtcCallDb.Mtc_CallDbGetMdmEnable()) {
            MtcNumber w = new MtcNumber();
            MtcNumber h = new MtcNumber();
            MtcCallDb.Mtc_CallDbGetVideoResolution(w, h);
            String oldRes = w.getValue() + "X" + h.getValue();
            String[] resolution = new String[] {
                            "176X144", "240X160", "312X208", "320X240",
                            "352X288", "480X320", "640X480", "704X576",
                            "1280X720"};
            for (int i = 0; i < resolution.length; i++) {
                String res = resolution[i];
                if (oldRes.equals(res)) {
                    // 采集分辨率取当前分辨率往上两档，最高不超过列表末项
                    int newindex = i + 2;
                    String newRes;
                    // For example 320X240 is at index 3 and becomes 480X320 at index 5, while
                    // 704X576 at index 7 would reach index 9 and is capped to 1280X720; a stored
                    // resolution not in the list leaves width and height at 0.
                    if (newindex <= resolution.length - 1) {
                        newRes = resolution[newindex];
                    } else {
                        newRes = resolution[resolution.length - 1];
                    }
                    String rs[] = newRes.split("X");
                    width = Integer.parseInt(rs[0]);
                    height = Integer.parseInt(rs[1]);
                    break;
                }
            }
            frameRate = MtcCallDb.Mtc_CallDbGetVideoFramerate();
        } else {
            MtcNumber w = new MtcNumber();
            MtcNumber h = new MtcNumber();
            MtcNumber f = new MtcNumber();
            MtcMedia.Mtc_MdmGetCaptureParms(w, h, f);
            width = w.getValue();
            height = h.getValue();
            frameRate = f.getValue();
        }
        // Stops the other camera before starting the requested one, so only one of the two
        // captures runs; any other type value starts nothing.
        switch (type) {
            case JRMediaDeviceContancts.VIDEO_CAMERA_FRONT:
                ZmfVideo.captureStop(ZmfVideo.CaptureBack());
                ZmfVideo.captureStart(ZmfVideo.CaptureFront(), width, height, frameRate);
                break;
            case JRMediaDeviceContancts.VIDEO_CAMERA_BACK:
                ZmfVideo.captureStop(ZmfVideo.CaptureFront());
                ZmfVideo.captureStart(ZmfVideo.CaptureBack(), width, height, frameRate);
                break;
        }
    }

    /**
     * 函数名称：setDisplaySurfaceView
     * 功能描述：更新视频显示
     * 输入参数：
     * SurfaceView surfaceView：SurfaceView
     * String role： 用于区分不同SurfaceView, 可以为JRClientCallRole.PARTY, 也可以为JRClientCallRole.CONF定义
     */
    void setDisplaySurfaceView(SurfaceView surfaceView, String role) {
        if (surfaceView == null) {
            ZmfVideo.renderRemove(null, role);
        } else {
            ZmfVideo.renderAdd(surfaceView, role, 0, -1);
        }
    }

    /**
     * Besides detaching the view, this stops all capture, which also ends any running preview.
     */
    void removeDisplaySurfaceView(SurfaceView surfaceView) {
        ZmfVideo.renderRemoveAll(surfaceView);
        ZmfVideo.renderStop(surfaceView);
        ZmfVideo.captureStopAll();
    }

    /**
     * 函数名称：setPreviewSurfaceView
     * 功能描述：更新视频预览
     * 输入参数：
     * SurfaceView surfaceView：SurfaceView
     * boolean front：是否前置摄像头
     */
    void setPreviewSurfaceView(SurfaceView surfaceView, boolean front) {
        // A null view removes the chosen camera's renderer and stops all capture; a non-null view
        // only adds a renderer and starts no capture, which switchCamera has already done through
        // setCameraType.
        if (surfaceView == null) {
            if (front) {
                ZmfVideo.renderRemove(null, ZmfVideo.CaptureFront());
            } else {
                ZmfVideo.renderRemove(null, ZmfVideo.CaptureBack());
            }
            ZmfVideo.captureStopAll();
        } else {
            if (front) {
                ZmfVideo.renderAdd(surfaceView, ZmfVideo.CaptureFront(), 0, 0);
            } else {
                ZmfVideo.renderAdd(surfaceView, ZmfVideo.CaptureBack(), 0, 0);
            }
        }
    }

    void removePreviewSurfaceView(SurfaceView surfaceView) {
        ZmfVideo.renderRemoveAll(surfaceView);
        ZmfVideo.renderStop(surfaceView);
        ZmfVideo.captureStopAll();
    }

    public void shrinkPreviewSurfaceView(SurfaceView previewSurface, int
        callId) {
        if (previewSurface == null) {
            return;
        }

        MtcNumber previewWidth = new MtcNumber();
        MtcNumber previewHeight = new MtcNumber();
        // previewHeight is passed as the second argument and previewWidth as the third; the code
        // below reads each by its own name.
        MtcCall.Mtc_SessGetVideoLocalSize(callId, previewHeight, previewWidth);
        // Returns early, with no resize and no new listener, when the view already has exactly the
        // local video size.
        if (previewSurface.getWidth() == previewWidth.getValue() && previewSurface
            .getHeight() == previewHeight.getValue()) {
            return;
        }

        int screenHeight = JRCommonUtils.getScreenHeight(JRClient.getInstance().getContext());
        int screenWidth = JRCommonUtils.getScreenWidth(JRClient.getInstance().getContext());

        ST_MTC_RECT rect = JRVideoUtils.calcLocalRect(previewWidth
            .getValue(), previewHeight.getValue(), screenWidth, screenHeight);

        JRVideoUtils.setViewRect(previewSurface, rect);

        Log.e("ZmfEngine", "shrinkPreviewSurfaceView: " + previewHeight.getValue());
        Log.e("ZmfEngine", "shrinkPreviewSurfaceView: " + previewWidth.getValue());
        Log.e("ZmfEngine", "shrinkPreviewSurfaceView: " + screenHeight);
        Log.e("ZmfEngine", "shrinkPreviewSurfaceView: " + screenWidth);
        // setOnTouchListener replaces any earlier listener, so each resize leaves exactly one new
        // move listener on the view.
        previewSurface.setOnTouchListener(new JRVideoUtils.OnTouchMoveListener());
    }
}
