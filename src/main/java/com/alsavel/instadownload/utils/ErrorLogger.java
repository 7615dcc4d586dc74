package com.alsavel.instadownload.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's crash logger (in place of Firebase Crashlytics): recordException keeps each exception
 * in memory and prints its stack trace; nothing is sent.
 */
public final class ErrorLogger {
    private static final ErrorLogger INSTANCE = new ErrorLogger();
    /**
     * Never trimmed: every recorded throwable stays for the life of the process.
     */
    private final List<Throwable> recorded = new ArrayList<>();

    private ErrorLogger() {
    }

    public static ErrorLogger getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        // Null is ignored rather than recorded.
        if (throwable == null) return;
        // Locked on the list itself, so recordException and getRecordedExceptions can be called
        // from different threads.
        synchronized (recorded) {
            recorded.add(throwable);
        }
        throwable.printStackTrace();
    }

    /** The exceptions recorded so far, oldest first. */
    public List<Throwable> getRecordedExceptions() {
        synchronized (recorded) {
            // Returns a copy, so callers can iterate it while other threads keep recording.
            return new ArrayList<>(recorded);
        }
    }
}
