/*
 * Stand-in for the media layer's camera capture and video renderer: it keeps which captures run
 * (name, size, rate) and which sources each view renders, and tells the video callbacks when a
 * started view gets a source.
 */
package com.zenrimex.cmcc.app.zmf;

import android.content.Context;
import android.view.SurfaceView;
import android.view.View;

import com.zenrimex.cmcc.app.lemon.callback.Listeners;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class ZmfVideo {

    public interface Callback {
        void captureRequestStart(String s, int i, int i1, int i2);
        void captureRequestChange(String s, int i, int i1, int i2);
        void captureRequestStop(String s);
        void captureDidStart(String s, int i, int i1, int i2, int i3);
        void renderRequestAdd(String s, int i);
        void renderDidReceive(View view, int i, String s, int i1, int i2);
        void renderDidResize(View view, int i, String s, int i1, int i2);
        void renderDidStart(View view, int i, String s, int i1, int i2);
        void renderRequestRemove(View view, int i, String s);
        void videoErrorOccurred(String s);
    }

    private static final String FRONT = "camera-front";
    private static final String BACK = "camera-back";

    private static final Listeners<Callback> LISTENERS = new Listeners<>();
    private static final Map<String, int[]> sCaptures = new HashMap<>();
    private static final Map<Object, Set<String>> sRenders = new HashMap<>();
    private static final Set<Object> sStarted = new LinkedHashSet<>();

    public static void initialize(Context context) {
    }

    public static void addCallback(Callback callback) {
        LISTENERS.add(callback);
    }

    public static String CaptureFront() {
        return FRONT;
    }

    public static String CaptureBack() {
        return BACK;
    }

    public static int captureStart(String name, int width, int height, int frameRate) {
        sCaptures.put(name, new int[] {width, height, frameRate});
        return 0;
    }

    public static int captureStop(String name) {
        return sCaptures.remove(name) == null ? 1 : 0;
    }

    public static int captureStopAll() {
        sCaptures.clear();
        return 0;
    }

    public static SurfaceView renderNew(Context context) {
        return new SurfaceView(context);
    }

    /** Starts the view; each source that it already has posts renderDidStart. */
    public static int renderStart(Object view) {
        sStarted.add(view);
        for (String source : renders(view)) {
            LISTENERS.post(cb -> cb.renderDidStart((View) view, 0, source, 0, 0));
        }
        return 0;
    }

    public static int renderAdd(Object view, String source, int mode, int zOrder) {
        Set<String> sources = sRenders.get(view);
        if (sources == null) {
            sources = new LinkedHashSet<>();
            sRenders.put(view, sources);
        }
        sources.add(source);
        if (sStarted.contains(view)) {
            LISTENERS.post(cb -> cb.renderDidStart((View) view, 0, source, 0, 0));
        }
        return 0;
    }

    /** Removes the source from the view, or from every view when the view is null. */
    public static int renderRemove(Object view, String source) {
        for (Map.Entry<Object, Set<String>> entry : sRenders.entrySet()) {
            if (view == null || view == entry.getKey()) {
                entry.getValue().remove(source);
            }
        }
        return 0;
    }

    public static int renderRemoveAll(Object view) {
        sRenders.remove(view);
        return 0;
    }

    public static int renderStop(Object view) {
        sStarted.remove(view);
        return 0;
    }

    /** The running captures, each as width, height and frame rate, for tests to read. */
    public static Map<String, int[]> captures() {
        return Collections.unmodifiableMap(sCaptures);
    }

    /** The sources that the view renders, for tests to read. */
    public static Set<String> renders(Object view) {
        Set<String> sources = sRenders.get(view);
        return sources == null ? Collections.emptySet() : Collections.unmodifiableSet(sources);
    }
}
