/*
 * Stand-in for the media layer's audio devices: it keeps which output and input devices run.
 */
package com.zenrimex.cmcc.app.zmf;

import android.content.Context;

import com.zenrimex.cmcc.app.lemon.callback.Listeners;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class ZmfAudio {

    public interface Callback {
        void inputRequestStart(String s, int i, int i1, int i2, int i3);
        void inputRequestStop(String s);
        void inputDidStart(String s, int i, int i1);
        void outputRequestStart(String s, int i, int i1);
        void outputRequestStop(String s);
        void outputDidStart(String s, int i, int i1);
        void audioErrorOccurred(String s);
    }

    private static final Listeners<Callback> LISTENERS = new Listeners<>();
    private static final Set<String> sOutputs = new LinkedHashSet<>();
    private static final Set<String> sInputs = new LinkedHashSet<>();

    public static void initialize(Context context) {
    }

    public static void addCallback(Callback callback) {
        LISTENERS.add(callback);
    }

    public static synchronized int outputStart(String device, int sampleRate, int channels) {
        sOutputs.add(device);
        return 0;
    }

    public static synchronized int inputStart(String device, int sampleRate, int channels, int aec,
            int agc) {
        sInputs.add(device);
        return 0;
    }

    public static synchronized void outputStopAll() {
        sOutputs.clear();
    }

    public static synchronized void inputStopAll() {
        sInputs.clear();
    }

    /** The running output and input devices, for tests to read. */
    public static synchronized Set<String> running() {
        Set<String> running = new LinkedHashSet<>(sOutputs);
        running.addAll(sInputs);
        return Collections.unmodifiableSet(running);
    }
}
