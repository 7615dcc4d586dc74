/*
 * Holds helpers the app shares: Base64 string decoding, blocking HTTP page fetches through the
 * shared OkHttp client, clipboard reading, WebView setup, file and FileProvider URIs, and
 * MediaStore queries that build write, delete and move requests. The object keeps no state of its
 * own; lasting values go to the app's private SharedPreferences file named after the package, and
 * saveCookie writes the "k_s_ck" cookie that fetchPageWithSavedCookie reads back. The three fetch
 * methods share one return contract: page text on success, "_ACCOUNT_LOGIN_" when the final URL
 * holds a decoded marker or the status is 404, and otherwise an empty string, or "_CONNECT_FAIL_"
 * in one variant.
 */
package app.ads

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.IntentSender
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Base64
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.content.FileProvider
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.alsavel.instadownload.InstaApplication
import com.alsavel.instadownload.utils.ErrorLogger
import okhttp3.Call
import okhttp3.HttpUrl
import okhttp3.Request
import okhttp3.Response
import okio.Buffer
import data.MediaItem
import media.MediaScanner
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStreamReader
import java.security.MessageDigest
import java.util.UUID
import kotlin.math.floor
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Suppress("UNUSED")
object AppUtils {

    /**
     * Decodes with Base64.DEFAULT and reads the bytes as UTF-8. Any decoding failure is swallowed
     * and yields an empty string, so callers cannot tell bad input apart from an empty payload.
     */
    fun decodeBase64(data: String): String {
        try {
            val ba = Base64.decode(data, Base64.DEFAULT)
            return String(ba, Charsets.UTF_8)
        } catch (ignored: Exception) {
        }
        return ""
    }

    /**
     * Walks the ContextWrapper chain through baseContext until it reaches an Activity. A null
     * context, or a context that is not a wrapper, ends the walk with null. The Activity check
     * sits inside the wrapper branch because every Activity is itself a ContextWrapper.
     */
    fun unwrapActivity(context: Context?): Activity? {
        return if (context == null) {
            null
        } else if (context is ContextWrapper) {
            if (context is Activity) {
                context
            } else {
                unwrapActivity(context.baseContext)
            }
        } else {
            null
        }
    }

    /**
     * Stores the trimmed cookie under "k_s_ck" with apply(), which writes asynchronously, and
     * returns the trimmed value. Null or empty input returns "" and leaves any stored cookie
     * unchanged. A whitespace-only cookie passes the check and is stored as an empty string.
     */
    fun saveCookie(context: Context, cookie: String?): String {
        if (cookie == null || cookie == "") {
            return ""
        }
        val cookieTmp = cookie.trim()
        val preferences = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
        val editor = preferences.edit()
        editor.putString("k_s_ck", cookieTmp)
        editor.apply()
        return cookieTmp
    }

    // Skips a three-character prefix before decoding
    fun decodeTaggedBase64(data: String?): String {
        // The !! throws on null, and input shorter than three characters makes substring throw.
        // Neither is caught here, unlike failures inside decodeBase64.
        return decodeBase64(data!!.substring(3))
    }

    fun escapeNonAscii(text: String): String {
        for (i in 0 until text.length) {
            val codePoint = text.codePointAt(i)
            if (codePoint <= 0x1f || codePoint >= 127) {
                val answer = Buffer()
                // Copies chars 0 until i, which are already known to be clean, before switching to
                // per-code-point copying.
                answer.writeUtf8(text, 0, i)
                var j = i
                while (j < text.length) {
                    val codePointAt = text.codePointAt(j)
                    answer.writeUtf8CodePoint(if (codePointAt <= 0x1f || codePointAt >= 127) '?'.code else codePointAt)
                    // Steps two chars for a code point at or above 0x10000 because it is stored as
                    // a surrogate pair. An emoji therefore becomes a single '?'.
                    j += 1 + (if (codePointAt >= 0x10000) 1 else 0)
                }
                return answer.readUtf8()
            }
        }
        return text
    }

