/*
 * Walks one login round trip through the app. A post link that needs login opens a bottom-sheet
 * notice; closing the notice starts nothing, while its login button starts InstLoginActivity. The
 * test then calls the login WebView's callbacks itself, gets the session cookie from the site with
 * a real HTTP post, and checks that the cookie is saved and that MainActivity is started with
 * LOGIN set. After that intent reaches the running main activity, the same link must resolve. The
 * site is closed in finally, so it is closed even when an assertion fails.
 */
package com.alsavel.instadownload

import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import app.download.LoginNoticeDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import mediasite.MediaSite
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.TestSupport

/** The login notice, the site's login page, and the post that needed login resolving after it. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    @After
    fun finish() = TestSupport.finishAll()

    @Test
    fun noticeLoginAndResolveAfterLogin() {
        TestSupport.acceptTerms()
        val site = MediaSite(TestSupport.mediaFile("photo.jpg", 3000), TestSupport.mediaFile("video.mp4", 5000))
        try {
            // The controller is kept, not just the activity, so that a new intent can be delivered
            // to it later.
            val main = TestSupport.startController(MainActivity::class.java)
            val activity = main.get()
            val b = activity.getDownloadFragment()!!.binding!!
            val fragments = activity.supportFragmentManager
            // Each call submits the link that needs login and returns the notice once it is
            // resumed and its sheet is fully expanded.
            fun notice(): LoginNoticeDialog {
                b.etLink.setText(site.loginPost)
                b.btnCheck.performClick()
                TestSupport.idleUntil { fragments.findFragmentByTag("login")?.isResumed == true }
                val notice = fragments.findFragmentByTag("login") as LoginNoticeDialog
                val sheet = (notice.dialog as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet)!!
                TestSupport.idleUntil { BottomSheetBehavior.from(sheet).state == BottomSheetBehavior.STATE_EXPANDED }
                return notice
            }
            // Closing the notice dismisses it and starts no activity.
            notice().binding!!.ivClose.performClick()
            TestSupport.idleUntil { fragments.findFragmentByTag("login") == null }
            assertEquals(null, shadowOf(activity).nextStartedActivity)
            // The login button also dismisses the notice, and it starts InstLoginActivity.
            notice().binding!!.flLoginInsta.performClick()
            TestSupport.idleUntil { fragments.findFragmentByTag("login") == null }
            val toLogin = shadowOf(activity).nextStartedActivity
            assertEquals(InstLoginActivity::class.java.name, toLogin.component!!.className)

            // The login screen is started with the exact intent the notice sent.
            val login = TestSupport.start(InstLoginActivity::class.java, toLogin)
            val webView = login.findViewById<WebView>(R.id.wvLogin)
            val web = shadowOf(webView)
            // The WebView opens the site's login page first.
            assertEquals(site.loginPage, web.lastLoadedUrl)
            // The login page itself has loaded: nothing is saved yet.
            web.webViewClient.onPageFinished(webView, web.lastLoadedUrl)
            assertFalse(TestSupport.prefs().contains("k_s_ck"))
            // The user sends the page's form: the site sets its cookie and goes on to its start page.
            val cookie = OkHttpClient.Builder().followRedirects(false).build()
                .newCall(Request.Builder().url(site.loginPage).post("".toRequestBody()).build()).execute().use { it.header("Set-Cookie") }
            // The cookie goes into the WebView cookie store for the site base, where the next
            // finished page can find it.
            CookieManager.getInstance().setCookie(site.base, cookie)
            // Finishing on the site's start page, not the login page, makes the app save the
            // cookie under k_s_ck, finish, and start MainActivity.
            web.webViewClient.onPageFinished(webView, site.base + "/")
            assertTrue(TestSupport.prefs().getString("k_s_ck", "")!!.startsWith(MediaSite.SESSION_COOKIE + "="))
            assertTrue(login.isFinishing)
            val back = shadowOf(login).nextStartedActivity
            assertEquals(MainActivity::class.java.name, back.component!!.className)
            assertEquals(1, back.getIntExtra("LOGIN", 0))

            // Moving off page 0 first shows that the returning intent brings the pager back to its
            // first page.
            activity.showPage(2)
            main.newIntent(back)
            assertEquals(0, activity.binding.viewPager.currentItem)
            // With the cookie saved, the same link now gives one result row.
            b.etLink.setText(site.loginPost)
            b.btnCheck.performClick()
            TestSupport.idleUntil { b.llResult.childCount == 1 }
        } finally {
            site.close()
        }
    }
}
