package app.download

import android.media.MediaScannerConnection
import android.view.View
import android.widget.Toast
import com.alsavel.instadownload.MainActivity
import com.alsavel.instadownload.R

/**
 * Runs on the UI thread once FileCopyListener has copied a photo of the answer (item position of
 * length) to path: the media store learns of the file, the row's save control is spent, the user
 * is told.
 */
class FileSavedRunnable(
    val fragment: DownloadFragment,
    val activity: MainActivity,
    val length: Long,
    val position: Int,
    val path: String
) : Runnable {
    override fun run() {
        MediaScannerConnection.scanFile(activity, arrayOf(path), null, null)
        // Every step is null-safe, so nothing is disabled when the view is gone or has no row at
        // position.
        fragment.binding?.llResult?.getChildAt(position)?.findViewById<View>(R.id.btnSave)?.isEnabled = false
        // position counts from 0, so the second of three items shows as 2 and 3.
        Toast.makeText(activity, activity.getString(R.string.dl_saved, position + 1, length), Toast.LENGTH_SHORT).show()
    }
}
