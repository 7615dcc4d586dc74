package ads.query;

import java.util.concurrent.RejectedExecutionException;

/**
 * Told when an executor refuses a command handed to it through a WrappedExecutor.
 */
public interface ExecutorCallback {
    /**
     * Runs on the thread that called execute, in place of the exception.
     */
    void onRejected(RejectedExecutionException e);
}
