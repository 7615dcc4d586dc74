package tasks;

/**
 * The result of a piece of work; the results made here are complete when they are made.
 */
public final class AsyncResult {
    private final Object result;

    AsyncResult(Object result) {
        this.result = result;
    }

    public Object getResult() {
        return result;
    }
}
