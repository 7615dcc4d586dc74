/*
 * Robolectric tests of how DownloadAdapter turns fetch2 download reports into rows, how later
 * reports update or remove rows and notify a DownloadListener, how AppUtils picks a free file
 * name, and how DownloadController.removeFinished clears finished downloads. download() builds a
 * fake report whose id is forced to the given number, bound() creates and binds a holder for one
 * position, and Changes records listener callbacks in call order. The last test runs real
 * transfers against a SlowServer, polls the controller's group until states settle, and deletes
 * everything it made in finally.
 */
package app.download

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads.AppUtils
import app.ui.downloads.DownloadAdapter
import app.ui.downloads.DownloadListener
import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.Request
import com.tonyodev.fetch2.Status
import com.tonyodev.fetch2.database.DownloadInfo
import download.DownloadController
import media.MediaScanner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowMediaScannerConnection
import testsupport.TestSupport
import java.io.File

/** The rules the download rows and the saved files rest on. */
@RunWith(RobolectricTestRunner::class)
class DownloadRulesTest {
    /**
     * Application context from the test support; its cache dir is where every fake download's
     * target file points, so paths such as cacheDir/file1.jpg can be asserted.
     */
    private val context = TestSupport.context()

    /** A download report; rows go by download id. */
    private fun download(id: Int, status: Status): Download =
        DownloadInfo(Request("http://127.0.0.1/$id", "${context.cacheDir}/file$id.jpg"), "t", 0).apply { setStatus(status) }
            .let { object : Download by it { override fun getId() = id } }

    /**
     * Labels each callback and appends it to reported, so a test checks both which notices came
     * and their order: updateEmptyView shows as rows, updateDataChanged as saved list.
     */
    private class Changes : DownloadListener {
        var reported = listOf<String>()
        override fun updateDataChanged() { reported += "saved list" }
        override fun updateEmptyView() { reported += "rows" }
    }

    /**
     * The holder gets a bare FrameLayout as parent and view type 0, then is bound at the position,
     * so assertions read the views as the adapter filled them.
     */
    private fun bound(adapter: DownloadAdapter, position: Int) =
        (adapter.onCreateViewHolder(FrameLayout(context), 0) as DownloadAdapter.DownloadViewHolder).also { adapter.onBindViewHolder(it, position) }

    @Test
    fun rowsShowEachStatusWithItsAction() {
        val adapter = DownloadAdapter(context, Changes())
        // status to (row text, action label; null: no action)
        val rows = mapOf(Status.NONE to ("Not Queued" to null), Status.QUEUED to ("Waiting" to "Pause"),
            Status.DOWNLOADING to ("Downloading" to "Pause"), Status.PAUSED to ("Paused" to "Resume"),
            Status.CANCELLED to ("Unknown" to null), Status.FAILED to ("Error" to "Retry"),
            Status.REMOVED to ("Removed" to null), Status.ADDED to ("Unknown" to "Download"))
        // Each status gets its map index as id, and mapOf keeps insertion order, so position i is
        // expected to show the i-th status.
        rows.keys.forEachIndexed { i, status -> adapter.upsertDownload(download(i, status)) }
        rows.values.forEachIndexed { i, (text, action) ->
            val row = bound(adapter, i)
            // A label counts as an action only if the button has a click listener; otherwise it
            // becomes null, so NONE, CANCELLED and REMOVED must leave the button without one
            // whatever text it shows.
            assertEquals(text to action, row.statusView.text to row.actionButton.text.takeIf { row.actionButton.hasOnClickListeners() })
        }
    }

