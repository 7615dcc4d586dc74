/*
 * Hosts three pages in a view pager and keeps them behind the terms screen. onCreate reads the
 * stored acceptance and either shows the terms or runs onTermsAccepted, then starts background
 * start-up work and connects billing. The preferences named after the package hold the shared
 * state: terms acceptance, the media-move flag, the rating answer and the premium flag. The
 * download and saved fragments are kept in fields so that result callbacks, showPage and
 * continueAfterAdCheck can reach them. BillingManager's listener enables the premium button once
 * product details arrive and writes the premium flag from purchases.
 */
package com.alsavel.instadownload

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.net.Uri
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.ads.AppUtils
import app.download.DownloadFragment
import app.download.ExitFragment
import app.download.GuideFragment
import app.download.RecentFragment
import app.download.loadMoreAppsCoroutine
import app.feedback.RatingDialog
import app.feedback.SaveOptionsDialog
import app.listeners.ActionRunnable
import app.listeners.ActivityResultHandler
import app.listeners.AltTermsSpan
import app.listeners.ClickHandler
import app.listeners.DismissOnlyListener
import app.listeners.FetchAdsTypeCoroutine
import app.listeners.FinishActivityListener
import app.listeners.HideProgressRunnable
import app.listeners.IntentSenderDialogListener
import app.listeners.NotAcceptedToastListener
import app.listeners.OpenAppSettingsListener
import app.listeners.TermsSpan
import app.ui.downloads.PagerAdapter
import app.listeners.PurchaseClickListener
import billing.BillingManager
import billing.PurchasesUpdateHandler
import billing.SkuDetailsQueryTask
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import databinding.ActivityBinding
import download.DownloadController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The launcher: the terms screen until they are accepted ("k_c_a"), then the pages (download,
 * saved and downloading, guide) with the start-up checks, ads and the premium purchase.
 */
class MainActivity : AppCompatActivity() {
    /**
     * lateinit and assigned in onCreate after the launchers are registered; reading it any earlier
     * throws.
     */
    lateinit var binding: ActivityBinding

    /**
     * JvmField exposes this to Java code as a plain field rather than through accessors.
     */
    @JvmField
    var termsAccepted = false

    var premiumMode = false

    lateinit var billingManager: BillingManager

    /**
     * Registered in onCreate because result launchers must be registered before the activity
     * starts; their results go to ActivityResultHandler.
     */
    lateinit var intentSenderLauncher: ActivityResultLauncher<IntentSenderRequest>

    /**
     * When a delete request returns, the saved list is refreshed whatever the result.
     */
    lateinit var deleteRequestLauncher: ActivityResultLauncher<IntentSenderRequest>

    var videoFragment: RecentFragment? = null

