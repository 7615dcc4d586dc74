package app.ads

import android.content.Context
import download.MediaInfo
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import org.json.JSONArray
import org.json.JSONObject

/**
 * Resolves a pasted link to its media. Every request is built from the link itself (its own
 * scheme, host and path), fetched through AppUtils.fetchPageWithSavedCookie (saved cookie,
 * "_ACCOUNT_LOGIN_", "_CONNECT_FAIL_") and read into MediaInfo. The answer format (the query that
 * asks for it, the item path, writeAnswer / readAnswer) is defined here once; the media-site
 * stand-in answers through writeAnswer.
 */
object MediaUrlResolver {
    /** Query that asks a post's (or an item's) address for its answer instead of its page. */
    const val ANSWER_QUERY = "__a=1"

    /** Path under which one item (a story item) is asked for by its id. */
    const val ITEM_PATH = "/api/v1/media/"

    fun resolve(url: String, isReel: Boolean, context: Context): MediaInfo {
        // An embed link asks for its post: the embed suffix (as CheckUrlCoroutine reads it) is cut.
        val page = (url.substringBefore('?').substringBefore('#') + "/").substringBefore(AppUtils.decodeTaggedBase64("a1QL2VtYmVkLw==")).trimEnd('/')
        // The name is the last path segment, for example "post_ABC" or "reel_ABC".
        return fetch("$page/?$ANSWER_QUERY", url, context, (if (isReel) "reel_" else "post_") + page.substringAfterLast('/'))
    }

    fun resolveWithId(url: String, context: Context, isStory: Boolean, mediaId: String): MediaInfo {
        // A link that ends in "/" comes with an empty id: its last path segment is the id.
        val id = mediaId.ifEmpty { url.substringBefore('?').trimEnd('/').substringAfterLast('/') }
        val request = url.toHttpUrlOrNull()?.resolve("$ITEM_PATH$id/?$ANSWER_QUERY") ?: return MediaInfo().apply { status = 1 }
        return fetch(request.toString(), url, context, (if (isStory) "story_" else "item_") + id)
    }

    private fun fetch(request: String, link: String, context: Context, name: String): MediaInfo {
        val answer = AppUtils.fetchPageWithSavedCookie(request, context)
        if (answer == "_ACCOUNT_LOGIN_") {
            // The login page of the site the link is on: InstLoginActivity opens it.
            val login = link.toHttpUrlOrNull()?.resolve("/" + AppUtils.decodeTaggedBase64("D6aL2FjY291bnRzL2xvZ2luLw==").trimStart('/'))
            context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE).edit().putString("k_login_url", login.toString()).apply()
            // account marks a result that needs a login, not one with no media.
            return MediaInfo().apply { status = 1; account = true }
        }
        return readAnswer(answer).apply { prefix = name }
    }

    /** The answer: {"items":[{"url":..., "thumb":..., "video":true|false}, ...]}. */
    fun writeAnswer(urls: List<String>, thumbs: List<String>, videos: List<Boolean>): String =
        JSONObject().put("items", JSONArray(urls.indices.map {
            JSONObject().put("url", urls[it]).put("thumb", thumbs[it]).put("video", videos[it])
        })).toString()

    /** An answer with no items, or no answer ("", "_CONNECT_FAIL_", a page), gives status 1. */
    fun readAnswer(text: String): MediaInfo {
        val info = MediaInfo()
        info.allowedUrls = ArrayList()
        try {
            // Any parse error or missing key ends the reading; items read before it are kept.
            val items = JSONObject(text).getJSONArray("items")
            for (i in 0 until items.length()) {
                val item = items.getJSONObject(i)
                info.allowedUrls!!.add(item.getString("url"))
                info.thumbnails.add(item.getString("thumb"))
                info.videos.add(item.getBoolean("video"))
            }
        } catch (e: Exception) {
        }
        // count follows allowedUrls only.
        info.count = info.allowedUrls!!.size
        // Any other status is left at MediaInfo's default.
        if (info.count == 0) info.status = 1
        return info
    }
}
