/*
 * A Glide listener that copies a downloaded file into a photos folder under external storage, then
 * reports the saved path on the UI thread. onLoadFailed returns false, so Glide continues its
 * normal failure handling. onResourceReady returns true on both success and failure, so the target
 * never receives the resource.
 */
package app.download

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.alsavel.instadownload.MainActivity
import app.ads.AppUtils
import media.MediaScanner
import okio.buffer
import okio.sink
import okio.source
import java.io.File
import java.io.FileInputStream

class FileCopyListener(
    val fileName: String,
    timestamp: Long,
    val activity: MainActivity,
    val fragment: DownloadFragment,
    val length: Long,
    val position: Int
) : RequestListener<File> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any,
        target: Target<File>,
        isFirstResource: Boolean
    ): Boolean {
        return false
    }

    override fun onResourceReady(
        resource: File,
        model: Any,
        target: Target<File>,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        val newPath: String =
            AppUtils.externalStoragePath() + File.separator + MediaScanner.PHOTOS
        File(newPath).mkdirs()
        // The returned path is used both as the copy destination and as the path handed to
        // FileSavedRunnable.
        val newFile = AppUtils.uniqueFilePath(
            newPath,
            fileName, "jpg", 0
        )
        try {
            val oldFile = File(resource.path)
            // use closes both sink and source even if writeAll throws, and the whole cached file
            // is streamed across.
            File(newFile).sink().buffer().use { sink ->
                FileInputStream(oldFile).source().use { sink.writeAll(it) }
            }
        } catch (e: Exception) {
            // A failed copy leaves no partial file behind and is not reported as saved.
            File(newFile).delete()
            return true
        }
        System.currentTimeMillis()
        // The runnable is posted only after a complete copy, carrying the fragment, activity,
        // length, position and new path.
        activity.runOnUiThread(
            FileSavedRunnable(
                fragment, activity, length,
                position, newFile
            )
        )
        return true
    }
}
