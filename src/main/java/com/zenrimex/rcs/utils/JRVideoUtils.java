package com.zenrimex.rcs.utils;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zenrimex.cmcc.app.lemon.ST_MTC_RECT;

/**
 * Places the local video preview as a small window that the user can drag.
 */
public class JRVideoUtils {

    /**
     * A window a quarter of the screen wide, of the video's aspect, in the screen's top right
     * corner.
     */
    public static ST_MTC_RECT calcLocalRect(int videoW, int videoH, int screenW, int screenH) {
        ST_MTC_RECT rect = new ST_MTC_RECT();
        rect.iWidth = screenW / 4;
        // The height keeps the video aspect, capped at the screen height. Example: a 1080-wide
        // screen and 640x480 video give 270 wide and 270*480/640 = 202 high. A non-positive videoW
        // gives a square.
        rect.iHeight = videoW > 0 ? Math.min(screenH, rect.iWidth * videoH / videoW) : rect.iWidth;
        // The right edge sits flush with the screen's right edge.
        rect.iX = screenW - rect.iWidth;
        rect.iY = 0;
        return rect;
    }

    public static void setViewRect(View view, ST_MTC_RECT rect) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // The current params are reused when they carry margins. Otherwise new FrameLayout params
        // are made, so the margins take effect only under a parent that accepts them.
        ViewGroup.MarginLayoutParams lp = params instanceof ViewGroup.MarginLayoutParams
                ? (ViewGroup.MarginLayoutParams) params : new FrameLayout.LayoutParams(0, 0);
        lp.width = rect.iWidth;
        lp.height = rect.iHeight;
        lp.leftMargin = rect.iX;
        lp.topMargin = rect.iY;
        // Reapplying the params requests a new layout even when the same object was changed in
        // place.
        view.setLayoutParams(lp);
    }

    /**
     * Moves the view with the finger, by the distance dragged since the last event.
     */
    public static class OnTouchMoveListener implements View.OnTouchListener {

        private float mLastX;
        private float mLastY;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Raw screen coordinates are used because view-relative ones would shift as
                    // the view moves under the finger.
                    mLastX = event.getRawX();
                    mLastY = event.getRawY();
                    // DOWN must be consumed, or MOVE events are not delivered to this listener.
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // The drag goes into the translation, which adds to the margins from
                    // setViewRect. A later setViewRect therefore keeps the dragged offset.
                    view.setTranslationX(view.getTranslationX() + event.getRawX() - mLastX);
                    view.setTranslationY(view.getTranslationY() + event.getRawY() - mLastY);
                    mLastX = event.getRawX();
                    mLastY = event.getRawY();
                    return true;
                default:
                    // UP and CANCEL are not consumed, and the view stays where it was dropped.
                    return false;
            }
        }
    }
}