    /**
     * Blocks the calling thread until the response arrives, with the call wrapped by
     * FirebasePerfOkHttpClient.execute for tracing. Sends the filtered system agent, the cookie
     * when non-empty, and nine fixed extra headers. Any exception leaves the result empty.
     */
    fun fetchPageWithCookie(url: String, cookie: String?): String {
        var result = ""
        try {
            val okHttpClient = InstaApplication.httpClient()
            val builder: Request.Builder = Request.Builder()

            val userAgent: String = escapeNonAscii(System.getProperty("http.agent"))
            // Header names are kept Base64-encoded and decoded on each call.
            builder.header(decodeBase64("VXNlci1BZ2VudA=="), userAgent)
            if (!TextUtils.isEmpty(cookie))
                builder.addHeader(decodeBase64("Q29va2ll"), cookie!!)

            val extraHeaders: String =
                "S1zUmVmZXJlcl9odHRwczovL3d3dy5pbnN0YWdyYW0uY29tL19PcmlnaW5faHR0cHM6Ly93d3cuaW5zdGFncmFtLmNvbV94LWlnLWFwcC1pZF85MzY2MTk3NDMzOTI0NTlfeC1pZy13d3ctY2xhaW1fbWFjLkFSMVgtMm5NbUhXNTcyUmRZb2g2NTNUcm1RcGNNa2dnZmVaYXBTSExjRktqRWRGNl9zZWMtY2gtdWFfIkdvb2dsZSBDaHJvbWUiO3Y9Ijg3IiwgIiBOb3Q7QSBCcmFuZCI7dj0iOTkiLCAiQ2hyb21pdW0iO3Y9Ijg3Il9zZWMtY2gtdWEtbW9iaWxlXz8wX3NlYy1mZXRjaC1kZXN0X2VtcHR5X3NlYy1mZXRjaC1tb2RlX3NhbWUtc2l0ZV9zZWMtZmV0Y2gtc2l0ZV9jb3Jz"
            // The tagged string decodes to one underscore-separated list read as name, value,
            // name, value. The loop takes pairs at indices 0-1 through 16-17, so it needs at least
            // 18 pieces. Fewer pieces throw an index exception, which the catch turns into an
            // empty result, and an underscore inside any value would shift every later pair.
            val splits: Array<String> = Regex("_").split(decodeTaggedBase64(extraHeaders)).toTypedArray()
            for (i in 0..8) {
                val header: String = splits[i * 2]
                val headerValue: String = splits[i * 2 + 1]
                builder.addHeader(header, headerValue)
            }

            builder.url(url)
            val request: Request = builder.build()
            val call = okHttpClient.newCall(request)
            val response = FirebasePerfOkHttpClient.execute(call)
            // response.request is the last request after OkHttp follows redirects, so a redirect
            // to a URL holding the decoded marker is detected here.
            val requestUrl = response.request.url
            if (requestUrl.toString().contains(decodeTaggedBase64("D6aL2FjY291bnRzL2xvZ2luLw=="))) {
                response.close()
                return "_ACCOUNT_LOGIN_"
            }
            val body = response.body
            val httpStatus = response.code
            // body.string() reads the whole body into memory and closes it, so the later close has
            // nothing left to release.
            result = if (response.isSuccessful && body != null) {
                body.string()
            } else {
                response.close()
                // A 404 is reported the same way as the login redirect. Any other failure status
                // gives an empty string.
                if (httpStatus == 404) return "_ACCOUNT_LOGIN_"
                ""
            }
            response.close()
        } catch (e: Exception) {
            val message = e.message
        }
        return result
    }
    /**
     * Same request flow as fetchPageWithCookie but without the extra headers, taking the cookie
     * saved by saveCookie from preferences. A null context sends no cookie. A non-404 failure
     * status returns "", while any exception returns "_CONNECT_FAIL_", so callers can tell a
     * network error apart from an empty page.
     */
    fun fetchPageWithSavedCookie(url: String, context: Context?): String {
        var result = ""
        try {
            val okHttpClient = InstaApplication.httpClient()
            val builder: Request.Builder = Request.Builder()
            val userAgent: String = escapeNonAscii(System.getProperty("http.agent"))
            builder.header(decodeBase64("VXNlci1BZ2VudA=="), userAgent)
            var cookie: String? = null
            if (context != null) {
                cookie = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
                    .getString("k_s_ck", "")
                // Trims the cookie so whitespace-only stored values count as empty and no Cookie
                // header is added.
                if (cookie != null) cookie = cookie.trim()
                if (!TextUtils.isEmpty(cookie))
                    builder.addHeader(decodeBase64("Q29va2ll"), cookie!!)
            }
            builder.url(url)
            val request: Request = builder.build()
            val call = okHttpClient.newCall(request)
            val response = FirebasePerfOkHttpClient.execute(call)
            val requestUrl = response.request.url
            if (requestUrl.toString().contains(decodeTaggedBase64("D6aL2FjY291bnRzL2xvZ2luLw=="))) {
                response.close()
                return "_ACCOUNT_LOGIN_"
            }
            val body = response.body
            val httpStatus = response.code
            if (response.isSuccessful && body != null) {
                result = body.string()
            } else if (httpStatus == 404) {
                response.close()
                return "_ACCOUNT_LOGIN_"
            }
            response.close()
        } catch (e: Exception) {
            val message = e.message
            result = "_CONNECT_FAIL_"
        }
        return result
    }
    /**
     * Same flow and return values as fetchPageWithCookie, except that the agent and the optional
     * cookie are the only headers set.
     */
    fun fetchPage(url: String, cookie: String?): String {
        var result = ""
        try {
            val startTime = System.currentTimeMillis()
            val okHttpClient = InstaApplication.httpClient()
            val builder: Request.Builder = Request.Builder()
            val userAgent: String = escapeNonAscii(System.getProperty("http.agent"))
            builder.header(decodeBase64("VXNlci1BZ2VudA=="), userAgent)
            if (!TextUtils.isEmpty(cookie))
                builder.addHeader(decodeBase64("Q29va2ll"), cookie!!)
            builder.url(url)
            val request: Request = builder.build()
            val call: Call = okHttpClient.newCall(request)
            val response: Response = FirebasePerfOkHttpClient.execute(call)
            val requestUrl: HttpUrl = response.request.url
            if (requestUrl.toString().contains(decodeTaggedBase64("D6aL2FjY291bnRzL2xvZ2luLw=="))) {
                response.close()
                return "_ACCOUNT_LOGIN_"
            }
            val body = response.body
            val httpStatus = response.code
            result = if (response.isSuccessful && body != null) {
                body.string()
            } else {
                response.close()
                if (httpStatus == 404) return "_ACCOUNT_LOGIN_"
                ""
            }
            response.close()
        } catch (e: Exception) {
            val message = e.message
        }
        return result
    }

