package com.zenrimex.rcs;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Writes an uncaught exception, with the app's version code and the time, to a file in the crash
 * directory, then hands it to the handler that was installed before.
 */
class CrashHandler implements Thread.UncaughtExceptionHandler {

    private final String mDir;
    private final int mVersionCode;
    private final Thread.UncaughtExceptionHandler mPrevious;

    private CrashHandler(String dir, int versionCode, Thread.UncaughtExceptionHandler previous) {
        mDir = dir;
        mVersionCode = versionCode;
        mPrevious = previous;
    }

    /**
     * The handler installed until now is read before being replaced, so it can be chained. Each
     * call adds one more handler in front of the chain.
     */
    static void init(String dir, int versionCode) {
        Thread.setDefaultUncaughtExceptionHandler(
                new CrashHandler(dir, versionCode, Thread.getDefaultUncaughtExceptionHandler()));
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        // 24-hour, zero-padded fields, so the file names sort in time order. They only resolve to
        // the second.
        String time = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date());
        // A failure to open or write the file is dropped, so the exception still reaches the
        // earlier handler below.
        try (PrintWriter out = new PrintWriter(new FileWriter(new File(mDir, "crash-" + time + ".log")))) {
            out.println("versionCode: " + mVersionCode);
            out.println("time: " + time);
            e.printStackTrace(out);
        } catch (IOException ignored) {
        }
        // When no handler was installed before, nothing further happens after the log is written.
        if (mPrevious != null) {
            mPrevious.uncaughtException(thread, e);
        }
    }
}