    @Test
    fun reportsUpdateOrRemoveRows() {
        val changes = Changes()
        val adapter = DownloadAdapter(context, changes)
        // Records the start position of each removal, which shows where a row sat at the moment it
        // went.
        val removed = mutableListOf<Int>()
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) { removed += positionStart }
        })
        (1..4).forEach { adapter.upsertDownload(download(it, Status.DOWNLOADING)) }
        // Position 3 is the fourth row, id 4; the dialog must act on that download even after row
        // 1 leaves and id 4 moves up.
        bound(adapter, 3).cancelButton.performClick() // row 4's delete dialog opens before row 1 completes

        // Completion: the file goes to the media scanner, the row goes, the rows and the saved list reload.
        adapter.updateProgress(download(1, Status.COMPLETED), -1)
        // The shadow records every path handed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains("${context.cacheDir}/file1.jpg"))
        assertEquals(listOf("rows", "saved list"), changes.reported)
        // The confirmed delete removes row 4 where it is now.
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs pending main-thread tasks, so whatever the confirmed delete queued is done before
        // the next reports.
        shadowOf(Looper.getMainLooper()).idle()
        // Deleted (ordinal 8): the row goes without a completion; removed (7) and unknown ids change nothing.
        adapter.updateProgress(download(2, Status.DELETED), -1)
        adapter.updateProgress(download(3, Status.REMOVED), -1)
        adapter.updateProgress(download(9, Status.COMPLETED), -1)
        // Trace: rows 1..4 lose id 1 at 0, giving [2,3,4]; the confirmed delete takes id 4 at 2,
        // giving [2,3]; the DELETED id 2 goes at 0, leaving only 3.
        assertEquals(listOf(0, 2, 0), removed)
        // After the completion, the later removals add just one more rows notice and no second
        // saved list reload.
        assertEquals(listOf("rows", "saved list", "rows"), changes.reported)
        // The REMOVED report for id 3 left its row and status untouched.
        assertEquals(listOf(3 to Status.DOWNLOADING), adapter.downloads.map { it.id to it.download!!.status })

        // Time left, from a progress report's eta.
        mapOf(3725000L to "1 h 2 min 5 s left", 125000L to "2 min 5 s left", 5000L to "5 s left", -1L to "", -7L to "").forEach { (eta, text) ->
            adapter.updateProgress(download(3, Status.DOWNLOADING), eta)
            // eta is in milliseconds: 3725000 is 3725 s, that is 1 h 2 min 5 s; zero leading units
            // are left out, as 125000 shows no hours, and any negative eta gives empty text.
            assertEquals(text, bound(adapter, 0).remainingView.text)
        }
    }

    @Test
    fun aDoneRowThatReachesTheListFinishesOnce() {
        // A short download can end before its enqueue callback adds the row.
        val changes = Changes()
        val adapter = DownloadAdapter(context, changes)
        // A real activity hosts a laid-out RecyclerView here, so binds come from layout passes,
        // not from bound().
        val screen = Robolectric.buildActivity(Activity::class.java).setup().get()
        screen.setContentView(RecyclerView(screen).apply { layoutManager = LinearLayoutManager(screen); this.adapter = adapter })
        // The row arrives already COMPLETED, with no earlier report for its id.
        adapter.upsertDownload(download(1, Status.COMPLETED))
        // Each bind of a done row used to post a refresh that bound it again, without end.
        repeat(50) { if (adapter.downloads.isNotEmpty()) shadowOf(Looper.getMainLooper()).runOneTask() }
        // The done row finishes once: one rows notice, one saved list notice, and the list ends
        // empty.
        assertEquals(listOf("rows", "saved list") to 0, changes.reported to adapter.downloads.size)
    }

    @Test
    fun freeFileNames() {
        val dir = File(context.cacheDir, "names").apply { mkdirs() }
        // With nothing on disk the name is used as given, joined to the folder with a slash.
        assertEquals("$dir/a.jpg", AppUtils.uniqueFilePath(dir.path, "a", "jpg", 0))
        listOf("a.jpg", "a-1.jpg").forEach { File(dir, it).createNewFile() }
        // a.jpg and a-1.jpg are taken, so the counter goes on to -2.
        assertEquals("$dir/a-2.jpg", AppUtils.uniqueFilePath(dir.path, "a", "jpg", 0))
        // Only the same extension collides: a.mp4 is free though a.jpg exists.
        assertEquals("$dir/a.mp4", AppUtils.uniqueFilePath(dir.path, "a", "mp4", 0))
        dir.deleteRecursively()
    }

    @Test
    fun removeFinishedKeepsDownloadsUnderWay() {
        val controller = DownloadController.get(context)
        SlowServer().use { server ->
            fun group(): Map<Int, Pair<String, Status>> {
                var result = mapOf<Int, Pair<String, Status>>()
                controller.fetcher.getDownloadsInGroup(controller.groupId) { list ->
                    result = list.filter { it.url.startsWith(server.base) }.associate { it.id to (File(it.file).name to it.status) }
                }
                // Lets a callback posted to the main thread run before result is read.
                shadowOf(Looper.getMainLooper()).idle()
                return result
            }
            try {
                controller.enqueueDownload("${server.base}/done", "t", "done", "https://page/1", false)
                controller.enqueueDownload("${server.base}/missing", "t", "missing", "https://page/2", false)
                // The 404 must have failed the second download before the slow one is queued.
                TestSupport.idleUntil { ("missing.jpg" to Status.FAILED) in group().values }
                controller.enqueueDownload("${server.base}/slow", "t", "slow", "https://page/3", false)
                // Three recorded Referers mean all three requests reached the server, so the
                // Referer check below sees each one.
                TestSupport.idleUntil { ("slow.jpg" to Status.DOWNLOADING) in group().values && server.referers.size == 3 }
                // At this point one download is done, one failed and one still streaming.
                controller.removeFinished()
                // Only the completed entry leaves the group; the failed and running ones stay.
                assertEquals(setOf("missing.jpg" to Status.FAILED, "slow.jpg" to Status.DOWNLOADING), group().values.toSet())
                // The completed file was saved as its name plus .jpg under the photos folder of
                // external storage, and removing the entry left that file in place.
                assertTrue(File(AppUtils.externalStoragePath(), "${MediaScanner.PHOTOS}/done.jpg").exists())
                // Each request carries its page as the Referer.
                assertEquals(listOf("https://page/1", "https://page/2", "https://page/3"), server.referers)
            } finally {
                // Deletes every remaining entry of this server so the wait below can see an empty
                // group.
                group().keys.forEach { controller.fetcher.delete(it) }
                TestSupport.idleUntil { group().isEmpty() }
                File(AppUtils.externalStoragePath(), MediaScanner.PHOTOS).deleteRecursively()
            }
        }
    }
}
