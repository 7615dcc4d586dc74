// Stand-in for Fetch2's com.tonyodev.fetch2core.Func: the callback Fetch answers a call with.
package com.tonyodev.fetch2core;

/** Called on the main thread with the result of a Fetch call. */
public interface Func<R> {
    void call(R result);
}
