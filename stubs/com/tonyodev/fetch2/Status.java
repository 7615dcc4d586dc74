// Stand-in for Fetch2's com.tonyodev.fetch2.Status, in Fetch2's order (callers switch on the ordinals).
package com.tonyodev.fetch2;

/**
 * Fetch2's Status also carries an int value; this stub has only ordinals.
 */
public enum Status {
    NONE,
    QUEUED,
    DOWNLOADING,
    PAUSED,
    COMPLETED,
    CANCELLED,
    FAILED,
    REMOVED,
    DELETED,
    ADDED
}
