package app.models

/**
 * What the maker's server says about this app: the newest code version, a message and the package
 * that replaces this one ("" or "null" when there is none).
 */
class AdsInfo {
    /**
     * Stays 0 unless set from the server's answer.
     */
    var currentCodeVersion = 0
    var welcomeMsg = ""
    var newPackageId = ""
}
