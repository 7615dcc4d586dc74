/*
 * Covers the rating prompt and the options dialog. The first test downloads one photo from a
 * MediaSite several times through DownloadController. It checks that exactly one RatingDialog
 * appears, that five stars close it and open the store listing, and that a later download asks
 * nothing. The other tests build the dialogs directly and check what each control writes to the
 * "show rating" preference and which activity, if any, it starts. The options test opens
 * SaveOptionsDialog from the options menu and follows the mail intent that its submit button
 * builds.
 */
package com.alsavel.instadownload

import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.RatingBar
import app.ads.AppUtils
import app.ads.MediaUrlResolver
import app.feedback.RatingDialog
import app.feedback.SaveOptionsDialog
import download.DownloadController
import media.MediaScanner
import mediasite.MediaSite
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testsupport.TestSupport
import java.io.File

/** The rating prompt after a download completes, its controls, and the options dialog. */
@RunWith(RobolectricTestRunner::class)
class RatingTest {
    @After
    fun finish() = TestSupport.finishAll()

    @Test
    fun promptShowsOnceAfterADownloadCompletes() {
        TestSupport.acceptTerms()
        val activity = TestSupport.start(MainActivity::class.java)
        MediaSite(TestSupport.mediaFile("r.jpg", 2048), TestSupport.mediaFile("r.mp4", 4096)).use { site ->
            val photo = MediaUrlResolver.resolve(site.photoPost, false, activity).allowedUrls!![0]
            val controller = DownloadController.get(activity)
            // Three downloads finish one after another: one prompt, and none left after its answer.
            for (n in 1..3) controller.enqueueDownload(photo, "rating", "rating$n", site.photoPost, false)
            val photos = File(AppUtils.externalStoragePath(), MediaScanner.PHOTOS)
            // Waiting for three saved photos and an empty download list ensures that every
            // completion has been handled.
            TestSupport.idleUntil { photos.list()?.size == 3 && controller.listener!!.downloads.isEmpty() }
            // single() fails if more than one prompt was shown.
            val dialog = ShadowDialog.getShownDialogs().filterIsInstance<RatingDialog>().single()
            // Setting five stars is the answer: every dialog closes, "show rating" becomes 2, and
            // the store page opens.
            dialog.findViewById<RatingBar>(R.id.rating_bar).rating = 5f
            assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing })
            assertEquals(2, TestSupport.prefs().getInt("show rating", 0))
            val store = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, store.action)
            assertTrue(store.dataString!!.startsWith("market://details?id="))

            // Answered: the next completed download asks nothing.
            ShadowDialog.reset()
            // After the reset, any dialog shown by this download would become the latest one.
            controller.enqueueDownload(photo, "rating", "rating", site.photoPost, false)
            TestSupport.idleUntil { controller.listener!!.downloads.isEmpty() }
            assertNull(ShadowDialog.getLatestDialog())
            // Clears the finished downloads from the controller.
            controller.removeFinished()
        }
    }

    @Test
    fun eachAnswerIsKept() {
        // The dialog is built directly, so the terms are not accepted first.
        val activity = TestSupport.start(MainActivity::class.java)
        // Later stores 2 and Never stores 1, and each click closes the dialog; the preference
        // carries across rounds, so each assertion sees the value written by its own button.
        for ((button, stored) in listOf(R.id.btn_later to 2, R.id.btn_never to 1)) {
            val dialog = RatingDialog(activity).apply { show() }
            dialog.findViewById<Button>(button).performClick()
            assertFalse(dialog.isShowing)
            assertEquals(stored, TestSupport.prefs().getInt("show rating", 0))
        }
        val dialog = RatingDialog(activity).apply { show() }
        // Two stars show a thank-you toast and store 2 but open no store page, unlike the five
        // stars above.
        dialog.findViewById<RatingBar>(R.id.rating_bar).rating = 2f
        assertEquals(activity.getString(R.string.thank_for_rating), ShadowToast.getTextOfLatestToast())
        assertEquals(2, TestSupport.prefs().getInt("show rating", 0))
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun optionsDialogHandsBothFieldsToItsListener() {
        val activity = TestSupport.start(MainActivity::class.java)
        // A RoboMenuItem with default fields is enough to open the options dialog.
        activity.onOptionsItemSelected(RoboMenuItem())
        val dialog = ShadowDialog.getLatestDialog() as SaveOptionsDialog
        // The first field's text ends the mail subject, and the second field becomes the body.
        dialog.findViewById<EditText>(R.id.et_first).setText("me@example.invalid")
        dialog.findViewById<EditText>(R.id.et_second).setText("Nice app")
        dialog.findViewById<Button>(R.id.btn_options_submit).performClick()
        assertFalse(dialog.isShowing)
        val mail = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT)!!.endsWith("me@example.invalid"))
        assertEquals("Nice app", mail.getStringExtra(Intent.EXTRA_TEXT))

        activity.onOptionsItemSelected(RoboMenuItem())
        val second = ShadowDialog.getLatestDialog() as SaveOptionsDialog
        // Cancel closes the dialog and sends nothing.
        second.findViewById<Button>(R.id.btn_options_cancel).performClick()
        assertFalse(second.isShowing)
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
