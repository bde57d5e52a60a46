/*
 * Process-wide listener for the media engine's audio and video events. init registers the one
 * shared instance with both ZmfVideo and ZmfAudio, and no event reaches it before that. Audio
 * errors are only logged. The render-start event becomes a call notification carrying the
 * rendering view, which is handed to MtcEngine. The other events are ignored.
 */
package com.zenrimex.rcs;

import android.util.Log;
import android.view.SurfaceView;
import android.view.View;

import com.zenrimex.cmcc.app.zmf.ZmfAudio;
import com.zenrimex.cmcc.app.zmf.ZmfVideo;

public class JRZmfCallback implements ZmfAudio.Callback, ZmfVideo.Callback {
    private static JRZmfCallback mInstance;

    /**
     * Created lazily on the first call with no locking, so the first call should come from a
     * single thread.
     */
    public static JRZmfCallback getInstance() {
        if (mInstance == null) {
            mInstance = new JRZmfCallback();
        }
        return mInstance;
    }

    public void init() {
        // 注册回调
        ZmfVideo.addCallback(this);
        ZmfAudio.addCallback(this);
    }

    @Override
    public void inputRequestStart(String s, int i, int i1, int i2, int i3) {
        // 音频输入开始

    }

    @Override
    public void inputRequestStop(String s) {
        // 音频输入停止
    }

    @Override
    public void inputDidStart(String s, int i, int i1) {
        // 音频输入启动完成
    }

    @Override
    public void outputRequestStart(String s, int i, int i1) {
        // 音频输出开始
    }

    @Override
    public void outputRequestStop(String s) {
        // 音频输出停止
    }

    @Override
    public void outputDidStart(String s, int i, int i1) {
        // 音频输出启动完成
    }

    @Override
    public void audioErrorOccurred(String s) {
        // 音频错误
        JRLog.log("yidao", "audioErrorOccurred");
    }

    @Override
    public void captureRequestStart(String s, int i, int i1, int i2) {
        // 视频输入开始
    }

    @Override
    public void captureRequestChange(String s, int i, int i1, int i2) {
        // 视频输入改变
    }

    @Override
    public void captureRequestStop(String s) {
        // 视频输入停止
    }

    @Override
    public void captureDidStart(String s, int i, int i1, int i2, int i3) {
        // 视频输入开始完成
    }

    @Override
    public void renderRequestAdd(String s, int i) {
        // 视频输出开始
    }

    @Override
    public void renderDidReceive(View view, int i, String s, int i1, int i2) {
        // 视频输出收到第一帧
    }

    @Override
    public void renderDidResize(View view, int i, String s, int i1, int i2) {
        // 视频输出分辨率改变
    }

    @Override
    public void renderDidStart(View view, int i, String s, int i1, int i2) {
        // 视频输出开始完成
        Log.e("yidao", "renderDidStart: ");
        MtcCallNotify mtcCallNotify = new MtcCallNotify();
        mtcCallNotify.type = "type_call_render_start";
        // The cast assumes the engine renders into a SurfaceView. Any other View type throws
        // ClassCastException here.
        mtcCallNotify.surfaceView = (SurfaceView) view;
        // Only type and surfaceView are set, so no call id is attached. Error code 0 marks this as
        // a normal event.
        JRNotify notify = JRNotify.createWithCall("type_call", mtcCallNotify, 0);
        MtcEngine.getInstance().notify(notify);
    }

    @Override
    public void renderRequestRemove(View view, int i, String s) {
        // 视频输出停止
    }

    @Override
    public void videoErrorOccurred(String s) {
        // 视频错误
    }
}
