package com.alsavel.instadownload

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebViewClient
import app.ads.AppUtils
import app.listeners.OpenMainActivityTask

/**
 * The site's login page in a WebView. The page is the "k_login_url" setting (MediaUrlResolver
 * sets it from the link that needed login; a run or a test may set it). Once the page has left the
 * login address with a cookie for it, the user is logged in: the cookie is saved ("k_s_ck") and
 * OpenMainActivityTask returns to MainActivity with "LOGIN" 1.
 */
class InstLoginActivity : Activity() {
    var loginUrl = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_inst_login)
        loginUrl = getSharedPreferences(packageName, Context.MODE_PRIVATE).getString("k_login_url", "")!!
        AppUtils.configureWebView(findViewById(R.id.wvLogin), LoginClient(), loginUrl)
    }

    inner class LoginClient : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String) {
            // Null when no cookie is set for this url.
            val cookie = CookieManager.getInstance().getCookie(url)
            // The query is cut off, so the login page with other parameters still counts as the
            // login page. isFinishing keeps a later page load from saving and returning a second
            // time.
            if (!url.startsWith(loginUrl.substringBefore('?')) && !cookie.isNullOrEmpty() && !isFinishing) {
                AppUtils.saveCookie(this@InstLoginActivity, cookie)
                OpenMainActivityTask(this@InstLoginActivity).run()
            }
        }
    }
}
