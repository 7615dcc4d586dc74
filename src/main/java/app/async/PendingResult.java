package app.async;

import java.util.concurrent.Future;

/**
 * A result that will be there once the work producing it is done.
 */
public interface PendingResult<T> extends Future<T> {
}
