/*
 * Checks links on the download page against a local MediaSite. Pasted links show one row per media
 * item, and a check repeated before its answer arrives still shows one answer's rows. A login link
 * opens LoginNoticeDialog, a missing post gives a failure toast, and a blank link gives the
 * empty-link toast without any request. site.requested records the paths the server was asked for,
 * which shows what the page fetched. The second test maps link shapes to the mediaInfo prefix and
 * the row count.
 */
package app.download

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.ads.AppUtils
import com.alsavel.instadownload.MainActivity
import com.alsavel.instadownload.R
import media.MediaScanner
import mediasite.MediaSite
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testsupport.TestSupport
import java.io.File

/** A link pasted on the download page and checked shows its media, the login notice or a message. */
@RunWith(RobolectricTestRunner::class)
class DownloadPageTest {
    @After
    fun finish() = TestSupport.finishAll()

    @Test
    fun pastedLinksShowTheirRows() {
        TestSupport.acceptTerms()
        val photoFile = TestSupport.mediaFile("photo.jpg", 3000)
        val site = MediaSite(photoFile, TestSupport.mediaFile("video.mp4", 5000))
        val photos = File(AppUtils.externalStoragePath(), MediaScanner.PHOTOS)
        try {
            val activity = TestSupport.start(MainActivity::class.java)
            val page = activity.getDownloadFragment()!!
            val b = page.binding!!
            val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val photo = activity.getString(R.string.dl_photo)
            val video = activity.getString(R.string.dl_video)
            // Each pair holds a link and the expected row types in order; the album expects photo,
            // video, photo.
            for ((i, pair) in listOf(
                site.photoPost to listOf(photo), site.videoPost to listOf(video),
                site.albumPost to listOf(photo, video, photo), site.reel to listOf(video), site.storyById to listOf(photo)
            ).withIndex()) {
                val (link, rows) = pair
                clipboard.setPrimaryClip(ClipData.newPlainText("link", link))
                b.btnPaste.performClick()
                // Paste fills etLink from the clipboard's primary clip.
                assertTrue("link $i pasted", link == b.etLink.text.toString())
                b.btnCheck.performClick()
                if (i == 2) { // checked again before the answer came: the rows are one answer's, not two
                    b.btnCheck.performClick()
                    // Waits until the server has seen the album path twice.
                    TestSupport.idleUntil { site.requested.count { it == link.removePrefix(site.base) } == 2 }
                    // The sleep lets both answers land before the rows are counted.
                    Thread.sleep(200)
                }
                TestSupport.idleUntil { b.llResult.childCount > 0 }
                assertEquals("link $i", rows, (0 until b.llResult.childCount).map {
                    b.llResult.getChildAt(it).findViewById<TextView>(R.id.tvType).text.toString()
                })
                val thumbs = page.mediaInfo.thumbnails.map { it.removePrefix(site.base) }
                // Waits until every thumbnail is fetched, so those loads don't run into the next
                // link's check.
                TestSupport.idleUntil { site.requested.containsAll(thumbs) }
            }

            // The last row (the story's photo) saves straight to the photo folder; with no folder to
            // copy into, nothing is reported saved and the control stays.
            photos.parentFile!!.mkdirs()
            // A plain file where the photo folder should be stops the copy.
            photos.writeText("not a folder")
            // Row 0 is the story's single photo, the last link checked.
            b.llResult.getChildAt(0).findViewById<View>(R.id.btnSave).performClick()
            val media = page.mediaInfo.allowedUrls!![0].removePrefix(site.base)
            TestSupport.idleUntil { media in site.requested }
            // The sleep and idle let the failed save finish its main-thread work before the
            // asserts.
            Thread.sleep(300)
            shadowOf(Looper.getMainLooper()).idle()
            val save = b.llResult.getChildAt(0).findViewById<View>(R.id.btnSave)
            // Calling photos.delete inside the assert removes the blocking file, so the next save
            // can create the folder.
            assertTrue(ShadowToast.getTextOfLatestToast() != activity.getString(R.string.dl_saved, 1, 1) && save.isEnabled && photos.delete())
            save.performClick()
            // The dl_saved toast with 1 and 1 reports one of one items saved.
            TestSupport.idleUntil { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.dl_saved, 1, 1) }
            // After a successful save, the control is disabled.
            assertFalse(b.llResult.getChildAt(0).findViewById<View>(R.id.btnSave).isEnabled)
            assertArrayEquals(photoFile.readBytes(), photos.listFiles()!!.single().readBytes())

            b.etLink.setText(site.loginPost)
            b.btnCheck.performClick()
            TestSupport.idleUntil { activity.supportFragmentManager.findFragmentByTag("login") is LoginNoticeDialog }
            // A login link opens the dialog tagged "login" and adds no rows.
            assertEquals(0, b.llResult.childCount)

            b.etLink.setText(site.missingPost)
            b.btnCheck.performClick()
            TestSupport.idleUntil { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.dl_link_failed) }
            assertEquals(0, b.llResult.childCount)

