/*
 * Audio, camera and video rendering entry point: getInstance hands out one shared
 * JRMediaDeviceImpl. startCamera and startVideo return a JRMediaDeviceCanvas that setCamera,
 * stopVideo and enableSpeaker take as a parameter.
 */
package com.zenrimex.rcs;

/**
 * Lazily creates JRMediaDeviceImpl on first use; the lazy creation is not synchronized.
 */
public abstract class JRMediaDevice {

    private static JRMediaDevice sMediaDevice;

    public static JRMediaDevice getInstance() {
        if (sMediaDevice == null) {
            sMediaDevice = new JRMediaDeviceImpl();
        }
        return sMediaDevice;
    }

    public abstract boolean startAudio();

    public abstract boolean stopAudio();

    public abstract void setCamera(JRMediaDeviceCanvas canvas, String cameraName);

    public abstract boolean isFrontCamera();

    public abstract JRMediaDeviceCanvas startCamera(int type);

    public abstract boolean isSpeakerOn();

    public abstract boolean stopCamera();

    public abstract boolean switchCamera();

    /**
     * Keep the returned canvas, since stopVideo and enableSpeaker take it as their handle.
     */
    public abstract JRMediaDeviceCanvas startVideo(int renderType);

    public abstract boolean stopVideo(JRMediaDeviceCanvas canvas);

    public abstract void enableSpeaker(JRMediaDeviceCanvas canvas, boolean enable);

    public abstract void addCallback(JRMediaDeviceCallback callback);

    public abstract void removeCallback(JRMediaDeviceCallback callback);

}
