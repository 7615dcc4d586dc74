// Stand-in for Fetch2's com.tonyodev.fetch2.Error: why a download failed (NONE when it did not).
package com.tonyodev.fetch2;

/**
 * Fetch2's Error has more constants, each with an int value; this stub has neither.
 */
public enum Error {
    UNKNOWN,
    NONE,
    FILE_NOT_CREATED,
    CONNECTION_TIMED_OUT,
    UNKNOWN_HOST,
    HTTP_NOT_FOUND,
    REQUEST_NOT_SUCCESSFUL,
    REQUEST_ALREADY_EXIST
}
