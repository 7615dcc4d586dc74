/*
 * Mutable holder of a title, url, path and extension, each null until set.
 */
package download

class DownloadPaths {
    var title: String? = null
    var url: String? = null
    var path: String? = null
    var extension: String? = null
}
