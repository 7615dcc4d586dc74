/*
 * Robolectric test of the saved-files page: it writes two photos and one video under the app's
 * external storage folders with fixed modification times, opens MainActivity on page 2, and reads
 * the rows through the holders() helper. It then checks order, the video icon and the one-time
 * media rescan, and each row action through the intents the activity starts: open, share, repost
 * with and without the site's app, and delete through a confirm dialog. Activities are finished
 * and files deleted in finally, so a failed assertion still removes them.
 */
package app.download

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.ads.AppUtils
import app.ui.downloads.RecentRCAdapter
import com.alsavel.instadownload.MainActivity
import com.alsavel.instadownload.R
import com.alsavel.instadownload.ShareActivity
import media.MediaScanner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaScannerConnection
import org.robolectric.shadows.ShadowToast
import testsupport.TestSupport
import java.io.File

/** The saved list shows the app's files newest first; open, share, repost and delete. */
@RunWith(RobolectricTestRunner::class)
class SavedListJobTest {
    @Test
    fun listsSavedFilesAndActsOnThem() {
        // Each file holds its own name and gets a fixed modified time, so the list order rests
        // only on these times: new 1.2e12, clip 1.1e12, old 1.0e12.
        fun saved(folder: String, name: String, modified: Long) = File(AppUtils.externalStoragePath(), "$folder/$name")
            .apply { parentFile!!.mkdirs(); writeText(name); setLastModified(modified) }
        val old = saved(MediaScanner.PHOTOS, "old.jpg", 1_000_000_000_000)
        val clip = saved(MediaScanner.MOVIES, "clip.mp4", 1_100_000_000_000)
        val new = saved(MediaScanner.PHOTOS, "new.jpg", 1_200_000_000_000)
        try {
            TestSupport.acceptTerms()
            val activity = TestSupport.start(MainActivity::class.java)
            activity.showPage(2)
            val list = activity.videoFragment!!.requireView().findViewById<RecyclerView>(R.id.list_downloaded)
            fun rows() = list.holders<RecentRCAdapter.ViewHolder>().map { it.binding }
            // The list fills after the activity starts, so the test polls until all three rows are
            // bound.
            TestSupport.idleUntil { rows().size == 3 }
            assertEquals(listOf("new.jpg", "clip.mp4", "old.jpg"), rows().map { it.tvFileName.text.toString() })
            // Only the mp4 row shows the video icon.
            assertEquals(listOf(View.GONE, View.VISIBLE, View.GONE), rows().map { it.isVideoIcon.visibility })
            // The saved files go to the media store once.
            assertTrue(TestSupport.prefs().getBoolean("Image_Rescan", false))
            // The rescan flag is set in prefs and every saved path went to the media scanner.
            assertTrue(ShadowMediaScannerConnection.getSavedPaths().containsAll(listOf(old.path, clip.path, new.path)))
            // The shadow queues each started intent and nextStartedActivity takes them in order,
            // so each action's intent is read right after its click.
            val started = shadowOf(activity)

            // Row 1 is clip.mp4, given the newest-first order.
            rows()[1].root.performClick()
            val open = started.nextStartedActivity
            // Opening a row starts ShareActivity with the file's path in the filePath extra.
            assertEquals(ComponentName(activity, ShareActivity::class.java) to clip.path, open.component to open.getStringExtra("filePath"))

            rows()[1].btnShare.performClick()
            // The started intent carries the actual send intent in EXTRA_INTENT, as a chooser
            // does.
            val share = started.nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            // The stream URI's authority is the package name plus .provider, followed by
            // external_files and the path under external storage.
            assertEquals(listOf(Intent.ACTION_SEND, "video/mp4", "content://${activity.packageName}.provider/external_files/${MediaScanner.MOVIES}/clip.mp4"),
                listOf(share.action, share.type, share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM).toString()))

            // Repost without the site's app opens its store page; with it installed, the file goes to it.
            rows()[0].btnRepost.performClick()
            // rows()[0] is new.jpg.
            val store = started.nextStartedActivity
            // The store page's id parameter names the site's package, which is reused below to
            // fake its install.
            val sitePackage = store.data!!.getQueryParameter("id")!!
            assertEquals(Intent.ACTION_VIEW to "market://details?id=$sitePackage", store.action to store.dataString)
            val siteApp = ComponentName(sitePackage, "$sitePackage.Main")
            // An activity with a MAIN and LAUNCHER filter makes the package manager see the site's
            // app as installed.
            shadowOf(activity.packageManager).addActivityIfNotPresent(siteApp)
            shadowOf(activity.packageManager).addIntentFilterForActivity(siteApp, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
            rows()[0].btnRepost.performClick()
            val repost = started.nextStartedActivity
            // With the app present, the send intent targets its package and carries the same URI
            // getFileUri gives for the file.
            assertEquals(listOf(Intent.ACTION_SEND, sitePackage, "image/jpeg", AppUtils.getFileUri(activity, new.path)),
                listOf(repost.action, repost.`package`, repost.type, repost.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)))

            // Delete asks in the item's wording; cancel keeps the file, OK deletes it and the list follows.
            fun ask(row: Int, message: Int): AlertDialog {
                rows()[row].btnDelete.performClick()
                // Checks the dialog's message against the given string resource, then returns the
                // dialog for a button press.
                return (ShadowDialog.getLatestDialog() as AlertDialog).also {
                    assertEquals(activity.getString(message), it.findViewById<TextView>(android.R.id.message)!!.text)
                }
            }
            // Cancelling on the video row comes first; the image row is confirmed after.
            ask(1, R.string.video_delete_message).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
            ask(0, R.string.image_delete_message).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            // Deletion finishes after the click, so the test polls until the file is gone.
            TestSupport.idleUntil { !new.exists() }
            assertTrue(clip.exists())
            assertEquals(activity.getString(R.string.success_delete), ShadowToast.getTextOfLatestToast())
            // The list reloads to the two remaining files, still newest first.
            TestSupport.idleUntil { rows().map { it.tvFileName.text.toString() } == listOf("clip.mp4", "old.jpg") }
        } finally {
            // Started activities are closed before their files are removed.
            TestSupport.finishAll()
            listOf(old, clip, new).forEach { it.delete() }
        }
    }
}
