/*
 * Checks the one-time move of media out of the app's old storage folders. OldMediaStore is
 * registered under the media store's authority, so the app's queries, write request and updates
 * all reach it and are recorded. The test creates the old folders, allows the move in the dialog,
 * and answers the resulting intent-sender request first with RESULT_OK and then with
 * RESULT_CANCELED. After the OK it waits for the k_c_mg1 flag and compares where each item went;
 * after the refusal it checks the toast that explains why permission is needed.
 */
package com.alsavel.instadownload

import android.app.Activity
import android.app.PendingIntent
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import androidx.appcompat.app.AlertDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testsupport.TestSupport
import java.io.File

/** On Android 11 and later, media in the old folders is moved once the user allows it. */
@RunWith(RobolectricTestRunner::class)
class MediaMoveTest {
    @After
    fun finish() = TestSupport.finishAll()

    @Test
    fun allowedRequestMovesTheOldMediaAndARefusalExplains() {
        // Registering under MediaStore.AUTHORITY sends every media-store call the app makes to
        // this provider.
        val provider = Robolectric.setupContentProvider(OldMediaStore::class.java, MediaStore.AUTHORITY)
        // The old folders are created on external storage before the activity starts, so they
        // exist when its start-up check runs.
        for (folder in listOf("InstaDownload/Images", "InstaDownload/Videos")) {
            File(Environment.getExternalStorageDirectory(), folder).mkdirs()
        }
        TestSupport.acceptTerms()
        val activity = TestSupport.start(MainActivity::class.java)
        TestSupport.idleUntil { ShadowDialog.getLatestDialog() is AlertDialog }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Allowing the move makes the app launch an intent sender, which the activity's shadow
        // records.
        TestSupport.idleUntil { shadowOf(activity).lastIntentSenderRequest != null }
        val request = shadowOf(activity).lastIntentSenderRequest
        // The launched sender is the write request returned by the provider's call.
        assertEquals(provider.writeRequest!!.intentSender, request.intentSender)

        // RESULT_OK for that request code lets the move run, and k_c_mg1 turns true once it is
        // done.
        shadowOf(activity).callOnActivityResult(request.requestCode, Activity.RESULT_OK, null)
        TestSupport.idleUntil { TestSupport.prefs().getBoolean("k_c_mg1", false) }
        // Image 1 goes to Pictures/InstaDownload/ and video 2 goes to Movies/InstaDownload/, with
        // one update each.
        assertEquals(
            mapOf("images/1" to "Pictures/InstaDownload/", "video/2" to "Movies/InstaDownload/"),
            provider.moved
        )

        // A refusal for the same request code shows the explaining toast.
        shadowOf(activity).callOnActivityResult(request.requestCode, Activity.RESULT_CANCELED, null)
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("We need your permission"))
    }

    /** The media store, holding one image and one video in the app's old folders. */
    class OldMediaStore : ContentProvider() {
        /**
         * Set by call() and read back by the test to compare intent senders.
         */
        var writeRequest: PendingIntent? = null
        /**
         * Maps type/id, such as images/1, to the relative path requested by the update.
         */
        val moved = mutableMapOf<String, String>()

        override fun onCreate() = true

        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?): Cursor {
            // Returns a cursor with only an id column: for a URI with a video segment, row 2 when
            // the first selection argument names InstaDownload/Videos; otherwise row 1 when it
            // names InstaDownload/Images; in any other case no rows.
            val cursor = MatrixCursor(arrayOf(MediaStore.MediaColumns._ID))
            val video = uri.pathSegments.contains("video")
            if (args!![0].contains(if (video) "InstaDownload/Videos" else "InstaDownload/Images")) cursor.addRow(arrayOf(if (video) 2L else 1L))
            return cursor
        }

        override fun call(method: String, arg: String?, extras: Bundle?): Bundle {
            // Any call, whatever its method, answers with a new immutable PendingIntent under
            // "result" and keeps it in writeRequest.
            writeRequest = PendingIntent.getActivity(context, 0, Intent(), PendingIntent.FLAG_IMMUTABLE)
            return Bundle().apply { putParcelable("result", writeRequest) }
        }

        override fun update(uri: Uri, values: ContentValues?, extras: Bundle?): Int {
            moved[uri.pathSegments[uri.pathSegments.size - 3] + "/" + uri.lastPathSegment] = values!!.getAsString(MediaStore.MediaColumns.RELATIVE_PATH)
            return 1
        }

        /**
         * The selection form of update goes through the bundle form, so either path records the
         * move.
         */
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = update(uri, values, null as Bundle?)
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    }
}