    /**
     * Picks one of seventeen server names with equal chance, stores it under "k_s_sv_index" with
     * asynchronous apply(), and returns it. The names skip some numbers, so the stored name is not
     * the index plus one: for example, index 6 maps to "server9".
     */
    fun randomizeServerIndex(context: Context): String {
        // floor of random() times 17 gives 0 to 16, one for each named branch; with roundToInt on
        // an already whole value the result does not change.
        val number = floor(Math.random() * 17).roundToInt()
        val serverName = when (number) {
            0 -> "server1"
            1 -> "server2"
            2 -> "server3"
            3 -> "server4"
            4 -> "server5"
            5 -> "server6"
            6 -> "server9"
            7 -> "server10"
            8 -> "server11"
            9 -> "server12"
            10 -> "server14"
            11 -> "server15"
            12 -> "server16"
            13 -> "server17"
            14 -> "server18"
            15 -> "server19"
            16 -> "server20"
            else -> "server21"
        }
        val preferences = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
        val editor = preferences.edit()
        editor.putString("k_s_sv_index", serverName)
        editor.apply()
        return serverName
    }

    /**
     * Sets rendering, zoom, storage and JavaScript options, then loads url. The client is attached
     * before loadUrl so that it sees the first navigation. A null webviewClient throws at the !!.
     */
    fun configureWebView(view: WebView, webviewClient: WebViewClient?, url: String?) {
        // The software layer turns off hardware acceleration for this view only.
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        view.isHorizontalScrollBarEnabled = false
        view.isVerticalScrollBarEnabled = false
        view.setInitialScale(1)
        view.settings.loadsImagesAutomatically = true
        view.webViewClient = webviewClient!!
        view.settings.allowFileAccess = false
        view.settings.domStorageEnabled = true
        view.settings.minimumFontSize = 13
        // Together with useWideViewPort and the initial scale of 1, the page opens zoomed out to
        // its overview width.
        view.settings.loadWithOverviewMode = true
        view.settings.useWideViewPort = true
        view.settings.setSupportZoom(true)
        view.settings.builtInZoomControls = true
        // Pinch zoom stays on while the on-screen zoom buttons are hidden.
        view.settings.displayZoomControls = false
        view.settings.javaScriptEnabled = true;
        view.loadUrl(url)
    }

