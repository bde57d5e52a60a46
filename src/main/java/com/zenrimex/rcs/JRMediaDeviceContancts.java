/*
 * Integer codes for camera facing, render rotation and video quality. Rotation values count
 * quarter turns rather than degrees, so 180° is 2. The camera values are what
 * JRMediaDeviceCanvas.mRenderType holds and what JRMediaDeviceImpl compares.
 */
package com.zenrimex.rcs;

public class JRMediaDeviceContancts {

    /* 设备摄像头 */
    /* 前置摄像头 */
    public static final int VIDEO_CAMERA_FRONT  = 0;
    /* 后置摄像头 */
    public static final int VIDEO_CAMERA_BACK   = 1;

    /* 视频的渲染角度 */
    /* 视频水平角度-0° */
    public static final int VIDEO_ROTATION_ANGLE_0 = 0;
    /* 视频水平角度-90° */
    public static final int VIDEO_ROTATION_ANGLE_90 = 1;
    /* 视频水平角度-180° */
    public static final int VIDEO_ROTATION_ANGLE_180 = 2;
    /* 视频水平角度-270°*/
    public static final int VIDEO_ROTATION_ANGLE_270 = 3;

    /* 视频的清晰度 */
    /* 默认 */
    public static final int VIDEO_QUALITY_DEFAULT   = 0;
    /* 低清 */
    public static final int VIDEO_QUALITY_LOW       = 1;
    /* 中清 */
    public static final int VIDEO_QUALITY_MID       = 2;
    /* 高清 */
    public static final int VIDEO_QUALITY_HIGH      = 3;
}
