package app.download

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import app.ads.AppUtils
import app.ads.LoadingDialogRunnable
import app.listeners.ActionRunnable
import com.alsavel.instadownload.MainActivity
import com.alsavel.instadownload.R
import com.bumptech.glide.Glide
import databinding.DownloadBinding
import download.DownloadController
import download.MediaInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The download page: a link field (typed or pasted from the clipboard), the check that resolves it
 * off the main thread (checkUrlCoroutine) and one row per photo or video of the answer.
 */
class DownloadFragment : BaseFragment(), View.OnClickListener {
    /**
     * Set only between onCreateView and onDestroyView. Code that can run after the view is gone
     * reads it with ?. or returns early.
     */
    var binding: DownloadBinding? = null
    var mediaInfo = MediaInfo()
    var pageUrl = ""
    /** The check under way: a new check cancels it, so only the last check's answer is shown. */
    private var checkJob: Job? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DownloadBinding.inflate(inflater, container, false)
        binding!!.btnPaste.setOnClickListener(this)
        binding!!.btnCheck.setOnClickListener(this)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /** Once the terms are accepted: a link waiting in the clipboard goes into the field. */
    fun loadData(context: Context) {
        val clip = AppUtils.getClipboardText(context)
        // Only text starting with "http" is taken, which also covers "https". A null or other clip
        // leaves the field as it is.
        if (clip != null && clip.startsWith("http")) binding?.etLink?.setText(clip)
    }

    override fun onClick(v: View) {
        val b = binding ?: return
        if (v.id == R.id.btnPaste) {
            b.etLink.setText(AppUtils.getClipboardText(context))
            return
        }
        // Only the two buttons have this listener, so any other view here is the check button.
        pageUrl = b.etLink.text.toString().trim()
        // Old rows and any running check are cleared before the empty test, so an empty link still
        // wipes the previous result.
        b.llResult.removeAllViews()
        checkJob?.cancel()
        if (pageUrl.isEmpty()) {
            Toast.makeText(context, R.string.dl_empty_link, Toast.LENGTH_SHORT).show()
            return
        }
        if ((activity as? MainActivity)?.isPremium() != true) {
            b.adContainer.post(LoadingDialogRunnable(b.adContainer, activity))
        }
        // A local copy, so the coroutine checks this link even if pageUrl changes before it runs.
        val link = pageUrl
        checkJob = CoroutineScope(Dispatchers.IO).launch { checkUrlCoroutine(link) }
    }

    /** On the main thread: the login notice, the failure message, or one row per item. */
    fun showMediaResult(info: MediaInfo) {
        val b = binding ?: return
        val ctx = context ?: return
        if (info.account) {
            LoginNoticeDialog().show(parentFragmentManager, "login")
            return
        }
        val urls = info.allowedUrls
        if (info.status == 1 || urls == null || !info.hasAllowedUrls) {
            Toast.makeText(ctx, R.string.dl_link_failed, Toast.LENGTH_SHORT).show()
            return
        }
        // thumbnails and videos are read at the same index, so each must be at least as long as
        // allowedUrls.
        for (i in urls.indices) {
            val row = layoutInflater.inflate(R.layout.item_media_result, b.llResult, false)
            // Numbered from 1: prefix "abc" gives "abc_1", "abc_2", and so on.
            val name = "${info.prefix}_${i + 1}"
            Glide.with(this).load(info.thumbnails[i]).into(row.findViewById<ImageView>(R.id.ivThumb))
            row.findViewById<TextView>(R.id.tvType).setText(if (info.videos[i]) R.string.dl_video else R.string.dl_photo)
            row.findViewById<View>(R.id.btnDownload).setOnClickListener {
                DownloadController.get(ctx).enqueueDownload(urls[i], info.prefix, name, pageUrl, info.videos[i])
                Toast.makeText(ctx, R.string.dl_queued, Toast.LENGTH_SHORT).show()
                // The interstitial (ActionRunnable kind 0), then the downloads page; no ad for a premium user.
                (activity as? MainActivity)?.let { if (it.isPremium()) it.showPage(2) else b.root.post(ActionRunnable(it, 0)) }
            }
            // Photos also save straight from Glide (FileCopyListener) and repost (RepostListener).
            row.findViewById<View>(R.id.btnSave).visibility = if (info.videos[i]) View.GONE else View.VISIBLE
            row.findViewById<View>(R.id.btnRepost).visibility = if (info.videos[i]) View.GONE else View.VISIBLE
            row.findViewById<View>(R.id.btnSave).setOnClickListener {
                // The last two arguments are the item count and the 0-based index, such as 3 and 1
                // for the second of three.
                val listener = FileCopyListener(name, System.currentTimeMillis(), requireActivity() as MainActivity, this, urls.size.toLong(), i)
                Glide.with(ctx).downloadOnly().load(urls[i]).listener(listener).submit()
            }
            row.findViewById<View>(R.id.btnRepost).setOnClickListener {
                Glide.with(ctx).downloadOnly().load(urls[i]).listener(RepostListener(System.currentTimeMillis(), this)).submit()
            }
            b.llResult.addView(row)
        }
        b.llResult.addOnLayoutChangeListener(ScrollHintListener(this))
    }
}
