/*
 * Mutable progress value with message and detail text, which start empty.
 */
package download

class DownloadState {
    @JvmField
    var progress = 0

    @JvmField
    var message: String? = ""

    @JvmField
    var detail: String? = ""
}
