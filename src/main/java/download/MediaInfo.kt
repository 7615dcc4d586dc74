package download

import java.util.ArrayList

class MediaInfo {
    var allowedUrls: ArrayList<String>? = null
    var blockedUrls: ArrayList<String>? = null
    var flagE = false
    var flagF = false
    var count = 0
    var prefix: String? = ""
    /**
     * True only when allowedUrls is non-null and holds at least one entry.
     */
    val hasAllowedUrls: Boolean
        get() = allowedUrls != null && allowedUrls!!.size > 0

    var directory: String = ""
}
