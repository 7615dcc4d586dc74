/*
 * Shows download rows in a RecyclerView, backed by a list keyed by download id. upsertDownload
 * adds or refreshes rows. updateProgress reacts to status changes: it redraws rows, removes
 * finished rows (after asking the media scanner) and ordinal-8 rows, and signals the
 * DownloadListener. Binding turns each row's status ordinal into a label, a progress value, a
 * remaining-time text and an action button whose click listener gets the holder, the adapter and
 * the row data. Every list change is followed by the matching notify call, so positions stay equal
 * to list indices.
 */
package app.ui.downloads

import android.content.Context
import android.content.Intent
import android.media.MediaScannerConnection
import android.os.Build
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.RequestOptions
import com.tonyodev.fetch2.Download
import com.alsavel.instadownload.R
import download.DownloadController
import java.io.File

class DownloadAdapter(val context: Context, val listener: DownloadListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Rows in display order; each index is the RecyclerView position, so every add or remove below
     * is paired with a notify call at the same index.
     */
    var downloads =ArrayList<DownloadController.DownloadData>()

    val downloader: DownloadController = DownloadController.get(context)
    /**
     * Assigns this adapter to the controller's listener property at construction.
     */
    init{
         downloader.listener = this
    }

    /**
     * Looks up each row's views once, when the item layout is inflated, so binding only sets
     * values.
     */
    class DownloadViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
         var thumbnail: ImageView = itemView.findViewById(R.id.imgv_thumbnail)
        var videoIcon: ImageView = itemView.findViewById(R.id.is_video_icon)
        val titleView: TextView = itemView.findViewById(R.id.titleTextView)
        val statusView: TextView = itemView.findViewById(R.id.status_TextView)
        val progressBar: ProgressBar = itemView.findViewById(R.id.progressBar)
        @JvmField
        val actionButton: Button = itemView.findViewById(R.id.actionButton)
        @JvmField
        val cancelButton: ImageView = itemView.findViewById(R.id.btn_cancel)
        val progressView: TextView = itemView.findViewById(R.id.progress_TextView)
        val remainingView: TextView = itemView.findViewById(R.id.remaining_TextView)
    }

    /**
     * Finds the row by download id. An unknown id appends a new row at the end, so a list of three
     * becomes four and position 3 is announced. A known id gets the new Download and a change
     * notice at its current index.
     */
    fun upsertDownload(download: Download) {
        val existingDownloadData = downloads.find { it.id == download.getId() }

        if (existingDownloadData == null) {
            val newDownloadData = DownloadController.DownloadData()
            newDownloadData.apply {
                this.id = download.getId()
                this.download = download
            }
            downloads.add(newDownloadData)
            notifyItemRangeInserted(downloads.size-1, 1)
        } else {
            val index = downloads.indexOf(existingDownloadData)
            existingDownloadData.apply {
                this.download = download
                this.id = download.getId()
            }
            notifyItemChanged(index)
        }
    }

    /**
     * Applies a status update to the row with the same id and ignores ids that are not in the
     * list. The eta is stored only in the fallback branch, which is also the only branch that
     * redraws the row.
     */
    fun updateProgress(download: Download, eta: Long) {
        val index = downloads.indexOfFirst { it.id == download.getId() }

        if (index != -1) {
            val downloadData = downloads[index]

            // Fills in a missing Download so the done branch below can read its file URI.
            if (downloadData.download == null) {
                downloadData.download = download
            }
            // branches on the status ordinal; 4 is the one shown as "Done"
            when (download.status.ordinal) {
                // Status 1 only tells the listener; the stored Download is not replaced, so the
                // row is not redrawn here.
                1 -> {
                    listener.onDownloadsChanged()
                }
                // A finished file goes to the media scanner. Then its row is dropped, the download
                // is cancelled in the controller, and the listener refreshes both the downloading
                // section and the saved files.
                4 -> {
                    val uri = downloadData.download!!.fileUri

                    // Failures while scanning are caught, so the row is still removed below.
                    try {
                        // Below Android 10 the scan is requested with a broadcast on the file URI;
                        // from Android 10 on, MediaScannerConnection scans the absolute path, but
                        // only when the URI has a path.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                            val mediaScanIntent = Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE")
                            mediaScanIntent.data = uri
                            mediaScanIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            context.sendBroadcast(mediaScanIntent)
                        } else {
                            if(uri?.path!=null) {
                                MediaScannerConnection.scanFile(
                                    context,
                                    arrayOf(File(uri.path!!).absolutePath),
                                    null,
                                    null
                                    )
                            }
                            uri?.path?.let { }

                        }
                    } catch (e: Exception) {
                        e.message
                    }

                    // The list entry is removed before notifyItemRemoved so the item count already
                    // matches when RecyclerView handles the removal.
                    downloads.removeAt(index)
                    downloader.cancelDownload(download.getId())
                    notifyItemRemoved(index)

                    listener.onDownloadsChanged()
                    listener.onDownloadCompleted()
                    }

                // Status 7 is ignored entirely.
                7 -> { }
                // Status 8 drops the row like a finished download, but with no media scan and no
                // completion callback.
                8 -> {

                    downloads.removeAt(index)
                    downloader.cancelDownload(download.getId())
                    notifyItemRemoved(index)

                    listener.onDownloadsChanged()
                }
                // Status 9 only tells the listener, as status 1 does.
                9 -> {
                    listener.onDownloadsChanged()
                }
                    else -> {

                    // Every other status stores the latest Download and eta and redraws the row.
                    downloadData.download = download
                    downloadData.eta = eta

                    notifyItemChanged(index)
                }
            }
        }
    }

    /**
     * There is a single view type, so every row inflates the same layout; it is not attached to
     * the parent because RecyclerView attaches it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_downloading_2, parent, false)
        return DownloadViewHolder(itemView)
    }

    /**
     * Holders are reused, so the action button's listener is cleared and the button is re-enabled
     * first; statuses without a case below are left with no listener.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as DownloadViewHolder
        vh.actionButton.setOnClickListener(null)
        vh.actionButton.isEnabled = true

        val downloadData = downloads[position]
        val download = downloadData.download

        // Only rows that already hold a Download are filled in.
        if (download != null) {
            val url = download.url
            val thumbnail_url = downloadData.thumbnailUrl
            val status = download.status
            val context = vh.itemView.context

            val requestOptions = RequestOptions().fitCenter().dontAnimate().disallowHardwareConfig()
                .priority(Priority.HIGH)

            // Uses the stored thumbnail URL when it is set; otherwise it loads the download's own
            // URL.
            if (!TextUtils.isEmpty(thumbnail_url))
                Glide.with(context).load(thumbnail_url).apply(requestOptions).into(vh.thumbnail)
            else  Glide.with(context).load(url).apply(requestOptions).into(vh.thumbnail)
            // The title is the last path segment of the target file URI.
            vh.titleView.text = download.fileUri.lastPathSegment

            // Ordinals 5, 8, 9 and any other unlisted value read as Unknown.
            vh.statusView.text = when (status.ordinal) {
                0 -> {
                    "Not Queued"
                }
                1 -> {
                    "Waiting"
                }
                2 -> {
                    "Downloading"
                }
                3 -> {
                    "Paused"
                }
                4 -> {
                    "Done"
                }
                6 -> {
                    "Error"
                }
                7 -> {
                    "Removed"
                }
                else -> {
                    "Unknown"
                }
            }

            if (downloadData.isVideo) {
                vh.videoIcon.visibility = View.VISIBLE
            } else {
                vh.videoIcon.visibility = View.GONE
            }

            // A progress of -1 is shown as 0%.
            val progress = download.progress.let { if (it == -1) 0 else it }
            vh.progressBar.progress = progress
            vh.progressView.text = context.getString(R.string.percent_progress, progress)

            // Remaining time is blank for -1 or any negative eta. Otherwise milliseconds become
            // hours, minutes and seconds: 3,725,000 ms gives 3725 s = 1 h 2 min 5 s in the hours
            // format, and 90,000 ms gives 1 min 30 s in the minutes format.
            vh.remainingView.text = downloadData.eta.let { eta ->
                if (eta == -1L) {
                    ""
                } else {
                    eta.run {
                        if (this < 0) "" else {
                            var seconds = (this / 1000).toInt()
                            val hours = (seconds / 3600).toLong()
                            seconds -= (hours * 3600).toInt()
                            val minutes = (seconds / 60).toLong()
                            seconds -= (minutes * 60).toInt()

                            when {
                                hours > 0L -> context.getString(R.string.download_eta_hrs, hours, minutes, seconds)
                                minutes > 0L -> context.getString(R.string.download_eta_min, minutes, seconds)
                                else -> context.getString(R.string.download_eta_sec, seconds)
                            }
                        }
                    }
                }
            }

            // Picks the button label and click listener from the status; each listener receives
            // the holder, this adapter and the row data.
            when (status.ordinal) {
                1, 2 -> {
                    vh.actionButton.setText(R.string.pause)
                    vh.actionButton.setOnClickListener(PauseClickListener(vh, this, downloadData))
                }
                3 -> {
                    vh.actionButton.setText(R.string.resume)
                    vh.actionButton.setOnClickListener(RestartClickListener(vh, this, downloadData))
                }
                // A done row reaching bind (its download ended before the row was added) is
                // cancelled, and its completion is posted because the adapter must not change
                // during binding.
                4 -> {
                    downloader.cancelDownload(download.getId())
                    vh.actionButton.post {
                        updateProgress(download, downloadData.eta)
                    }
                }
                6 -> {
                    vh.actionButton.setText(R.string.retry)
                    vh.actionButton.setOnClickListener(RetryClickListener(vh, this, downloadData))
                }
                9 -> {
                    vh.actionButton.setText(R.string.download)
                    vh.actionButton.setOnClickListener(StartClickListener(vh, this, downloadData))
                }
            }

            // The cancel button's listener receives the position as it was at bind time.
            vh.cancelButton.setOnClickListener(
                DeleteDialogClickListener(vh, downloadData, context, this, position)
            )
        }
    }

    override fun getItemCount(): Int =downloads.size
}
