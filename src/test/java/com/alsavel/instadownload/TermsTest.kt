/*
 * Drives MainActivity's terms screen under Robolectric, with a link already on the clipboard. Each
 * of the two clickable spans must open TermsActivity with its own tv extra and text. Accepting
 * without the checkbox only shows a toast, while accepting with it saves the flag, shows the
 * content with the clipboard link filled in, and lets a later start skip the terms.
 */
package com.alsavel.instadownload

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import app.listeners.AltTermsSpan
import app.listeners.TermsSpan
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testsupport.TestSupport

/** The terms screen, its two links, acceptance and the saved flag. */
@RunWith(RobolectricTestRunner::class)
class TermsTest {
    @After
    fun finish() = TestSupport.finishAll()

    @Test
    fun termsLinksAcceptanceAndNextStart() {
        val link = "https://example.invalid/p/ABC/"
        val clipboard = TestSupport.context().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The check after acceptance expects this link in the download page's field, so it goes on
        // the clipboard before the activity starts.
        clipboard.setPrimaryClip(ClipData.newPlainText("link", link))
        val activity = TestSupport.start(MainActivity::class.java)

        val text = activity.binding.tvTerms.text as Spanned
        for ((span, tv, textRes) in listOf(
            Triple(TermsSpan::class.java, 2, R.string.terms_of_use_text),
            Triple(AltTermsSpan::class.java, 1, R.string.privacy_policy_text)
        )) {
            // single() fails unless exactly one clickable span is of this class; Robolectric
            // records the activity the click starts instead of running it.
            text.getSpans(0, text.length, ClickableSpan::class.java).single { span.isInstance(it) }.onClick(activity.binding.tvTerms)
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals(TermsActivity::class.java.name, intent.component!!.className)
            // TermsSpan must send tv 2 and AltTermsSpan tv 1; 0 would mean the extra is missing.
            assertEquals(tv, intent.getIntExtra("tv", 0))
            val terms = TestSupport.start(TermsActivity::class.java, intent)
            assertEquals(activity.getString(textRes), terms.findViewById<TextView>(R.id.tv_terms_content).text.toString())
        }

        activity.binding.btnAccept.performClick()
        assertEquals(activity.getString(R.string.need_accept_msg), ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, activity.binding.termsLayout.visibility)

        activity.binding.cbAccept.isChecked = true
        activity.binding.btnAccept.performClick()
        // k_c_a is the same key TestSupport.acceptTerms writes.
        assertTrue(TestSupport.prefs().getBoolean("k_c_a", false))
        assertEquals(View.GONE, activity.binding.termsLayout.visibility)
        assertEquals(View.VISIBLE, activity.binding.contentLayout.visibility)
        // The download page took its data: the link waiting in the clipboard.
        assertEquals(link, activity.getDownloadFragment()!!.binding!!.etLink.text.toString())

        // A fresh MainActivity reads the saved flag and skips the terms; finishAll destroys every
        // activity started here.
        val next = TestSupport.start(MainActivity::class.java)
        assertEquals(View.GONE, next.binding.termsLayout.visibility)
        assertEquals(View.VISIBLE, next.binding.contentLayout.visibility)
    }
}
