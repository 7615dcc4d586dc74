package tasks;

/**
 * Makes AsyncResults.
 */
public final class AsyncResults {
    private AsyncResults() {
    }

    /** A result already complete with value. */
    public static AsyncResult completed(Object value) {
        return new AsyncResult(value);
    }
}
