// Stand-in for Fetch2's com.tonyodev.fetch2.PrioritySort: among queued downloads of one priority,
// ASC starts the oldest first, DESC the newest.
package com.tonyodev.fetch2;

public enum PrioritySort {
    ASC,
    DESC
}
