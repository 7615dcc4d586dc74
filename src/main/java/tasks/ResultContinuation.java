package tasks;

/**
 * Work that follows a result: given the value, gives the next result.
 */
public interface ResultContinuation {
    AsyncResult apply(Object obj);
}
