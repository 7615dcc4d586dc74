/*
 * Moves images and videos found under the old InstaDownload folders into the MediaScanner photo
 * and movie locations, then records in shared preferences that the migration ran. The work runs in
 * one pass on the calling thread.
 */
package app.listeners

import android.content.Context
import android.os.Environment
import app.ads.AppUtils
import media.MediaScanner
import com.alsavel.instadownload.MainActivity
import java.io.File

class MigrateMediaCoroutine(private val activity: MainActivity) {

    fun run() {
        val context = activity.applicationContext
        var updated = false
        // for image file paths
        val oldImagePath = Environment.getExternalStorageDirectory().path + File.separator + "InstaDownload/Images"
        val imagePaths = AppUtils.queryImagePaths(context, oldImagePath)
        if (imagePaths.isNotEmpty()) {
            AppUtils.moveMediaToDirectory(context, imagePaths, MediaScanner.PHOTOS)
            updated = true
        }
        // for video paths
        val oldVideoPath = Environment.getExternalStorageDirectory().path + File.separator + "InstaDownload/Videos"
        val videoPaths = AppUtils.queryVideoPaths(context, oldVideoPath)
        if (videoPaths.isNotEmpty()) {
            AppUtils.moveMediaToDirectory(context, videoPaths, MediaScanner.MOVIES)
            updated = true
        }

        val preferences = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
        val editor = preferences.edit()
        // The flag is written even when nothing was found, so it marks that the check ran, not
        // that files moved; apply() saves it in the background.
        editor.putBoolean("k_c_mg1", true)
        editor.apply()
        if (updated) { // refresh the video fragment
            // This runs only if at least one list was non-empty, and it throws if videoFragment is
            // still null.
            activity.videoFragment!!.updateDataChanged()
        }
    }
}
