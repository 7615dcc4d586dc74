package ads.query;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

/**
 * Hands commands to its executor; a refusal goes to the callback instead of the caller.
 */
public final class WrappedExecutor implements Executor {
    private final Executor executor;
    private final ExecutorCallback callback;

    public WrappedExecutor(Executor executor, ExecutorCallback callback) {
        this.executor = executor;
        this.callback = callback;
    }

    @Override
    public void execute(Runnable command) {
        try {
            // Only a refusal is caught. Anything else the executor throws, including a command's
            // own exception under DirectExecutor, still reaches the caller.
            executor.execute(command);
        } catch (RejectedExecutionException e) {
            // The refused command is dropped once the callback has been told.
            callback.onRejected(e);
        }
    }
}
