package app.ui.downloads;

import android.view.View;

import com.tonyodev.fetch2.Download;

import download.DownloadController;
import download.DownloadController.DownloadData;
import fetch.FetchHelper;
import fetch.FetchPauseTask;
import fetch.PauseCallback;
import kotlin.jvm.internal.Intrinsics;
import lists.IdUtils;

import java.util.List;
import java.util.Objects;

/**
 * Action-button handler that queues a pause of one download on the fetch helper's handler.
 */
public final class PauseClickListener implements View.OnClickListener {
    public final DownloadAdapter.DownloadViewHolder holder;
    public final DownloadAdapter adapter;
    public final DownloadData downloadData;

    public PauseClickListener(DownloadAdapter.DownloadViewHolder downloadViewHolder, DownloadAdapter downloadAdapter, DownloadData downloadData2) {
        this.holder = downloadViewHolder;
        this.adapter = downloadAdapter;
        this.downloadData = downloadData2;
    }

    @Override
    public final void onClick(View view) {
        DownloadAdapter.DownloadViewHolder downloadViewHolder = this.holder;
        DownloadAdapter this$0 = this.adapter;
        // Each check throws NullPointerException naming the captured value if it is null.
        Intrinsics.checkNotNullParameter(downloadViewHolder, "$holder");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        DownloadData downloadData2 = this.downloadData;
        Intrinsics.checkNotNullParameter(downloadData2, "$downloadData");
        // Disabled up front so repeated taps do not post duplicate pause requests.
        downloadViewHolder.actionButton.setEnabled(false);
        DownloadController downloadController = this$0.getDownloader();
        Download download = downloadData2.download;
        // Throws when the row has no download. The button is already disabled by then.
        Intrinsics.checkNotNull(download);
        // Only the id is passed on to the pause task.
        int id = download.getId();
        FetchHelper fetchHelper = downloadController.fetcher;
        // Fails fast when the controller lacks a fetch helper; the button is already disabled by
        // then.
        Objects.requireNonNull(fetchHelper);
        // Wraps the single id in a list, which is the form the pause task takes.
        List<Integer> idsOf = IdUtils.idsOf(id);
        PauseCallback pauseCallback = new PauseCallback();
        // The post happens under the helper's lock so it is ordered with other work taking that
        // lock.
        synchronized (fetchHelper.lock) {
            // The pause runs later on the helper's handler, not during this click. Nothing in this
            // handler enables the button again.
            fetchHelper.handler.post(new FetchPauseTask(fetchHelper, idsOf, pauseCallback));
        }
    }
}
