// Stand-in for Fetch2's com.tonyodev.fetch2.Priority: a queued download with a higher one starts first.
package com.tonyodev.fetch2;

/**
 * Fetch2's Priority also carries an int value; this stub does not.
 */
public enum Priority {
    LOW,
    NORMAL,
    HIGH
}
