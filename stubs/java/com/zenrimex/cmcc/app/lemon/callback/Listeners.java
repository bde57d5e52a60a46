/*
 * Stand-in for the native RCS engine's callback registry: it keeps the registered callbacks and
 * delivers each event to them on the main looper.
 */
package com.zenrimex.cmcc.app.lemon.callback;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public final class Listeners<T> {

    private final List<T> mList = new ArrayList<>();

    /** Registers a callback; the same callback twice is kept once. */
    public synchronized void add(T callback) {
        if (!mList.contains(callback)) {
            mList.add(callback);
        }
    }

    /** Replaces every registered callback with this one. */
    public synchronized void set(T callback) {
        mList.clear();
        mList.add(callback);
    }

    /** Posts the event to the main looper, never running it inside the caller. */
    public void post(Consumer<T> event) {
        new Handler(Looper.getMainLooper()).post(() -> each(event));
    }

    /** Delivers the event at once; for code that already runs on the main looper. */
    public void each(Consumer<T> event) {
        List<T> copy;
        synchronized (this) {
            copy = new ArrayList<>(mList);
        }
        for (T callback : copy) {
            event.accept(callback);
        }
    }
}
