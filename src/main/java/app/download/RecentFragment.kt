/*
 * Shows two lists: downloads in progress, updated by a Fetch listener, and saved media files,
 * loaded off the main thread. The view setup registers downloadListener and onResume registers it
 * again, while onPause removes it. Each callback hands the changed download to the in-progress
 * adapter. updateEmptyView asks DownloadController to reload downloads, then shows or hides the
 * in-progress section and sizes it by item count. updateDataChanged lists the saved files on an IO
 * coroutine, runs a one-time media scan and passes the list to the recent adapter on the main
 * thread.
 */
package app.download

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.media.MediaScannerConnection
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import app.ads.AppUtils
import app.ads.GlideApp
import app.databinding.RecentBinding
import download.DownloadController
import com.tonyodev.fetch2.Error
import com.tonyodev.fetch2.FetchListener
import app.ui.downloads.DownloadListener
import app.ui.downloads.DownloadAdapter
import app.ui.downloads.RecentRCAdapter
import com.tonyodev.fetch2.Download
import com.bumptech.glide.integration.recyclerview.RecyclerViewPreloader
import com.bumptech.glide.util.ViewPreloadSizeProvider
import data.MediaItem
import com.alsavel.instadownload.MainActivity
import com.alsavel.instadownload.R
import com.alsavel.instadownload.utils.CustomLinearLayoutManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RecentFragment : BaseFragment(), DownloadListener {

    /**
     * Both adapters are assigned only in onCreateView when a context exists, and the listener
     * callbacks and refresh methods read them, so those calls assume the view setup has already
     * run.
     */
    private lateinit var adapterRecent: RecentRCAdapter
    private lateinit var adapterDownloading: DownloadAdapter

    /**
     * Cleared in onDestroyView, so null means no live view; some methods inflate a detached
     * binding when they find it null.
     */
    private var binding: RecentBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        binding = RecentBinding.inflate(inflater, container)
        val view = binding!!.root
        val context = context
        if (context != null) {
            adapterDownloading = DownloadAdapter(context, this)
            // Registration happens here and in onResume, and onPause is the only place that
            // removes the listener.
            DownloadController.get(context).fetcher.addListener(downloadListener)

            // The size provider goes to the recent adapter and to the RecyclerViewPreloader below,
            // so preload requests use the sizes measured by the adapter.
            val preloadSizeProvider = ViewPreloadSizeProvider<MediaItem>()
            val requestBuilder = GlideApp.with(this).asDrawable()
            val mediaSize = resources.getDimensionPixelSize(R.dimen.item_img_size)
            adapterRecent = RecentRCAdapter(context, requestBuilder, preloadSizeProvider, mediaSize)

            // A single divider decoration object is added to both lists.
            val divider = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
            divider.setDrawable(ContextCompat.getDrawable(context, R.drawable.divider)!!)
            binding!!.listDownloaded.addItemDecoration(divider)
            binding!!.listDownloaded.setHasFixedSize(true)
            binding!!.listDownloaded.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

            binding!!.listDownloading.addItemDecoration(divider)
            binding!!.listDownloading.layoutManager = CustomLinearLayoutManager(context)
            binding!!.listDownloading.setHasFixedSize(true)

            binding!!.listDownloading.adapter = adapterDownloading
            binding!!.listDownloaded.adapter = adapterRecent

            // While the user scrolls the recent list, Glide preloads images for up to 10 items
            // ahead.
            val preloader = RecyclerViewPreloader(GlideApp.with(this), adapterRecent, preloadSizeProvider, 10)
            binding!!.listDownloaded.addOnScrollListener(preloader)
            updateEmptyView()
            // The saved-file list loads here only when both storage permissions are granted;
            // otherwise it stays empty until onResume calls updateDataChanged.
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
            ) {
                updateDataChanged()
            }
        }
        return view
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        val context = context
        if (context != null) {
            DownloadController.get(context).fetcher.removeListener(downloadListener)
        }
    }

    override fun onResume() {
        super.onResume()
        val context = context
        if (context != null) {
            DownloadController.get(context).fetcher.addListener(downloadListener)
        }
        updateEmptyView()
        updateDataChanged()
    }

    override fun updateDataChanged() {
        // Returns without doing anything when the fragment has no context, for example when it is
        // detached.
        val ctx = context ?: return
        // A new scope is created on each call, and the file listing and preference I/O run on the
        // IO dispatcher.
        CoroutineScope(Dispatchers.IO).launch {
            val list = AppUtils.getSavedFiles()
            // Saved files are scanned into the media store only once
            val rescan: Boolean = try {
                ctx.getSharedPreferences(ctx.packageName, Context.MODE_PRIVATE).getBoolean("Image_Rescan", false)
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
            if (!rescan) {
                // For example, three saved files give an array of three paths, which is passed to
                // scanFile with no MIME types and no completion callback.
                val paths = list.map { it.path }.toTypedArray()
                try {
                    // Call the scan function
                    MediaScannerConnection.scanFile(ctx,
                            paths, null, null)
                } catch (e: Exception) {
                    e.message
                }
                // The flag is written even when scanFile threw, so a failed scan is not attempted
                // again.
                val edit = ctx.getSharedPreferences(ctx.packageName, Context.MODE_PRIVATE).edit()
                edit.putBoolean("Image_Rescan", true)
                edit.apply()
            }
            // Adapter and view changes are switched to the main thread.
            CoroutineScope(Dispatchers.Main).launch {
                adapterRecent.updateMediaList(list)
                // If the view has been destroyed, a detached binding is inflated so the visibility
                // write below has a target.
                if (binding == null) {
                    binding = RecentBinding
                            .inflate(ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, null)
                }
                binding!!.listDownloaded.visibility = View.VISIBLE
            }
        }
    }

    override fun updateEmptyView() {
        try {
            val context = context
            if (context != null) {
                if (binding == null) {
                    binding = RecentBinding
                            .inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, null)
                }

                // The adapter's download count is read right after the controller is asked to load
                // downloads.
                DownloadController.get(context).loadDownloads()
                if (adapterDownloading.downloads.size > 0) {
                    binding!!.layoutDownloading.visibility = View.VISIBLE
                    adjustDownloadingHeight()
                } else {
                    binding!!.layoutDownloading.visibility = View.GONE
                }
            }
        } catch (e: NullPointerException) {
            e.message
        }
    }

    /**
     * Smoothly scrolls the recent list so that item 0 snaps to the top. Nothing happens when there
     * is no view.
     */
    fun scrollToTop() {
        if (binding != null) {
            val listDownloaded = binding!!.listDownloaded
            val smoothScroller = TopSmoothScroller(LinearSmoothScroller.SNAP_TO_START, listDownloaded.context)
            smoothScroller.targetPosition = 0
            listDownloaded.layoutManager?.startSmoothScroll(smoothScroller)
        }
    }

    /**
     * Caps the in-progress list at three rows. For example, with item_height at 60px, 2 items give
     * 120px and 5 items give 180px, and the list scrolls past the third item. With 0 items the
     * height is 0.
     */
    fun adjustDownloadingHeight() {
        // Skipped when the fragment is not added, because resources are needed to read the
        // dimension.
        if (isAdded) {
            val dimen = resources.getDimensionPixelSize(R.dimen.item_height)
            val lp = binding!!.listDownloading.layoutParams
            if (adapterDownloading.itemCount < 4) {
                lp.height = dimen * adapterDownloading.itemCount
            } else {
                lp.height = 3 * dimen
            }
            binding!!.listDownloading.layoutParams = lp
        }
    }

    /**
     * Every callback refreshes the adapter row for the download. Only onProgress passes a real
     * ETA; the other callbacks pass -1.
     */
    val downloadListener: FetchListener = object : FetchListener {

        override fun onProgress(download: Download, etaInMillis: Long, bytesPerSecond: Long) {
            adapterDownloading.updateProgress(download, etaInMillis)
        }

        override fun onError(download: Download, error: Error, throwable: Throwable?) {
            adapterDownloading.updateProgress(download, -1)
        }

        override fun onQueued(download: Download) {
            adapterDownloading.updateProgress(download, -1)
        }

        override fun onCancelled(download: Download) {
            adapterDownloading.updateProgress(download, -1)
        }

        override fun onRemoved(download: Download) {
            adapterDownloading.updateProgress(download, -1)
        }

        override fun onCompleted(download: Download) {
            adapterDownloading.updateProgress(download, -1)
            // A finished download is the moment to ask for a rating, once.
            (activity as? MainActivity)?.showRatingIfNeeded()
        }

        override fun onStarted(download: Download) {
            adapterDownloading.updateProgress(download, -1)
        }

        override fun onPaused(download: Download) {
            adapterDownloading.updateProgress(download, -1)
        }

        override fun onDeleted(download: Download) {
            adapterDownloading.updateProgress(download, -1)
            // After a delete, the recent list is scrolled back to its first item.
            scrollToTop()
        }

        override fun onResumed(download: Download, flag: Boolean) {
            adapterDownloading.updateProgress(download, -1)
        }
    }
}
