package com.zenrimex.rcs;

/**
 * 媒体设备的回调
 */
public interface JRMediaDeviceCallback {
    /**
     * 摄像头状态更改回调
     *
     * @param canvas    摄像头画布
     */
    void onCameraUpdate(JRMediaDeviceCanvas canvas);

    /**
     * 外放状态更改回调
     *
     * @param useExternal true使用外放，false 使用听筒
     */
    void onAudioOutputTypeChange(boolean useExternal);


}
