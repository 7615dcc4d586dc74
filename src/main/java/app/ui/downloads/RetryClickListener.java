package app.ui.downloads;

import android.view.View;

import com.tonyodev.fetch2.Download;

import download.DownloadController;
import download.DownloadController.DownloadData;
import fetch.FetchHelper;
import fetch.FetchRetryTask;
import fetch.RetryCallback;
import kotlin.jvm.internal.Intrinsics;
import lists.IdUtils;

import java.util.List;
import java.util.Objects;

/**
 * Action-button handler that queues a retry of one download on the fetch helper's handler.
 */
public final class RetryClickListener implements View.OnClickListener {
    public final DownloadAdapter.DownloadViewHolder holder;
    public final DownloadAdapter adapter;
    public final DownloadData downloadData;

    public RetryClickListener(DownloadAdapter.DownloadViewHolder downloadViewHolder, DownloadAdapter downloadAdapter, DownloadData downloadData2) {
        this.holder = downloadViewHolder;
        this.adapter = downloadAdapter;
        this.downloadData = downloadData2;
    }

    @Override
    public final void onClick(View view) {
        DownloadAdapter.DownloadViewHolder downloadViewHolder = this.holder;
        DownloadAdapter this$0 = this.adapter;
        Intrinsics.checkNotNullParameter(downloadViewHolder, "$holder");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        DownloadData downloadData2 = this.downloadData;
        Intrinsics.checkNotNullParameter(downloadData2, "$downloadData");
        // Disabled before the request is posted so a second tap cannot queue a second retry.
        downloadViewHolder.actionButton.setEnabled(false);
        DownloadController downloadController = this$0.getDownloader();
        Download download = downloadData2.download;
        Intrinsics.checkNotNull(download);
        int id = download.getId();
        FetchHelper fetchHelper = downloadController.fetcher;
        // Throws if the controller has no fetch helper, before anything is posted.
        Objects.requireNonNull(fetchHelper);
        // The task takes a list of ids even though only this one id is sent.
        List<Integer> idsOf = IdUtils.idsOf(id);
        RetryCallback retryCallback = new RetryCallback();
        // Posting under the helper's lock keeps it in order with other work that takes the same
        // lock.
        synchronized (fetchHelper.lock) {
            fetchHelper.handler.post(new FetchRetryTask(fetchHelper, idsOf, retryCallback));
        }
    }
}
