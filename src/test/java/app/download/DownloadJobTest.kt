/*
 * Runs downloads through DownloadController to real files under the app's external storage, and
 * pauses, resumes, deletes and retries them from the rows of the downloads page. A slow server
 * keeps one download running so later ones wait, and deleting that download lets them go on. row
 * finds a view holder by its file title, and waitRow polls until that row shows a given status.
 * The finally block clears finished entries, closes both servers, finishes the activities and
 * deletes the photo and movie folders, so a failed run leaves nothing behind.
 */
package app.download

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ads.AppUtils
import app.ui.downloads.DownloadAdapter.DownloadViewHolder
import app.ui.downloads.RecentRCAdapter
import com.alsavel.instadownload.MainActivity
import com.alsavel.instadownload.R
import download.DownloadController
import media.MediaScanner
import mediasite.MediaSite
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import testsupport.TestSupport
import java.io.File

/** Downloads run to real files with a row each; pause, resume, delete and retry from the rows. */
@RunWith(RobolectricTestRunner::class)
class DownloadJobTest {
    private lateinit var activity: MainActivity

    /**
     * The downloads lists live in videoFragment's view.
     */
    private fun view(id: Int): View = activity.videoFragment!!.requireView().findViewById(id)

    /**
     * Null when no holder shows that title, which the test also uses to see that a row has gone.
     */
    private fun row(file: String) = (view(R.id.list_downloading) as RecyclerView).holders<DownloadViewHolder>().firstOrNull { it.titleView.text == file }

    private fun waitRow(file: String, status: String): DownloadViewHolder {
        TestSupport.idleUntil { row(file)?.statusView?.text == status }
        return row(file)!!
    }

    /** Checks the link on the download page and presses its row's download control. */
    private fun downloadFromPage(link: String) {
        val page = activity.getDownloadFragment()!!.binding!!
        activity.showPage(1)
        page.etLink.setText(link)
        page.btnCheck.performClick()
        TestSupport.idleUntil { page.llResult.childCount > 0 }
        page.llResult.getChildAt(0).findViewById<View>(R.id.btnDownload).performClick()
        // The interstitial, then the downloads page.
        TestSupport.idleUntil { activity.binding.viewPager.currentItem == 1 }
    }

    @Test
    fun downloadsToFilesAndManagesThemFromTheirRows() {
        val photo = TestSupport.mediaFile("dl-photo.jpg", 3000)
        val video = TestSupport.mediaFile("dl-clip.mp4", 7000)
        val videoBytes = video.readBytes()
        val slow = SlowServer()
        val site = MediaSite(photo, video)
        val photos = File(AppUtils.externalStoragePath(), MediaScanner.PHOTOS)
        val movies = File(AppUtils.externalStoragePath(), MediaScanner.MOVIES)
        try {
            TestSupport.acceptTerms()
            activity = TestSupport.start(MainActivity::class.java)
            // A download that keeps running holds Fetch's one download slot; its row shows progress.
            DownloadController.get(activity).enqueueDownload("${slow.base}/slow", "slow", "slow", site.base, false)
            // The slow download is saved as slow.jpg in the photo folder and shows Pause while it
            // runs.
            assertEquals("Pause", waitRow("slow.jpg", "Downloading").actionButton.text)
            // Polls until the remaining time reads in the form "1 h 2 min 3 s left".
            TestSupport.idleUntil { row("slow.jpg")!!.remainingView.text.matches(Regex("\\d+ h \\d+ min \\d+ s left")) }
            assertEquals("0%", row("slow.jpg")!!.progressView.text)

            downloadFromPage(site.photoPost)
            // The app names the photo file itself, so the name is taken as the one entry in the
            // folder other than slow.jpg.
            val photoName = photos.list()!!.single { it != "slow.jpg" }
            // A waiting download is paused and then resumed, so it goes back to waiting for the
            // slot.
            waitRow(photoName, "Waiting").actionButton.performClick()
            val paused = waitRow(photoName, "Paused")
            assertEquals("Resume", paused.actionButton.text)
            paused.actionButton.performClick()
            video.delete() // missing at the site for now: the video's download fails
            downloadFromPage(site.videoPost)
            // single holds because the movie folder has only this download's file.
            val videoName = movies.list()!!.single()
            waitRow(videoName, "Waiting")

            // Deleting the running download asks first ("no" keeps it and its control) and frees the
            // slot: the resumed photo runs to its end and its row goes; then the video fails.
            val asked = row("slow.jpg")!!.cancelButton.apply { performClick() }
            (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
            TestSupport.idleUntil { !ShadowAlertDialog.getLatestDialog().isShowing }
            // Answering no leaves the cancel control enabled.
            assertEquals(true, asked.isEnabled)
            row("slow.jpg")!!.cancelButton.performClick()
            (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            // Answering yes removes the row and deletes the partial file.
            TestSupport.idleUntil { row("slow.jpg") == null && !File(photos, "slow.jpg").exists() }
            assertEquals("Retry", waitRow(videoName, "Error").actionButton.text)
            assertEquals(null, row(photoName))
            // The finished photo matches the source byte for byte.
            assertArrayEquals(photo.readBytes(), File(photos, photoName).readBytes())

            video.writeBytes(videoBytes)
            // With the bytes back at the site, Retry lets the video finish, and its row goes away.
            row(videoName)!!.actionButton.performClick()
            TestSupport.idleUntil { row(videoName) == null }
            assertArrayEquals(videoBytes, File(movies, videoName).readBytes())
            val saved = (view(R.id.list_downloaded) as RecyclerView).adapter as RecentRCAdapter
            // The video finished last and is listed first.
            TestSupport.idleUntil { saved.mediaList.map { it.fileName } == listOf(videoName, photoName) }
            // With no download left, the downloading section is hidden.
            assertEquals(View.GONE, view(R.id.layout_downloading).visibility)
        } finally {
            // Uses TestSupport.context because activity may be unset if the start failed.
            DownloadController.get(TestSupport.context()).removeFinished()
            site.close()
            slow.close()
            TestSupport.finishAll()
            photos.deleteRecursively()
            movies.deleteRecursively()
        }
    }
}
