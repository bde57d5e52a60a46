/*
 * Wraps one ZmfVideo render SurfaceView, which the constructor creates and starts. startRender and
 * pause start or stop rendering on that view and count a return of 0 from ZmfVideo as success.
 * mRenderType holds a JRMediaDeviceContancts camera constant that JRMediaDeviceImpl reads and
 * rewrites when the camera changes.
 */
package com.zenrimex.rcs;

import android.content.Context;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.zenrimex.cmcc.app.zmf.ZmfVideo;

/**
 * 媒体设备画布，作用于显示
 */
public class JRMediaDeviceCanvas {

    boolean autoRotate = false;
    /**
     * VIDEO_CAMERA_FRONT or VIDEO_CAMERA_BACK; switchCamera and setCamera overwrite it after
     * construction.
     */
    int mRenderType;

    private String mVideoSource;
    private SurfaceView mSurfaceView;
    private Context mContext;

    JRMediaDeviceCanvas(Context context,int type) {
        mContext = context;
        mRenderType = type;
        createSurfaceView();
    }

    private void createSurfaceView() {
        SurfaceView sv = ZmfVideo.renderNew(mContext);
        //必须先拿渲染模块，再开始渲染
        ZmfVideo.renderStart(sv);

        // Match-parent params let the view fill whichever FrameLayout the caller adds it to.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        sv.setLayoutParams(lp);

        mSurfaceView = sv;
    }

    /**
     * 获取视频流显示的展示View，可自行添加到对应的上层父容器中
     * @return View视频流显示的展示View
     */
    public SurfaceView getVideoView() {
        return mSurfaceView;
    }

    /**
     * 开启视频显示
     * @return true(如果成功开启),false(失败)
     */
    public boolean startRender() {
        return ZmfVideo.renderStart(mSurfaceView) == 0;
    }

    /**
     * 暂停视频流显示
     * @return true(如果成功暂停)，false(失败)
     */
    public boolean pause() {
        return ZmfVideo.renderStop(mSurfaceView) == 0;
    }

}
