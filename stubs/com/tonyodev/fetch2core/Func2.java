// Stand-in for Fetch2's com.tonyodev.fetch2core.Func2: a callback whose result may be null.
package com.tonyodev.fetch2core;

/** Called on the main thread with the result of a Fetch call, or null when there is none. */
public interface Func2<R> {
    void call(R result);
}
