/*
 * Resolves a link into a MediaInfo on the calling coroutine, then shows it on the main dispatcher.
 * Links with one decoded marker and an id parameter containing "_" are resolved by the id part
 * before it. Links with a second marker use the last path segment as the id. All others go to
 * MediaUrlResolver.resolve with a flag derived from path length. Without a context, a MediaInfo
 * with status 1 and account false is shown instead.
 */
package app.download

import app.ads.AppUtils
import app.ads.MediaUrlResolver
import download.MediaInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun DownloadFragment.checkUrlCoroutine(urlText: String) {
    val currentContext = context
    if (currentContext != null) {
        // The labeled run lets the id branch return its result early, while every other path
        // yields the value of the if-else.
        mediaInfo = run resolve@{
            var mediaId = ""
            if (urlText.contains(AppUtils.decodeBase64("L3Mv"))) {
                val idKey = AppUtils.decodeBase64("c3RvcnlfbWVkaWFfaWQ9")
                if (urlText.contains(idKey)) {
                    val afterKey = urlText.substring(urlText.indexOf(idKey))
                    // The value runs from the first "=" at or after the key and is cut at any "&".
                    // For example, 123_456&x=1 gives 123_456, so resolveWithId receives 123.
                    mediaId = afterKey.substring(afterKey.indexOf("=") + 1)
                    if (mediaId.contains("&")) {
                        mediaId = mediaId.substring(0, mediaId.indexOf("&"))
                    }
                    // Only an id with "_" is resolved here; otherwise the checks below go on
                    if (mediaId.contains("_")) {
                        return@resolve MediaUrlResolver.resolveWithId(
                            urlText, currentContext, false,
                            mediaId.substring(0, mediaId.indexOf("_"))
                        )
                    }
                }
            }
            if (urlText.contains(AppUtils.decodeBase64("L3N0b3JpZXMv"))) {
                // The link up to any "?" holds the id.
                mediaId = urlText
                if (urlText.contains("?")) {
                    mediaId = urlText.substring(0, urlText.indexOf("?"))
                }
                // For example, .../abc/987?x=1 is first cut to .../abc/987, which gives the id
                // 987.
                mediaId = mediaId.substring(mediaId.lastIndexOf("/") + 1)
                MediaUrlResolver.resolveWithId(urlText, currentContext, true, mediaId)
            } else {
                var isReel = false
                if (urlText.contains("?")) {
                    var path = urlText.substring(0, urlText.indexOf("?"))
                    // Everything from the first occurrence of the tagged marker onward is dropped
                    // before the last segment is measured.
                    if (path.contains(AppUtils.decodeTaggedBase64("a1QL2VtYmVkLw=="))) {
                        path = path.substring(0, path.indexOf(AppUtils.decodeTaggedBase64("a1QL2VtYmVkLw==")))
                    }
                    path = if (path.endsWith("/")) {
                        path.substring(0, path.length - 1)
                    } else {
                        path
                    }
                    // isReel is true only for links with a query whose trimmed last segment is
                    // longer than 11 characters. For example, .../p/ABCDEFGHIJKL/?x yields
                    // ABCDEFGHIJKL, which has 12 characters.
                    isReel = path.substring(path.lastIndexOf("/") + 1).length > 11
                }
                MediaUrlResolver.resolve(urlText, isReel, currentContext)
            }
        }
    } else {
        // No lookup runs without a context, but this result still reaches showMediaResult below.
        mediaInfo = MediaInfo().apply {
            status = 1
            account = false
        }
    }
    // Whichever branch produced mediaInfo, it is delivered on Dispatchers.Main.
    withContext(Dispatchers.Main) {
        showMediaResult(mediaInfo)
    }
}