    private var downloadFragment: DownloadFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intentSenderLauncher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult(), ActivityResultHandler(this))
        deleteRequestLauncher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {
            videoFragment?.updateDataChanged()
        }
        binding = ActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val download = DownloadFragment()
        val recent = RecentFragment()
        // The fragments are kept so that showPage, continueAfterAdCheck and the result callbacks
        // can reach these instances without querying the pager.
        downloadFragment = download
        videoFragment = recent
        // With a limit of 2 and three pages, every page stays within reach of any other, so all
        // three stay created while tabs are switched.
        binding.viewPager.offscreenPageLimit = 2
        binding.viewPager.adapter = PagerAdapter(supportFragmentManager, listOf<Fragment>(download, recent, GuideFragment()))
        binding.tabDownload.setOnClickListener { showPage(1) }
        binding.tabSaved.setOnClickListener { showPage(2) }
        binding.tabGuide.setOnClickListener { showPage(3) }

        termsAccepted = getSharedPreferences(packageName, Context.MODE_PRIVATE).getBoolean("k_c_a", false)
        if (termsAccepted) {
            binding.contentLayout.visibility = View.VISIBLE
            onTermsAccepted()
        } else {
            showTerms()
        }

        // Start-up checks off the main thread: the maker's ad settings and the more-apps list.
        val appContext = applicationContext
        // This scope is not tied to the activity, so the work is not cancelled when the activity
        // is destroyed. The two steps run in order, with the ad settings first.
        CoroutineScope(Dispatchers.IO).launch {
            FetchAdsTypeCoroutine(this@MainActivity, appContext).run()
            loadMoreAppsCoroutine(appContext)
        }
        DownloadController.get(this).removeFinished()
        billingManager = BillingManager(this, PremiumListener(this))
        billingManager.executeWhenReady(ActionRunnable(billingManager, 1))
        // The launching intent is checked as well, since a return from the login page may create a
        // new activity instead of reaching onNewIntent.
        handleLogin(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleLogin(intent)
    }

    /** Back from the login page: the download page, where the link can now be checked again. */
    private fun handleLogin(intent: Intent?) {
        // A null intent or a missing extra gives 0, and nothing happens. Before the terms are
        // accepted, the pages are hidden, so the jump is skipped.
        if (intent?.getIntExtra("LOGIN", 0) == 1 && termsAccepted) {
            showPage(1)
        }
    }

    /** The pages stay laid out (invisible) under the terms, so the download page can take its data. */
    private fun showTerms() {
        binding.termsLayout.visibility = View.VISIBLE
        binding.contentLayout.visibility = View.INVISIBLE
        val terms = getString(R.string.terms_agreement)
        val text = SpannableString(terms)
        val termsLink = getString(R.string.terms_of_use_link)
        val privacyLink = getString(R.string.privacy_policy_link)
        // Each span covers the first occurrence of the link text inside the agreement. For
        // example, a link found at index 20 that is 12 characters long spans 20 to 32. If the link
        // text is absent, indexOf gives -1 and setSpan rejects the range.
        text.setSpan(TermsSpan(this), terms.indexOf(termsLink), terms.indexOf(termsLink) + termsLink.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        text.setSpan(AltTermsSpan(this), terms.indexOf(privacyLink), terms.indexOf(privacyLink) + privacyLink.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.tvTerms.text = text
        // Without a LinkMovementMethod, the clickable spans in a TextView receive no taps.
        binding.tvTerms.movementMethod = LinkMovementMethod.getInstance()
        // Until the box is checked, the accept button keeps the not-accepted listener. Each change
        // of the box swaps the listener, so unchecking the box brings the not-accepted listener
        // back.
        binding.btnAccept.setOnClickListener(NotAcceptedToastListener(this))
        binding.cbAccept.setOnCheckedChangeListener { _, checked ->
            binding.btnAccept.setOnClickListener(if (checked) ClickHandler(this, binding, 0) else NotAcceptedToastListener(this))
        }
    }

    /** The content is showing: the ad card, the storage checks and the media move. */
    fun onTermsAccepted() {
        binding.progressBar.visibility = View.VISIBLE
        // The hide is posted, so it runs only after the main thread finishes its current work.
        binding.progressBar.post(HideProgressRunnable(this))
        // Storage permission is requested only below API level 33 (TIRAMISU), and write access is
        // requested together with read access.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
        ) {
            requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), STORAGE_REQUEST)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R &&
            !getSharedPreferences(packageName, Context.MODE_PRIVATE).getBoolean("k_c_mg1", false)
        ) {
            // Launched on the main dispatcher because the dialog is shown from there. A null
            // sender or a finishing activity skips the dialog.
            CoroutineScope(Dispatchers.Main).launch {
                val intentSender = AppUtils.buildMoveOldFileIntent(this@MainActivity)
                if (intentSender != null && !isFinishing) {
                    AlertDialog.Builder(this@MainActivity)
                        .setMessage(R.string.move_media_message)
                        .setPositiveButton(R.string.allow, IntentSenderDialogListener(intentSender, this@MainActivity))
                        .setNegativeButton(R.string.cancel, DismissOnlyListener.INSTANCE)
                        .show()
                }
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Any result that is not granted leads to a dialog that cannot be cancelled. An empty
        // grantResults makes any() false, so that case refreshes the saved list as if the
        // permission were granted.
        if (requestCode == STORAGE_REQUEST && grantResults.any { it != PackageManager.PERMISSION_GRANTED } && !isFinishing) {
            AlertDialog.Builder(this)
                .setMessage(R.string.storage_permission_message)
                .setPositiveButton(R.string.open_settings, OpenAppSettingsListener(this))
                .setNegativeButton(R.string.cancel, FinishActivityListener(this))
                .setCancelable(false)
                .show()
        } else if (requestCode == STORAGE_REQUEST) {
            videoFragment?.updateDataChanged()
        }
    }

    /** The native ad check of the download page ended without an ad: its loading card goes. */
    fun continueAfterAdCheck() {
        // Returns quietly while the download page or its view binding does not exist yet.
        val container = downloadFragment?.binding?.adContainer ?: return
        container.removeAllViews()
        container.visibility = View.GONE
    }

    fun getDownloadFragment(): DownloadFragment? = downloadFragment

    /** Pages are numbered from 1: the download page, the saved list, the guide. */
    fun showPage(page: Int) {
        // Page 1 maps to pager index 0, and page 3 to index 2.
        binding.viewPager.currentItem = page - 1
        // The saved list brought to the front is refreshed (ActionRunnable's RecentFragment kind).
        if (page == 2) videoFragment?.let { binding.viewPager.post(ActionRunnable(it, 2)) }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menu.add(R.string.feedback)
        return true
    }

    /** Feedback: the two fields of SaveOptionsDialog go into a mail the user sends. */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The first field follows the feedback title in the subject, and the second field is the
        // body. A SENDTO intent with a mailto: URI is answered only by mail apps.
        SaveOptionsDialog(this) { email, message ->
            val mail = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback) + " - " + email)
                .putExtra(Intent.EXTRA_TEXT, message)
            // With no mail app installed, startActivity throws; the exception is caught, so the
            // tap does nothing instead of crashing the app.
            try {
                startActivity(mail)
            } catch (e: Exception) {
                e.localizedMessage
            }
        }.show()
        return true
    }

    /** The rating prompt on screen, if any: one prompt at a time. */
    private var ratingDialog: RatingDialog? = null

    /** After a download completes, once, while the user has not answered the rating prompt. */
    fun showRatingIfNeeded() {
        val answered = getSharedPreferences(packageName, Context.MODE_PRIVATE).getInt("show rating", 0)
        // isShowing != true also holds when no dialog has been made yet, so the first call shows
        // one, while a prompt still on screen blocks a second one.
        if (answered == 0 && ratingDialog?.isShowing != true && !isFinishing && !isDestroyed) {
            ratingDialog = RatingDialog(this).apply { show() }
        }
    }

    fun isPremium(): Boolean =
        getSharedPreferences(packageName, Context.MODE_PRIVATE).getBoolean("downloader_premium", false)

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back leaves the screen normally while the terms cover the content or while the exit
        // sheet is already open. Otherwise, back opens the exit sheet instead of leaving.
        if (binding.contentLayout.visibility != View.VISIBLE || supportFragmentManager.findFragmentByTag(EXIT_TAG) != null) {
            super.onBackPressed()
        } else {
            ExitFragment().show(supportFragmentManager, EXIT_TAG)
        }
    }

    override fun onResume() {
        super.onResume()
        // The store's answer replaces the purchases held (PurchasesUpdateHandler).
        billingManager.executeWhenReady {
            // Purchases are queried on every resume. If billingClient is null, the query is
            // skipped without notice.
            billingManager.billingClient?.queryPurchasesAsync("inapp") { result, purchases ->
                PurchasesUpdateHandler(System.currentTimeMillis(), billingManager).onPurchasesResponse(result, purchases)
            }
        }
    }

    /**
     * Billing answers. Only purchases whose signature verifies reach onPurchasesUpdated
     * (BillingManager.processPurchases), so "downloader_premium" is written from those alone.
     */
    class PremiumListener(private val activity: MainActivity) : BillingManager.BillingListener {
        override fun onConnected() {
            val manager = activity.billingManager
            // Only an OK answer with at least one product enables the button, which is bound to
            // the first entry, the one product requested.
            manager.executeWhenReady(SkuDetailsQueryTask(listOf(PREMIUM_SKU), manager, d3.b_2 { result, details ->
                if (result.responseCode == BillingClient.BillingResponseCode.OK && !details.isNullOrEmpty()) {
                    activity.binding.btnPremium.isEnabled = true
                    activity.binding.btnPremium.setOnClickListener(PurchaseClickListener(activity, details[0]))
                }
            }))
        }

        override fun onPurchasesUpdated(purchases: List<Purchase>) {
            // The flag is only ever set to true here; a list without the premium product leaves it
            // unchanged.
            if (purchases.any { PREMIUM_SKU in it.skus }) {
                activity.getSharedPreferences(activity.packageName, Context.MODE_PRIVATE).edit()
                    .putBoolean("downloader_premium", true).apply()
            }
        }

        override fun onPurchasePending() {
            Toast.makeText(activity, R.string.purchase_pending, Toast.LENGTH_SHORT).show()
        }

        override fun onDisconnected() {
        }
    }

    companion object {
        /**
         * Matched in onRequestPermissionsResult to pick out the storage request.
         */
        private const val STORAGE_REQUEST = 1
        /**
         * onBackPressed uses this tag to tell whether the exit sheet is already showing.
         */
        private const val EXIT_TAG = "exit"
        /**
         * The product id that is queried and matched in purchases; the same string is the
         * preference key of the premium flag.
         */
        const val PREMIUM_SKU = "downloader_premium"
    }
}