    fun getFileUri(context: Context, path: String?): Uri {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val providerName = context.applicationContext.packageName + ".provider"
            FileProvider.getUriForFile(
                context,
                providerName,
                File(path)
            )
        } else {
            Uri.fromFile(File(path))
        }
    }

    /**
     * Reads the whole file as UTF-8 and closes it through use. An IOException, including a missing
     * file, prints the trace and returns null.
     */
    fun readFileText(path: String): String? = try {
        File(path).inputStream().bufferedReader().use { it.readText() }
    } catch (e: IOException) {
        e.printStackTrace()
        null
    }

    fun shareToInstagram(context: Context, path: String) {
        if (context.packageManager.getLaunchIntentForPackage("com.instagram.android") != null) {
            val share = Intent()
            share.action = Intent.ACTION_SEND
            share.setPackage("com.instagram.android")
            val fileExtension = getFileExtension(path)
            try {
                share.putExtra(Intent.EXTRA_STREAM, getFileUri(context, path))
                share.type = if (fileExtension == ".mp4") "video/*" else "image/jpeg"
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                context.startActivity(share)
            } catch (e: Exception) {
                val message = e.message
            }
        } else {
            // This branch is outside the try, so an ActivityNotFoundException from a device with
            // no store app reaches the caller.
            val defaultBrowser = Intent(Intent.ACTION_VIEW)
            defaultBrowser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            defaultBrowser.data = Uri.parse("market://details?id=" + "com.instagram.android")
            context.startActivity(defaultBrowser)
        }
    }

    /**
     * Returns the extension with its dot, or "" when the input has no dot. A dot in a directory
     * name counts too, so "dir.v2/file" gives ".v2/file".
     */
    fun getFileExtension(input: String): String {
        return if (input.contains(".")) {
            // Takes everything from the last dot, so "a.b.mp4" gives ".mp4".
            input.substring(input.lastIndexOf("."))
        } else ""
    }

    fun readClipItemText(context: Context, item: ClipData.Item): CharSequence {
        val text = item.text
        if (text != null) {
            return text
        }
        val uri = item.uri
        if (uri != null) {
            var `is`: FileInputStream? = null
            return try {
                val assetFileDescriptor =
                    context.contentResolver.openTypedAssetFileDescriptor(uri, "text/*", null)
                // A null descriptor throws NullPointerException here; neither catch clause handles
                // it, so it reaches the caller.
                `is` = assetFileDescriptor!!.createInputStream()
                val reader = InputStreamReader(
                    `is`, "UTF-8"
                )
                val out = StringBuilder(128)
                var read: Int
                val buffer = CharArray(8192)
                while (reader.read(buffer).also { read = it } > 0) {
                    out.appendRange(buffer, 0, read)
                }
                out.toString()
            } catch (e: FileNotFoundException) {
                uri.toString()
            } catch (e: IOException) {
                e.toString()
            } finally {
                try {
                    `is`?.close()
                } catch (ignored: IOException) {
                }
            }
        }
        val intent = item.intent
        return if (intent != null) {
            intent.toUri(Intent.URI_INTENT_SCHEME)
        } else {
            ""
        }
    }

    /**
     * Reads only the first item of the primary clip and converts it through readClipItemText. A
     * null context, an empty clipboard, a clip with no items or any exception gives null.
     */
    fun getClipboardText(context: Context?): String? {
        if (null == context) return null
        try {
            val mClipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val pr = mClipboardManager.primaryClip
            return if (pr != null) {
                val item = pr.getItemAt(0)
                if (item != null) {
                    val clip = readClipItemText(context, item)
                    clip.toString()
                } else {
                    null
                }
            } else {
                null
            }
        } catch (e: java.lang.Exception) {
            val message = e.message
        }
        return null
    }
    /**
     * Returns content URIs of images whose stored path contains pathInput, newest-modified first,
     * skipping files in deeper subfolders. For /sdcard/A, /sdcard/A/x.jpg matches and
     * /sdcard/A/b/x.jpg fits the NOT LIKE pattern and is left out. A directory missing on disk
     * gives an empty list without a query, and underscores or percent signs in the path act as
     * LIKE wildcards because they are not escaped.
     */
    fun queryImagePaths(context: Context, pathInput: String): List<Uri> {
        val uris = mutableListOf<Uri>()
        var filepath = pathInput
        var file = File(filepath)
        if(!file.exists()) return uris
        val projection = arrayOf(MediaStore.MediaColumns._ID)
        val orderBy = MediaStore.MediaColumns.DATE_MODIFIED + " DESC"
        val path_0 = "%" + file.path + "%"
        val path_1 = "%" + file.path + "/%/%"
        val selection: String = MediaStore.MediaColumns.DATA + " LIKE ? AND " +
                MediaStore.MediaColumns.DATA + " NOT LIKE ? "
        val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI

        context.contentResolver
            .query(
                uri,
                projection,
                selection,
                arrayOf(path_0, path_1),
                orderBy
            )?.use { cursor ->
                while (cursor.moveToNext()) {
                    val columnIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID)
                    val id = cursor.getLong(columnIndex)
                    // Each row id is appended to the collection URI to form the item URI that
                    // write and delete requests accept.
                    uris.add(ContentUris.withAppendedId(uri, id))
                }
            }
        return uris
    }
    /**
     * Runs the same query as queryImagePaths against the video collection. The Images _ID constant
     * names the same _id column used by video rows.
     */
    fun queryVideoPaths(context: Context, pathInput: String): List<Uri> {
        val uris = mutableListOf<Uri>()
        var filepath = pathInput
        var file = File(filepath)
        if(!file.exists()) return uris

        val projection = arrayOf(MediaStore.MediaColumns._ID)
        val orderBy = MediaStore.MediaColumns.DATE_MODIFIED + " DESC"
        val path_0 = "%" + file.path + "%"
        val path_1 = "%" + file.path + "/%/%"
        val selection: String = MediaStore.MediaColumns.DATA + " LIKE ? AND " +
                MediaStore.MediaColumns.DATA + " NOT LIKE ? "
        val uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI

        context.contentResolver
            .query(
                uri,
                projection,
                selection,
                arrayOf(path_0, path_1),
                orderBy
            )?.use { cursor ->
                while (cursor.moveToNext()) {
                    val columnIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID)
                    val id = cursor.getLong(columnIndex)
                    uris.add(ContentUris.withAppendedId(uri, id))
                }
            }

        return uris
    }
    /**
     * Root of the primary shared storage volume, used as the base for the app's photo and movie
     * folders.
     */
    fun externalStoragePath():String{
        return Environment.getExternalStorageDirectory().path
    }
    /**
     * Picks the MediaScanner.PHOTOS or MediaScanner.MOVIES folder under the storage root, creates
     * it when it is missing, and lists its direct children. mkdir creates only the last segment,
     * so a missing parent leaves the folder absent, and listFiles then returns null.
     */
    fun getAppStorageFiles(isImage: Boolean):Array<File>?{
       var folder = if(isImage) File(externalStoragePath(),
           MediaScanner.PHOTOS) else File(
           externalStoragePath(),MediaScanner.MOVIES)
        if (!folder.exists()) folder.mkdir()
        val listFiles: Array<File>? = folder.listFiles()

       return listFiles
    }
    /**
     * Merges both folders into MediaItem entries, flagged true for photos and false for movies,
     * then orders them by lastModified. A missing folder contributes nothing.
     */
    fun getSavedFiles(): List<MediaItem> {
        val mediaItems = mutableListOf<MediaItem>()
        getAppStorageFiles(true)?.let {
            for (file in it) {
                val modified = file.lastModified()
                val fileName = file.name
                val path = file.path
                mediaItems.add(MediaItem(modified, fileName, path, true))
            }
        }
        getAppStorageFiles(false)?.let {
            for (file in it) {
                val modified = file.lastModified()
                val fileName = file.name
                val path = file.path
                mediaItems.add(MediaItem(modified, fileName, path, false))
            }
        }
        if (mediaItems.count() > 1) {
            // Newest first
            mediaItems.sortWith(Comparator { lhs, rhs ->
                if (lhs.modified!! > rhs.modified!!) {
                    -1
                } else if (lhs.modified == rhs.modified) {
                    // Equal timestamps compare as 0, and sortWith is stable, so photos stay ahead
                    // of movies on ties.
                    0
                } else {
                    1
                }
            })
        }
        return mediaItems
    }
    /**
     * Tries name.ext, then name-1.ext, name-2.ext and so on, and returns the first path in
     * downloadDir that does not exist yet. For example, with a.mp4 and a-1.mp4 present, it returns
     * downloadDir/a-2.mp4. Pass fileExtension without its dot, since the dot is added here.
     */
    fun uniqueFilePath(downloadDir:String, fileName:String, fileExtension:String, index:Int):String{
        val result = if(index > 0)
            "$fileName-$index.$fileExtension"
        else "$fileName.$fileExtension"
        val newFile: File = File(downloadDir, result)
        return if (!newFile.exists()) downloadDir +"/"+ result
        else uniqueFilePath(downloadDir, fileName,fileExtension, index + 1);
    }
    /**
     * On the IO dispatcher, gathers MediaStore URIs for images directly in InstaDownload/Images
     * and videos directly in InstaDownload/Videos. When there is at least one, it asks for one
     * user write-consent request covering all of them. createWriteRequest exists from Android R,
     * so earlier versions, like an empty result, return null. The returned IntentSender has to be
     * launched by the caller before writes on those URIs are granted.
     */
    suspend fun buildMoveOldFileIntent(context: Context): IntentSender? {
        val uris = ArrayList<Uri>()
        var writeRequest: IntentSender? = null
        withContext(Dispatchers.IO) {
            val directoryImages = File(
                externalStoragePath(),
                "InstaDownload/Images"
            )
            uris.addAll(queryImagePaths(context, directoryImages.path))
            val directoryVideos = File(
                externalStoragePath(),
                "InstaDownload/Videos"
            )
            uris.addAll(queryVideoPaths(context, directoryVideos.path))
            if (uris.isNotEmpty()) {
                val intentSender = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    MediaStore.createWriteRequest(context.contentResolver, uris).intentSender
                } else {
                    null
                }
                if (intentSender != null) {
                    writeRequest = intentSender
                }
            }
        }
        return writeRequest
    }

    /**
     * Finds or creates a MediaStore row for the image file and returns a system delete-consent
     * request for it. Returns null when the file has no row and does not exist on disk.
     */
    @SuppressLint("Range")
    fun getImageDeleteIntent(context: Context, entity: File): IntentSender? {
        val uriList = mutableListOf<Uri>()
        val imagePath = entity.absolutePath;
        val cursor = context.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            arrayOf(MediaStore.Images.Media._ID), MediaStore.Images.Media.DATA + "=? ",
            arrayOf(imagePath), null
        )
        val uri: Uri? = when {
            // An existing MediaStore row for this exact path is preferred.
            cursor != null && cursor.moveToFirst() -> {
                val id: Int =
                    cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID))
                cursor.close()
                val baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                Uri.withAppendedPath(baseUri, "" + id)
            }
            // With no matching row but the file present, a row is created so that there is a URI
            // to delete. From Q, this new row sits in Pictures/<random UUID> under the file's
            // name.
            entity.exists() -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val MIME_TYPE_IMAGE = "image/jpg"
                    val resolver = context.contentResolver
                    // Image collection on the primary external storage volume.
                    val picCollection =
                        MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
                    val picDetail = ContentValues()
                    picDetail.put(MediaStore.Images.Media.DISPLAY_NAME, entity.name)
                    picDetail.put(MediaStore.Images.Media.MIME_TYPE, MIME_TYPE_IMAGE)
                    picDetail.put(
                        MediaStore.Images.Media.RELATIVE_PATH,
                        Environment.DIRECTORY_PICTURES + File.separator + UUID.randomUUID().toString()
                    )
                    // Adds the file to the media store
                    picDetail.put(MediaStore.Images.Media.IS_PENDING, 1)
                    // IS_PENDING 1 hides the row from other apps while it is set, and the update
                    // right after the insert clears it.
                    val imageUri = resolver.insert(picCollection, picDetail)
                    picDetail.clear()
                    picDetail.put(MediaStore.Images.Media.IS_PENDING, 0)
                    // Only the new row leaves the pending state.
                    imageUri?.let { resolver.update(it, picDetail, null, null) }
                    imageUri
                } else {
                    // Before Q, the row is created by pointing DATA at the existing file path.
                    val values = ContentValues()
                    values.put(MediaStore.MediaColumns.DATA, imagePath)
                    context.contentResolver.insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values
                    )
                }
            }
            else -> {
                null
            }
        }

        cursor?.close()
        return if (uri != null) {
            uriList.add(uri)
            // createDeleteRequest exists from Android R; the system shows the consent dialog when
            // the caller launches the sender.
            MediaStore.createDeleteRequest(context.contentResolver, uriList).intentSender
        } else null
    }
    /**
     * Same lookup, insert fallback and delete request as getImageDeleteIntent, run against the
     * video collection with MIME type video/mp4 and a random subfolder under Movies.
     */
    @SuppressLint("Range")
    fun getVideoDeleteIntent(context: Context, entity: File): IntentSender? {
        val uriList = mutableListOf<Uri>()
        val videoPath = entity.absolutePath;
        val cursor = context.contentResolver.query(
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            arrayOf(MediaStore.Video.Media._ID), MediaStore.Video.Media.DATA + "=? ",
            arrayOf(videoPath), null
        )
        val uri = when {
            cursor != null && cursor.moveToFirst() -> {
                val id =
                    cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID))
                cursor.close()
                val baseUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                Uri.withAppendedPath(baseUri, "" + id)
            }
            entity.exists() -> {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val MIME_TYPE_VIDEO = "video/mp4"
                    val resolver = context.contentResolver
                    // Video collection on the primary external storage volume.
                    val picCollection = MediaStore.Video.Media.getContentUri(
                        MediaStore.VOLUME_EXTERNAL_PRIMARY
                    )
                    val picDetail = ContentValues()

                    picDetail.put(MediaStore.Video.Media.DISPLAY_NAME, entity.name)
                    picDetail.put(MediaStore.Video.Media.MIME_TYPE, MIME_TYPE_VIDEO)
                    picDetail.put(
                        MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES +
                                File.separator + UUID.randomUUID().toString()
                    )
                    // Adds the file to the media store
                    picDetail.put(MediaStore.Video.Media.IS_PENDING, 1)
                    val imageUri = resolver.insert(picCollection, picDetail)
                    picDetail.clear()
                    picDetail.put(MediaStore.Video.Media.IS_PENDING, 0)
                    imageUri?.let { resolver.update(it, picDetail, null, null) }
                    imageUri

                }else {
                    val values = ContentValues()
                    values.put(MediaStore.MediaColumns.DATA, videoPath)
                    context.contentResolver.insert(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values
                    )
                }

            }
            else -> {
                null
            }
        }

        cursor?.close()
        return if (uri != null) {
            uriList.add(uri)
            MediaStore.createDeleteRequest(context.contentResolver, uriList).intentSender
        } else null
    }
    /**
     * Hashes the string's UTF-8 bytes and renders the 16-byte digest as 32 lowercase hex
     * characters. "%02x" prints a negative Byte in its unsigned form, so -1 gives "ff".
     */
    fun md5(inString: String): String {
        val md: MessageDigest = MessageDigest.getInstance("MD5")
        val array = md.digest(inString.toByteArray())
        return array.joinToString("") { "%02x".format(it) }
    }
    /**
     * Sets RELATIVE_PATH, with a trailing separator appended, on each URI so the media store moves
     * the file. Each failure, such as a missing write grant, is logged through ErrorLogger, and
     * the loop goes on to the next URI.
     */
    fun moveMediaToDirectory(context: Context, mediaMoveRequests:List<Uri>, destinationDirectory: String){
        val destinationFile = File(destinationDirectory)
        if(!destinationFile.exists()) destinationFile.mkdir()
        val value = ContentValues()
        // Add the media to the destination path
        value.put(MediaStore.MediaColumns.RELATIVE_PATH, destinationFile.toString() + File.separator)
        //Move the media
        for(mediaMoveRequest in mediaMoveRequests){
            try {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // From Android R, the three-argument update that takes a Bundle of extras is
                    // used. Older versions use the selection form.
                    context.contentResolver.update(mediaMoveRequest, value, null)
                }else{
                    context.contentResolver.update(mediaMoveRequest, value, null, null)
                }
            }catch (sec: Exception){
                ErrorLogger.getInstance().recordException(sec)
            }
        }
    }
}
