/*
 * Declares a tagged, cancellable task whose outcome arrives as a pending string.
 */
package app.tasks;

import app.async.PendingResult;

public interface Task {
    String getTag();

    void cancel();

    PendingResult<String> getFuture();
}