            val asked = site.requested.size
            val before = page.mediaInfo
            b.etLink.setText("  ")
            b.btnCheck.performClick()
            // The empty-link toast is shown as soon as the button is clicked.
            assertEquals(activity.getString(R.string.dl_empty_link), ShadowToast.getTextOfLatestToast())
            Thread.sleep(200)
            // After 200 ms, mediaInfo is the same object and no new request was made.
            assertTrue(before === page.mediaInfo && asked == site.requested.size)
        } finally {
            site.close()
            photos.deleteRecursively()
        }
    }

    /**
     * CheckUrlCoroutine picks the branch from the link as written and MediaUrlResolver names the answer
     * after it: a story item by id (only with "_"; "&..." cut), a stories link (with or without "?"), a
     * reel (last segment longer than 11, only with "?", embed suffix cut), else a post.
     */
    @Test
    fun linkShapeChoosesTheBranch() {
        TestSupport.acceptTerms()
        val site = MediaSite(TestSupport.mediaFile("photo.jpg", 3000), TestSupport.mediaFile("video.mp4", 5000))
        try {
            val activity = TestSupport.start(MainActivity::class.java)
            val page = activity.getDownloadFragment()!!
            val b = page.binding!!
            // The id is the last path segment of the story link before its query.
            val id = site.story.substringBefore('?').substringAfterLast('/')
            val reel = site.reel.substringBefore('?')
            // In order: a story by id with "&x=1" added, the same link cut before "_", the story
            // with and without its query, the reel without its query, the reel with the suffix
            // decodeTaggedBase64 yields plus a query, and a plain word.
            val answers = listOf(
                site.storyById + "&x=1", site.storyById.substringBeforeLast('_'), site.story, site.story.substringBefore('?'),
                reel, reel.trimEnd('/') + AppUtils.decodeTaggedBase64("a1QL2VtYmVkLw==") + "?x=1", "hello"
            ).map { link ->
                val before = page.mediaInfo
                val toasts = ShadowToast.shownToastCount()
                b.etLink.setText(link)
                b.btnCheck.performClick()
                // Waits for a new mediaInfo, then for rows or a new toast, since a failed check
                // shows a toast and no rows.
                TestSupport.idleUntil { page.mediaInfo !== before && (b.llResult.childCount > 0 || ShadowToast.shownToastCount() > toasts) }
                page.mediaInfo.prefix to b.llResult.childCount
            }
            // Traced: the id link without "_" becomes post_someone with no rows, the reel without
            // "?" is named as a post, and only the reel with "?" becomes reel_.
            assertEquals(listOf(
                "item_$id" to 1, "post_someone" to 0, "story_$id" to 1, "story_$id" to 1,
                "post_REELPOST000001" to 1, "reel_REELPOST000001" to 1, "post_hello" to 0
            ), answers)
        } finally {
            site.close()
        }
    }
}
