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

    // Set by MediaUrlResolver: status 1 = failed, account = needs login; per item, in the order of
    // allowedUrls (the media URLs): its thumbnail and whether it is a video.
    var status = 0
    var account = false
    var thumbnails = ArrayList<String>()
    var videos = ArrayList<Boolean>()
}
