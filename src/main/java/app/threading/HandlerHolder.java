package app.threading;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import app.concurrent.MainHandlers;

/**
 * The handler MainThreadExecutor posts through: mainHandler is made on first use, under lock, and
 * executor runs each command on the main looper through it.
 */
public final class HandlerHolder {
    public final Object lock = new Object();
    /**
     * volatile so that a thread passing the unlocked check sees a fully built handler.
     */
    public volatile Handler mainHandler;
    public final Executor executor = command -> {
        // The unlocked check skips the lock once the handler is set. The second check, under the
        // lock, stops two threads each making a handler.
        if (mainHandler == null) {
            synchronized (lock) {
                if (mainHandler == null) {
                    mainHandler = createHandler(Looper.getMainLooper());
                }
            }
        }
        mainHandler.post(command);
    };

    /** An asynchronous handler on looper, as MainHandlers makes it. */
    public static Handler createHandler(Looper looper) {
        return MainHandlers.createHandler(looper);
    }
}
